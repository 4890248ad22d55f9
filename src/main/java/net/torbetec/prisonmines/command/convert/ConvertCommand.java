/*
 * Creates the "convert" command provider with an empty subcommand list and registers the
 * MineResetLite conversion subcommand as its only entry.
 */
package net.torbetec.prisonmines.command.convert;

import java.util.ArrayList;

import net.torbetec.prisonmines.command.CommandProvider;

public class ConvertCommand extends CommandProvider {

    public ConvertCommand(){
        super("convert", new ArrayList<>());

        getSubCommands().add(new MRLSubCommand(this));
    }
}
