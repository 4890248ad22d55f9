/*
 * Provides the "convert" subcommand that runs the MineResetLite converter. Any sender with the
 * convert permission can run it, including the console, and its arguments are ignored.
 */
package net.torbetec.prisonmines.command.convert;

import java.util.ArrayList;
import java.util.List;

import net.torbetec.prisonmines.command.CommandProvider;
import net.torbetec.prisonmines.command.MinePerm;
import net.torbetec.prisonmines.command.SubCommand;
import net.torbetec.prisonmines.mine.converter.ConverterType;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;

import org.bukkit.command.CommandSender;

public class MRLSubCommand extends SubCommand {

    public MRLSubCommand(CommandProvider commandProvider) {
        super(commandProvider);
    }

    @Override
    public List<String> getAliases(){
        // A new list is built on each call, and its first entry "mrl" is both the shown alias and
        // the one offered by tab completion.
        return new ArrayList<String>(){{
            add("mrl");
            add("mineresetlite");
        }};
    }

    @Override
    public String getShownAlias(){
        return getAliases().get(0);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args){
        // All conversion work is delegated to the converter type, and no message is sent from
        // here.
        ConverterType.MINE_RESET_LITE.convert();
    }

    @Override
    public boolean hasPermission(CommandSender sender){
        return MinePerm.MINE_COMMAND_CONVERT.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer(){
        return false;
    }

    @Override
    public String getHelpMessage(){
        // Fills the configured help format, giving an example such as "/convert mrl" when the
        // provider alias is "convert".
        return MessageConfig.COMMAND_HELP_FORMAT.getString()
                .replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias())
                .replace("%DESCRIPTION%", "Convert existing MRL files to PrisonMines files (requires MRL and PrisonMines to both be enabled)");
    }
}
