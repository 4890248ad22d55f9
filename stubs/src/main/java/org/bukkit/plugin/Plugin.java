// Stand-in for the Bukkit API: a plugin loaded by the stand-in server.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    void onEnable();

    void onDisable();
}
