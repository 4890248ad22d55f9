// Stand-in for the Bukkit API: makes the empty meta of an item type; AIR has none.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemFactory {
    public ItemMeta getItemMeta(Material type) {
        if (type == Material.AIR) {
            return null;
        }
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }
}
