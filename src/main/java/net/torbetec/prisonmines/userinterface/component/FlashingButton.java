/*
 * Fills a slot with an item that changes over time, either by asking an IconFactory for a fresh
 * item or by stepping through a fixed collection of icons. Each tick counts up towards delay and,
 * when it is reached, draws the next item into the slot. The last item drawn is kept so that
 * matches can recognise clicks on it.
 */
package net.torbetec.prisonmines.userinterface.component;

import java.util.Collection;

import net.torbetec.prisonmines.userinterface.UISession;
import net.torbetec.prisonmines.userinterface.UITickable;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class FlashingButton
        extends Component
        implements UITickable {
    private int delay;
    private int delayBuffer;
    private IconFactory iconFactory;
    private Collection<ItemStack> icons;
    private int iconsBuffer;
    private ItemStack currentItem;

    public FlashingButton(String id, int slot, int delay, IconFactory factory) {
        super(id, slot);
        this.delay = delay;
        this.delayBuffer = 0;
        this.iconFactory = factory;
    }

    public FlashingButton(String id, int slot, int delay, Collection<ItemStack> icons) {
        super(id, slot);
        this.delay = delay;
        this.delayBuffer = 0;
        this.icons = icons;
        this.iconsBuffer = 0;
    }

    /**
     * With delay 3 the slot changes on every third tick; a delay of 0 or 1 changes it on every
     * tick.
     */
    public void tick(UISession session, Inventory inventory) {
        ++this.delayBuffer;
        if (this.delayBuffer >= this.delay) {
            this.delayBuffer = 0;
            if (this.iconFactory != null) {
                inventory.setItem(this.getSlot(), this.getNextItem());
            } else if (this.icons != null) {
                inventory.setItem(this.getSlot(), this.getNextItem());
            }
        }
    }

    public ItemStack getNextItem() {
        ItemStack item = null;
        if (this.iconFactory != null) {
            item = this.iconFactory.getIcon();
        } else {
            // Cycle through the icons, wrapping around at the end
            ++this.iconsBuffer;
            // The index is advanced before use, so with three icons the first call shows the
            // second icon and the cycle then runs 1, 2, 0.
            if (this.iconsBuffer >= this.icons.size()) {
                this.iconsBuffer = 0;
            }
            item = (ItemStack) this.icons.toArray()[this.iconsBuffer];
        }
        this.currentItem = item;
        return item;
    }

    public boolean matches(ItemStack item) {
        if (this.currentItem == null) {
            return false;
        }
        return item.isSimilar(this.currentItem);
    }

    public void addToInventory(Inventory inventory) {
        // Draws a first item when none has been drawn yet, so the slot is filled before any tick
        // has run.
        if (this.currentItem == null) {
            this.getNextItem();
        }
        inventory.setItem(this.getSlot(), this.currentItem);
    }

    public static interface IconFactory {
        public ItemStack getIcon();
    }

}
