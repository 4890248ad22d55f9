/*
 * Dispatches "/alias sub args…" to the first SubCommand with an alias matching the first argument,
 * ignoring case. It checks permission and the player-only rule, then passes the remaining
 * arguments on. The constructor always appends a HelpSubCommand. HelpSubCommand pages through the
 * subcommands the sender can use, 8 per page. sendHelp with a SubCommand finds the page that lists
 * that subcommand and shows it.
 */
package net.torbetec.prisonmines.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.torbetec.prisonmines.persistence.file.config.MessageConfig;
import net.torbetec.prisonmines.util.paginator.StoredPaginator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CommandProvider implements CommandExecutor, TabCompleter {

    private final String alias;

    private Collection<SubCommand> subCommands;

    private TabCompleterManager tabCompleterManager;

    public CommandProvider(String alias, Collection<SubCommand> subCommands) {
        this.alias = alias;

        // Adds help to the caller's collection, so that collection must be mutable.
        subCommands.add(new HelpSubCommand(this));

        this.subCommands = subCommands;

        this.tabCompleterManager = new TabCompleterManager(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Checks if the sender has not executed any sub-commands
        if (args.length == 0) {
            sendHelp(sender);

            return true;
        }

        // Get the name of the subcommand executed
        String subName = args[0];

        // For every subcommand in this provider
        for (SubCommand subCommand : this.subCommands) {
            // For every alias of each subcommand
            for (String alias : subCommand.getAliases()) {
                // Check if the given subcommand's name matches any alias
                if (alias.equalsIgnoreCase(subName)) {
                    // Removes the subcommand name from subargs
                    String[] subArgs = new String[args.length - 1];

                    // Drops the subcommand name, e.g. {"reset", "A", "now"} becomes {"A", "now"}.
                    // With a single argument, subArgs is empty.
                    for (int i = 1; i < args.length; i++) {
                        subArgs[i - 1] = args[i];
                    }

                    // Check sender has permission
                    if (!subCommand.hasPermission(sender)) {
                        sender.sendMessage(MessageConfig.ERROR_NO_PERMISSION.getString());

                        // Returning false makes Bukkit also send the command's usage text from
                        // plugin.yml.
                        return false;
                    }

                    // Check sender has to be player, but isn't
                    if (subCommand.hasToBePlayer() && !(sender instanceof Player)) {
                        sender.sendMessage(MessageConfig.ERROR_MUST_BE_INGAME.getString());

                        return false;
                    }

                    // Send to the subcommand
                    subCommand.onCommand(sender, subArgs);

                    return true;
                }
            }
        }

        // No alias matched: the sender gets help page 1 and the command reports failure.
        sendHelp(sender);

        return false;
    }

    public void sendHelp(CommandSender sender) {
        new HelpSubCommand(this).onCommand(sender, new String[0]);
    }

    public void sendHelp(CommandSender sender, SubCommand command) {
        HelpSubCommand helpCommand = new HelpSubCommand(this);
        StoredPaginator paginator = helpCommand.getPaginator(sender);

        boolean found = false;
        int page = 1;
        // Walks the pages in order until a subcommand with the same shown alias appears. If the
        // sender cannot use that subcommand, it is never listed and page stays 1.
        for (int i = paginator.getFirstPage(); i <= paginator.getLastPage() && !found; i++) {
            for (Object object : paginator.getPage(i)) {
                SubCommand subCommand = (SubCommand) object;

                if (subCommand.getShownAlias().equalsIgnoreCase(command.getShownAlias())) {
                    page = i;

                    found = true;

                    break;
                }
            }
        }

        // The page goes in as a string so it takes the same parsing path as typed input.
        helpCommand.onCommand(sender, new String[]{ page + "" });
    }

    public String getAlias() {
        return this.alias;
    }

    public Collection<SubCommand> getSubCommands() {
        return this.subCommands;
    }

    public static class HelpSubCommand extends SubCommand {

        private final transient int ELEMENTS_PER_PAGE = 8;

        private final transient boolean SHOW_HELP_COMMAND = true;

        public HelpSubCommand(CommandProvider provider) {
            super(provider);
        }

        @Override
        public List<String> getAliases() {
            return new ArrayList<String>() {{
                add("help");
            }};
        }

        @Override
        public String getShownAlias() {
            return "help";
        }

        @Override
        public void onCommand(CommandSender sender, String[] args) {
            StoredPaginator paginator = getPaginator(sender);

            int page = 1;

            if (args.length > 0) {
                try {
                    // A non-numeric page argument leaves page at 1.
                    page = Integer.parseInt(args[0]);
                }
                catch (Exception ignored) { }
            }

            Collection commands = paginator.getPage(page);

            // The header clamps the page number to the last page. The command list still comes
            // from getPage with the unclamped number.
            sender.sendMessage(MessageConfig.COMMAND_HELP_HEADER.getString()
                    .replace("%PAGE%", (page > paginator.getLastPage() ? paginator.getLastPage() : page) + "")
                    .replace("%PAGES%", paginator.getLastPage() + "")
            );

            for (Object object : commands) {
                SubCommand command = (SubCommand) object;

                sender.sendMessage(command.getHelpMessage());
            }
        }

        @Override
        public boolean hasPermission(CommandSender sender) {
            return true;
        }

        @Override
        public boolean hasToBePlayer() {
            return false;
        }

        @Override
        public String getHelpMessage() {
            return MessageConfig.COMMAND_HELP_FORMAT.getString()
                    .replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " [page]")
                    .replace("%DESCRIPTION%", "Display all the information about this command");
        }

        public StoredPaginator<SubCommand> getPaginator(final CommandSender sender) {
            // Lists only subcommands that pass canUse for this sender, so the page count varies by
            // sender. Help itself is always included because its hasPermission returns true.
            return new StoredPaginator<SubCommand>(ELEMENTS_PER_PAGE, new ArrayList<SubCommand>() {{
                for (SubCommand command : getProvider().getSubCommands()) {
                    if (command.canUse(sender)) {
                        add(command);
                    }
                }
            }});
        }
    }

    // TabCompleter Methods

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // The provider is also a TabCompleter in its own right and gives the same result as
        // CommandManager's wrapper.
        return getTabCompleterManager().getResult(sender, command, label, args);
    }

    public TabCompleterManager getTabCompleterManager() {
        return this.tabCompleterManager;
    }
}
