/*
 * Checks that starting a server converts mine data left in the old file layout: a Gold mine file
 * under Mines/, a sign store and a config flag are written before start. The loaded mine is then
 * compared field by field, and the old files must be gone.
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
import net.torbetec.prisonmines.mine.drawer.DrawerHolder;
import net.torbetec.prisonmines.mine.reset.ResetType;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VersionPatcherTest {

    @Test
    void oneXMinesAndSignsAreConvertedOnStart(@TempDir File dir) throws IOException {
        File data = new File(dir, "plugins/PrisonMines");
        // mkdirs also creates plugins/PrisonMines, so every file written below has its folder.
        new File(data, "Mines").mkdirs();
        // Blocks use 'NAME@data:percent', so 'WOOL@14:60.0' is expected back as wool with data 14
        // at 60.0.
        Files.writeString(new File(data, "Mines/gold.yml").toPath(), String.join("\n", "Name: Gold",
                "Blocks: ['GOLD_ORE@0:40.0', 'WOOL@14:60.0']", "ResetType: Gradual", "DelayedResetHandler: timed,1,6000",
                "DelayedResetHandlerBuffer: 100", "PercentMineResetHandler: 1,25.0", "ResetMessagesEnabled: false",
                "IndividualResetMessageDisabled: true", "Region: world,0,60,0,4,62,4", "TeleportPoint: world,2.5,63,2.5,90.0,0.0"));
        Files.writeString(new File(data, "plugin_file_signs_storage.yml").toPath(),
                "gold: ['PERCENT_MINED:world,10,64,10', 'TIME_UNTIL_RESET:world,11,64,10', 'OTHER:world,12,64,10']");
        // Set so that the converted mine's broadcast option can be checked as true below.
        Files.writeString(new File(data, "config.yml").toPath(), "RESET_BROADCAST_INSTEAD: true\n");

        // Building the server is enough: the conversion runs while the plugin starts, before any
        // command.
        TestServer server = new TestServer(dir);
        assertTrue(server.log().contains("Finished converting Gold"));
        Mine gold = server.mine("Gold");
        assertEquals(Map.of(new MaterialData(Material.GOLD_ORE), 40.0, new MaterialData(Material.WOOL, (byte) 14), 60.0), gold.getBlocks());
        assertEquals(ResetType.GRADUAL, gold.getResetType());
        assertTrue(gold.getTimedReset().isEnabled());
        // The old file's 6000 is expected back as 300, a factor of 20 smaller.
        assertEquals(300, gold.getTimedReset().getResetInterval());
        // The buffer of 100 is expected to carry over as ticks already elapsed.
        assertEquals(100, gold.getTimedReset().getTicksElapsed());
        assertEquals(25.0, gold.getPercentageReset().getPercentage());
        assertFalse(gold.getTimedReset().isIntervalMessagesEnabled());
        assertTrue(gold.isBroadcastResetMessages());
        assertFalse(gold.isResetMessagesEnabled());
        // Region corners 0,60,0 and 4,62,4 give 5 × 3 × 5 = 75 blocks.
        assertEquals(75, gold.getRegion().getVolume());
        assertEquals(90.0F, gold.getTeleportLocation().getYaw());
        // Three signs are stored, but only 2 are expected: the OTHER entry is dropped, and the
        // PERCENT_MINED and TIME_UNTIL_RESET entries are kept.
        assertEquals(2, gold.getDrawerHolder().getByClass(DrawerHolder.SIGN_CLASS).size());
        assertFalse(new File(data, "Mines").exists());
        assertFalse(new File(data, "plugin_file_signs_storage.yml").exists());
    }
}
