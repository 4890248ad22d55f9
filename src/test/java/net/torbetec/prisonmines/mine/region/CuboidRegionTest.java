/*
 * Checks one CuboidRegion, given its corners in reverse order, for volume, membership, growth by
 * transform and iteration.
 */
package net.torbetec.prisonmines.mine.region;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;

class CuboidRegionTest {

    @Test
    void boundsReachOneBlockPastTheCornersOnEveryAxis() {
        World world = new World("world");
        // The max corner comes first, yet the volume is still 5 × 3 × 5 = 75 (x 0..4, y 60..62, z
        // 0..4).
        CuboidRegion region = new CuboidRegion(new Location(world, 4, 62, 4), new Location(world, 0, 60, 0));
        assertEquals(75, region.getVolume());
        // isInside takes one block past each face: x 5, y 63 and z -1 count, while y 64, y 58 and
        // x 6 do not.
        assertTrue(region.isInside(new Location(world, 5, 63, -1)));
        assertFalse(region.isInside(new Location(world, 2, 64, 2)));
        assertFalse(region.isInside(new Location(world, 2, 58, 2)));
        assertFalse(region.isInside(new Location(world, 6, 61, 2)));
        assertFalse(region.isInside(new Location(new World("other"), 2, 61, 2)));

        // transform(5) pushes each bound out by 5 (67, 55, -5) and leaves the original at yMax 62.
        CuboidRegion grown = region.transform(5);
        assertEquals(67, grown.getYMax());
        assertEquals(55, grown.getYMin());
        assertEquals(-5, grown.getZMin());
        assertEquals(62, region.getYMax());

        int blocks = 0;
        // Iteration visits 75 blocks, without the one-block margin that isInside allows.
        for (Iterator<Block> it = region.iterator(); it.hasNext(); it.next()) {
            blocks++;
        }
        assertEquals(75, blocks);
    }
}
