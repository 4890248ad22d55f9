/*
 * Binds the two command providers to Bukkit commands of the same alias declared in plugin.yml.
 * Each provider becomes the executor. Tab completion goes through a wrapper that calls the
 * provider's TabCompleterManager.
 */
package net.torbetec.prisonmines.command;

import java.util.List;
import java.util.logging.Level;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.command.convert.ConvertCommand;
import net.torbetec.prisonmines.command.mine.MineCommand;
import net.torbetec.prisonmines.util.Initialisable;
import net.torbetec.prisonmines.util.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class CommandManager implements Initialisable {

    @Override
    public void initialise() {
        setup(new MineCommand());
        setup(new ConvertCommand());
    }

    public void setup(final CommandProvider command) {
        // getCommand returns null for an alias missing from plugin.yml. That case is logged and
        // skipped instead of failing on setExecutor.
        if (PrisonMines.getInstance().getCommand(command.getAlias()) == null) {
            Logger.log(Level.SEVERE, command.getAlias() + " was not in the plugin.yml. Unable to register the command.");
            return;
        }

        PrisonMines.getInstance().getCommand(command.getAlias()).setExecutor(command);
        // This wrapper returns the same result as the provider's own onTabComplete, since both
        // call getTabCompleterManager().getResult.
        PrisonMines.getInstance().getCommand(command.getAlias()).setTabCompleter(new TabCompleter() {
            @Override
            public List<String> onTabComplete(CommandSender sender, Command bukkitCommand, String label, String[] args) {
                return command.getTabCompleterManager().getResult(sender, bukkitCommand, label, args);
            }
        });
    }

}
