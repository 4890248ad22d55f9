/*
 * Shows the control panel for the session's currently edited mine in a five-row chest. The upper
 * button row opens the block, reset, effect and children editors. The lower row handles the mine's
 * schematic, teleports to the mine, and opens the sign chooser. Each button that opens another
 * screen sets the session's switching flag first, so the close this panel then receives is treated
 * as a hand-over and the edited mine is kept. A close without that flag clears the edited mine
 * from the session.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.reset.ResetType;
import net.torbetec.prisonmines.mine.schematic.SchematicHandler;
import net.torbetec.prisonmines.persistence.file.config.GuiConfig;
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

public class MinePanel extends UserInterface {

    public MinePanel(UIManager uiManager) {
        super(uiManager);
    }

    @Override
    public UIInfo getInformation(Player player, UISession session) {
        Mine currentlyEditing = session.getCurrentlyEditing();
        // Needs a mine already set as currently editing, because its name fills %MINE% in the
        // title.
        return new UIInfo(UIInfo.UIType.CHEST, 45, GuiConfig.PANELHOME_TITLE.getString().replace("%MINE%", currentlyEditing.getName()), true);
    }

    @Override
    public Collection<Component> getComponents(Player player, final UISession session) {
        Set<Component> components = new HashSet<>();

        components.add(new Button("MANAGE BLOCKS", 10, GuiConfig.PANELHOME_COMPONENT_MANAGEBLOCKS.getItemStack().clone()).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                // Switching is set before show so that closing this panel keeps the edited mine.
                session.setSwitching(true);
                // The session page is reset to 1 so the block editor opens at its first page
                // rather than one left over from another screen.
                session.setPage(1);
                UIs.blockManager.show(player);
            }
        }));

        components.add(new Button("MANAGE RESETS", 12, GuiConfig.PANELHOME_COMPONENT_MANAGERESETS.getItemStack().clone()).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                session.setSwitching(true);
                UIs.resetManager.show(player);
            }
        }));

        components.add(new Button("MANAGE EFFECTS", 14, GuiConfig.PANELHOME_COMPONENT_MANAGEEFFECTS.getItemStack().clone()).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                session.setSwitching(true);
                UIs.effectManager.show(player);
            }
        }));

        components.add(new Button("MANAGE CHILDREN", 16, GuiConfig.PANELHOME_COMPONENT_MANAGECHILDREN.getItemStack().clone()).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                session.setSwitching(true);
                UIs.childrenManager.show(player);
            }
        }));

        ItemStack schematicItem;

        // The icon shows whether a schematic existed when the panel was built; refresh rebuilds it
        // after a change.
        if(session.getCurrentlyEditing().hasSchematic()) {
            schematicItem = GuiConfig.PANELHOME_COMPONENT_SCHEMATIC_SET.getItemStack().clone();
        } else {
            schematicItem = GuiConfig.PANELHOME_COMPONENT_SCHEMATIC_NONE.getItemStack().clone();
        }

        components.add(new Button("SCHEMATIC", 29, schematicItem).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                Mine currentlyEditing = session.getCurrentlyEditing();

                // Only left clicks act: with no schematic the click saves one, and with one it
                // removes it. Right clicks and other clicks do nothing.
                if(!currentlyEditing.hasSchematic() && event.getClick().isLeftClick()) {
                    // A schematic needs a region, so without one the player gets a message and
                    // nothing changes.
                    if(!currentlyEditing.hasRegion()) {
                        player.sendMessage(GuiConfig.PANELHOME_COMPONENT_SCHEMATIC_NONE_NOREGION.getString());
                        return;
                    }

                    // Before a schematic is saved, the reset type is forced to INSTANT and saved,
                    // and the player is told; a mine already on INSTANT skips this step.
                    if(!currentlyEditing.getResetType().equals(ResetType.INSTANT)) {
                        currentlyEditing.setResetType(ResetType.INSTANT);
                        currentlyEditing.save();
                        player.sendMessage(GuiConfig.PANELHOME_COMPONENT_SCHEMATIC_NONE_RESETTYPECHANGED.getString().replace("%MINE%", currentlyEditing.getName()));
                    }

                    SchematicHandler.saveSchematic(currentlyEditing, player);
                    refresh(player);
                } else if(currentlyEditing.hasSchematic() && event.getClick().isLeftClick()) {
                    SchematicHandler.removeSchematic(currentlyEditing);
                    refresh(player);
                }
            }
        }));

        components.add(new Button("TELEPORT", 31, GuiConfig.PANELHOME_COMPONENT_TELEPORT.getItemStack().clone()).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent inventoryClickEvent, Player player) {
                Mine currentlyEditing = session.getCurrentlyEditing();

                // Teleports without closing the panel or setting switching; a mine with no
                // location only sends a message.
                if(currentlyEditing.hasTeleportLocation()) {
                    player.teleport(currentlyEditing.getTeleportLocation());
                } else {
                    player.sendMessage(GuiConfig.PANELHOME_COMPONENT_TELEPORT_NOLOCATION.getString());
                }
            }
        }));

        components.add(new Button("SIGN CHOOSER", 33, GuiConfig.PANELHOME_COMPONENT_SIGNCHOOSER.getItemStack().clone()).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                session.setSwitching(true);
                UIs.signChooser.show(player);
            }
        }));

        return components;
    }

    @Override
    public void onShown(Player player, UISession session) {
        // The new screen is now showing, so the hand-over flag is cleared.
        session.setSwitching(false);
    }

    @Override
    public void onClosed(InventoryCloseEvent event, UISession session) {
        // A close caused by switching keeps the edited mine and clears the flag here as well as in
        // onShown.
        if(!session.isSwitching()) {
            session.setCurrentlyEditing(null);
        } else {
            session.setSwitching(false);
        }
    }
}
