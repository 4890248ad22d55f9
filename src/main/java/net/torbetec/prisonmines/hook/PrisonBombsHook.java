/*
 * Counts blocks destroyed by PrisonBombs explosions toward the percentage reset of the mine they
 * land in, listening only while that plugin is loaded.
 */
package net.torbetec.prisonmines.hook;

import java.util.Set;

import net.torbetec.prisonbombs.event.BombExplodeEvent;
import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.util.Initialisable;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PrisonBombsHook implements Initialisable, Listener {
	
	@Override
	public void initialise() {
		// Without PrisonBombs the listener is never registered, so onBombExplode never runs.
		if (Bukkit.getPluginManager().getPlugin("PrisonBombs") == null) {
			return;
		}
		
		Bukkit.getPluginManager().registerEvents(this, PrisonMines.getInstance());
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onBombExplode(BombExplodeEvent event) {
		Set<Block> exploded = event.getExploded();
		
		if (!exploded.isEmpty()) {
			// The mine comes from whichever block the set yields first, and the full set size is
			// credited to it, e.g. 30 exploded blocks count as 30 breaks even if some lie outside.
			Mine mine = PrisonMines.getAPI().getByLocation(((Block)exploded.toArray()[0]).getLocation());
			
			if (mine != null) {
				onBreak(exploded, mine);
			}
		}
	}
	
	private void onBreak(Set<Block> exploded, Mine mine) {
		mine.getPercentageReset().onBlockBreak(exploded.size());
	}
	
	
}
