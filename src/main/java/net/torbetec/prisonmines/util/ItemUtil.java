/*
 * Builds a readable label for an item stack.
 */
package net.torbetec.prisonmines.util;

import org.bukkit.inventory.ItemStack;

public class ItemUtil {

    private ItemUtil() {
    }

    public static String toString(ItemStack item) {
        StringBuilder finished = new StringBuilder();

        if(item.hasItemMeta() && item.getItemMeta().hasEnchants())
            finished.append("Enchanted ");

        finished.append(item.getAmount() + "x ");

        // The material name is lower-cased, split on underscores and title-cased, so DIAMOND_SWORD
        // with amount 2 becomes 2x Diamond Sword; an item with enchantments gains an Enchanted
        // prefix.
        String[] splitName = item.getType().toString().toLowerCase().split("_");
        for(int i = 0; i < splitName.length; i++) {
            String nameComponent = splitName[i];
            char[] chars = nameComponent.toCharArray();
            char firstCharacter = chars[0];
            finished.append(Character.valueOf(firstCharacter).toString().toUpperCase());
            finished.append(nameComponent.substring(1, nameComponent.length()));
            if(i != splitName.length - 1)
                finished.append(" ");
        }

        return finished.toString();
    }
}
