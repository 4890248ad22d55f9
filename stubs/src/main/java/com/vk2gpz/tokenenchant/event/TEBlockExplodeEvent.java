// Stand-in for TokenEnchant: an enchantment's explosion is about to break these blocks.
package com.vk2gpz.tokenenchant.event;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class TEBlockExplodeEvent extends PlayerEvent implements Cancellable {
    private final List<Block> blocks;
    private boolean cancelled;

    public TEBlockExplodeEvent(Player player, List<Block> blocks) {
        super(player);
        this.blocks = blocks;
    }

    public List<Block> blockList() {
        return blocks;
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
