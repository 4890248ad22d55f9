/*
 * Creates the "prisonmine" command provider and registers sixteen subcommands in a fixed order.
 * TabCompleterManager walks this list in order, so the order decides the order of the
 * first-argument suggestions. It also decides which subcommand wins when two share an alias.
 */
package net.torbetec.prisonmines.command.mine;

import java.util.ArrayList;

import net.torbetec.prisonmines.command.CommandProvider;

public class MineCommand extends CommandProvider {

    public MineCommand(){
        super("prisonmine", new ArrayList<>());

        getSubCommands().add(new CreateSubCommand(this));
        getSubCommands().add(new RemoveSubCommand(this));
        getSubCommands().add(new PanelSubCommand(this));
        getSubCommands().add(new ListSubCommand(this));
        getSubCommands().add(new SetregionSubCommand(this));
        getSubCommands().add(new SetteleportSubCommand(this));
        getSubCommands().add(new ResetSubCommand(this));
        getSubCommands().add(new TeleportSubCommand(this));
        getSubCommands().add(new InfoSubCommand(this));
        getSubCommands().add(new ReloadSubCommand(this));
        getSubCommands().add(new AddblockSubCommand(this));
        getSubCommands().add(new RemoveblockSubCommand(this));
        getSubCommands().add(new SetresetintervalSubCommand(this));
        getSubCommands().add(new SetresetpercentageSubCommand(this));
        getSubCommands().add(new RemovehologramSubCommand(this));
        getSubCommands().add(new OptimizeSubCommand(this));
    }
}
