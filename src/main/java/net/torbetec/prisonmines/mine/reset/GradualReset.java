/*
 * Refills a mine's region from its weighted block table a few hundred blocks per server tick, not
 * all at once. reset() checks the preconditions and fires the cancellable pre-reset event. It then
 * marks the mine as resetting and hands one shared block iterator to schedule(). Each scheduled
 * run takes a batch from that iterator and schedules the next run until the region is exhausted.
 * The last run clears the flag, notifies both reset triggers and fires the post-reset event.
 */
package net.torbetec.prisonmines.mine.reset;

import java.util.Iterator;
import java.util.List;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.event.mine.MinePostResetEvent;
import net.torbetec.prisonmines.event.mine.MinePreResetEvent;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;
import net.torbetec.prisonmines.util.FrequencyDensityTable;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.material.MaterialData;

public class GradualReset extends ResetType {

	/**
	 * Ticks between batches.
	 */
	private final int DELAY = 1;
	/**
	 * The loop condition is i <= CHANGES_PER_TICK, so a batch changes up to 351 blocks. A
	 * 1000-block region with nothing skipped takes 351, 351 and 298 over three ticks.
	 */
	private final int CHANGES_PER_TICK = 350;

	public GradualReset() {
		super("Gradual");
	}

	@Override
	public ResetResult reset(final Mine mine) {
		if (mine.hasSchematic()) {
			return ResetResult.SCHEMATIC_INCOMPATIBLE;
		}
		if (mine.isResetting()) {
			return ResetResult.ALREADY_RESTTING;
		}
		if (!mine.hasRegion()) {
			return ResetResult.NO_REGION;
		}
		if (mine.getBlocks().isEmpty()) {
			return ResetResult.NO_BLOCKS;
		}
		// When the setting is on and nobody is online, the reset goes ahead only if percentage
		// reset is enabled and at most 99 percent of the mine is left.
		if (SettingsConfig.RESET_ONLYWHENPLAYERSONLINE.getBoolean()
				&& Bukkit.getOnlinePlayers().size() == 0) {
			if (!mine.getPercentageReset().isEnabled()) {
				return ResetResult.NO_PLAYERS_ONLINE;
			} else if (mine.getPercentageReset().getPercentageLeft() > 99.0F) {
				return ResetResult.NO_PLAYERS_ONLINE;
			}
		}
		MinePreResetEvent event = new MinePreResetEvent(mine);
		event.call();
		if (event.isCancelled()) {
			return ResetResult.EVENT_CANCELLED;
		}

		// Set before the first batch, so a second request in the same tick is refused.
		mine.setResetting(true);
		schedule(mine, mine.getRegion().iterator(), mine.getFrequencyTable());
		return ResetResult.SUCCESS;
	}

	private void schedule(final Mine mine,
			final Iterator<Block> blockIterator,
			final FrequencyDensityTable<MaterialData> table) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(
				PrisonMines.getInstance(), new Runnable() {
					@Override
					public void run() {
						// reset() has set the flag already; each batch sets it again.
						mine.setResetting(true);
						int i = 0;
						final List<String> unmodifiable = SettingsConfig.UNMODIFIABLE
								.getStringList();
						// Skipped unmodifiable blocks do not add to i, so a batch may read more
						// than 351 blocks from the iterator.
						while (blockIterator.hasNext() && i <= CHANGES_PER_TICK) {
							final Block block = blockIterator.next();
							if (unmodifiable.contains(block.getType()
									.toString())) {
								continue;
							}
							i++;
							setBlock(block, table);

						}

						if (mine.getPercentageReset().isEnabled()) {
							// Takes off only the blocks actually changed in this batch.
							mine.getPercentageReset().setBlocksMined(
									mine.getPercentageReset().getBlocksMined()
											- i);
						}

						// The same iterator goes to the next run, so the walk picks up where this
						// batch stopped.
						if (blockIterator.hasNext()) {
							schedule(mine, blockIterator, table);
						} else {
							mine.setResetting(false);
							mine.getPercentageReset().onReset();
							mine.getTimedReset().onReset();
							new MinePostResetEvent(mine).call();
						}
					}
				}, DELAY);
	}
}
