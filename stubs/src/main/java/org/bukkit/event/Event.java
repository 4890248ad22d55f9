// Stand-in for the Bukkit API: something that happened, handed to listeners by the PluginManager.
package org.bukkit.event;

public abstract class Event {

    /**
     * The stand-in PluginManager dispatches by event class, so the list is only a placeholder.
     */
    public HandlerList getHandlers() {
        return new HandlerList();
    }
}
