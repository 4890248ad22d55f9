/*
 * Checks the player-facing mine commands on a fresh test server: the paged mine list and its click
 * actions, setting a region from a WorldEdit selection, teleport points and the info command. Each
 * test creates mines through console commands, acts as an opped Steve and asserts on message text,
 * inventory contents, player positions or mine state.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.torbetec.prisonmines.mine.reset.ResetType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerCommandsTest {

    @TempDir
    File dir;

    @Test
    void mineListPagesAndOpensAPanelOnLeftClickAndTeleportsOnRightClick() {
        TestServer server = new TestServer(dir);
        // 37 mines are one more than a page holds, since M37 is the first entry on page two.
        for (int i = 1; i <= 37; i++) {
            server.run(String.format("mine create M%02d", i));
        }
        // Only M02 gets a teleport point. Slot 1 of the list holds it, so the right-click later
        // moves Steve to x 5.
        server.run("join Steve op", "tp Steve 5 70 5", "as Steve mine setteleport M02", "tp Steve 0 64 0");
        String firstPage = server.run("as Steve mine list", "inv Steve");
        assertTrue(firstPage.contains("Steve: Showing you 37 mines."));
        assertTrue(firstPage.contains("0: STONE:0 x1 'M01' |  | Blocks Inside: | None"));
        assertTrue(firstPage.contains("53: ARROW:0 x1 'Next Page'"));
        // Slot 53 offers the next page, and slot 45 stays empty on the first page; the second page
        // adds the previous-page arrow at slot 45.
        assertFalse(firstPage.contains("45: ARROW"));
        String secondPage = server.run("click Steve 53", "inv Steve");
        assertTrue(secondPage.contains("0: STONE:0 x1 'M37'"));
        assertTrue(secondPage.contains("45: ARROW:0 x1 'Previous Page'"));

        server.run("click Steve 45", "click Steve 1 right", "wait 1");
        assertEquals(5, server.player("Steve").getLocation().getBlockX());
        // A left-click on slot 0 opens the chest panel titled M01 one tick later.
        assertTrue(server.run("as Steve mine list", "click Steve 0 left", "wait 1", "inv Steve").contains("Steve sees CHEST 'M01'"));
    }

    @Test
    void setregionTakesTheWorldEditSelection() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "mine addblock A stone 100", "join Steve op");
        // Before any selection is made, the command refuses.
        assertTrue(server.run("as Steve mine setregion A").contains("Your WorldEdit selection was invalid. Perhaps it was unfinished / cross-world?"));
        assertTrue(server.region("Steve", "A", "0 60 0", "9 64 9").contains("Steve: Region set."));
        // The region holds 10 x 5 x 10 = 500 blocks, which the percentage reset also takes as its
        // volume.
        assertEquals(500, server.mine("A").getPercentageReset().getVolume());
        assertTrue(server.run("tp Steve 4 62 4", "as Steve mine info").contains("- A"));
        server.run("tp Steve 20 64 20", "mine reset A");
        assertEquals("STONE:0 500", server.run("count 0 60 0 9 64 9"));

        server.mine("A").setResetType(ResetType.GRADUAL);
        server.run("mine reset A", "wait 1");
        // The region can't be changed while a gradual reset is still running.
        assertTrue(server.run("as Steve mine setregion A").contains("That mine is currently resetting"));

        // A second server in its own subdirectory, given an extra argument, runs without
        // WorldEdit, as its reply shows.
        TestServer noWorldEdit = new TestServer(new File(dir, "other"), "MineResetLite");
        noWorldEdit.run("mine create B", "join Steve op");
        assertTrue(noWorldEdit.run("as Steve mine setregion B").contains("Steve: WorldEdit could not be found."));
    }

    @Test
    void setteleportAndTeleport() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "join Steve op");
        assertTrue(server.run("as Steve mine teleport A").contains("Steve: There is no teleport point set for this mine."));
        assertTrue(server.run("tp Steve 3 70 -3", "as Steve mine setteleport A").contains("Steve: Teleport location set."));
        assertTrue(server.run("tp Steve 0 64 0", "as Steve mine tp A").contains("Steve: Teleporting you."));
        assertEquals(-3, server.player("Steve").getLocation().getBlockZ());
        // The teleport point must survive a restart.
        server.restart();
        assertEquals(70, server.mine("A").getTeleportLocation().getBlockY());
    }

    @Test
    void infoNamesTheMinesThePlayerStandsIn() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "mine create B", "join Steve op");
        // The two regions overlap from 3 to 4 on x and z, so 4 62 4 lies in both.
        server.region("Steve", "A", "0 60 0", "4 64 4");
        server.region("Steve", "B", "3 60 3", "8 64 8");
        String both = server.run("tp Steve 4 62 4", "as Steve mine info");
        assertTrue(both.contains("Steve: You're inside:"));
        assertTrue(both.contains("Steve: - A") && both.contains("Steve: - B"));
        assertTrue(server.run("tp Steve 20 62 20", "as Steve mine info").contains("Steve: You are not inside any mines."));
    }
}
