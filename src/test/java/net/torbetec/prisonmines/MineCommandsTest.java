/*
 * Drives the /mine command through the test server's console and joined players. The cases cover
 * paged help filtered by permission, creating and removing mines, listing, adding and removing
 * blocks for one mine or all of them, setting reset interval and percentage, tab completion, and
 * how permission nodes and wildcards gate each subcommand.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MineCommandsTest {

    /**
     * A field with TempDir gets a new folder for each test method, so no mines carry over between
     * tests.
     */
    @TempDir
    File dir;

    @Test
    void helpListsTheSubCommandsTheSenderMayUse() {
        TestServer server = new TestServer(dir);
        String firstPage = server.run("mine help");
        // The console may use every subcommand, so the help fills two pages, and setregion is not
        // on the first one.
        assertTrue(firstPage.contains("Page 1 of 2"));
        assertTrue(firstPage.contains("/prisonmine create <name>"));
        assertFalse(firstPage.contains("setregion"));
        assertTrue(server.run("mine help 2").contains("/prisonmine optimize"));
        // A page number that does not parse, no subcommand at all, and an unknown subcommand all
        // show the first page; the unknown one adds its own text after it.
        assertEquals(firstPage, server.run("mine help x"));
        assertEquals(firstPage, server.run("prisonmine"));
        assertTrue(server.run("mine bogus").startsWith(firstPage));

        String alexHelp = server.run("join Alex", "as Alex mine help");
        // Alex has no permissions, so only the subcommands he may use are listed, and they fit on
        // one page.
        assertTrue(alexHelp.contains("Page 1 of 1"));
        assertTrue(alexHelp.contains("/prisonmine reset <name>"));
        assertFalse(alexHelp.contains("create"));
    }

    @Test
    void createTakesNamesWithSpacesAndRefusesOneThatExists() {
        TestServer server = new TestServer(dir);
        // The words after "create" are joined, so the name keeps its space.
        assertTrue(server.run("mine create Big Mine").contains("Mine created."));
        // The saved file name is the mine name in lower case.
        assertTrue(server.file("plugins/PrisonMines/Files/Mines/big mine.yml").exists());
        // Duplicate names are checked without regard to case, while the stored name keeps its
        // original case.
        assertTrue(server.run("mine create big MINE").contains("That mine already exists."));
        assertEquals("Big Mine", server.mine("big mine").getName());
    }

    @Test
    void removeDeletesTheFileTheSchematicAndTheNameFromOtherMinesChildren() throws IOException {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "mine create B");
        // Children are held by lower-case name, so removing A must also take "a" out of B's set.
        server.mine("B").getChildren().add("a");
        File schematic = server.file("plugins/PrisonMines/Files/MineSchematics/a.yml");
        schematic.getParentFile().mkdirs();
        schematic.createNewFile();

        assertTrue(server.run("mine remove A").contains("Mine removed."));
        assertFalse(server.file("plugins/PrisonMines/Files/Mines/a.yml").exists());
        assertFalse(schematic.exists());
        assertEquals(Set.of(), server.mine("B").getChildren());
        // A second remove finds nothing, because the first one dropped the mine.
        assertTrue(server.run("mine remove A").contains("That mine doesn't exist."));
        server.restart();
        // After the restart B still has no children, so the removal was saved to B's file as well.
        assertEquals(Set.of(), server.mine("B").getChildren());
    }

    @Test
    void listNamesEveryMineForTheConsole() {
        TestServer server = new TestServer(dir);
        assertTrue(server.run("mine list").contains("There are no mines to show."));
        String list = server.run("mine create A", "mine create Big Mine", "mine list");
        // The header counts the mines, and every name follows it.
        assertTrue(list.contains("Mines (2 total): "));
        assertTrue(list.contains("A") && list.contains("Big Mine"));
    }

    @Test
    void addblockAddsToOneMineOrAllAndRefusesBadInput() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "mine create Big Mine");
        // Every word between the mine name and the block is part of the name, so "Big Mine" is
        // parsed from the middle of the line.
        assertTrue(server.run("mine addblock Big Mine stone 60").contains("Big Mine had the block stone added."));
        // "*" targets every mine; the data value after the colon picks red wool.
        assertTrue(server.run("mine addblock * wool:14 30").contains("had the block wool:14 added."));
        assertTrue(server.run("mine addblock A unobtainium 10").contains("The block type unobtainium couldn't be found."));
        assertTrue(server.run("mine addblock A stone abc").contains("Unable to parse the chance abc."));
        String over = server.run("mine addblock * gold_ore 20");
        // A holds 30% wool, and 30 + 20 = 50 fits. Big Mine holds 60 + 30 = 90, and adding 20
        // would make 110, over 100, so only A takes gold ore.
        assertTrue(over.contains("A had the block gold_ore added."));
        assertTrue(over.contains("Big Mine didn't have the block gold_ore added, because it would've exceeded the 100% max percentage."));
        // A block a mine already has is refused even when its chance would fit.
        assertTrue(server.run("mine addblock A wool:14 5").contains("A didn't have the block wool:14 added, because they already contained that block."));
        assertEquals(Map.of(new MaterialData(Material.STONE), 60.0, new MaterialData(Material.WOOL, (byte) 14), 30.0), server.mine("Big Mine").getBlocks());
        server.restart();
        // A keeps wool:14 and gold_ore after the restart, so additions are saved.
        assertEquals(2, server.mine("A").getBlocks().size());
    }

    @Test
    void removeblockRemovesFromEveryMineHoldingTheBlock() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "mine create B", "mine addblock * stone 50", "mine addblock A dirt 10");
        assertTrue(server.run("mine removeblock * stone").contains("had the block stone removed."));
        assertEquals(Map.of(new MaterialData(Material.DIRT), 10.0), server.mine("A").getBlocks());
        // B never had dirt, and naming a mine that lacks the block gives the same reply as no mine
        // having it.
        assertTrue(server.run("mine removeblock B dirt").contains("No mines had that block inside them."));
        // A data value that is not a number makes the whole block name unknown.
        assertTrue(server.run("mine removeblock A dirt:x").contains("The block type dirt:x couldn't be found."));
    }

    @Test
    void resetIntervalAndPercentageAreSetForOneOrAllMines() {
        TestServer server = new TestServer(dir);
        server.run("mine create A", "mine create B");
        assertTrue(server.run("mine setresetinterval A 90").contains("1 mine(s) had their reset interval set to 90 seconds."));
        String all = server.run("mine setresetinterval all 30");
        assertTrue(all.contains("2 mine(s) had their reset interval set to 30 seconds."));
        // Setting the interval on every mine adds a hint about the optimize command.
        assertTrue(all.contains("use the optimize command"));
        assertEquals(30, server.mine("A").getTimedReset().getResetInterval());
        // Zero is rejected as an interval.
        assertTrue(server.run("mine setresetinterval A 0").contains("0 was not a valid number."));
        // srp is an alias of setresetpercentage, and "*" works like "all" as the target.
        assertTrue(server.run("mine srp * 50").contains("2 mine(s) had their reset percentage set to 50.0%."));
        assertTrue(server.run("mine setresetpercentage A abc").contains("abc was not a valid number."));
        assertEquals(50.0, server.mine("B").getPercentageReset().getPercentage());
    }

    @Test
    void tabCompletesSubCommandNames() {
        TestServer server = new TestServer(dir);
        String mine = server.run("tab console mine ");
        assertTrue(mine.contains("[help, create, remove, panel, list, setregion, setteleport, reset, teleport, information, "));
        assertTrue(server.run("tab console convert ").contains("[help, mrl]"));
        // Alex holds no nodes, so only help and reset are offered, the same two his help page
        // lists.
        assertTrue(server.run("join Alex", "tab Alex prisonmine ").contains("[help, reset]"));
    }

    @Test
    void subCommandsNeedTheirNodeOrAParentAndSomeNeedAPlayer() {
        TestServer server = new TestServer(dir);
        // Alex has the exact node, Bob and Carl have wildcards at two levels, and Dana is an
        // operator; Eve, added later, has none of these.
        server.run("join Alex", "join Bob", "join Carl", "join Dana op",
                "perm Alex mine.command.create", "perm Bob mine.command.*", "perm Carl mine.*");
        assertTrue(server.run("join Eve", "as Eve mine create E").contains("Eve: You do not have permission to do this."));
        assertTrue(server.run("as Alex mine create A").contains("Alex: Mine created."));
        // The create node alone does not allow remove.
        assertTrue(server.run("as Alex mine remove A").contains("Alex: You do not have permission to do this."));
        assertTrue(server.run("as Bob mine remove A").contains("Bob: Mine removed."));
        assertTrue(server.run("as Carl mine create C").contains("Carl: Mine created."));
        assertTrue(server.run("as Dana mine create D").contains("Dana: Mine created."));
        // setregion needs a player, so the console is refused before the mine is touched.
        assertTrue(server.run("mine setregion C").contains("You must be in game to do this."));
    }
}
