// Stand-in for WorldEdit: a box selected between two corners.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public class CuboidSelection implements Selection {
    private final World world;
    private final Location first;
    private final Location second;

    public CuboidSelection(World world, Location first, Location second) {
        this.world = world;
        this.first = first;
        this.second = second;
    }

    @Override
    public Location getMinimumPoint() {
        return new Location(world, Math.min(first.getX(), second.getX()), Math.min(first.getY(), second.getY()), Math.min(first.getZ(), second.getZ()));
    }

    @Override
    public Location getMaximumPoint() {
        return new Location(world, Math.max(first.getX(), second.getX()), Math.max(first.getY(), second.getY()), Math.max(first.getZ(), second.getZ()));
    }

    @Override
    public World getWorld() {
        return world;
    }
}
