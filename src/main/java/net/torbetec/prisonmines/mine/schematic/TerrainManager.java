/*
 * Copies a cuboid of blocks into an MCEdit-format schematic file and pastes such a file back into
 * a world, through WorldEdit. Both directions open an unbounded EditSession with its queue enabled
 * and flush it at the end, so block changes are applied in one batch. The corners of a save are
 * normalised to min and max first, so the two locations may be given in any order.
 */
package net.torbetec.prisonmines.mine.schematic;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.schematic.SchematicFormat;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.World;

public class TerrainManager {

    private static final String EXTENSION = "schematic";
    private final WorldEdit we;

    public TerrainManager(WorldEditPlugin wep) {
        this.we = wep.getWorldEdit();
    }

    /**
     * Block coordinates are used, so fractional positions inside the corner blocks do not matter.
     */
    public void saveTerrain(File file, Location loc1, Location loc2) {
        Vector min = getMin(loc1, loc2);
        Vector max = getMax(loc1, loc2);

        EditSession es = newEditSession(loc1.getWorld());

        CuboidClipboard clipboard;
        // Resolves the target in the same folder, with "schematic" as the default and only allowed
        // extension; no player is involved.
        File safeSaveFile = this.we.getSafeSaveFile(null, file.getParentFile(), file.getName(), EXTENSION, new String[]{EXTENSION});
        es.enableQueue();
        // Size is inclusive of both corners: x from 10 to 12 gives 12 - 10 + 1 = 3 blocks. The
        // origin is the min corner, which a later load without a location pastes back at.
        clipboard = new CuboidClipboard(max.subtract(min).add(new Vector(1, 1, 1)), min);
        clipboard.copy(es);
        SchematicFormat.MCEDIT.save(clipboard, safeSaveFile);
        es.flushQueue();
    }

    public void loadSchematic(File schematicFile, Location loc, World world) {
        File safeSaveFile = this.we.getSafeSaveFile(null, schematicFile.getParentFile(), schematicFile.getName(), EXTENSION, new String[]{EXTENSION});
        EditSession es = newEditSession(world);
        es.enableQueue();
        CuboidClipboard clipboard = SchematicFormat.MCEDIT.load(safeSaveFile);
        // When loc is null and the schematic has an origin, it pastes at that origin; otherwise it
        // uses loc's block coordinates. The final false means air blocks are pasted too.
        clipboard.paste(es, (loc == null) && (clipboard.getOrigin() != null) ? clipboard.getOrigin() : new Vector(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), false);
        es.flushQueue();
        // Called with no player, after the queue has been flushed.
        this.we.flushBlockBag(null, es);
    }

    public void loadSchematic(File schematicFile, World world) {
        loadSchematic(schematicFile, null, world);
    }

    /**
     * Per-axis minimum; getMax mirrors it, so the pair always spans the same box.
     */
    private Vector getMin(Location loc1, Location loc2) {
        return new Vector(Math.min(loc1.getBlockX(), loc2.getBlockX()), Math.min(loc1.getBlockY(), loc2.getBlockY()), Math.min(loc1.getBlockZ(), loc2.getBlockZ()));
    }

    private Vector getMax(Location loc1, Location loc2) {
        return new Vector(Math.max(loc1.getBlockX(), loc2.getBlockX()), Math.max(loc1.getBlockY(), loc2.getBlockY()), Math.max(loc1.getBlockZ(), loc2.getBlockZ()));
    }

    public LocalSession newLocalSession() {
        return new LocalSession(this.we.getConfiguration());
    }

    public EditSession newEditSession(World world) {
        // The second argument caps how many blocks the session may change; this value leaves it
        // effectively unlimited.
        return new EditSession(new BukkitWorld(world), 999999999);
    }
}
