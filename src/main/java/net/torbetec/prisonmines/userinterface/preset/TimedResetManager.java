/*
 * Builds the six-row chest for a mine's timed reset: an on/off button, the time left until the
 * next reset, the current reset interval, toggles for interval messages and their broadcasting,
 * and a grid of buttons that add or subtract fixed amounts of time. The grid comes from a static
 * map of slot to seconds, and each click adds that amount to the interval, keeps the result at 10
 * seconds or more, saves the mine and redraws the menu. tick rebuilds only the time-left button so
 * its countdown stays current. The back button returns to the reset menu, using the session's
 * switching flag so the edited mine is kept.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.torbetec.prisonmines.mine.Mine;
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

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TimedResetManager extends UserInterface implements UITickable {

	// slot -> change of the reset interval in seconds
	private static final HashMap<Integer, Integer> INTERVAL_MANIPULATIONS = new HashMap<Integer, Integer>() {{
		//seconds
		put(28, 30);
		// The seconds row runs across slots 28 to 34, adding on the left and subtracting on the
		// right, with slot 31 left for the interval display.
		put(29, 5);
		put(30, 1);
		put(32, -1);
		put(33, -5);
		put(34, -30);
		//minutes
		put(37, 30 * 60);
		// The minutes row uses slots 37 to 43 in the same layout, with values given in seconds: 5
		// * 60 adds five minutes.
		put(38, 5 * 60);
		put(39, 60);
		put(41, -60);
		put(42, -5 * 60);
		put(43, -30 * 60);
	}};

	public TimedResetManager(UIManager uiManager) {
		super(uiManager);
	}

	/**
	 * Get information item for this UI, including information like type
	 */

	public UIInfo getInformation(final Player player, final UISession session) {
		String title = GuiConfig.TIMEDRESETMANAGER_TITLE.getString().replace("%MINE%", session.getCurrentlyEditing().getName());
		// 54 slots make six rows, so the back button at size minus 9 sits at slot 45.
		return new UIInfo(UIInfo.UIType.CHEST, 54, title, true);
	}

	/**
	 * Gets a collection of all the components that should be
	 * displayed in this UI. Building icons and setting click listeners occurs here
	 */

	public Collection<Component> getComponents(final Player player, final UISession session) {
		final Set<Component> result = new HashSet<Component>();
		final Mine mine = session.getCurrentlyEditing();

		//Components
		//Enabled button
		result.add(getEnabled(player, session, session.getCurrentlyEditing().getTimedReset().isEnabled()));

		//Time until reset button
		result.add(getTime(player, session));

		//Reset interval button
		result.add(getInterval(player, session));

		//reset interval message button
		ItemStack resetMsgInterval = new ItemBuilder(GuiConfig.TIMEDRESETMANAGER_COMPONENT_INTERVALMESSAGESENABLED.getItemStack().clone())
				.replaceLoreAndDisplayName("%ENABLED%", String.valueOf(mine.getTimedReset().isIntervalMessagesEnabled()))
				.replaceLoreAndDisplayName("%NAME%", mine.getName())
				.build();
		// Toggles whether interval messages are sent; the redraw shows the new value in place of
		// %ENABLED%.
		result.add(new Button("INTERVAL MESSAGES ENABLED", 12, resetMsgInterval)
				.addClickListener(new ClickListener() {

					@Override
					public void onClick(InventoryClickEvent event, Player player) {

						Mine mine = session.getCurrentlyEditing();
						mine.getTimedReset().setIntervalMessagesEnabled(!mine.getTimedReset().isIntervalMessagesEnabled());
						mine.save();
						refresh(player);
					}
				}));

		// broadcast messages instead
		ItemStack broadcastIntervalStack = new ItemBuilder(GuiConfig.TIMEDRESETMANAGER_COMPONENT_BROADCASTINTERVALINSTEAD.getItemStack().clone())
				.replaceLoreAndDisplayName("%ENABLED%", String.valueOf(mine.getTimedReset().isBroadcastIntervalMessages()))
				.replaceLoreAndDisplayName("%NAME%", mine.getName())
				.build();
		result.add(new Button("BROADCAST INTERVAL MESSAGES", 14, broadcastIntervalStack)
				.addClickListener(new ClickListener() {

					@Override
					public void onClick(InventoryClickEvent event, Player player) {

						Mine mine = session.getCurrentlyEditing();
						// Flips broadcasting of interval messages, then saves and redraws like the
						// toggle above.
						mine.getTimedReset().setBroadcastIntervalMessages(!mine.getTimedReset().isBroadcastIntervalMessages());
						mine.save();
						refresh(player);
					}
				}));

		//Interval manipulation buttons
		for (final Map.Entry<Integer, Integer> entry : INTERVAL_MANIPULATIONS.entrySet()) {
			final int value = entry.getValue();

			// The label uses the absolute amount, so -300 shows as 5 minutes and 0 seconds; the
			// item type chosen below shows whether it adds or subtracts.
			final int mins = Math.abs(value) / 60;
			final int secs = Math.abs(value) % 60;

			// Colour codes are stripped from the formatted amount before it is put into the item's
			// %AMOUNT% placeholder.
			final String amount = ChatColor.stripColor(GuiConfig.TIMEDRESETMANAGER_COMPONENT_INTERVAL_FORMAT.getString()
					.replace("%MINUTES%", String.valueOf(mins))
					.replace("%SECONDS%", String.valueOf(secs)));

			GuiConfig componentConfig = value < 0 ? GuiConfig.TIMEDRESETMANAGER_COMPONENT_INTERVAL_MANIPULATION_SUBTRACTION : GuiConfig.TIMEDRESETMANAGER_COMPONENT_INTERVAL_MANIPULATION_ADDITION;

			final ItemStack item = new ItemBuilder(componentConfig.getItemStack().clone())
					.replaceLoreAndDisplayName("%AMOUNT%", amount)
					.build();

			// The amount is part of the button name, so each of the twelve buttons gets a
			// different name.
			result.add(new Button("MANIPULATION " + value, entry.getKey(), item).addClickListener(new ClickListener() {

				@Override
				public void onClick(InventoryClickEvent event, Player player) {

					Mine mine = session.getCurrentlyEditing();
					int interval = mine.getTimedReset().getResetInterval();
					interval += value;
					// The interval never drops below 10 seconds: at 30 seconds, clicking -30 gives
					// 0, which is raised to 10.
					if (interval < 10) {
						interval = 10;
					}
					mine.getTimedReset().setResetInterval(interval);
					mine.save();
					refresh(player);
				}
			}));
		}

		//Back button
		result.add(new Button("BACK BUTTON", session.getInfo().getSize() - 9, GuiConfig.BACK_BUTTON.getItemStack().clone())
				.addClickListener(new ClickListener() {

					@Override
					public void onClick(InventoryClickEvent event, Player player) {

						session.setSwitching(true);
						// The back button goes to the reset menu, not the mine panel, and sets
						// switching first so the edited mine is kept.
						UIs.resetManager.show(player);
					}
				}));

		return result;
	}

	private Component getEnabled(final Player player, final UISession session, final boolean enabled) {
		// The button's item and its click handler both rely on the captured flag, so each click
		// puts in a new button built with the opposite value.
		final ItemStack item = enabled ? GuiConfig.TIMEDRESETMANAGER_COMPONENT_ENABLED_TRUE.getItemStack().clone()
				: GuiConfig.TIMEDRESETMANAGER_COMPONENT_ENABLED_FALSE.getItemStack().clone();
		return new Button("ENABLED", 10, item).addClickListener(new ClickListener() {
			@Override
			public void onClick(InventoryClickEvent event, Player player) {
				// The button is swapped before the mine changes, so the display follows the flag
				// captured here and not a fresh read from the mine.
				addComponent(player, session, getEnabled(player, session, !enabled));
				session.getCurrentlyEditing().getTimedReset().setEnabled(!enabled);
				session.getCurrentlyEditing().save();
			}
		});
	}

	private Component getTime(final Player player, final UISession session) {
		final Mine mine = session.getCurrentlyEditing();
		// Same tick to time conversion as in the reset menu: 1300 ticks give 65 seconds, shown as
		// 1 minute and 5 seconds.
		final int seconds = (mine.getTimedReset().getTicksUntilReset() / 20);
		final int minutes = (seconds / 60);
		final int trueSecs = (seconds % 60);

		final ItemStack time = new ItemBuilder(GuiConfig.TIMEDRESETMANAGER_COMPONENT_TIME.getItemStack().clone())
				.replaceLoreAndDisplayName("%TIME%", mine.getTimedReset().isEnabled() ? GuiConfig.TIMEDRESETMANAGER_COMPONENT_TIME_ENABLED.getString() : GuiConfig.TIMEDRESETMANAGER_COMPONENT_TIME_DISABLED.getString())
				.replaceLoreAndDisplayName("%SECONDS%", trueSecs + "")
				.replaceLoreAndDisplayName("%MINUTES%", minutes + "")
				.build();

		// This button has no click listener; it only shows the countdown and is replaced on every
		// tick.
		return new Button("TIME", 16, time);
	}

	private Component getInterval(final Player player, final UISession session) {
		final Mine mine = session.getCurrentlyEditing();

		// The interval is stored in seconds: 95 becomes 1 minute and 35 seconds in the format
		// string.
		final int interval = mine.getTimedReset().getResetInterval();
		final int mins = (interval / 60);
		final int secs = (interval % 60);

		final String text = GuiConfig.TIMEDRESETMANAGER_COMPONENT_INTERVAL_FORMAT.getString()
				.replace("%MINUTES%", String.valueOf(mins))
				.replace("%SECONDS%", String.valueOf(secs));

		final ItemStack item = new ItemBuilder(GuiConfig.TIMEDRESETMANAGER_COMPONENT_INTERVAL.getItemStack().clone())
				.replaceLoreAndDisplayName("%INTERVAL%", text)
				.build();

		return new Button("INTERVAL", 31, item);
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
		// Closing without a pending switch ends the edit; a close during a switch only clears the
		// flag.
		if (!session.isSwitching()) {
			session.setCurrentlyEditing(null);
		} else {
			session.setSwitching(false);
		}
	}

	@Override
	public void tick(final UISession session, final Inventory inventory) {
		// Returns early when the session's player reference is empty; otherwise it refreshes only
		// slot 16 with the current time left.
		session.checkReference();
		final Player player = session.getPlayerReference().get();
		if (player == null) {
			return;
		}
		if (player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() != null) {
			addComponent(player, session, getTime(player, session));
		}
	}
}
