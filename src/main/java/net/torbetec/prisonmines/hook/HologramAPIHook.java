/*
 * Reports whether the HologramAPI plugin is loaded by looking it up by name on each call; nothing
 * is cached, and initialise just logs the result.
 */
package net.torbetec.prisonmines.hook;

import java.util.logging.Level;

import net.torbetec.prisonmines.util.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * For internal use only.
 *
 */
public class HologramAPIHook {

    private HologramAPIHook() {
    }

    public static void initialise() {
        Logger.log(Level.INFO, HologramAPIHook.isEnabled() ? "HologramAPI was found " : "HologramAPI was not found");
    }

    public static boolean isEnabled() {
        if (HologramAPIHook.getPlugin() != null) {
            return true;
        }

        return false;
    }

    /**
     * Gives the same answer as isEnabled: the plugin being present is all that counts.
     */
    public static boolean isHologramsEnabled() {
        return isEnabled();
    }

    private static Plugin getPlugin() {
        return Bukkit.getPluginManager().getPlugin("HologramAPI");
    }
}
