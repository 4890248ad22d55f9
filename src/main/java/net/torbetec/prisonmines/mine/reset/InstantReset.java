/*
 * Refills a mine in a single call, either block by block from its weighted table or from its
 * schematic. It runs the same precondition checks and pre-reset event as the gradual reset. It
 * then finishes with the same flag clearing, trigger notifications and post-reset event.
 */
package net.torbetec.prisonmines.mine.reset;

import java.util.List;

import net.torbetec.prisonmines.event.mine.MinePostResetEvent;
import net.torbetec.prisonmines.event.mine.MinePreResetEvent;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;
import net.torbetec.prisonmines.util.FrequencyDensityTable;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.material.MaterialData;

public class InstantReset extends ResetType {

	public InstantReset() {
		super("Instant");
	}

	@Override
	public ResetResult reset(Mine mine) {
		if (mine.isResetting()) {
			return ResetResult.ALREADY_RESTTING;
		}
		if (!mine.hasRegion()) {
			return ResetResult.NO_REGION;
		}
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
		// Set only after the event passes. Every return after this point clears the flag first, so
		// a refused reset leaves no stale flag.
		mine.setResetting(true);
		if (!mine.hasSchematic()) {
			// Only checked without a schematic. A mine with a schematic but no blocks still
			// resets.
			if (mine.getBlocks().isEmpty()) {
				mine.setResetting(false);
				return ResetResult.NO_BLOCKS;
			}
			final FrequencyDensityTable<MaterialData> table = mine
					.getFrequencyTable();
			final List<String> unmodifiable = SettingsConfig.UNMODIFIABLE
					.getStringList();
			// Iterates over a copy of the region, taking the block order x, then y, then z.
			for (Block block : mine.getRegion()) {
				if (unmodifiable.contains(block.getType().toString())) {
					continue;
				}
				setBlock(block, table);
			}
		} else {
			mine.setBlocksFromSchematic();
		}
		mine.setResetting(false);
		mine.getPercentageReset().onReset();
		mine.getTimedReset().onReset();
		new MinePostResetEvent(mine).call();
		return ResetResult.SUCCESS;
	}
}
