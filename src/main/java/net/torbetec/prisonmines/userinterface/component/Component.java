/*
 * Base for items placed in one slot of a chest interface: each keeps an id, a slot and an ordered
 * list of click listeners, while subclasses decide how it is drawn and which clicked items belong
 * to it.
 */
package net.torbetec.prisonmines.userinterface.component;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class Component {
    private final String id;
    private final int slot;
    private List<ClickListener> clickListeners;

    public Component(String id, int slot) {
        this.id = id;
        this.slot = slot;
        this.clickListeners = new ArrayList<ClickListener>();
    }

    public abstract boolean matches(ItemStack item);

    public abstract void addToInventory(Inventory inventory);

    public String getId() {
        return this.id;
    }

    public int getSlot() {
        return this.slot;
    }

    public List<ClickListener> getClickListeners() {
        return this.clickListeners;
    }

    /**
     * Returns this component so that creating it and registering a listener can be chained in one
     * expression.
     */
    public Component addClickListener(ClickListener click) {
        this.clickListeners.add(click);
        return this;
    }
}
