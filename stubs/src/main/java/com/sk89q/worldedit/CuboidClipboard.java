// Stand-in for WorldEdit: a copy of a box of blocks (material id and data) that can be pasted back.
package com.sk89q.worldedit;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class CuboidClipboard {
    private final Vector size;
    private final Vector origin;
    private final int[] ids;
    private final byte[] data;

    public CuboidClipboard(Vector size, Vector origin) {
        this.size = size;
        this.origin = origin;
        this.ids = new int[size.getBlockX() * size.getBlockY() * size.getBlockZ()];
        this.data = new byte[ids.length];
    }

    public Vector getSize() {
        return size;
    }

    public Vector getOrigin() {
        return origin;
    }

    public int[] getIds() {
        return ids;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Copies the box that starts at the origin from the session's world.
     */
    public void copy(EditSession session) {
        int i = 0;
        for (Block block : blocks(session.getWorld().getWorld(), origin)) {
            ids[i] = block.getType().getId();
            data[i++] = block.getData();
        }
    }

    /**
     * Writes the copied blocks into the box that starts at the given point; with noAir, air does
     * not replace what is there.
     */
    public void paste(EditSession session, Vector at, boolean noAir) {
        int i = 0;
        for (Block block : blocks(session.getWorld().getWorld(), at)) {
            if (!noAir || ids[i] != 0) {
                block.setType(Material.getMaterial(ids[i]));
                block.setData(data[i]);
            }
            i++;
        }
    }

    private Block[] blocks(World world, Vector start) {
        Block[] blocks = new Block[ids.length];
        int i = 0;
        for (int x = 0; x < size.getBlockX(); x++) {
            for (int y = 0; y < size.getBlockY(); y++) {
                for (int z = 0; z < size.getBlockZ(); z++) {
                    blocks[i++] = world.getBlockAt(start.getBlockX() + x, start.getBlockY() + y, start.getBlockZ() + z);
                }
            }
        }
        return blocks;
    }
}
