/*
 * Removes the mine hologram closest to the calling player. It scans the hologram drawers of every
 * mine and keeps the nearest one in the player's world that has a mine. It refuses if there is
 * none or if that one is more than 20 blocks away. Otherwise it takes the hologram out of its
 * mine's hologram collection, erases it, saves that mine and confirms.
 */
package net.torbetec.prisonmines.command.mine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.command.CommandProvider;
import net.torbetec.prisonmines.command.MinePerm;
import net.torbetec.prisonmines.command.SubCommand;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.drawer.Drawer;
import net.torbetec.prisonmines.mine.drawer.DrawerHolder;
import net.torbetec.prisonmines.mine.drawer.MineHologram;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * PrisonMines sub command to remove a hologram
 */
public class RemovehologramSubCommand extends SubCommand {

    public RemovehologramSubCommand(CommandProvider provider) {
        super(provider);
    }

    @Override
    public List<String> getAliases() {
        return new ArrayList<String>() {{
            add("removehologram");
            add("removeholo");
            add("delhologram");
            add("delholo");
        }};
    }

    @Override
    public String getShownAlias() {
        return "removehologram";
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // The cast relies on the sender being a player, which hasToBePlayer declares.
        final Player player = (Player) sender;

        // Get the nearest mine hologram to the player
        Location nearestLocation = null;
        MineHologram nearestHologram = null;
        // distance is only compared once nearestLocation is set, so its starting zero never
        // decides the choice.
        double distance = 0;
        for (Mine mine : PrisonMines.getAPI().getMines()) {
            for (Drawer drawer : mine.getDrawerHolder().getByClass(DrawerHolder.HOLOGRAM_CLASS)) {
                if (drawer instanceof MineHologram) {
                    final MineHologram hologram = (MineHologram) drawer;
                    // Location.distance throws for locations in different worlds, so holograms in
                    // other worlds are skipped before any distance is measured.
                    if (!hologram.getLocation().getWorld().equals(player.getLocation().getWorld())) continue;
                    if (nearestLocation == null || (hologram.getLocation().distance(player.getLocation()) < distance)) {
                        // A hologram without a mine is never chosen, because the removal below
                        // goes through its mine's drawer holder and save.
                        if (hologram.getMine() != null) {
                            nearestLocation = hologram.getLocation();
                            distance = nearestLocation.distance(player.getLocation());
                            nearestHologram = hologram;
                        }
                    }
                }
            }
        }

        // Send message if nearestHologram can't be found
        if (nearestHologram == null || (nearestLocation.distance(player.getLocation()) > 20)) {
            // The null check runs first, so nearestLocation is never read while unset. The cut-off
            // is 20 blocks from the player.
            player.sendMessage(MessageConfig.HOLOGRAM_NOTREMOVED.getString());
            return;
        }

        // Remove the hologram from the mine
        for (Iterator<Drawer> iterator = nearestHologram.getMine().getDrawerHolder().getByClass(DrawerHolder.HOLOGRAM_CLASS).iterator(); iterator.hasNext(); ) {
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the collection. The loop stops at the first hologram equal to the chosen one, after
            // it is erased and its mine is saved.
            Drawer drawer = iterator.next();
            if (drawer instanceof MineHologram) {
                final MineHologram hologram = (MineHologram) drawer;
                if (hologram.equals(nearestHologram)) {
                    iterator.remove();
                    hologram.erase();
                    hologram.getMine().save();
                    player.sendMessage(MessageConfig.HOLOGRAM_REMOVED.getString());
                    break;
                }
            }
        }

    }

    @Override
    public boolean hasPermission(CommandSender sender) {
        return MinePerm.MINE_COMMAND_REMOVEHOLOGRAM.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer() {
        return true;
    }

    @Override
    public String getHelpMessage() {
        return MessageConfig.COMMAND_HELP_FORMAT.getString().replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias()).replace("%DESCRIPTION%", "Remove the nearest PrisonMines hologram to you");
    }
}
