/*
 * Reports whether the HolographicDisplays plugin is loaded by looking it up by name on each call;
 * nothing is cached, and initialise only logs the result.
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
public class HolographicDisplaysHook {

    private HolographicDisplaysHook() {
    }

    public static void initialise() {
        Logger.log(Level.INFO, HolographicDisplaysHook.isEnabled() ? "HolographicDisplays was found" : "HolographicDisplays was not found");
    }

    public static boolean isEnabled() {
        if (HolographicDisplaysHook.getPlugin() != null) {
            return true;
        }

        return false;
    }

    /**
     * Gives the same answer as isEnabled, so the plugin being present alone counts as holograms
     * being on.
     */
    public static boolean isHologramsEnabled() {
        return isEnabled();
    }

    private static Plugin getPlugin() {
        return Bukkit.getPluginManager().getPlugin("HolographicDisplays");
    }
}
