// Stand-in for WorldEdit: edits one world; changes are written at once, so the queue calls do nothing.
package com.sk89q.worldedit;

import com.sk89q.worldedit.bukkit.BukkitWorld;

public class EditSession {
    private final BukkitWorld world;

    public EditSession(BukkitWorld world, int maxBlocks) {
        this.world = world;
    }

    public BukkitWorld getWorld() {
        return world;
    }

    public void enableQueue() {
    }

    public void flushQueue() {
    }
}
