/*
 * Edits the percentage-reset settings of the session's currently edited mine in a six-row chest.
 * An enable toggle sits in slot 11. While the feature is enabled, six buttons change the
 * percentage by plus or minus 1, 5 or 10, and a viewer in slot 15 shows the current value. Each
 * change is written to the mine and saved, then a refresh rebuilds the components from the mine's
 * new state. The back button returns to the reset manager and sets the same switching flag as the
 * other screens, so the edited mine is kept across the change.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.reset.ResetType;
import net.torbetec.prisonmines.persistence.file.config.GuiConfig;
import net.torbetec.prisonmines.userinterface.ItemBuilder;
import net.torbetec.prisonmines.userinterface.UIInfo;
import net.torbetec.prisonmines.userinterface.UIManager;
import net.torbetec.prisonmines.userinterface.UISession;
import net.torbetec.prisonmines.userinterface.UserInterface;
import net.torbetec.prisonmines.userinterface.component.Button;
import net.torbetec.prisonmines.userinterface.component.ClickListener;
import net.torbetec.prisonmines.userinterface.component.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class PercentageResetManager extends UserInterface {

    public PercentageResetManager(UIManager uiManager) {
        super(uiManager);
    }

    @Override
    public UIInfo getInformation(Player player, final UISession session) {
        String title = GuiConfig.PERCENTAGERESETMANAGER_TITLE.getString().replace("%MINE%", session.getCurrentlyEditing().getName());
        return new UIInfo(UIInfo.UIType.CHEST, 54, title, true);
    }

    @Override
    public Collection<Component> getComponents(Player player, final UISession session) {
        Set<Component> components = new HashSet<>();

        Mine currentlyEditing = session.getCurrentlyEditing();

        components.add(getEnabled(player, session, currentlyEditing.getPercentageReset().isEnabled()));

        // The adjusters and viewer are only built while the feature is enabled, so a disabled mine
        // shows just the toggle and the back button.
        if(currentlyEditing.getPercentageReset().isEnabled()) {
            for(Map.Entry<Integer, Integer> entry : PERCENTAGE_MANIPULATIONS.entrySet()) {
                components.add(new PercentageManipulator(entry.getKey(), entry.getValue(), session));
            }

            // The value is read when the screen is built, so it is current after each refresh.
            ItemStack viewerItem = new ItemBuilder(GuiConfig.PERCENTAGERESETMANAGER_COMPONENT_PERCENTAGE_MANIPULATION_VIEWER.getItemStack()).replaceLoreAndDisplayName("%PERCENT%", currentlyEditing.getPercentageReset().getPercentage() + "").build();
            components.add(new Button("VIEWER", 15, viewerItem));
        }

        // Slot 45 in a 54-slot chest, the bottom-left corner.
        components.add(new Button("BACK BUTTON", session.getInfo().getSize() - 9, GuiConfig.BACK_BUTTON.getItemStack().clone()).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                session.setSwitching(true);
                UIs.resetManager.show(player);
            }
        }));

        return components;
    }

    @Override
    public void onShown(Player player, UISession session) {
        session.setSwitching(false);
    }

    @Override
    public void onClosed(InventoryCloseEvent event, UISession session) {
        if(!session.isSwitching()) {
            session.setCurrentlyEditing(null);
        } else {
            session.setSwitching(false);
        }
    }

    /**
     * The enabled state is captured when the button is built, so a click toggles from the state
     * that was rendered.
     */
    private Component getEnabled(Player player, final UISession session, final boolean enabled) {
        ItemStack item;

        if(enabled) {
            item = GuiConfig.PERCENTAGERESETMANAGER_COMPONENT_ENABLED_TRUE.getItemStack().clone();
        } else {
            item = GuiConfig.PERCENTAGERESETMANAGER_COMPONENT_ENABLED_FALSE.getItemStack().clone();
        }

        return new Button("ENABLED", 11, item).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent inventoryClickEvent, Player player) {
                boolean newEnabled = !enabled;

                // Enabling needs at least one block; with none, the player gets a message and the
                // setting stays off without being saved.
                if(newEnabled) {
                    if(session.getCurrentlyEditing().getBlocks().size() == 0) {
                        player.sendMessage(GuiConfig.PERCENTAGERESETMANAGER_COMPONENT_ENABLED_FALSE_NOBLOCKS.getString());
                        return;
                    } else {
                        // Swaps slot 11 of the open inventory to the "resetting" item before the
                        // reset starts; the refresh below replaces it.
                        player.getOpenInventory().getTopInventory().setItem(11, GuiConfig.PERCENTAGERESETMANAGER_COMPONENT_ENABLED_RESETTING.getItemStack().clone());
                        // Enabling resets the mine at once and zeroes the mined-block counter, so
                        // counting starts from that reset.
                        ResetType.INSTANT.reset(session.getCurrentlyEditing());
                        session.getCurrentlyEditing().getPercentageReset().setBlocksMined(0);
                    }
                }

                // Disabling skips the reset and only stores the new flag.
                session.getCurrentlyEditing().getPercentageReset().setEnabled(newEnabled);
                session.getCurrentlyEditing().save();
                refresh(player);
            }
        });
    }

    /**
     * Maps slot to step: the column at slots 23, 32 and 41 adds 1, 5 and 10, and the column two to
     * the right at 25, 34 and 43 subtracts them.
     */
    private static final HashMap<Integer, Integer> PERCENTAGE_MANIPULATIONS = new HashMap<Integer, Integer>() {{
        put(23, 1);
        put(25, -1);
        put(32, 5);
        put(34, -5);
        put(41, 10);
        put(43, -10);
    }};

    static class PercentageManipulator extends Button {

        public PercentageManipulator(int slot, final int amount, final UISession session) {
            super("MANIPULATOR " + amount, slot, getItem(amount));

            addClickListener(new ClickListener() {
                @Override
                public void onClick(InventoryClickEvent inventoryClickEvent, Player player) {
                    Mine currentlyEditing = session.getCurrentlyEditing();

                    // Adds the step and clamps the result to 1..99: 97 + 5 gives 102, which is
                    // stored as 99, and 3 - 5 gives -2, which is stored as 1.
                    double percentage = currentlyEditing.getPercentageReset().getPercentage() + amount;

                    if(percentage < 1) {
                        percentage = 1;
                    } else if(percentage > 99) {
                        percentage = 99;
                    }

                    currentlyEditing.getPercentageReset().setPercentage(percentage);
                    currentlyEditing.save();

                    session.setCurrentlyEditing(currentlyEditing);

                    // A static nested class has no outer instance, so it refreshes through
                    // UIs.percentageResetManager instead of calling refresh directly.
                    UIs.percentageResetManager.refresh(player);
                }
            });
        }

        /**
         * The sign picks the addition or subtraction item and the magnitude fills %AMOUNT%, so -5
         * gives the subtraction item showing 5.
         */
        private static ItemStack getItem(int amount) {
            int magnitude = Math.abs(amount);
            GuiConfig configItem;

            if(amount < 0) {
                configItem = GuiConfig.PERCENTAGERESETMANAGER_COMPONENT_PERCENTAGE_MANIPULATION_SUBTRACTION;
            } else {
                configItem = GuiConfig.PERCENTAGERESETMANAGER_COMPONENT_PERCENTAGE_MANIPULATION_ADDITION;
            }

            return new ItemBuilder(configItem.getItemStack()).replaceLoreAndDisplayName("%AMOUNT%", magnitude + "").build();
        }
    }
}
