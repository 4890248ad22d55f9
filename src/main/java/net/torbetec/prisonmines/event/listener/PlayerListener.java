/*
 * Guards blocks inside mine regions against breaking and placing, counts allowed breaks toward the
 * mine's percentage reset, and on join applies mine effects and may teleport the player. Both
 * block handlers share one lookup: a per-player cache of the last matched mine, trusted while it
 * still fits and otherwise replaced by a scan of all mines.
 */
package net.torbetec.prisonmines.event.listener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.command.MinePerm;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.effect.MineEffect;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;

/**
 * A listener for action-based mine events. That is,
 * on block break, and block place.
 */
public class PlayerListener implements Listener {

	/**
	 * Player UUID to the mine their last block event matched; the weak reference means the entry
	 * alone does not keep a mine object alive, and a collected one reads as null.
	 */
	private HashMap<UUID, WeakReference<Mine>> lastUsed = new HashMap<>();

	/**
	 * Dropping entries on quit and kick keeps the map from holding players who have left.
	 */
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		this.lastUsed.remove(event.getPlayer().getUniqueId());
	}

	@EventHandler
	public void onPlayerKick(PlayerKickEvent event) {
		this.lastUsed.remove(event.getPlayer().getUniqueId());
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent event) {
		WeakReference<Mine> result = this.lastUsed.get(event.getPlayer().getUniqueId());

		// No cached mine: cache the first mine whose region holds the block; if none does, nothing
		// is cached and the event is left untouched.
		if (result == null) {
			for (Mine mine : PrisonMines.getInstance().getMineManager().getMines()) {
				if (mine.hasRegion() && mine.getRegion().isInside(event.getBlock())) {
					result = new WeakReference<Mine>(mine);
					this.lastUsed.put(event.getPlayer().getUniqueId(), result);
					onBlockPlace(event, event, event.getPlayer(), result.get());
					return;
				}
			}
		} else {
			Mine mine = result.get();
			// The cache is reused only while the mine object is alive, is still the exact instance
			// the manager holds under its name (a recreated mine of the same name fails ==), and
			// still contains the block.
			if (mine != null && PrisonMines.getInstance().getMineManager().getByName(mine.getName()) == mine && mine.getRegion().isInside(event.getBlock())) {
				onBlockPlace(event, event, event.getPlayer(), mine);
				return;
			}

			// Stale entry: drop it and re-run the handler, which now takes the scanning branch, so
			// the recursion goes only one level deep.
			this.lastUsed.remove(event.getPlayer().getUniqueId());
			onBlockPlace(event);
		}
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onBlockBreak(BlockBreakEvent event) {
		WeakReference<Mine> result = this.lastUsed.get(event.getPlayer().getUniqueId());

		if (result == null) {
			for (Mine mine : PrisonMines.getInstance().getMineManager().getMines()) {
				if (mine.hasRegion() && mine.getRegion().isInside(event.getBlock())) {
					result = new WeakReference<Mine>(mine);
					this.lastUsed.put(event.getPlayer().getUniqueId(), result);
					onBlockBreak(event, result.get());
					return;
				}
			}
		} else {
			Mine mine = result.get();
			if (mine != null && PrisonMines.getInstance().getMineManager().getByName(mine.getName()) == mine && mine.getRegion().isInside(event.getBlock())) {
				onBlockBreak(event, mine);
				return;
			}

			this.lastUsed.remove(event.getPlayer().getUniqueId());
			onBlockBreak(event);
		}
	}

	/**
	 * A resetting mine refuses every break, then listed unmodifiable types refuse unless bypassed;
	 * only a break passing both is counted.
	 */
	private void onBlockBreak(BlockBreakEvent event, Mine mine) {
		if (mine.isResetting()) {
			event.getPlayer().sendMessage(MessageConfig.RESET_GRADUAL_RESETTING_BLOCKBREAK.getString());
			event.setCancelled(true);
			return;
		}

		// Matched by exact type name, e.g. STONE is blocked only if the list holds "STONE".
		if (SettingsConfig.UNMODIFIABLE.getStringList().contains(event.getBlock().getType().toString())
				&& !MinePerm.MINE_BLOCK_UNMODIFIABLE_BYPASS.hasPermission(event.getPlayer())) {
			event.getPlayer().sendMessage(
					MessageConfig.MINE_UNMODIFIABLE_BREAK.getString().replace("%TYPE%", event.getBlock().getType().toString()));
			event.setCancelled(true);
			return;
		}
		
		mine.getPercentageReset().onBlockBreak();
	}

	/**
	 * Placing never touches the reset counter; it is only refused by resetting, disabled placing,
	 * or unmodifiable types.
	 */
	private void onBlockPlace(BlockEvent event, Cancellable cancellable, Player player, Mine mine) {
		if (mine.isResetting()) {
			player.sendMessage(MessageConfig.RESET_GRADUAL_RESETTING_BLOCKBREAK.getString());
			cancellable.setCancelled(true);
			return;
		}

		if (mine.isStopBlockPlacing() && !MinePerm.MINE_BLOCK_PLACE_BYPASS.hasPermission(player)) {
			cancellable.setCancelled(true);
			player.sendMessage(MessageConfig.MINE_NOBLOCKPLACING.getString());
			return;
		}

		if (SettingsConfig.UNMODIFIABLE.getStringList().contains(event.getBlock().getType().toString())
				&& !MinePerm.MINE_BLOCK_UNMODIFIABLE_BYPASS.hasPermission(player)) {
			player.sendMessage(
					MessageConfig.MINE_UNMODIFIABLE_PLACE.getString().replace("%TYPE%", event.getBlock().getType().toString()));
			cancellable.setCancelled(true);
			return;
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		for (Mine mine : PrisonMines.getInstance().getMineManager().getMines()) {
			// A join within the region returned by transform(5) gets each mine effect that
			// converts to a potion effect; null conversions are skipped.
			if (mine.hasRegion() && mine.getRegion().transform(5).isInside(event.getPlayer())) {
				List<PotionEffect> effects = new ArrayList<>();
				for (MineEffect effect : mine.getEffects()) {
					PotionEffect potionEffect = effect.toPotionEffect();
					if (potionEffect != null)
						effects.add(potionEffect);
				}
				event.getPlayer().addPotionEffects(effects);

				// Only a player inside the plain region is teleported, and that teleport ends the
				// scan, so later mines add no effects.
				if (mine.hasTeleportLocation() && mine.getRegion().isInside(event.getPlayer())) {
					event.getPlayer().teleport(mine.getTeleportLocation());
					return;
				}
			}
		}
	}

}
