// Stand-in for HologramAPI: creates holograms and keeps the ones that are spawned.
package de.inventivegames.hologram;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public final class HologramAPI {
    private static final List<Hologram> SPAWNED = new ArrayList<>();

    private HologramAPI() {
    }

    public static Hologram createHologram(Location location, String text) {
        return new Hologram(location, text);
    }

    public static List<Hologram> getHolograms() {
        return SPAWNED;
    }
}
