/*
 * Covers the plugin's lifecycle on the test server. Enabling registers the mine command and starts
 * the reset timers, and stopping closes the open mine list inventory. Mines written to disk come
 * back after a restart with their blocks, region, teleport point and interval.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import net.torbetec.prisonmines.mine.Mine;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.material.MaterialData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginLifecycleTest {

    @Test
    void enablingRegistersCommandsAndTicksMinesAndDisablingClosesInventories(@TempDir File dir) {
        TestServer server = new TestServer(dir);
        assertTrue(server.log().contains("Enabling PrisonMines"));
        assertTrue(server.run("mine create A").contains("Mine created."));

        server.run("mine setresetinterval A 60");
        // The countdown starts one above the interval; 40 ticks, or two seconds, later it reads
        // 59.
        assertEquals(61, PrisonMines.getAPI().getTimeUntilReset(server.mine("A")));
        server.run("wait 40");
        assertEquals(59, PrisonMines.getAPI().getTimeUntilReset(server.mine("A")));

        server.run("join Steve op", "as Steve mine list");
        assertEquals(InventoryType.CHEST, server.player("Steve").getOpenInventory().getTopInventory().getType());
        // Stopping the server returns Steve's view from the mine list chest to his own crafting
        // view.
        server.run("stop");
        assertEquals(InventoryType.CRAFTING, server.player("Steve").getOpenInventory().getTopInventory().getType());
    }

    @Test
    void minesComeBackAfterARestartWithTheControllersWrittenEveryMinute(@TempDir File dir) {
        TestServer server = new TestServer(dir);
        // The mine name contains a space, and its file below is named in lower case.
        server.run("mine create Big Mine", "mine addblock Big Mine stone 70", "join Steve op");
        server.region("Steve", "Big Mine", "0 60 0", "4 62 4");
        // 1200 ticks is one minute, which is enough for the periodic save to write the mine's
        // file.
        server.run("tp Steve 2 63 2", "as Steve mine setteleport Big Mine", "mine setresetinterval Big Mine 45", "wait 1200");
        assertTrue(server.file("plugins/PrisonMines/Files/Mines/big mine.yml").exists());

        server.restart();
        Mine mine = server.mine("big mine");
        assertEquals(Map.of(new MaterialData(Material.STONE), 70.0), mine.getBlocks());
        // The region 0 60 0 to 4 62 4 holds 5 x 3 x 5 = 75 blocks, and the percentage reset's
        // volume must match after loading.
        assertEquals(75, mine.getRegion().getVolume());
        assertEquals(2, mine.getTeleportLocation().getBlockX());
        assertEquals(45, mine.getTimedReset().getResetInterval());
        assertEquals(75, mine.getPercentageReset().getVolume());
    }
}
