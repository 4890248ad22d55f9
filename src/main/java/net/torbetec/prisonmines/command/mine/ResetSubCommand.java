/*
 * Resets a named mine, or every mine when the first argument starts with "*". The all-mines form
 * needs the wildcard permission and dispatches "mine reset <name>" once per mine, so each reset
 * comes back through this method and its checks. A single reset accepts either the wildcard node
 * or the node for that mine.
 */
package net.torbetec.prisonmines.command.mine;

import java.util.ArrayList;
import java.util.List;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.command.CommandProvider;
import net.torbetec.prisonmines.command.MinePerm;
import net.torbetec.prisonmines.command.SubCommand;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * PrisonMines sub command to reset a mine
 */
public class ResetSubCommand extends SubCommand {

    /**
     * The wildcard node is the reset prefix followed by "*".
     */
    private static final String ALL_PERMISSION = MinePerm.MINE_COMMAND_RESET_PREFIX.getNode() + '*';

    public ResetSubCommand(CommandProvider provider) {
        super(provider);
    }

    @Override
    public List<String> getAliases() {
        return new ArrayList<String>() {{
            add("reset");
        }};
    }

    @Override
    public String getShownAlias() {
        return "reset";
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // Check args length
        if (args.length < 1) {
            getProvider().sendHelp(sender);
            return;
        }

        if (args[0].equalsIgnoreCase("*") || args[0].startsWith("*")) {
            // Permissions are checked here rather than in hasPermission. That method returns true
            // so that per-mine nodes can be tested once the mine is known.
            if (MinePerm.hasPermission(ALL_PERMISSION, sender)) {
                if (!PrisonMines.getAPI().getMines().isEmpty()) {
                    for (Mine mine : PrisonMines.getAPI().getMines()) {
                        // Each dispatched command runs as the same sender, so every mine's success
                        // or error message reaches that sender separately.
                        Bukkit.getServer().dispatchCommand(sender, "mine reset " + mine.getName());
                    }
                } else {
                    sender.sendMessage(MessageConfig.COMMAND_MINE_RESET_ALLNOMINES.getString());
                }
            } else {
                sender.sendMessage(MessageConfig.ERROR_NO_PERMISSION.getString());
            }
            return;
        }

        final StringBuilder nameBuilder = new StringBuilder();
        // Arguments are rejoined with spaces, so ["gold","mine"] resets the mine named "gold
        // mine".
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

        // The per-mine node replaces spaces with underscores, so a mine named "Gold Mine" needs
        // the prefix plus "Gold_Mine".
        String permission = MinePerm.MINE_COMMAND_RESET_PREFIX.getNode() + mine.getName().replace(" ", "_");
        if (!MinePerm.hasPermission(ALL_PERMISSION, sender) && !MinePerm.hasPermission(permission, sender)) {
            sender.sendMessage(MessageConfig.ERROR_NO_PERMISSION.getString());
            return;
        }

        // Reset the mine
        mine.reset();

        // Send success message
        sender.sendMessage(MessageConfig.COMMAND_MINE_RESET_SUCCESS.getString());
    }

    @Override
    public boolean hasPermission(CommandSender sender) {
        // This always returns true so every sender reaches onCommand, where the real wildcard and
        // per-mine checks are made.
        return true;
    }

    @Override
    public boolean hasToBePlayer() {
        return false;
    }

    @Override
    public String getHelpMessage() {
        return MessageConfig.COMMAND_HELP_FORMAT.getString().replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " <name>").replace("%DESCRIPTION%", "Reset a Mine");
    }
}
