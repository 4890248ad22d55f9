// Stand-in for the Bukkit API: the type events return from getHandlers(); the stand-in keeps handlers in its PluginManager.
package org.bukkit.event;

public class HandlerList {
}
