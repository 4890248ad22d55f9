/*
 * Drives the mine panel and its manager screens by clicking slots as players, checking both what
 * each screen shows and what is saved on the mine. Only one player may edit a mine at a time: the
 * lock is held while a panel screen is open and is released on close. The cases cover the panel's
 * buttons, the block manager and block insertion, the reset, timed and percentage managers, the
 * sign and hologram chooser, effects and children, and most end with a restart to check what was
 * saved.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Set;

import net.torbetec.prisonmines.mine.effect.MineEffectType;
import net.torbetec.prisonmines.mine.reset.ResetType;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MinePanelTest {

    @TempDir
    File dir;

    /**
     * Cancels every kick, so the kick called below runs through the plugin's listeners without
     * Steve actually leaving.
     */
    public static class KickCanceller implements Listener {
        @EventHandler
        public void onPlayerKick(PlayerKickEvent event) {
            event.setCancelled(true);
        }
    }

    @Test
    void panelButtonsOpenEachManagerAndOnlyOnePlayerEditsAMine() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "mine addblock A stone 100", "join Steve op", "join Alex op", "as Steve mine panel A");
        assertTrue(server.run("as Alex mine panel A").contains("Alex: That mine is being edited by somebody else"));
        Bukkit.getPluginManager().registerEvents(new KickCanceller(), PrisonMines.getInstance());
        // Steve's clicks that follow still work, so a cancelled kick leaves his panel open and his
        // edit lock in place.
        Bukkit.getPluginManager().callEvent(new PlayerKickEvent(server.player("Steve")));
        // Each row holds the panel slot to click, the title of the screen it opens, and the slot
        // in that screen that leads back to the panel titled A.
        String[][] buttons = {{"10", "Block Manager: A", "45"}, {"12", "Reset Manager: A", "36"},
            {"14", "Effect Manager: A", "27"}, {"16", "Children Manager", "36"}, {"33", "Sign/Hologram Chooser", "18"}};
        for (String[] button : buttons) {
            assertTrue(server.run("click Steve " + button[0], "wait 2", "inv Steve").contains("Steve sees CHEST '" + button[1] + "'"));
            assertTrue(server.run("click Steve " + button[2], "wait 2", "inv Steve").contains("Steve sees CHEST 'A'"));
        }
        assertTrue(server.run("click Steve 31").contains("Steve: That mine doesn't have a teleport location."));
        // Slot 29 builds the schematic, which needs a region first.
        assertTrue(server.run("click Steve 29").contains("Steve: You must set the mines region before you can make a schematic"));

        server.run("close Steve");
        server.region("Steve", "A", "0 60 0", "2 61 2");
        server.mine("A").setResetType(ResetType.GRADUAL);
        server.run("as Steve mine panel A");
        // Building the schematic switched the reset type from Gradual to Instant, and the button's
        // item turns from bedrock to diamond ore.
        assertTrue(server.run("click Steve 29").contains("Steve: The reset type of A was changed to Instant."));
        assertTrue(server.run("inv Steve").contains("29: DIAMOND_ORE:0 x1 'Schematic'"));
        assertTrue(server.mine("A").hasSchematic());
        assertEquals(ResetType.INSTANT, server.mine("A").getResetType());
        // A second click on the schematic button deletes the schematic, and the item goes back to
        // bedrock.
        assertTrue(server.run("click Steve 29", "inv Steve").contains("29: BEDROCK:0 x1 'Schematic'"));
        assertFalse(server.mine("A").hasSchematic());

        server.run("close Steve");
        // Closing Steve's screen released the lock, so Alex may now open the panel.
        assertTrue(server.run("as Alex mine panel A", "inv Alex").contains("Alex sees CHEST 'A'"));
    }

    @Test
    void blockManagerRemovesEditsPagesAndTogglesPlacing() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "join Steve op");
        for (int data = 0; data < 16; data++) {
            // 16 wool and 16 stained clay colours plus the five blocks below make 37 blocks at 1%
            // each, more than one page holds.
            server.run("mine addblock A wool:" + data + " 1", "mine addblock A stained_clay:" + data + " 1");
        }
        server.run("mine addblock A stone 1", "mine addblock A dirt 1", "mine addblock A gravel 1", "mine addblock A sand 1", "mine addblock A glass 1");
        String firstPage = server.run("as Steve mine panel A", "click Steve 10", "wait 2", "inv Steve");
        assertTrue(firstPage.contains("53: ARROW:0 x1 'Next Page'"));
        assertTrue(firstPage.contains("52: DIAMOND_PICKAXE:0 x1 'Allow Block Placing: false'"));
        String secondPage = server.run("click Steve 53", "inv Steve");
        // The second page has a Previous Page arrow in both slot 45 and slot 46.
        assertTrue(secondPage.contains("45: ARROW:0 x1 'Previous Page'") && secondPage.contains("46: ARROW:0 x1 'Previous Page' |"));
        // On the second page the placing toggle sits in slot 53. Clicking it turns it to true,
        // which is stored as stopBlockPlacing being false.
        assertTrue(server.run("click Steve 53", "inv Steve").contains("53: DIAMOND_PICKAXE:0 x1 'Allow Block Placing: true'"));
        assertFalse(server.mine("A").isStopBlockPlacing());

        // A left click on a listed block removes it: 37 becomes 36.
        server.run("click Steve 0 left");
        assertEquals(36, server.mine("A").getBlocks().size());
        // A right click opens the chance editor for that block.
        assertTrue(server.run("click Steve 0 right", "wait 2", "inv Steve").contains("Block Chance: 1%"));
        // In the chance editor, slot 27 raises the 1% chance to 2% and slot 40 confirms it.
        assertTrue(server.run("click Steve 27", "click Steve 40", "wait 2", "inv Steve").contains("This will spawn with a chance | of: 2%."));
        assertTrue(server.run("click Steve 49", "wait 2", "inv Steve").contains("Steve sees CHEST 'Place the Block inside'"));

        server.restart();
        assertFalse(server.mine("A").isStopBlockPlacing());
        assertEquals(36, server.mine("A").getBlocks().size());
    }

    @Test
    void insertedBlockComesBackAndItsChanceIsCappedAtTheTotal() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "mine addblock A stone 90", "join Steve op", "join Alex op");
        // The gold ore put into the insert screen ends up back in Steve's inventory while its
        // chance is edited.
        server.run("as Steve mine panel A", "click Steve 10", "wait 2", "click Steve 49", "wait 2", "put Steve 4 gold_ore", "wait 3");
        assertTrue(server.run("items Steve").contains("0: GOLD_ORE:0 x1"));
        assertTrue(server.run("inv Steve").contains("Block Chance: 0%"));
        assertTrue(server.run("click Steve 40").contains("Steve: You must select a percent that is above 0%!"));
        // Stone already holds 90%, so a request past the rest is refused and the chance is set to
        // the 10% still free.
        assertTrue(server.run("click Steve 37").contains("Steve: That value exceeds the maximum chance"));
        assertTrue(server.run("inv Steve").contains("Block Chance: 10%"));
        assertTrue(server.run("click Steve 42", "click Steve 6", "click Steve 29", "inv Steve").contains("Block Chance: 5%"));
        // Confirming 5% adds gold ore, and the total becomes 90 + 5 = 95.
        assertTrue(server.run("click Steve 40", "wait 2", "inv Steve").contains("GOLD_ORE:0 x1 |  | This will spawn with a chance | of: 5%."));
        assertEquals(95.0, server.mine("A").getBlocks().values().stream().mapToDouble(Double::doubleValue).sum());

        server.run("click Steve 49", "wait 2", "put Steve 0 iron_ore", "wait 3", "click Steve 27", "close Steve");
        // The iron ore was never confirmed, so the mine still has only stone and gold ore.
        assertEquals(2, server.mine("A").getBlocks().size());
        // Closing the insert screen released the lock, so Alex may open the panel.
        assertTrue(server.run("as Alex mine panel A", "inv Alex").contains("Alex sees CHEST 'A'"));
    }

    @Test
    void resetManagerResetsTogglesAndCountsDown() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "mine addblock A stone 100", "join Steve op");
        // The region from 0 60 0 to 2 61 2 holds 3 × 2 × 3 = 18 blocks, the stone count after a
        // reset.
        server.region("Steve", "A", "0 60 0", "2 61 2");
        server.run("tp Steve 10 64 10", "as Steve mine panel A", "click Steve 12", "wait 2");
        String before = server.run("inv Steve");
        assertTrue(before.contains("14: WATCH:0 x1 'Timed Reset 10m0s'"));
        // 40 more ticks count the display down by two seconds.
        assertTrue(server.run("wait 40", "inv Steve").contains("14: WATCH:0 x1 'Timed Reset 9m58s'"));
        server.run("click Steve 10");
        assertEquals("STONE:0 18", server.run("count 0 60 0 2 61 2"));
        assertTrue(server.run("click Steve 12", "inv Steve").contains("12: REDSTONE:0 x1 'Reset Type: Gradual'"));
        // Slot 29 turns reset messages off, and slot 33 turns broadcasting them on.
        server.run("click Steve 29", "click Steve 33");
        assertFalse(server.mine("A").isResetMessagesEnabled());
        assertTrue(server.mine("A").isBroadcastResetMessages());
        assertTrue(server.run("click Steve 14", "wait 2", "inv Steve").contains("'Editing Timed Reset'"));
        assertTrue(server.run("click Steve 45", "wait 2", "click Steve 16", "wait 2", "inv Steve").contains("'Editing Percentage Reset'"));

        server.run("click Steve 45", "wait 2", "click Steve 12");
        // The steps go back to the panel, build a schematic with slot 29, reopen the reset
        // manager, and try to change the type. A mine with a schematic must stay Instant, so the
        // change is refused.
        assertTrue(server.run("click Steve 36", "wait 2", "click Steve 29", "click Steve 12", "wait 2", "click Steve 12").contains(
                "Steve: This mine has a schematic, so it must have be 'Instant'."));
        server.restart();
        // The type and the broadcast setting both survive the restart.
        assertEquals(ResetType.INSTANT, server.mine("A").getResetType());
        assertTrue(server.mine("A").isBroadcastResetMessages());
    }

    @Test
    void timedResetManagerTogglesAndKeepsTheIntervalAtTenSecondsOrMore() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "join Steve op", "as Steve mine panel A", "click Steve 12", "wait 2", "click Steve 14", "wait 2");
        // Slot 10 toggles timed reset; while it is off, the countdown shows a disabled message.
        assertTrue(server.run("click Steve 10", "wait 1", "inv Steve").contains("16: WATCH:0 x1 'Time Until Reset: Timed Reset is Disabled'"));
        assertFalse(server.mine("A").getTimedReset().isEnabled());
        assertTrue(server.run("click Steve 10", "wait 20", "inv Steve").contains("16: WATCH:0 x1 'Time Until Reset: 10m0s'"));
        // Slot 43 lowers the interval to 10 seconds, and the lowering clicks after it cannot push
        // it below that.
        assertTrue(server.run("click Steve 43", "inv Steve").contains("31: WATCH:0 x1 'Reset Interval: 0m10s'"));
        assertTrue(server.run("click Steve 28", "click Steve 29", "click Steve 41", "inv Steve").contains("'Reset Interval: 0m10s'"));
        // 30m9s is 30 × 60 + 9 = 1809 seconds, the value read back after the restart.
        assertTrue(server.run("click Steve 37", "click Steve 32", "inv Steve").contains("'Reset Interval: 30m9s'"));
        // Slots 12 and 14 turn interval messages off and broadcasting them on, as the restart
        // checks confirm.
        server.run("click Steve 12", "click Steve 14");
        assertTrue(server.run("click Steve 45", "wait 2", "inv Steve").contains("'Reset Manager: A'"));

        server.restart();
        assertEquals(1809, server.mine("A").getTimedReset().getResetInterval());
        assertFalse(server.mine("A").getTimedReset().isIntervalMessagesEnabled());
        assertTrue(server.mine("A").getTimedReset().isBroadcastIntervalMessages());
    }

    @Test
    void percentageResetNeedsBlocksResetsAtOnceAndStaysWithinOneAndNinetyNine() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "join Steve op");
        server.region("Steve", "A", "0 60 0", "2 61 2");
        server.run("tp Steve 10 64 10", "as Steve mine panel A", "click Steve 12", "wait 2", "click Steve 16", "wait 2");
        // Enabling percentage reset is refused while the mine has no blocks.
        assertTrue(server.run("click Steve 11").contains("Steve: You need to add a block to the mine before enabling percentage resetting!"));
        assertFalse(server.mine("A").getPercentageReset().isEnabled());

        server.run("mine addblock A stone 100", "click Steve 11");
        // Enabling it on a mine with blocks resets the mine at once, filling all 18 blocks with
        // stone.
        assertEquals("STONE:0 18", server.run("count 0 60 0 2 61 2"));
        assertTrue(server.run("inv Steve").contains("15: BUCKET:0 x1 'Reset at: 35.0% blocks left'"));
        for (int i = 0; i < 7; i++) {
            server.run("click Steve 41");
        }
        assertEquals(99.0, server.mine("A").getPercentageReset().getPercentage());
        for (int i = 0; i < 10; i++) {
            server.run("click Steve 43");
        }
        // Ten lowers and two more clicks end at 1.0, the lower bound.
        assertTrue(server.run("click Steve 23", "click Steve 25", "inv Steve").contains("'Reset at: 1.0% blocks left'"));

        server.restart();
        assertTrue(server.mine("A").getPercentageReset().isEnabled());
        assertEquals(1.0, server.mine("A").getPercentageReset().getPercentage());
    }

    @Test
    void signChooserGivesSignsAndHologramsOnlyWithAHologramPlugin() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "join Steve op", "as Steve mine panel A", "click Steve 33", "wait 2");
        assertTrue(server.run("inv Steve").contains("7: NAME_TAG:0 x1 'Time Until Reset Hologram (A)'"));
        assertTrue(server.run("click Steve 0").contains("Steve: Sign given."));
        assertTrue(server.run("click Steve 7").contains("Steve: Hologram given."));
        String items = server.run("items Steve");
        // Given items fill Steve's inventory in order: the sign in slot 0, the hologram name tag
        // in slot 1.
        assertTrue(items.contains("0: SIGN:0 x1 'Percent Mined Sign (A)'") && items.contains("1: NAME_TAG:0 x1 'Time Until Reset Hologram (A)'"));

        // Only WorldEdit is passed in the plugin list, so no hologram plugin is present and the
        // chooser offers signs only.
        TestServer noHolograms = new TestServer(new File(dir, "other"), "WorldEdit");
        String chooser = noHolograms.run("mine create B", "join Steve op", "as Steve mine panel B", "click Steve 33", "wait 2", "inv Steve");
        assertTrue(chooser.contains("3: SIGN:0 x1 'Time Until Reset Sign (B)'"));
        assertFalse(chooser.contains("NAME_TAG"));
    }

    @Test
    void effectsAreEnabledWithAPotencyOfAtLeastOne() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "join Steve op", "as Steve mine panel A", "click Steve 14", "wait 2");
        // Clicking an effect opens the potency selector at 1.
        assertTrue(server.run("click Steve 0", "wait 2", "inv Steve").contains("13: GLOWSTONE_DUST:0 x1 'Potency: 1'"));
        // The stack size of the potency item follows the potency.
        assertTrue(server.run("click Steve 13", "click Steve 13", "inv Steve").contains("13: GLOWSTONE_DUST:0 x3 'Potency: 3'"));
        server.run("click Steve 13 right", "click Steve 13 right", "click Steve 13 right");
        // From 3, three lowering right clicks stop at 1, and one left click raises it to 2; slot
        // 18 then enables the effect at that potency.
        assertTrue(server.run("click Steve 13 left", "click Steve 18", "wait 2", "inv Steve").contains("0: GLOWSTONE_DUST:0 x1 'Fast Digging is Enabled (2)'"));
        // Slot 4 is the night vision effect, which the restart finds enabled at potency 1.
        server.run("click Steve 4", "wait 2", "click Steve 18", "wait 2", "click Steve 4 right", "wait 2");
        assertTrue(server.run("inv Steve").contains("Steve sees CHEST 'Potency Selector'"));
        // Clicking an enabled effect in the manager turns it off.
        assertTrue(server.run("click Steve 18", "wait 2", "click Steve 0", "inv Steve").contains("0: GLOWSTONE_DUST:0 x1 'Fast Digging is Disabled'"));

        server.restart();
        assertEquals(1, server.mine("A").getEffects().size());
        assertEquals(1, server.mine("A").getEffect(MineEffectType.NIGHT_VISION).getPotency());
    }

    @Test
    void childrenAreAddedUnlessTheyWouldLoopAndRemovedOnClick() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "mine create B", "mine create C", "join Steve op");
        server.mine("C").getChildren().add("b");
        server.mine("B").getChildren().add("a");
        // Slot 16 opens the children manager, and slot 40 in it opens the selector of mines to
        // add.
        server.run("as Steve mine panel A", "click Steve 16", "wait 2", "click Steve 40", "wait 2");
        String selector = server.run("inv Steve");
        assertTrue(selector.contains("0: STONE:0 x1 'B'") && selector.contains("1: STONE:0 x1 'C'"));
        assertFalse(selector.contains("'Next Page'") || selector.contains("'Previous Page'"));
        // Adding B to A would close the loop A → B → A, and adding C would close A → C → B → A, so
        // both are refused.
        assertTrue(server.run("click Steve 0").contains("Steve: Unable to add child. That mine, if added as a child"));
        assertTrue(server.run("click Steve 1").contains("Steve: Unable to add child. That mine, if added as a child"));

        server.mine("B").getChildren().clear();
        // Clearing B's children breaks both loops, so B can now be added.
        server.run("click Steve 0", "wait 2");
        assertTrue(server.run("inv Steve").contains("0: STONE:0 x1 'B' | B will reset when A resets."));
        // After C is added, A holds every other mine as a child, so the selector has nothing to
        // offer.
        assertTrue(server.run("click Steve 40", "wait 2", "click Steve 0", "wait 2", "click Steve 40").contains("Steve: Every other mine is already a child of this mine!"));
        // Clicking a listed child removes it; slot 1 holds C.
        server.run("click Steve 1");
        assertEquals(Set.of("b"), server.mine("A").getChildren());

        for (int i = 1; i <= 26; i++) {
            server.mine("A").getChildren().add("m" + i);
            server.run("mine create M" + i);
        }
        // With 27 children the selector refuses to open.
        assertTrue(server.run("click Steve 40").contains("Steve: This mine already has the maximum amount of children."));
        server.restart();
        // The 26 children added directly were never saved by a screen, so only b comes back after
        // the restart.
        assertEquals(Set.of("b"), server.mine("A").getChildren(), "only what the screens saved");
    }
}
