// Stand-in for WorldEdit: a player's editing session.
package com.sk89q.worldedit;

public class LocalSession {
    public LocalSession(Object configuration) {
    }
}
