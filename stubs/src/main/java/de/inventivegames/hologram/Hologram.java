// Stand-in for HologramAPI: one line of text at a location, shown through its view handlers while spawned.
// Its only public no-argument methods with "pawn" in their name are spawn and despawn.
package de.inventivegames.hologram;

import java.util.ArrayList;
import java.util.List;

import de.inventivegames.hologram.view.ViewHandler;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Hologram {
    private final Location location;
    private final String text;
    private final List<ViewHandler> viewHandlers = new ArrayList<>();
    private boolean touchable;

    public Hologram(Location location, String text) {
        this.location = location.clone();
        this.text = text;
    }

    public Location getLocation() {
        return location.clone();
    }

    public void addViewHandler(ViewHandler handler) {
        viewHandlers.add(handler);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * The text as the player sees it, passed through each view handler in turn.
     */
    public String view(Player player) {
        String shown = text;
        for (ViewHandler handler : viewHandlers) {
            shown = handler.onView(this, player, shown);
        }
        return shown;
    }

    public void spawn() {
        HologramAPI.getHolograms().add(this);
    }

    public void despawn() {
        HologramAPI.getHolograms().remove(this);
    }
}
