/*
 * Sends messages through the plugin instance's logger at the given level.
 */
package net.torbetec.prisonmines.util;

import java.util.logging.Level;

import net.torbetec.prisonmines.PrisonMines;

public class Logger {

    public static String downloader = "10001";

    private Logger() {
    }

    public static void log(Level level, String message) {
        PrisonMines.getInstance().getLogger().log(level, message);
    }
}
