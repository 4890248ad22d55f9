// Stand-in for HologramAPI: changes a hologram's text for the player viewing it.
package de.inventivegames.hologram.view;

import de.inventivegames.hologram.Hologram;

import org.bukkit.entity.Player;

public interface ViewHandler {
    String onView(Hologram hologram, Player player, String text);
}
