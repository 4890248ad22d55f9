/*
 * Writes a MineResetLite mine file before the server starts, then runs the convert command to
 * check how each of its fields carries over into a PrisonMines mine and its saved file. A second
 * case checks that conversion refuses to run when MineResetLite is not among the server's plugins.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import net.torbetec.prisonmines.mine.Mine;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConvertCommandTest {

    @Test
    void mrlCopiesEveryMineResetLiteMine(@TempDir File dir) throws IOException {
        File mines = new File(dir, "plugins/MineResetLite/mines");
        mines.mkdirs();
        // The region spans x 20–24, y 60–62 and z 20–24, so it holds 5 × 3 × 5 = 75 blocks, the
        // volume asserted below. resetDelay 5 comes out as a 300-second interval (5 × 60). The
        // fractions 0.25 and 0.75 become 25.0 and 75.0 percent. silent: true turns off both reset
        // and interval messages.
        Files.writeString(new File(mines, "iron.yml").toPath(), String.join("\n", "name: Iron", "world: world",
                "minX: 20", "minY: 60", "minZ: 20", "maxX: 24", "maxY: 62", "maxZ: 24", "resetDelay: 5", "silent: true",
                "blocks: ['15:0 0.25', '35:14 0.75']"));
        TestServer server = new TestServer(dir);

        assertTrue(server.run("convert mrl").contains("Conversion complete. Converted 1 mines."));
        Mine iron = server.mine("Iron");
        assertEquals(Map.of(new MaterialData(Material.IRON_ORE), 25.0, new MaterialData(Material.WOOL, (byte) 14), 75.0), iron.getBlocks());
        assertEquals(75, iron.getRegion().getVolume());
        assertEquals(75, iron.getPercentageReset().getVolume());
        assertEquals(300, iron.getTimedReset().getResetInterval());
        assertFalse(iron.isResetMessagesEnabled());
        assertFalse(iron.getTimedReset().isIntervalMessagesEnabled());
        // 65 is three above the region's top y of 62.
        assertEquals(65, iron.getTeleportLocation().getBlockY());
        // The saved file name is the mine name in lower case.
        assertTrue(server.file("plugins/PrisonMines/Files/Mines/iron.yml").exists());
    }

    @Test
    void mrlFailsWithoutMineResetLite(@TempDir File dir) {
        // Only WorldEdit is passed in the plugin list, so MineResetLite is absent.
        TestServer server = new TestServer(dir, "WorldEdit");
        assertTrue(server.run("convert mrl").contains("MRL Conversion failed: it wasn't enabled."));
    }
}
