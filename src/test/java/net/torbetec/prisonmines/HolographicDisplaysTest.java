/*
 * Runs with the default plugins, so holograms go through HolographicDisplays. Two holograms are
 * placed from the panel's chooser: one for percent mined and one for time until reset. The checks
 * cover that each hologram joins its lines into one entry, that both are redrawn as blocks are
 * broken and time passes, and that removehologram only works within reach. The last part checks
 * that stopping the server clears them from HolographicDisplays and that a restart loads the one
 * left back into the mine's drawer holder.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import net.torbetec.prisonmines.mine.drawer.DrawerHolder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HolographicDisplaysTest {

    @Test
    void hologramItemsMakeRedrawnHologramsThatRemovehologramTakesAway(@TempDir File dir) {
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "4 62 4");
        server.run("mine reset A", "tp Steve 10 64 10", "tp Alex 2 63 2", "as Steve mine panel A", "click Steve 33", "wait 2",
                "click Steve 4", "click Steve 7", "close Steve");
        assertTrue(server.run("interact Steve 12 63 12 UP 0").contains("Steve: Hologram placed."));
        server.run("interact Steve 30 63 30 UP 1");
        assertTrue(server.run("holograms").contains("HolographicDisplays hologram at world 12.5,64.5,12.5: Percent Mined | 0.00%"));

        server.run("break Alex 0 60 0", "break Alex 1 60 0", "wait 200");
        String holograms = server.run("holograms");
        // The region from 0 60 0 to 4 62 4 holds 5 × 3 × 5 = 75 blocks, and 2 broken of 75 is
        // 2.67%.
        assertTrue(holograms.contains("world 12.5,64.5,12.5: Percent Mined | 2.67%"));
        assertTrue(holograms.contains("world 30.5,64.5,30.5: Resetting in | 9m"));

        // From 60, 60 the nearer hologram, at 30.5, 30.5, is about 42 blocks away, outside the
        // 20-block radius.
        assertTrue(server.run("tp Steve 60 64 60", "as Steve mine removehologram").contains("Steve: There was no PrisonMines holograms in a 20 block radius of you."));
        assertTrue(server.run("tp Steve 26 64 26", "as Steve mine removehologram").contains("Steve: Hologram removed."));
        assertTrue(server.run("holograms").endsWith("1 hologram(s)"));
        server.run("stop");
        // No hologram survives in HolographicDisplays after stop, so the one counted after the
        // restart must come from the mine's saved drawers.
        assertEquals(0, HologramsAPI.getHolograms().size());
        server.restart();
        assertEquals(1, server.mine("A").getDrawerHolder().getByClass(DrawerHolder.HOLOGRAM_CLASS).size());
    }
}
