/*
 * Drives a test server through whole mine scenarios and checks the outcome by counting blocks in a
 * box, reading player messages and querying the mine objects directly. Each test starts from a
 * server holding a stone mine A over the given corners, issues console-style commands in order and
 * asserts on their combined text output. The count helper turns the multi-line count output into
 * numbers. ResetWatcher is registered on the plugin either to veto pre-reset events or to tally
 * finished resets. Later steps often depend on state left by earlier ones, such as a teleport
 * point, a reset type or a changed config.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.torbetec.prisonmines.event.mine.MinePostResetEvent;
import net.torbetec.prisonmines.event.mine.MinePreResetEvent;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.effect.MineEffect;
import net.torbetec.prisonmines.mine.effect.MineEffectType;
import net.torbetec.prisonmines.mine.reset.ResetType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MinesAtWorkTest {

    @TempDir
    File dir;

    /**
     * Scans the count output, which has one 'TYPE:data amount' line per material, for the line
     * whose prefix is the type plus a space, and parses the rest. For example, 'STONE:0 749' with
     * type 'STONE:0' gives 749. A type absent from the box yields 0 rather than an error.
     */
    private static int count(String counts, String type) {
        for (String line : counts.split("\n")) {
            if (line.startsWith(type + " ")) {
                return Integer.parseInt(line.substring(type.length() + 1));
            }
        }
        return 0;
    }

    @Test
    void timedResetCountsDownWithIntervalMessagesNearTheMineOrBroadcast() {
        // The box spans 5 x 3 x 5 = 75 blocks, which stay air until the first reset fills them.
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "4 62 4");
        server.run("tp Steve 2 66 2", "mine setresetinterval A 12");
        // The time until reset starts one above the interval (61 for 60 in the lifecycle test), so
        // a 12-second interval fires after 13 seconds, or 260 ticks. That is why 240 ticks show
        // every countdown message but no reset yet. Only Steve, standing above the mine, hears
        // them.
        String countdown = server.run("wait 240");
        assertTrue(countdown.contains("Steve: A will be resetting in 10 seconds."));
        assertTrue(countdown.contains("Steve: A will be resetting in 2 seconds."));
        assertTrue(countdown.contains("Steve: A will be resetting in 1 second."));
        assertFalse(countdown.contains("Alex:"));
        assertEquals("AIR:0 75", server.run("count 0 60 0 4 62 4"));
        assertTrue(server.run("wait 20").contains("Steve: A is resetting."));
        assertEquals("STONE:0 75", server.run("count 0 60 0 4 62 4"));

        // With interval broadcasting on, players away from the mine, such as Alex, also get the
        // countdown.
        server.mine("A").getTimedReset().setBroadcastIntervalMessages(true);
        assertTrue(server.run("wait 60").contains("Alex: A will be resetting in 10 seconds."));
    }

    @Test
    void resetsFillTheRegionByChanceKeepUnmodifiableBlocksAndMovePlayersOut() {
        // The box holds 10 x 10 x 10 = 1000 blocks. The ladder placed below is not part of the
        // composition and must survive resets, which leaves 999 blocks to fill.
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "9 69 9");
        server.run("mine removeblock A stone", "mine addblock A wool:14 25", "mine addblock A stone 75",
                "setblock 5 65 5 ladder", "tp Steve 6 72 6", "as Steve mine setteleport A", "tp Steve 3 64 3");
        // Steve stands inside the box, so the reset moves him to the teleport point set at y 72.
        String reset = server.run("mine reset A");
        assertTrue(reset.contains("Steve: A is resetting.") && !reset.contains("Alex:"));
        assertEquals(72, server.player("Steve").getLocation().getBlockY());
        String counts = server.run("count 0 60 0 9 69 9");
        assertEquals(1, count(counts, "LADDER:0"));
        assertEquals(999, count(counts, "STONE:0") + count(counts, "WOOL:14"));
        // At 75 percent stone the expected count is about 749 of 999; the wide bounds allow for
        // the random pick made per block.
        assertTrue(count(counts, "STONE:0") > 650 && count(counts, "STONE:0") < 850, counts);

        server.run("fill 0 60 0 9 69 9 air", "setblock 5 65 5 ladder");
        server.mine("A").setResetType(ResetType.GRADUAL);
        server.mine("A").setBroadcastResetMessages(true);
        ResetWatcher watcher = new ResetWatcher();
        Bukkit.getPluginManager().registerEvents(watcher, PrisonMines.getInstance());
        // The second reset request arrives while the gradual reset is still running and is
        // refused, which is why only one post-reset event is counted below. Broadcasting makes
        // Alex hear the message too.
        assertTrue(server.run("mine reset A", "mine reset A").contains("Alex: A is resetting."));
        assertEquals(999, count(server.run("count 0 60 0 9 69 9"), "AIR:0"));
        // A gradual reset fills 351 blocks per tick here, so the air count goes 999, 648, 297,
        // then 0.
        assertEquals(648, count(server.run("wait 1", "count 0 60 0 9 69 9"), "AIR:0"));
        assertEquals(297, count(server.run("wait 1", "count 0 60 0 9 69 9"), "AIR:0"));
        assertEquals(0, count(server.run("wait 1", "count 0 60 0 9 69 9"), "AIR:0"));
        assertEquals(1, watcher.resets);
    }

    /**
     * Listener registered by the tests: cancel, when set, vetoes every pre-reset event, and resets
     * counts each post-reset event, so refused or cancelled resets never raise the count.
     */
    public static class ResetWatcher implements Listener {
        private boolean cancel;
        private int resets;

        @EventHandler
        public void onPreReset(MinePreResetEvent event) {
            event.setCancelled(cancel);
        }

        @EventHandler
        public void onPostReset(MinePostResetEvent event) {
            resets++;
        }
    }

    @Test
    void childrenResetLaterAndResetsAreRefusedWithoutRegionBlocksPlayersOrWhenCancelled() throws IOException {
        // Mine A covers 3 x 1 x 3 = 9 blocks. B and D get 2 x 2 regions; C gets no region and D
        // gets no blocks.
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "2 60 2");
        ResetWatcher watcher = new ResetWatcher();
        Bukkit.getPluginManager().registerEvents(watcher, PrisonMines.getInstance());
        server.run("mine create B", "mine addblock B dirt 100", "mine create C", "mine addblock C dirt 100", "mine create D");
        server.region("Steve", "B", "10 60 10", "11 60 11");
        server.region("Steve", "D", "20 60 20", "21 60 21");
        // A's child is added under the name 'b'. The asserts show B resets 200 ticks after A: its
        // box is still air at 199 ticks and dirt at 200.
        server.mine("A").getChildren().add("b");

        server.run("mine reset A", "wait 199");
        assertEquals("STONE:0 9", server.run("count 0 60 0 2 60 2"));
        assertEquals("AIR:0 4", server.run("count 10 60 10 11 60 11"));
        assertEquals("DIRT:0 4", server.run("wait 1", "count 10 60 10 11 60 11"));
        // Both A and its child B have finished a reset.
        assertEquals(2, watcher.resets);

        // C has no region and D has no blocks, so both resets are refused, D's box stays air and
        // neither fires a post-reset event.
        server.run("mine reset C", "mine reset D");
        assertEquals("AIR:0 4", server.run("count 20 60 20 21 60 21"));
        // The pre-reset veto leaves A's nine cleared blocks as air.
        watcher.cancel = true;
        server.run("fill 0 60 0 2 60 2 air", "mine reset A");
        assertEquals("AIR:0 9", server.run("count 0 60 0 2 60 2"));
        watcher.cancel = false;

        Path config = server.file("plugins/PrisonMines/config.yml").toPath();
        // The config is switched to reset only when players are online and then reloaded. With
        // nobody online, the reset of A does nothing until Steve rejoins.
        Files.writeString(config, Files.readString(config).replace("OnlyResetWhenPlayersAreOnline: false", "OnlyResetWhenPlayersAreOnline: true"));
        server.run("mine reload", "quit Steve", "quit Alex", "mine reset A");
        assertEquals("AIR:0 9", server.run("count 0 60 0 2 60 2"));
        server.run("join Steve", "mine reset A");
        assertEquals("STONE:0 9", server.run("count 0 60 0 2 60 2"));
        // The third counted reset is the one after Steve rejoins; the cancelled and offline
        // attempts add none.
        assertEquals(3, watcher.resets);
    }

    @Test
    void brokenBlocksCountUntilTheShareLeftFallsToThePercentage() {
        // The box is 5 x 1 x 4 = 20 blocks, so at 50 percent the mine resets once 10 have been
        // mined.
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "4 60 3");
        server.run("mine reset A", "mine setresetpercentage A 50", "tp Alex 2 61 2");
        server.mine("A").getPercentageReset().setEnabled(true);
        for (int x = 0; x < 4; x++) {
            server.run("break Alex " + x + " 60 0", "break Alex " + x + " 60 1");
        }
        // The eight blocks broken in the loop plus 4 60 0 make 9. The break at 20 60 20 lies
        // outside the mine and is not counted.
        server.run("break Alex 4 60 0", "break Alex 20 60 20");
        assertEquals(9, server.mine("A").getPercentageReset().getBlocksMined());
        assertEquals("AIR:0 9\nSTONE:0 11", server.run("count 0 60 0 4 60 3"));
        // The tenth break triggers the reset and zeroes the counter. The block it broke is air
        // again afterwards, which leaves 1 air and 19 stone.
        assertTrue(server.run("break Alex 4 60 1").contains("Alex: A is resetting."));
        assertEquals(0, server.mine("A").getPercentageReset().getBlocksMined());
        assertEquals("AIR:0 1\nSTONE:0 19", server.run("count 0 60 0 4 60 3"));
    }

    @Test
    void breakingAndPlacingFollowTheMinesRules() {
        // The ladder at 0 60 0 lies outside the stone composition, and the asserts treat it as
        // unmodifiable.
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "9 64 9");
        server.run("setblock 0 60 0 ladder", "tp Alex 5 65 5");
        server.player("Alex").getInventory().addItem(new ItemStack(Material.DIRT, 5), new ItemStack(Material.LADDER, 5));
        server.mine("A").setResetType(ResetType.GRADUAL);
        // A gradual reset that is still running one tick later blocks breaking inside the mine.
        String resetting = server.run("mine reset A", "wait 1", "break Alex 5 64 5");
        assertTrue(resetting.contains("Alex: Wait until the mine finishes resetting before you break blocks."));
        assertTrue(resetting.contains("Alex could not break STONE:0"));

        server.run("wait 1", "break Alex 5 64 5");
        // Without mine.block.place.* placing is refused and the broken block stays air; the ladder
        // can't be broken either.
        assertTrue(server.run("place Alex 5 64 5 0").contains("Alex: You are not allowed to place blocks in this mine!"));
        assertTrue(server.run("block 5 64 5").contains("AIR:0"));
        assertTrue(server.run("break Alex 0 60 0").contains("Alex: You are not allowed to break LADDER in this mine."));
        server.run("perm Alex mine.block.place.*");
        assertTrue(server.run("place Alex 5 64 5 0").contains("Alex placed DIRT:0"));
        // With the place permission, dirt can be placed, but the ladder break still fails without
        // a message. Placing a ladder, which is not in the composition, is refused. Only the
        // unmodifiable bypass lets the ladder be broken.
        assertTrue(server.run("break Alex 0 60 0").contains("Alex could not break LADDER:0"));
        assertTrue(server.run("place Alex 6 64 6 1").contains("Alex: You are not allowed to place LADDER in this mine."));
        server.run("perm Alex mine.block.unmodifiable.bypass");
        assertTrue(server.run("break Alex 0 60 0").contains("Alex broke LADDER:0"));

        server.run("join Bob", "tp Bob 5 65 5");
        server.player("Bob").getInventory().addItem(new ItemStack(Material.DIRT, 5));
        // Bob lacks the place permission, so it is turning off the mine's placing stop that lets
        // him place.
        server.mine("A").setStopBlockPlacing(false);
        assertTrue(server.run("break Bob 7 64 7", "place Bob 7 64 7 0").contains("Bob placed DIRT:0"));
    }

    @Test
    void playersInOrNearAMineGetItsEffectsAndJoiningInsideMovesThemOut() {
        // The region runs from -2 to 2 on x. Steve at x 7 is 5 blocks past the edge and gets the
        // effect, while Bob at x 9 and Carl at y 73, 7 blocks above the top, do not.
        TestServer server = TestServer.withStoneMine(dir, "-2 62 -2", "2 66 2");
        server.run("join Bob", "join Carl");
        Mine mine = server.mine("A");
        // Effect level 2 shows as amplifier 1 with a 240-tick duration.
        mine.getEffects().add(new MineEffect(MineEffectType.NIGHT_VISION, 2));
        // Alex rejoins while standing inside the mine, so he is moved to the teleport point at x
        // 10 and the effect is applied.
        server.run("tp Steve 10 70 10", "as Steve mine setteleport A", "quit Alex", "join Alex");
        assertEquals("NIGHT_VISION amplifier 1, 240 ticks", server.run("effects Alex"));
        assertEquals(10, server.player("Alex").getLocation().getBlockX());

        server.run("tp Steve 7 64 0", "tp Bob 9 64 0", "tp Carl 0 73 0", "wait 80");
        assertTrue(server.run("effects Steve").startsWith("NIGHT_VISION amplifier 1"));
        assertEquals("", server.run("effects Bob"));
        assertEquals("", server.run("effects Carl"));
    }

    @Test
    void aMineWithASchematicResetsToItUntilItsRegionChanges() {
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "2 61 2");
        // Slot 29 of A's panel stores the current 3 x 2 x 3 contents, 17 gold blocks and one
        // WOOL:14, as A's schematic. The later reset restores them over the dirt.
        server.run("fill 0 60 0 2 61 2 gold_block", "setblock 1 61 1 wool:14", "as Steve mine panel A", "click Steve 29", "close Steve");
        server.run("fill 0 60 0 2 61 2 dirt", "mine reset A");
        assertEquals("GOLD_BLOCK:0 17\nWOOL:14 1", server.run("count 0 60 0 2 61 2"));

        // Changing the region drops the schematic, so the next reset falls back to the stone
        // composition over the new 9-block region.
        assertTrue(server.region("Steve", "A", "0 60 0", "2 60 2").contains("Steve: The schematic for A was removed because you changed the region."));
        assertFalse(server.mine("A").hasSchematic());
        server.run("mine reset A");
        assertEquals("STONE:0 9", server.run("count 0 60 0 2 60 2"));
    }

    @Test
    void explosionsCountTowardsThePercentageReset() {
        // The mine has 100 blocks, so at 85 percent it resets once 15 are mined.
        TestServer server = TestServer.withStoneMine(dir, "0 60 0", "9 60 9");
        server.run("mine reset A", "mine setresetpercentage A 85", "tp Steve 1 60 1");
        server.mine("A").getPercentageReset().setEnabled(true);
        // The explosion at 1 60 1 clears 9 blocks, and all of them count as mined.
        assertTrue(server.run("as Steve teexplode 1").contains("Steve: 9 blocks exploded."));
        assertEquals(9, server.mine("A").getPercentageReset().getBlocksMined());
        // A second 9-block blast brings the total to 18, past 15, so the mine resets and the
        // counter returns to 0. The blast's own blocks stay air, giving 9 air and 91 stone.
        server.run("tp Steve 5 60 5", "as Steve bomb 1");
        assertEquals(0, server.mine("A").getPercentageReset().getBlocksMined());
        assertEquals("AIR:0 9\nSTONE:0 91", server.run("count 0 60 0 9 60 9"));
    }
}
