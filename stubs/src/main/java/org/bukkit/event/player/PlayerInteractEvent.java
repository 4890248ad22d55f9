// Stand-in for the Bukkit API: a player right-clicks a face of a block holding an item.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final ItemStack item;
    private final Block clickedBlock;
    private final BlockFace blockFace;
    /**
     * Starts uncancelled even when the clicked block is null, unlike Bukkit, where an event with
     * no clicked block reports itself cancelled from the start.
     */
    private boolean cancelled;

    public PlayerInteractEvent(Player player, ItemStack item, Block clickedBlock, BlockFace blockFace) {
        super(player);
        this.item = item;
        this.clickedBlock = clickedBlock;
        this.blockFace = blockFace;
    }

    public ItemStack getItem() {
        return item;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }

    public BlockFace getBlockFace() {
        return blockFace;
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
