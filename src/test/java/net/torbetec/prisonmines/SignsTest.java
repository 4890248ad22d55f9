/*
 * Checks the signs that show a mine's figures. Signs taken from A's panel are placed and show
 * percent mined or time to reset, and they update as blocks are mined or the timed reset is turned
 * off. They can only be broken with mine.sign.break, and their removal holds after a restart.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.torbetec.prisonmines.mine.drawer.DrawerHolder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SignsTest {

    @Test
    void placedSignsShowTheMinesFiguresAndAreRemovedByBreakingThem(@TempDir File dir) {
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "4 62 4");
        // The panel clicks leave Steve with the two sign kinds that are placed below from slots 0
        // and 1.
        server.run("mine reset A", "tp Steve 10 64 10", "tp Alex 2 63 2", "as Steve mine panel A", "click Steve 33", "wait 2",
                "click Steve 0", "click Steve 3", "close Steve");
        assertTrue(server.run("place Steve 10 64 12 0").contains("Steve: Sign placed."));
        assertEquals("10,64,12: SIGN_POST:0 [+-------+ | Percent Mined | 0.00% | +-------+]", server.run("block 10 64 12"));
        server.run("place Steve 11 64 12 1");
        // A fresh timer shows 10m0s.
        assertEquals("11,64,12: SIGN_POST:0 [+-------+ | Resetting in | 10m0s | +-------+]", server.run("block 11 64 12"));

        server.run("break Alex 0 60 0", "break Alex 1 60 0", "wait 200");
        server.mine("A").getTimedReset().setEnabled(false);
        // Two of the 75 blocks mined gives 2 / 75 = 2.67 percent.
        assertEquals("10,64,12: SIGN_POST:0 [+-------+ | Percent Mined | 2.67% | +-------+]", server.run("block 10 64 12"));
        // After the next 200 ticks, the reset sign shows the timer as disabled.
        assertTrue(server.run("wait 200", "block 11 64 12").contains("| Disabled |"));

        // Without the permission the break is refused, and both signs stay registered.
        assertTrue(server.run("break Alex 10 64 12").contains("Alex: You do not have permission to do this."));
        assertEquals(2, server.mine("A").getDrawerHolder().getByClass(DrawerHolder.SIGN_CLASS).size());
        assertTrue(server.run("block 10 64 12").contains("Percent Mined"));
        assertTrue(server.run("perm Alex mine.sign.break", "break Alex 10 64 12").contains("Alex: Sign removed."));
        assertEquals("10,64,12: AIR:0", server.run("block 10 64 12"));

        server.restart();
        // Only the sign left standing is reloaded.
        assertEquals(1, server.mine("A").getDrawerHolder().getByClass(DrawerHolder.SIGN_CLASS).size());
    }
}
