// Stand-in for MineResetLite: one of its mines; the bounds are private fields, as the converter reads them by reflection.
package com.koletar.jj.mineresetlite;

import java.util.Map;

import org.bukkit.World;

public class Mine {
    private final String name;
    private final World world;
    private int minX;
    private int minY;
    private int minZ;
    private int maxX;
    private int maxY;
    private int maxZ;
    private final int resetDelay;
    private final boolean silent;
    private final Map<SerializableBlock, Double> composition;

    /**
     * bounds holds minX, minY, minZ, maxX, maxY and maxZ.
     */
    public Mine(String name, World world, int[] bounds, int resetDelay, boolean silent, Map<SerializableBlock, Double> composition) {
        this.name = name;
        this.world = world;
        this.minX = bounds[0];
        this.minY = bounds[1];
        this.minZ = bounds[2];
        this.maxX = bounds[3];
        this.maxY = bounds[4];
        this.maxZ = bounds[5];
        this.resetDelay = resetDelay;
        this.silent = silent;
        this.composition = composition;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Minutes between resets; 0 when the mine has no timed reset.
     */
    public int getResetDelay() {
        return resetDelay;
    }

    public boolean isSilent() {
        return silent;
    }

    /**
     * Each block with its share as a fraction of 1.
     */
    public Map<SerializableBlock, Double> getComposition() {
        return composition;
    }
}
