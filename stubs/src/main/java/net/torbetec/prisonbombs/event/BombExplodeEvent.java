// Stand-in for the PrisonBombs event, written from its one caller: a bomb is about to break these blocks.
package net.torbetec.prisonbombs.event;

import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class BombExplodeEvent extends PlayerEvent implements Cancellable {
    private final Set<Block> exploded;
    private boolean cancelled;

    public BombExplodeEvent(Player player, Set<Block> exploded) {
        super(player);
        this.exploded = exploded;
    }

    public Set<Block> getExploded() {
        return exploded;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
