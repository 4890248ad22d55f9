/*
 * Shows one fixed item in a chest slot and recognises clicked items as its own. addToInventory
 * places a clone of the icon, so later changes to the placed stack leave the stored icon
 * untouched, and matches compares a clicked item against that stored icon.
 */
package net.torbetec.prisonmines.userinterface.component;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Button
        extends Component {
    private ItemStack icon;

    public Button(String id, int slot, ItemStack icon) {
        super(id, slot);
        this.setIcon(icon);
    }

    /**
     * Works on clones of both stacks, so clearing the owners never alters the stored icon or the
     * clicked item; skulls whose durability differs fall through to the plain isSimilar check
     * below.
     */
    public boolean matches(ItemStack item) {
        // Skulls are compared without their owner, so player heads still match
        if ((item.getType().equals(Material.SKULL_ITEM)) && (this.icon.getType().equals(Material.SKULL_ITEM))) {
            ItemStack iconCopy = this.icon.clone();
            ItemStack itemCopy = item.clone();
            if (iconCopy.getDurability() == itemCopy.getDurability()) {
                SkullMeta iconMeta = (SkullMeta) iconCopy.getItemMeta();
                iconMeta.setOwner(null);
                iconCopy.setItemMeta(iconMeta);
                SkullMeta itemMeta = (SkullMeta) itemCopy.getItemMeta();
                itemMeta.setOwner(null);
                itemCopy.setItemMeta(itemMeta);
                return iconCopy.isSimilar(itemCopy);
            }
        }
        return item.isSimilar(this.icon);
    }

    public void addToInventory(Inventory inventory) {
        inventory.setItem(this.getSlot(), this.icon.clone());
    }

    public ItemStack getIcon() {
        return this.icon;
    }

    public void setIcon(ItemStack icon) {
        this.icon = icon;
    }
}
