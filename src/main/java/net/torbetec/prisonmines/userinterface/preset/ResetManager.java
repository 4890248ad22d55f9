/*
 * Builds the reset settings menu for the mine a session is currently editing: a five-row chest
 * with buttons to reset now, cycle the reset type, toggle reset messages and broadcasting, and
 * open the timed or percentage reset menus. Each button reads the mine from the session when
 * clicked, changes it, saves it and redraws the menu. Buttons that lead to another menu set the
 * session's switching flag before showing it, so onClosed keeps the edited mine instead of
 * clearing it. tick rebuilds only the timed reset button, which keeps its countdown current while
 * the menu stays open.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.reset.ResetType;
import net.torbetec.prisonmines.persistence.file.config.GuiConfig;
import net.torbetec.prisonmines.userinterface.ItemBuilder;
import net.torbetec.prisonmines.userinterface.UIInfo;
import net.torbetec.prisonmines.userinterface.UIManager;
import net.torbetec.prisonmines.userinterface.UISession;
import net.torbetec.prisonmines.userinterface.UITickable;
import net.torbetec.prisonmines.userinterface.UserInterface;
import net.torbetec.prisonmines.userinterface.component.Button;
import net.torbetec.prisonmines.userinterface.component.ClickListener;
import net.torbetec.prisonmines.userinterface.component.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ResetManager extends UserInterface implements UITickable {

	public ResetManager(UIManager uiManager) {
		super(uiManager);
	}

	/**
	 * Get information item for this UI, including information like type
	 */

	public UIInfo getInformation(final Player player, final UISession session) {
		// The title needs a mine being edited, since the mine's name replaces the %MINE%
		// placeholder.
		String title = GuiConfig.RESETMANAGER_TITLE.getString().replace("%MINE%", session.getCurrentlyEditing().getName());
		// 45 slots is five rows of nine, so the back button at size minus 9 lands on slot 36, the
		// first slot of the bottom row.
		return new UIInfo(UIInfo.UIType.CHEST, 45, title, true);
	}

	/**
	 * Gets a collection of all the components that should be
	 * displayed in this UI. Building icons and setting click listeners occurs here
	 */

	public Collection<Component> getComponents(final Player player, final UISession session) {
		final Set<Component> result = new HashSet<Component>();
		final Mine mine = session.getCurrentlyEditing();
		final int size = session.getInfo().getSize();

		//Reset now
		result.add(new Button("RESET NOW", 10, GuiConfig.RESETMANAGER_COMPONENT_RESETNOW.getItemStack().clone())
				.addClickListener(new ClickListener() {

					@Override
					public void onClick(InventoryClickEvent event, Player player) {

						// The mine is read from the session at click time rather than from the one
						// captured when the menu was built.
						session.getCurrentlyEditing().reset();
					}
				}));

		//Reset type
		ItemStack resetType = new ItemBuilder(GuiConfig.RESETMANAGER_COMPONENT_RESETTYPE.getItemStack().clone())
				.replaceLoreAndDisplayName("%TYPE%", mine.getResetType().getName()).build();
		result.add(new Button("RESET TYPE", 12, resetType).addClickListener(new ClickListener() {

			@Override
			public void onClick(InventoryClickEvent event, Player player) {

				Mine theMine = session.getCurrentlyEditing();
				// getNext moves to the following type in its cycle; the new type is only stored if
				// the schematic check below lets it through.
				ResetType type = theMine.getResetType().getNext();

				// A mine with a schematic may only take the instant type, so the click sends a
				// message and leaves both the stored type and the menu unchanged.
				if (type != ResetType.INSTANT && theMine.hasSchematic()) {
					player.sendMessage(GuiConfig.RESETMANAGER_COMPONENT_RESETTYPE_HASSCHEMATIC.getString());
					return;
				}

				theMine.setResetType(type);
				theMine.save();


				// The redraw is skipped when the player has no open top inventory, but the new
				// type is saved either way.
				if (player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() != null) {
					refresh(player);
				}
			}
		}));

		//Timed reset
		result.add(getTimedReset(player, session));

		//Percentage reset
		result.add(new Button("PERCENTAGE RESET", 16, GuiConfig.RESETMANAGER_COMPONENT_PERCENTAGERESET.getItemStack().clone())
				.addClickListener(new ClickListener() {

					@Override
					public void onClick(InventoryClickEvent event, Player player) {

						// Switching must be set before show, so the close of this menu during the
						// change counts as a switch and keeps the edited mine.
						session.setSwitching(true);
						UIs.percentageResetManager.show(player);
					}
				}));

		//Back button
		result.add(new Button("BACK BUTTON", size - 9, GuiConfig.BACK_BUTTON.getItemStack().clone())
				.addClickListener(new ClickListener() {

					@Override
					public void onClick(InventoryClickEvent event, Player player) {

						// Going back to the mine panel uses the same switching rule, so the edited
						// mine carries over.
						session.setSwitching(true);
						UIs.minePanel.show(player);
					}
				}));

		// Reset message enabled/disabled
		ItemStack resetMsgs = new ItemBuilder(GuiConfig.RESETMANAGER_COMPONENT_RESETMESSAGESENABLED.getItemStack().clone())
				.replaceLoreAndDisplayName("%NAME%", mine.getName())
				.replaceLoreAndDisplayName("%ENABLED%", String.valueOf(mine.isResetMessagesEnabled()))
				.build();
		result.add(new Button("RESET MESSAGES ENABLED", 29, resetMsgs)
				.addClickListener(new ClickListener() {

					@Override
					public void onClick(InventoryClickEvent event, Player player) {

						if (player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() != null) {
							Mine mine = session.getCurrentlyEditing();
							// Each click flips the stored value; the redraw then puts the new true
							// or false into the %ENABLED% placeholder.
							mine.setResetMessagesEnabled(!mine.isResetMessagesEnabled());
							mine.save();
							refresh(player);
						}
					}
				}));

		// broadcast messages instead
		ItemStack broadcastReset = new ItemBuilder(GuiConfig.RESETMANAGER_COMPONENT_BROADCASTRESETINSTEAD.getItemStack().clone())
				.replaceLoreAndDisplayName("%NAME%", mine.getName())
				.replaceLoreAndDisplayName("%ENABLED%", String.valueOf(mine.isBroadcastResetMessages()))
				.build();
		result.add(new Button("BROADCAST RESET MESSAGES", 33, broadcastReset)
				.addClickListener(new ClickListener() {

					@Override
					public void onClick(InventoryClickEvent event, Player player) {

						if (player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() != null) {
							Mine mine = session.getCurrentlyEditing();
							// Works the same way as the reset messages toggle, but flips whether
							// reset messages are broadcast.
							mine.setBroadcastResetMessages(!mine.isBroadcastResetMessages());
							mine.save();
							refresh(player);
						}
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

		// Clears the flag that the previous menu set before switching here.
		session.setSwitching(false);
	}

	/**
	 * Method called when the interface is closed
	 */

	public void onClosed(final InventoryCloseEvent event, final UISession session) {
		// A close with no pending switch ends the edit by clearing the session's mine; a close
		// during a switch only consumes the flag.
		if (!session.isSwitching()) {
			session.setCurrentlyEditing(null);
		} else {
			session.setSwitching(false);
		}
	}

	/**
	 * Builds the timed reset button by itself so that tick can replace just this slot.
	 */
	private Component getTimedReset(final Player player, final UISession session) {
		final Mine mine = session.getCurrentlyEditing();
		// Ticks are divided by 20 to get seconds: 2500 ticks give 125 seconds, shown as 2 minutes
		// and 5 seconds.
		final int seconds = (mine.getTimedReset().getTicksUntilReset() / 20);
		final int minutes = (seconds / 60);
		final int trueSecs = (seconds % 60);

		final ItemStack timedReset = new ItemBuilder(GuiConfig.RESETMANAGER_COMPONENT_TIMEDRESET.getItemStack().clone())
				.replaceLoreAndDisplayName("%TIME%", mine.getTimedReset().isEnabled() ? GuiConfig.RESETMANAGER_COMPONENT_TIMEDRESET_TIME.getString() : "")
				.replaceLoreAndDisplayName("%SECONDS%", trueSecs + "")
				.replaceLoreAndDisplayName("%MINUTES%", minutes + "")
				.build();

		// The switching check stops a second click from opening the timed reset menu again while a
		// switch is already under way.
		return new Button("TIMED RESET", 14, timedReset).addClickListener(new ClickListener() {
			@Override
			public void onClick(InventoryClickEvent event, Player player) {
				if (!session.isSwitching()) {
					session.setSwitching(true);
					UIs.timedResetManager.show(player);
				}
			}
		});
	}

	@Override
	public void tick(final UISession session, final Inventory inventory) {
		// The player is held through a reference that can come back empty, so the tick returns
		// early when no player is left.
		session.checkReference();
		final Player player = session.getPlayerReference().get();
		if (player == null) {
			return;
		}
		if (player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() != null) {
			// Adding the freshly built button over slot 14 refreshes the countdown text without
			// rebuilding the other buttons.
			addComponent(player, session, getTimedReset(player, session));
		}
	}
}
