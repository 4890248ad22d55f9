/*
 * Lets a UI or component update its open inventory every server tick.
 */
package net.torbetec.prisonmines.userinterface;

import org.bukkit.inventory.Inventory;

public interface UITickable {
    public void tick(UISession session, Inventory inventory);
}
