/*
 * Base class for subcommands owned by a CommandProvider. Subclasses supply the aliases, the alias
 * shown in help, execution, permission, the player-only flag and a help line. canUse combines the
 * permission and player-only checks that the provider's dispatch applies separately.
 */
package net.torbetec.prisonmines.command;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class SubCommand {

    private final CommandProvider provider;

    public SubCommand(CommandProvider provider) {
        this.provider = provider;
    }

    public abstract List<String> getAliases();

    public abstract String getShownAlias();

    public abstract void onCommand(CommandSender sender, String[] args);

    public abstract boolean hasPermission(CommandSender sender);

    public abstract boolean hasToBePlayer();

    public abstract String getHelpMessage();

    /**
     * HelpSubCommand uses this to filter its listing. It applies the same two rules that
     * CommandProvider.onCommand checks before dispatching.
     */
    public boolean canUse(CommandSender sender) {
        if (!hasPermission(sender)) {
            return false;
        }

        if (hasToBePlayer() && !(sender instanceof Player)) {
            return false;
        }

        return true;
    }

    public CommandProvider getProvider() {
        return this.provider;
    }

}
