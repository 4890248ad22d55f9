/*
 * Gives the player a nine-slot chest to drop a block into, adding it to the mine being edited.
 * Nothing is drawn into the chest; each tick scans the open top inventory, and the first item
 * found opens the chance selector with an executor that stores the item's material data with the
 * chosen chance, saves the mine and returns to the block manager. The session's switching flag
 * marks a deliberate move to another interface, so the close event that move causes keeps the mine
 * being edited.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.Collection;
import java.util.HashSet;

import net.torbetec.prisonmines.persistence.file.config.GuiConfig;
import net.torbetec.prisonmines.userinterface.UIInfo;
import net.torbetec.prisonmines.userinterface.UIManager;
import net.torbetec.prisonmines.userinterface.UISession;
import net.torbetec.prisonmines.userinterface.UITickable;
import net.torbetec.prisonmines.userinterface.UserInterface;
import net.torbetec.prisonmines.userinterface.component.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BlockInserter
        extends UserInterface
        implements UITickable {
    public BlockInserter(UIManager uiManager) {
        super(uiManager);
    }

    public UIInfo getInformation(Player player, final UISession session) {
        return new UIInfo(UIInfo.UIType.CHEST, 9, GuiConfig.BLOCKINSERTER_TITLE.getString(), false);
    }

    public Collection<Component> getComponents(Player player, UISession session) {
        return new HashSet<Component>();
    }

    public void onShown(Player player, UISession session) {
        session.setSwitching(false);
    }

    /**
     * A close with switching unset means the player left, so the edited mine is released; a close
     * caused by opening another interface only resets the flag.
     */
    public void onClosed(InventoryCloseEvent event, UISession session) {
        if (!session.isSwitching()) {
            session.setCurrentlyEditing(null);
        } else {
            session.setSwitching(false);
        }
    }

    public void tick(final UISession session, Inventory inventory) {
        session.checkReference();
        Player player = session.getPlayerReference().get();
        if (player == null) {
            return;
        }
        // While switching is set the scan is skipped, so an item already found is not handled
        // again before the selector opens.
        if (session.isSwitching()) {
            return;
        }
        if (player.getOpenInventory() == null) {
            return;
        }
        if (player.getOpenInventory().getTopInventory() == null) {
            return;
        }
        if (session.getCurrentlyEditing() == null) {
            return;
        }
        // The first item placed into the inserter is returned to the player and its chance is asked for
        for (final ItemStack item : player.getOpenInventory().getTopInventory().getContents()) {
            if (item == null) {
                continue;
            }
            // Switching is set before the selector opens so this chest's close event keeps the
            // edited mine, and the chance starts from 0.
            session.setSwitching(true);
            session.setChance(0.0);
            session.setChanceExecutor(new ChanceSelector.ChanceExecutor() {

                @Override
                public double getMax() {
                    // The maximum is what remains of 100 after the chances already stored; with
                    // blocks at 60 and 25 it is 15.
                    if (session.getCurrentlyEditing() == null) {
                        return 0.0;
                    }
                    double d = 0.0;
                    for (double value : session.getCurrentlyEditing().getBlocks().values()) {
                        d += value;
                    }
                    return 100.0 - d;
                }

                @Override
                public double getChance() {
                    return session.getChance();
                }

                @Override
                public void setChance(double chance) {
                    session.setChance(chance);
                }

                @Override
                public void onSelected() {
                    session.getCurrentlyEditing().getBlocks().put(item.getData(), this.getChance());
                    session.getCurrentlyEditing().save();
                    session.setChanceExecutor(null);
                    session.setSwitching(true);
                    UIs.blockManager.show(player);
                }

                @Override
                public void onClosed() {
                    session.setCurrentlyEditing(null);
                }
            });
            // The found item is given back to the player's own inventory before the selector
            // replaces this chest.
            player.getInventory().addItem(item);
            player.updateInventory();
            UIs.chanceSelector.show(player);
            break;
        }
    }

}
