/*
 * Counts blocks destroyed by TokenEnchant explosions toward the percentage reset of the mine they
 * land in, listening only while that plugin is loaded.
 */
package net.torbetec.prisonmines.hook;

import com.vk2gpz.tokenenchant.event.TEBlockExplodeEvent;

import java.util.List;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.util.Initialisable;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class TokenEnchantHook implements Initialisable, Listener {

	@Override
	public void initialise() {
		// Without TokenEnchant the listener is never registered, so onTEBlockExplode never runs.
		if (Bukkit.getPluginManager().getPlugin("TokenEnchant") == null) {
			return;
		}

		Bukkit.getPluginManager().registerEvents(this, PrisonMines.getInstance());
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onTEBlockExplode(TEBlockExplodeEvent event) {
		List<Block> exploded = event.blockList();

		if (!exploded.isEmpty()) {
			// The mine is looked up from the first listed block only, and the whole list size is
			// credited to it, e.g. 12 blocks count as 12 breaks; cancelled explosions are skipped.
			Mine mine = PrisonMines.getAPI().getByLocation(exploded.get(0).getLocation());

			if (mine != null) {
				onBreak(exploded, mine);
			}
		}
	}

	private void onBreak(List<Block> exploded, Mine mine) {
		mine.getPercentageReset().onBlockBreak(exploded.size());
	}

}
