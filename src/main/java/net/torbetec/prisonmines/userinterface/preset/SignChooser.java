/*
 * Builds a three-row chest that gives the editing player items for the mine's signs and, when a
 * hologram wrapper is enabled, its holograms. Each item button fills the next free slot from 0
 * upward, and a click adds a new copy of that item to the player's inventory and sends a message.
 * The second row is filled with filler items, and the bottom row holds a back button to the mine
 * panel. The switching flag works as in the other mine menus, so the edited mine is kept when
 * moving back to the panel.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.drawer.HologramType;
import net.torbetec.prisonmines.mine.drawer.SignType;
import net.torbetec.prisonmines.mine.drawer.hologram.HologramWrapperType;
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

public class SignChooser extends UserInterface {

	public SignChooser(UIManager uiManager) {
		super(uiManager);
	}

	/**
	 * Get information item for this UI, including information like type
	 */

	public UIInfo getInformation(final Player player, final UISession session) {
		String title = GuiConfig.SIGNCHOOSER_TITLE.getString().replace("%MINE%", session.getCurrentlyEditing().getName());
		// 27 slots make three rows, so the fillers take slots 9 to 17 and the back button takes
		// slot 18.
		return new UIInfo(UIInfo.UIType.CHEST, 27, title, true);
	}

	/**
	 * Gets a collection of all the components that should be
	 * displayed in this UI. Building icons and setting click listeners occurs here
	 */

	public Collection<Component> getComponents(final Player player, final UISession session) {
		final Set<Component> result = new HashSet<Component>();
		final Mine mine = session.getCurrentlyEditing();
		final int size = session.getInfo().getSize();

		// One counter sets both the button name and its slot, so hologram buttons follow directly
		// after the last sign button.
		int buttonIds = 0;
		for (final SignType signType : SignType.values()) {
			result.add(new Button("BUTTON " + buttonIds, buttonIds++, signType.getItem(mine)).addClickListener(new ClickListener() {
				@Override
				public void onClick(final InventoryClickEvent event, final Player player) {
					// getItem is called again on each click, so every click hands out a new item
					// instead of the one shown in the menu.
					player.getInventory().addItem(signType.getItem(mine));
					player.updateInventory();
					player.sendMessage(GuiConfig.SIGNCHOOSER_COMPONENT_SIGNGIVEN.getString());
				}
			}));
		}

		// Hologram buttons are only added when some hologram wrapper type is enabled; otherwise
		// only sign buttons appear.
		if (HologramWrapperType.getEnabled() != HologramWrapperType.NONE) {
			for (final HologramType hologramType : HologramType.values()) {
				result.add(new Button("BUTTON " + buttonIds, buttonIds++, hologramType.getItem(mine)).addClickListener(new ClickListener() {
					@Override
					public void onClick(final InventoryClickEvent event, final Player player) {
						player.getInventory().addItem(hologramType.getItem(mine));
						player.updateInventory();
						player.sendMessage(GuiConfig.SIGNCHOOSER_COMPONENT_HOLOGRAMGIVEN.getString());
					}
				}));
			}
		}

		//Fillers
		for (int i = size - 18; i < size - 9; i++) {
			// These buttons have no click listener and only fill the row between the item buttons
			// and the back button.
			result.add(new Button("FILLER " + size, i, GuiConfig.SIGNCHOOSER_COMPONENT_FILLER.getItemStack().clone()));
		}

		//Back button
		result.add(new Button("BACK BUTTON", size - 9, GuiConfig.BACK_BUTTON.getItemStack().clone())
				.addClickListener(new ClickListener() {

					@Override
					public void onClick(InventoryClickEvent event, Player player) {

						// Switching is set first so that closing this menu keeps the mine being
						// edited for the panel.
						session.setSwitching(true);
						UIs.minePanel.show(player);
					}
				}));

		return result;
	}

	/**
	 * Method called when the interface is opened,
	 * a set of components is generated and rendered
	 * automatically after this method is called.
	 */

	public void onShown(final Player player, final UISession session) {

		session.setSwitching(false);
	}

	/**
	 * Method called when the interface is closed
	 */

	public void onClosed(final InventoryCloseEvent event, final UISession session) {

		// Closing without a switch ends the edit; a close during a switch only clears the flag.
		if (!session.isSwitching()) {
			session.setCurrentlyEditing(null);
		} else {
			session.setSwitching(false);
		}
	}
}
