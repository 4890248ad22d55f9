/*
 * Routes converter messages to staff: STAFF broadcasts each message to holders of the
 * bukkit.broadcast.admin permission and also logs it at INFO.
 */
package net.torbetec.prisonmines.mine.converter;

import java.util.logging.Level;

import net.torbetec.prisonmines.util.Logger;

import org.bukkit.Bukkit;

public interface OutputChannel {

    public static final OutputChannel STAFF = new StaffOutputChannel();

    public void output(String message);

    public static class StaffOutputChannel implements OutputChannel {
        @Override
        public void output(String message) {
            Bukkit.broadcast(message, "bukkit.broadcast.admin");
            Logger.log(Level.INFO, message);
        }
    }

}
