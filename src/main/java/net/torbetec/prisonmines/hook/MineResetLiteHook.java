package net.torbetec.prisonmines.hook;

import com.koletar.jj.mineresetlite.Mine;
import com.koletar.jj.mineresetlite.MineResetLite;

import java.util.List;

import org.bukkit.Bukkit;

/**
 * For internal use only. This class is a hook to MineResetLite plugin.
 * 
 */
public class MineResetLiteHook {

	private MineResetLiteHook() {
	}

	/**
	 * Returns null, not an empty list, when MineResetLite is not loaded. Otherwise it returns the
	 * plugin's own list field directly.
	 */
	public static List<Mine> getMines() {
		MineResetLite mineResetLite = (MineResetLite) Bukkit.getPluginManager().getPlugin("MineResetLite");
		return mineResetLite == null ? null : mineResetLite.mines;
	}
}
