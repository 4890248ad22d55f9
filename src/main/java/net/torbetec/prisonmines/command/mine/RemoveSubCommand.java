/*
 * Deletes a named mine. The mine is found by the rejoined arguments, and all its drawers are
 * erased. It is then dropped from the manager's list, its file is deleted and any schematic it has
 * is removed. Last, its lowercased name is stripped from every other mine's children list, and
 * only the mines that changed are saved. The command stops with help when no name is given, or
 * with an error when no mine matches.
 */
package net.torbetec.prisonmines.command.mine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.command.CommandProvider;
import net.torbetec.prisonmines.command.MinePerm;
import net.torbetec.prisonmines.command.SubCommand;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.drawer.Drawer;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;

import org.bukkit.command.CommandSender;

/**
 * PrisonMines sub command to remove a mine
 */
public class RemoveSubCommand extends SubCommand {

    public RemoveSubCommand(CommandProvider provider) {
        super(provider);
    }

    @Override
    public List<String> getAliases() {
        return new ArrayList<String>() {{
            add("remove");
        }};
    }

    @Override
    public String getShownAlias() {
        return "remove";
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // Check args length
        if (args.length < 1) {
            getProvider().sendHelp(sender);
            return;
        }

        // Mine names may contain spaces, so all arguments are rejoined with single spaces: args
        // ["gold","mine"] give "gold mine".
        final StringBuilder nameBuilder = new StringBuilder();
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
        // This repeats the lookup that was just checked, with the same name, so it yields the mine
        // the check found.
        final Mine mine = PrisonMines.getInstance().getMineManager().getByName(name);

        // Erase all the drawers
        for (Map.Entry<?, ? extends Collection<Drawer>> entry : mine.getDrawerHolder().getDrawers().entrySet()) {
            // Every drawer in every collection of the holder's map is erased while the mine is
            // still registered, before any of its data is dropped.
            for (Drawer drawer : entry.getValue()) {
                drawer.erase();
            }
        }

        // Remove the mine from the manager's list
        PrisonMines.getInstance().getMineManager().getMines().remove(mine);

        // Actually delete the file of the mine
        mine.getFile().delete();

        // Remove the schematic if it has one
        if (mine.hasSchematic()) {
            mine.removeSchematic();
        }

        // Send the success message to the player
        sender.sendMessage(MessageConfig.COMMAND_MINE_REMOVE_SUCCESS.getString());

        // Remove the mine from any other mine's children
        final String rawName = mine.getName().toLowerCase();
        // Children are matched by the lowercased mine name. A mine is saved again only if it
        // actually listed the removed one.
        for (Mine m : PrisonMines.getAPI().getMines()) {
            if (m.getChildren().contains(rawName)) {
                m.getChildren().remove(rawName);
                m.save();
            }
        }
    }

    @Override
    public boolean hasPermission(CommandSender sender) {
        return MinePerm.MINE_COMMAND_REMOVE.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer() {
        return false;
    }

    @Override
    public String getHelpMessage() {
        // The help example adds the required name argument after the alias.
        return MessageConfig.COMMAND_HELP_FORMAT.getString().replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " <name>").replace("%DESCRIPTION%", "Remove a mine");
    }
}
