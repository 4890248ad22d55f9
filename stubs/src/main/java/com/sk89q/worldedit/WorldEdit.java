// Stand-in for WorldEdit: finds the files schematics are saved in.
package com.sk89q.worldedit;

import java.io.File;

public class WorldEdit {
    /**
     * The file of that name in that folder; the default extension is added only to a name that
     * has none.
     */
    public File getSafeSaveFile(Object player, File dir, String name, String defaultExtension, String... extensions) {
        return new File(dir, name.contains(".") ? name : name + "." + defaultExtension);
    }

    /**
     * Edits are written at once, so there is no block bag to flush.
     */
    public void flushBlockBag(Object player, EditSession session) {
    }

    public Object getConfiguration() {
        return new Object();
    }
}
