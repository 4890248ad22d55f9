/*
 * Uses the MineAPI that other plugins call to look up a mine by name and location, read its
 * timed-reset values, and report block breaks that feed the percentage counters.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;

import net.torbetec.prisonmines.mine.Mine;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MineAPITest {

    @Test
    void otherPluginsReadMinesAndReportBreaks(@TempDir File dir) {
        // The region holds 3 × 2 × 3 = 18 blocks.
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "2 61 2");
        MineAPI api = PrisonMines.getAPI();
        // The mine is named A, so finding it as "a" shows that name lookups ignore case.
        Mine mine = api.getByName("a");
        assertSame(mine, api.getByLocation(new Location(Bukkit.getWorld("world"), 1, 61, 1)));
        assertNull(api.getByLocation(new Location(Bukkit.getWorld("world"), 10, 61, 1)));

        // 600 seconds is the default interval, the 10m0s the reset manager shows.
        assertEquals(600, api.getResetDelay(mine));
        server.run("wait 20");
        assertEquals(600, api.getTimeUntilReset(mine));
        mine.getTimedReset().setEnabled(false);
        // With timed reset disabled, both the delay and the time left come back as -1.
        assertEquals(-1, api.getResetDelay(mine));
        assertEquals(-1, api.getTimeUntilReset(mine));

        // While percentage reset is disabled, reported breaks are not counted.
        api.onBlockBreak(mine, 5);
        assertEquals(0, api.getBlocksMined(mine));
        mine.getPercentageReset().setEnabled(true);
        api.onBlockBreak(mine, 8);
        api.onBlockBreak(mine);
        // 8 + 1 = 9 of 18 blocks is 50% mined and 50% left.
        assertEquals(9, api.getBlocksMined(mine));
        assertEquals(50.0, api.getPercentMined(mine));
        assertEquals(50.0, api.getPercentLeft(mine));
        // 9 + 3 = 12 of 18 leaves 33.3%, below the 35% default reset point shown in the reset
        // manager, so the mine resets and its count is back to 0.
        api.onBlockBreak(mine, 3);
        assertEquals(0, api.getBlocksMined(mine));
    }
}
