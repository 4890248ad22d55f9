// Stand-in for the Bukkit API: a titled array of item slots.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryType type;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryType type, int size, String title) {
        this.type = type;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public InventoryType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    /**
     * Each item joins a similar stack with room, or else takes the first empty slot.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int empty = -1;
            boolean merged = false;
            for (int i = 0; i < contents.length && !merged; i++) {
                if (contents[i] == null) {
                    empty = empty < 0 ? i : empty;
                } else if (item.isSimilar(contents[i]) && contents[i].getAmount() + item.getAmount() <= 64) {
                    contents[i].setAmount(contents[i].getAmount() + item.getAmount());
                    merged = true;
                }
            }
            // An item that finds no room is dropped without notice, unlike Bukkit, whose addItem
            // returns the leftovers; the cap is 64 for every material and stacks never split.
            if (!merged && empty >= 0) {
                contents[empty] = item.clone();
            }
        }
    }
}
