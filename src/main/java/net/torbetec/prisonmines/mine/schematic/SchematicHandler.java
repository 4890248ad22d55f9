/*
 * Saves and restores a mine's blocks as a schematic file named after the mine, kept under the
 * plugin's data folder. Saving and loading need the mine to have a region, and return false on
 * failure instead of throwing. Each WorldEdit call goes through a fresh TerrainManager built from
 * the running WorldEdit plugin.
 */
package net.torbetec.prisonmines.mine.schematic;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.File;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.region.CuboidRegion;
import net.torbetec.prisonmines.mine.region.RegionType;
import net.torbetec.prisonmines.persistence.file.YamlFile;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Only static helpers; the private constructor blocks instances.
 */
public class SchematicHandler {

    private SchematicHandler() {

    }

    /**
     * Returns false when the mine has no region or any step throws; the player argument is not
     * read.
     */
    public static boolean saveSchematic(Mine mine, Player p) {
        if (mine.getRegion() == null) {
            return false;
        }
        try {
            YamlFile f = getSchematicFile(mine);
            // Deleting and recreating the file first means an earlier schematic is not left
            // behind.
            if (f.exists()) {
                f.delete();

            }
            f.create();
            // Only cuboid regions are copied; for any other region type the method still returns
            // true after recreating the file.
            if (mine.getRegion().getType().equals(RegionType.CUBOID)) {
                CuboidRegion cr = (CuboidRegion) mine.getRegion();
                getTerrainManager(mine).saveTerrain(getSchematicFile(mine).getJavaFile(), cr.getLocation1(), cr.getLocation2());

            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return false;
    }

    /**
     * Returns false if there is no region, no saved file, or the load throws.
     */
    public static boolean setBlocksFromSchematic(Mine mine) {
        if (mine.getRegion() == null) {
            return false;
        }
        if (!getSchematicFile(mine).exists()) {
            return false;
        }
        try {
            // No location is passed, so the paste lands at the origin stored in the schematic, in
            // the region's world.
            getTerrainManager(mine).loadSchematic(getSchematicFile(mine).getJavaFile(), mine.getRegion().getWorld());
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return false;
    }

    public static boolean hasSchematic(Mine mine) {
        YamlFile f = getSchematicFile(mine);
        return f.exists();
    }

    public static boolean removeSchematic(Mine mine) {
        YamlFile f = getSchematicFile(mine);
        if (f.exists()) {
            f.delete();
        }
        // Returns true whether or not a file existed.
        return true;
    }

    public static File getSchematicDirectory() {
        return new File(PrisonMines.getInstance().getDataFolder() + "/Files/MineSchematics");
    }

    private static YamlFile getSchematicFile(Mine mine) {
        // The lowercased name means mines whose names differ only in case map to the same file.
        return new YamlFile(getSchematicDirectory(), mine.getName().toLowerCase());
    }

    private static TerrainManager getTerrainManager(Mine mine) {
        // The mine argument is unused; a new manager is built on every call.
        return new TerrainManager((WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit"));
    }

}
