/*
 * Defines the base for items shown in an inventory-based interface: each component has a
 * lowercased id and, per viewing player, a slot and an item to show there. addToInventory places
 * that item in its slot, and matches checks a clicked stack against it. Buttons add a click
 * handler whose event wraps the Bukkit click and forwards cancellation, player and inventory to
 * it.
 */
package net.torbetec.prisonmines.userinterface;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class UiComponent {
    private transient String id;

    public UiComponent(final String id) {
        // Lowercasing makes ids that differ only in case, such as "Reset" and "reset", hash alike;
        // a null id throws here.
        this.id = id.toLowerCase();
    }

    public abstract static class UiButton extends UiComponent {

        public UiButton(String id) {
            super(id);
        }

        public abstract void onClick(UiButtonClickEvent e);

        public static abstract class UiButtonClickEvent implements Cancellable {
            protected transient InventoryClickEvent old;
            protected transient ClickType clickType;

            public UiButtonClickEvent(InventoryClickEvent old) {
                this.old = old;
                this.clickType = old.getClick();
            }

            public abstract UiButton getButton();

            public boolean isCancelled() {
                return old.isCancelled();
            }

            public void setCancelled(boolean cancelled) {
                // Cancelling the button event cancels the underlying inventory click itself.
                old.setCancelled(cancelled);
            }

            public Player getPlayer() {
                // The cast throws ClassCastException if the clicker is not a Player.
                return (Player) old.getWhoClicked();
            }

            public ClickType getClickType() {
                return clickType;
            }

            public Inventory getInventory() {
                return old.getInventory();
            }
        }
    }

    public abstract static class BlankUiComponent extends UiComponent {
        public BlankUiComponent(String id) {
            super(id);
        }
    }

    public abstract int getSlot(Player viewer);

    public abstract ItemStack getItemForm(Player viewer);

    public void addToInventory(Inventory inv, Player viewer) {
        inv.setItem(getSlot(viewer), getItemForm(viewer));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public boolean matches(ItemStack stack, Player player) {
        // isSimilar ignores stack amount, so a stack of 5 matches an item form of 1.
        return stack.isSimilar(getItemForm(player));
    }
}
