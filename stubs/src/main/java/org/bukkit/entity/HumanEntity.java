// Stand-in for the Bukkit API: a human with its own inventory and the inventory it has open.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Inventory crafting = new Inventory(InventoryType.CRAFTING, 5, "Crafting");
    private Inventory open;

    public HumanEntity(Server server, UUID uniqueId, String name, Location location) {
        super(server, uniqueId, location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * With nothing open, the top inventory is the human's crafting inventory.
     */
    public InventoryView getOpenInventory() {
        return new InventoryView(open == null ? crafting : open);
    }

    /**
     * An inventory already open is closed first.
     */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
        return getOpenInventory();
    }

    /**
     * Fires InventoryCloseEvent when an inventory is open.
     */
    public void closeInventory() {
        Inventory closing = open;
        if (closing != null) {
            getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, closing));
            if (open == closing) {
                open = null;
            }
        }
    }
}
