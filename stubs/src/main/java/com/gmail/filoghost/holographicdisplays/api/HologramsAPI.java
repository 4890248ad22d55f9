// Stand-in for HolographicDisplays: creates holograms and keeps every one not yet deleted.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public final class HologramsAPI {
    private static final List<Hologram> HOLOGRAMS = new ArrayList<>();

    private HologramsAPI() {
    }

    /**
     * The plugin is ignored and all holograms share one list, whereas HolographicDisplays keeps
     * them per plugin.
     */
    public static Hologram createHologram(Plugin plugin, Location location) {
        Hologram hologram = new Hologram(location);
        HOLOGRAMS.add(hologram);
        return hologram;
    }

    public static List<Hologram> getHolograms() {
        return HOLOGRAMS;
    }
}
