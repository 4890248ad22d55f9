/*
 * Runs with HologramAPI but without HolographicDisplays. A percent-mined hologram placed through
 * the mine panel is checked to be drawn through HologramAPI, to update after blocks are broken,
 * and to be taken away by the removehologram command.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HologramAPITest {

    @Test
    void withoutHolographicDisplaysHologramsGoThroughHologramAPI(@TempDir File dir) {
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "4 62 4", "WorldEdit", "HologramAPI");
        // Slot 33 of the panel opens the sign/hologram chooser, and slot 4 there gives Steve the
        // percent-mined hologram item that the interact line places.
        server.run("mine reset A", "tp Steve 10 64 10", "tp Alex 2 63 2", "as Steve mine panel A", "click Steve 33", "wait 2",
                "click Steve 4", "close Steve");
        assertTrue(server.run("interact Steve 12 63 12 UP 0").contains("Steve: Hologram placed."));
        String holograms = server.run("holograms");
        // Each line of text appears as its own hologram, centred on the block at x and z 12.5,
        // with the two lines a quarter block apart at heights 64.75 and 64.5.
        assertTrue(holograms.contains("HologramAPI hologram at world 12.5,64.75,12.5: Percent Mined"));
        assertTrue(holograms.contains("HologramAPI hologram at world 12.5,64.5,12.5: 0.00%"));

        server.run("break Alex 0 60 0", "break Alex 1 60 0", "wait 200");
        // Two of the 5 × 3 × 5 = 75 blocks are broken: 2 / 75 = 2.67%. The newline makes sure the
        // value ends there.
        assertTrue(server.run("holograms").contains("HologramAPI hologram at world 12.5,64.5,12.5: 2.67%\n"));
        assertTrue(server.run("as Steve mine removehologram").contains("Steve: Hologram removed."));
        assertEquals("0 hologram(s)", server.run("holograms"));
    }
}
