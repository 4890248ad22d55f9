package net.torbetec.prisonmines.mine.region;

/**
 * Shapes a region can take.
 */
public enum RegionType {
    CUBOID
}
