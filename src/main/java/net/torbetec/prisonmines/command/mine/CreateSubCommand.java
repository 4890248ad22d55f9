/*
 * Creates a mine named by all arguments joined with spaces. Names the mine manager already knows
 * are refused. Otherwise a new Mine is added to the manager's list and saved, and any sender with
 * the create permission can do this.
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

import org.bukkit.command.CommandSender;

public class CreateSubCommand extends SubCommand {

    public CreateSubCommand(CommandProvider commandProvider) {
        super(commandProvider);
    }

    @Override
    public List<String> getAliases(){
        return new ArrayList<String>(){{
            add("create");
        }};
    }

    @Override
    public String getShownAlias(){
        return getAliases().get(0);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args){
        // Without a name the provider's help is shown.
        if(args.length < 1){
            getProvider().sendHelp(sender);
            return;
        }

        // "create Big Mine" yields the name "Big Mine", keeping the single spaces between the
        // arguments.
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < args.length; i++){
            builder.append(args[i]);
            if(i != args.length-1){
                builder.append(" ");
            }
        }
        String name = builder.toString();

        // If a mine is already found under this name, the command stops before anything is created
        // or saved.
        if(PrisonMines.getInstance().getMineManager().getByName(name) != null){
            sender.sendMessage(MessageConfig.COMMAND_MINE_ALREADYEXISTS.getString());
            return;
        }

        Mine mine = new Mine(name);

        // The mine is put in the manager's list first and then written by save, so it is
        // registered even though it has no region or blocks yet.
        PrisonMines.getInstance().getMineManager().getMines().add(mine);
        mine.save();

        sender.sendMessage(MessageConfig.COMMAND_MINE_CREATE_SUCCESS.getString());

    }

    @Override
    public boolean hasPermission(CommandSender sender){
        return MinePerm.MINE_COMMAND_CREATE.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer(){
        return false;
    }

    @Override
    public String getHelpMessage(){
        return MessageConfig.COMMAND_HELP_FORMAT.getString()
                .replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " <name>")
                .replace("%DESCRIPTION%", "Create a mine");
    }
}
