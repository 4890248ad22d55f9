/*
 * Handles players creating and removing mine drawers. Placing a recognised sign item creates a
 * MineSign at the placed block. Using a hologram item on a block creates a MineHologram beside it.
 * Breaking a tracked sign removes it. Each path checks its MinePerm permission first, updates the
 * mine's DrawerHolder and saves the mine.
 */
package net.torbetec.prisonmines.mine.drawer;

import java.util.Iterator;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.command.MinePerm;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class DrawerListener implements Listener {

    /**
     * Runs at MONITOR and skips cancelled placements, so it only sees placements other listeners
     * let through.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    public void onBlockPlace(BlockPlaceEvent event) {
        final SignType type = SignType.getTypeBySign(event.getItemInHand());
        if (type != null) {
            if (!MinePerm.MINE_SIGN_PLACE.hasPermission(event.getPlayer())) {
                event.getPlayer().sendMessage(MessageConfig.ERROR_NO_PERMISSION.getString());
                return;
            }
            // If no mine matches the item, nothing is recorded and the block stays an ordinary
            // sign.
            Mine mine = SignType.getMineBySign(event.getItemInHand(), type);
            if (mine != null) {
                // The sign records its location, type and the placed block's material, joins the
                // mine's live sign set, is drawn at once, and the mine is saved.
                final MineSign sign = new MineSign(mine, event.getBlock().getLocation(),
                        type, event.getBlock().getType());
                mine.getDrawerHolder().getByClass(DrawerHolder.SIGN_CLASS).add(sign);
                sign.generate();
                sign.draw();
                mine.save();
                event.getPlayer().sendMessage(MessageConfig.SIGN_PLACED.getString());
                // Five ticks later the player's inventory is closed; five ticks after that, ten in
                // all, the sign's text is generated and drawn again.
                Bukkit.getScheduler().scheduleSyncDelayedTask(PrisonMines.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        event.getPlayer().closeInventory();
                        Bukkit.getScheduler().scheduleSyncDelayedTask(PrisonMines.getInstance(), new Runnable() {
                            @Override
                            public void run() {
                                sign.generate();
                                sign.draw();
                            }
                        }, 5L);
                    }
                }, 5L);
            }
        }
    }

    /**
     * Without ignoreCancelled this handler also receives interactions another listener cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getItem() == null || event.getClickedBlock() == null) {
            return;
        }
        HologramType type = HologramType.getTypeByItem(event.getItem());
        if (type != null) {
            if (!MinePerm.MINE_HOLOGRAM_PLACE.hasPermission(event.getPlayer())) {
                event.getPlayer().sendMessage(MessageConfig.ERROR_NO_PERMISSION.getString());
                return;
            }
            Mine mine = HologramType.getMineByItem(event.getItem(), type);
            if (mine != null) {
                // The hologram goes in the block next to the clicked face, centred by adding 0.5
                // on each axis: clicking the top of (10, 64, 10) gives (10.5, 65.5, 10.5).
                MineHologram hologram = new MineHologram(mine, event.getClickedBlock().
                        getRelative(event.getBlockFace()).getLocation().add(0.5, 0.5, 0.5), type);
                mine.getDrawerHolder().getByClass(DrawerHolder.HOLOGRAM_CLASS).add(hologram);
                hologram.generate();
                hologram.draw();
                mine.save();
                event.getPlayer().sendMessage(MessageConfig.HOLOGRAM_PLACED.getString());
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent event) {
        // Only blocks whose string form contains SIGN go on to the scan of every mine's signs.
        if(!event.getBlock().toString().contains("SIGN")) {
            return;
        }
        for (Mine mine : PrisonMines.getAPI().getMines()) {
            Iterator<Drawer> it = mine.getDrawerHolder().getByClass(DrawerHolder.SIGN_CLASS).iterator();
            while (it.hasNext()) {
                Drawer drawer = it.next();
                // The first tracked sign at the broken location decides the outcome, and the
                // returns after it mean one break removes at most one drawer.
                if (drawer.matches(event.getBlock().getLocation())) {
                    if (!MinePerm.MINE_SIGN_BREAK.hasPermission(event.getPlayer())) {
                        event.getPlayer().sendMessage(MessageConfig.ERROR_NO_PERMISSION.getString());
                        event.setCancelled(true);
                        return;
                    }
                    // The break is cancelled and the block cleared by hand; Iterator.remove drops
                    // the sign without a ConcurrentModificationException. The block is cleared
                    // again after SIGN_REFRESH_DELAY ticks.
                    event.setCancelled(true);
                    event.getBlock().setType(Material.AIR);
                    it.remove();
                    mine.save();
                    event.getPlayer().sendMessage(MessageConfig.SIGN_REMOVED.getString());
                    Bukkit.getScheduler().scheduleSyncDelayedTask(PrisonMines.getInstance(), new Runnable() {
                        @Override
                        public void run() {
                            event.getBlock().setType(Material.AIR);
                        }
                    }, SettingsConfig.SIGN_REFRESH_DELAY.getInt());
                    return;
                }
            }
        }
    }

}
