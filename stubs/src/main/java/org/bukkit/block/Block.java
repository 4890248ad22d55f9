// Stand-in for the Bukkit API: one block position of a stand-in World, read and written through it.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public byte getData() {
        return world.getData(x, y, z);
    }

    /**
     * Setting a type resets the data to 0.
     */
    public void setType(Material type) {
        // Bukkit's setType also applies block physics to the neighbouring blocks; here only the
        // stored type and data change.
        world.setBlock(x, y, z, type, (byte) 0);
    }

    public void setData(byte data) {
        world.setBlock(x, y, z, getType(), data);
    }

    /**
     * Sign blocks give a Sign state holding their lines.
     */
    public BlockState getState() {
        Material type = getType();
        // Only signs get their own state here; Bukkit also returns specific states for chests and
        // other tile blocks.
        return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Block)) {
            return false;
        }
        Block other = (Block) obj;
        return world == other.world && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }

    @Override
    public String toString() {
        return "Block{world=" + world + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + ",data=" + getData() + "}";
    }
}
