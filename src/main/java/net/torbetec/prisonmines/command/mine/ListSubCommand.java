/*
 * Reports every mine in one of two ways, depending on the sender. A sender that is not a player
 * gets one chat message with a comma-separated list of names and the count. A player has their UI
 * session moved to page 1, gets a count message and is shown the mine list UI. When there are no
 * mines, both kinds of sender get only the no-mines message.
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
import net.torbetec.prisonmines.userinterface.preset.UIs;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListSubCommand extends SubCommand {

    public ListSubCommand(CommandProvider commandProvider) {
        super(commandProvider);
    }

    @Override
    public List<String> getAliases(){
        return new ArrayList<String>(){{
            add("list");
        }};
    }

    @Override
    public String getShownAlias(){
        return getAliases().get(0);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args){
        // The empty case is handled before branching, so neither the chat list nor the UI is ever
        // built for zero mines.
        if(PrisonMines.getAPI().getMines().size() == 0){
            sender.sendMessage(MessageConfig.COMMAND_MINE_LIST_NOMINES.getString());
            return;
        }

        if(!(sender instanceof Player)){

            // idx counts the names written so the separator is left off after the last one: mines
            // A, B and C give "A, B, C" with %AMOUNT% 3.
            int idx = 0;
            StringBuilder builder = new StringBuilder();
            int size = PrisonMines.getAPI().getMines().size();
            for(Mine m : PrisonMines.getAPI().getMines()){
                idx++;
                builder.append(m.getName());
                if(idx != size){
                    builder.append(", ");
                }
            }

            sender.sendMessage(
                    MessageConfig.COMMAND_MINE_LIST_CHATMESSAGE.getString()
                            .replace("%MINES%", builder.toString())
                            .replace("%AMOUNT%", String.valueOf(size))
            );

            return;
        }

        Player player = (Player) sender;

        // Resets the session's page before showing the list so it opens on its first page, not
        // where the player last left it.
        PrisonMines.getInstance().getUIManager().getSession(player).setPage(1);

        int size = PrisonMines.getAPI().getMines().size();
        player.sendMessage(MessageConfig.COMMAND_MINE_LIST_GUIMESSAGE.getString()
        .replace("%AMOUNT%", String.valueOf(size)));

        // The count message is sent before the list UI is opened.
        UIs.mineList.show(player);
    }

    @Override
    public boolean hasPermission(CommandSender sender){
        return MinePerm.MINE_COMMAND_LIST.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer(){
        return false;
    }

    @Override
    public String getHelpMessage(){
        return MessageConfig.COMMAND_HELP_FORMAT.getString()
                .replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias())
                .replace("%DESCRIPTION%", "List all the mines");
    }
}
