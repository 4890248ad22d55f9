/*
 * Callback run when a component's slot is clicked, given the click event and the clicking player.
 */
package net.torbetec.prisonmines.userinterface.component;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public interface ClickListener {
    public void onClick(InventoryClickEvent event, Player player);
}
