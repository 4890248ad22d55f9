/*
 * Starts a server in a temporary folder and edits the plugin's generated YAML files on disk to
 * check how they are read back. One case checks that keys deleted from the files are restored from
 * the defaults on the next start while edited values are kept. The other checks that the reload
 * command picks up edits to messageconfig.yml, config.yml and guiconfig.yml without a restart.
 */
package net.torbetec.prisonmines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigFilesTest {

    /**
     * A file written by a second server in one JVM writes section signs, unquoted, where the first wrote
     * '&' in quotes.
     */
    private static void edit(File file, String regex, String replacement) throws IOException {
        String text = Files.readString(file.toPath());
        // Checking the match first makes a pattern that no longer fits the generated file fail
        // here, instead of leaving the file unchanged so that the later checks quietly test the
        // defaults.
        assertTrue(text.matches("(?s).*" + regex + ".*"), regex);
        Files.writeString(file.toPath(), text.replaceAll(regex, replacement));
    }

    @Test
    void defaultsAreWrittenAndDeletedKeysComeBackOnTheNextStart(@TempDir File dir) throws IOException {
        TestServer server = new TestServer(dir);
        File messages = server.file("plugins/PrisonMines/messageconfig.yml");
        assertTrue(server.file("plugins/PrisonMines/guiconfig.yml").exists());
        // Removes the whole NoMines line, key and value, so that the next start has to add it
        // back.
        edit(messages, "\\n *NoMines: [^\\n]*", "");
        edit(messages, "'?.aMine created.'?", "'&aA new mine!'");
        edit(server.file("plugins/PrisonMines/config.yml"), "\\nOptimize: false", "");
        // The key is left in place with a new value, so the patch log must not report it and the
        // value 0 must survive the restart.
        edit(server.file("plugins/PrisonMines/config.yml"), "ChildResetDelay: 10", "ChildResetDelay: 0");

        String log = server.restart();
        assertTrue(log.contains("MessageConfig version patching: Added Command.Mine.List.NoMines"));
        assertTrue(log.contains("SettingsConfig version patching: Added Optimize"));
        assertFalse(log.contains("Added Reset.ChildResetDelay"));
        assertEquals(0, SettingsConfig.RESET_CHILDRESETDELAY.getInt());
        // The restored key is written back to the file with its default text in the '&' form.
        assertTrue(Files.readString(messages.toPath()).contains("NoMines: '&cThere are no mines to show.'"));
        assertTrue(server.run("mine list").contains("There are no mines to show."));
        // The command prints the edited message, not the default one.
        assertTrue(server.run("mine create A").contains("A new mine!"));
    }

    @Test
    void reloadReadsTheThreeFilesAgain(@TempDir File dir) throws IOException {
        TestServer server = new TestServer(dir);
        edit(server.file("plugins/PrisonMines/messageconfig.yml"), "'?.aReload complete.'?", "'&aFresh configs.'");
        // A new default interval only shows on mines created after the reload, which is why mine A
        // is created afterwards.
        edit(server.file("plugins/PrisonMines/config.yml"), "Default: 600", "Default: 120");
        edit(server.file("plugins/PrisonMines/guiconfig.yml"), "Title: '&7Mine List'", "Title: '&7All the mines'");

        assertTrue(server.run("mine reload").contains("Fresh configs."));
        // Steve is an operator, and "mine list" run as him opens the list screen whose title comes
        // from guiconfig.yml.
        server.run("mine create A", "join Steve op", "as Steve mine list");
        assertEquals(120, server.mine("A").getTimedReset().getResetInterval());
        assertTrue(server.run("inv Steve").contains("'All the mines'"));
    }
}
