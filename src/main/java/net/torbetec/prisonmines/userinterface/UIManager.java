/*
 * Keeps one UISession per player and routes Bukkit inventory clicks, closes and a per-tick update
 * to whatever UserInterface each session is viewing. initialise must be called once to register
 * the listeners and start run on every server tick, and all of them share the same sessions list.
 * Sessions are created lazily by getSession, found by unique id, and removed on quit or on a kick
 * that no one cancelled.
 */
package net.torbetec.prisonmines.userinterface;

import java.util.ArrayList;
import java.util.List;

import net.torbetec.prisonmines.userinterface.component.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class UIManager implements Listener, Runnable {
    private final JavaPlugin plugin;
    private List<UISession> sessions;

    public UIManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.sessions = new ArrayList<>();
    }

    public void initialise() {
        Bukkit.getPluginManager().registerEvents(this, this.plugin);
        // The first run comes after one tick, then it repeats every tick on the main thread.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this.plugin, this, 1, 1);
    }

    @Override
    public void run() {
        for(UISession session : this.sessions) {
            if(session.getViewing() != null) {
                // The player is looked up again by id only if the weak reference was cleared; it
                // stays empty while the player is offline, and the session is then skipped.
                session.checkReference();

                Player player = session.getPlayerReference().get();

                if(player == null) {
                    continue;
                }

                if(player.getOpenInventory().getTopInventory() != null) {
                    Inventory inventory = player.getOpenInventory().getTopInventory();

                    // The viewed UI ticks first, then each tickable component, all against the
                    // player's current top inventory.
                    if(session.getViewing() instanceof UITickable) {
                        ((UITickable) session.getViewing()).tick(session, inventory);
                    }

                    for(Component component : session.getComponents()) {
                        if(component instanceof UITickable) {
                            ((UITickable) component).tick(session, inventory);
                        }
                    }
                }
            }
        }
    }

    /**
     * Events already cancelled by lower-priority listeners never reach the UI.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        // For a clicker with no session, getSession creates and stores one whose viewing is null,
        // so the check below skips it.
        UISession session = getSession(event.getWhoClicked());

        if(session != null && session.getViewing() != null) {
            session.getViewing().onInventoryClick(event, session);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClose(InventoryCloseEvent event) {
        UISession session = getSession(event.getPlayer());

        if(session != null && session.getViewing() != null) {
            session.getViewing().onInventoryClose(event, session);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // getSession never returns null, so this removes an entry even for a player who had no
        // session before the call.
        UISession session = getSession(event.getPlayer());

        if(session != null) {
            this.sessions.remove(session);
        }
    }

    /**
     * A kick is handled like a quit. MONITOR runs after other listeners, so a kick they cancelled
     * keeps the session.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerKick(PlayerKickEvent event) {
        UISession session = getSession(event.getPlayer());

        if(session != null) {
            this.sessions.remove(session);
        }
    }

    public List<UISession> getSessions() {
        return this.sessions;
    }

    /**
     * Returns the session whose id matches; otherwise creates, stores and returns a new one. The
     * entity is cast to Player, so it must be one.
     */
    public UISession getSession(HumanEntity entity) {
        for(UISession check : this.sessions) {
            if(check.getUniqueId().equals(entity.getUniqueId())) {
                return check;
            }
        }

        UISession session = new UISession((Player) entity);
        this.sessions.add(session);
        return session;
    }

    /**
     * Compares the exact runtime class, so sessions viewing a subclass of type are not included;
     * the result is a new list.
     */
    public List<UISession> getSessionsByUI(Class<? extends UserInterface> type) {
        List<UISession> sessions = new ArrayList<>();

        for(UISession session : this.sessions) {
            if(session.getViewing() != null && session.getViewing().getClass().equals(type)) {
                sessions.add(session);
            }
        }

        return sessions;
    }

    public JavaPlugin getPlugin() {
        return this.plugin;
    }
}
