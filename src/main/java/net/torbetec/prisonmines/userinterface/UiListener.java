package net.torbetec.prisonmines.userinterface;

import net.torbetec.prisonmines.userinterface.preset.Uis;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class UiListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {

        // Run through all active user interfaces
        for(UserInterface ui : UiManager.getInstance().getUserInterfaces()) {

            // Only use the interface the player has open
            if(ui.getSession(e.getWhoClicked()).getViewing() == ui) {
                // A session views one interface at a time, so at most one matches.
                ui.onInventoryClick(e, ui.getSession(e.getWhoClicked()));
                // Stop at the first interface the player is viewing
                break;
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        // Run through all active user interfaces
        for(UserInterface ui : UiManager.getInstance().getUserInterfaces()) {

            // Only use the interface the player has open
            if(ui.getSession(e.getPlayer()).getViewing() == ui) {
                ui.onInventoryClose(e, ui.getSession(e.getPlayer()));
                // Stop at the first interface the player is viewing
                break;
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        // Run through all active user interfaces
        for(UserInterface ui : UiManager.getInstance().getUserInterfaces()) {

            // Only use the interface the player has open
            if(ui.getSession(e.getPlayer()).getViewing() == ui) {
                ui.onPlayerQuit(e.getPlayer());
                // Stop at the first interface the player is viewing
                break;
            }
        }

        // Runs even when the player was viewing no interface.
        Uis.unload(e.getPlayer());
    }

    @EventHandler
    public void onPlayerKick(PlayerKickEvent e) {
        // Run through all active user interfaces
        for(UserInterface ui : UiManager.getInstance().getUserInterfaces()) {

            // Only use the interface the player has open
            if(ui.getSession(e.getPlayer()).getViewing() == ui) {
                // A kick is handled exactly like a quit. An uncancelled kick is followed by a quit
                // event, so this cleanup can run twice for one player.
                ui.onPlayerQuit(e.getPlayer());
                // Stop at the first interface the player is viewing
                break;
            }
        }

        Uis.unload(e.getPlayer());
    }
}
