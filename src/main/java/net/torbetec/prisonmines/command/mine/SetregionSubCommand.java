/*
 * Replaces a mine's region with the caller's current WorldEdit cuboid selection. First it checks
 * the name, that the mine exists, and that it is not in the middle of a reset. It then gets the
 * selection from the WorldEdit plugin and builds a cuboid region from its corners. Any schematic
 * is dropped, the percentage reset volume is updated and the mine is saved. Each failed step sends
 * its own message and stops.
 */
package net.torbetec.prisonmines.command.mine;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.ArrayList;
import java.util.List;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.command.CommandProvider;
import net.torbetec.prisonmines.command.MinePerm;
import net.torbetec.prisonmines.command.SubCommand;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.region.CuboidRegion;
import net.torbetec.prisonmines.mine.region.Region;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * PrisonMines sub command to set the region of a mine
 */
public class SetregionSubCommand extends SubCommand {

    public SetregionSubCommand(CommandProvider provider) {
        super(provider);
    }

    @Override
    public List<String> getAliases() {
        return new ArrayList<String>() {{
            add("setregion");
        }};
    }

    @Override
    public String getShownAlias() {
        return "setregion";
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // The cast relies on the sender being a player, which hasToBePlayer declares.
        final Player player = (Player) sender;

        if (args.length < 1) {
            getProvider().sendHelp(sender);
            return;
        }

        final StringBuilder nameBuilder = new StringBuilder();
        // Arguments are rejoined with spaces, so multi-word mine names such as "gold mine" work.
        for (int i = 0; i < args.length; i++) {
            nameBuilder.append(args[i]);

            if (i != args.length - 1) {
                nameBuilder.append(" ");
            }
        }
        String name = nameBuilder.toString();

        // Check if the mine exist
        if (PrisonMines.getInstance().getMineManager().getByName(name) == null) {
            sender.sendMessage(MessageConfig.COMMAND_MINE_DOESNTEXIST.getString());
            return;
        }
        final Mine mine = PrisonMines.getInstance().getMineManager().getByName(name);

        // Check if the mine is resetting
        if (mine.isResetting()) {
            // The region is never swapped while the mine reports a reset in progress.
            sender.sendMessage(MessageConfig.COMMAND_MINE_SETREGION_RESETTING.getString());
            return;
        }

        // Retrieve the player's WorldEdit selection
        final Selection selection;
        // WorldEdit is looked up by plugin name on each call. The instanceof test also fails for
        // null, so a missing or unrelated plugin falls through to the no-WorldEdit message.
        final Plugin wePlugin = PrisonMines.getInstance().getServer().getPluginManager().getPlugin("WorldEdit");
        if (wePlugin != null && wePlugin instanceof WorldEditPlugin) {
            // getSelection gives null when the player has selected nothing, and that case is
            // handled at the end.
            selection = ((WorldEditPlugin) wePlugin).getSelection(player);
        } else {
            player.sendMessage(MessageConfig.COMMAND_MINE_SETREGION_NOWORLDEDIT.getString());
            return;
        }
        if (selection != null) {
            if (selection instanceof CuboidSelection) {
                // Each corner Location has the selection's world set on it before the region is
                // built from the maximum and minimum points.
                final Location pos1 = selection.getMaximumPoint();
                pos1.setWorld(selection.getWorld());

                final Location pos2 = selection.getMinimumPoint();
                pos2.setWorld(selection.getWorld());

                final Region region = new CuboidRegion(pos1, pos2);

                // Remove the schematic if the mine has one
                if (mine.hasSchematic()) {
                    // Any schematic is dropped whenever the region is replaced, and the player is
                    // told which mine lost it.
                    mine.removeSchematic();
                    player.sendMessage(MessageConfig.COMMAND_MINE_SETREGION_SCHEMATICREMOVED.getString().replace("%MINE%", mine.getName()));
                }

                // Set the mine's region and save it to disk
                mine.setRegion(region);
                // The new region's volume is copied into the percentage reset, and the mine is
                // saved only after both the region and the volume are updated.
                mine.getPercentageReset().setVolume(region.getVolume());
                mine.save();

                // Notify the player
                player.sendMessage(MessageConfig.COMMAND_MINE_SETREGION_SUCCESS.getString());
            } else {
                // Selections that are not cuboids, such as polygonal ones, are rejected without
                // changing the mine.
                player.sendMessage(MessageConfig.COMMAND_MINE_SETREGION_NOTCUBOID.getString());
            }
        } else {
            // This is reached when the player has no WorldEdit selection.
            player.sendMessage(MessageConfig.COMMAND_MINE_SETREGION_ERROR.getString());
        }
    }

    @Override
    public boolean hasPermission(CommandSender sender) {
        return MinePerm.MINE_COMMAND_SETREGION.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer() {
        return true;
    }

    @Override
    public String getHelpMessage() {
        return MessageConfig.COMMAND_HELP_FORMAT.getString().replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " <name>").replace("%DESCRIPTION%", "Set the region of a mine");
    }
}
