/*
 * Tells a player which mines they are standing in. Each mine that has a region is checked: first
 * that its world is the player's world, then that the player is inside it. If none match, a "not
 * inside" message is sent. Otherwise a header is sent followed by one line per matching mine, so
 * overlapping regions list several mines.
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
import org.bukkit.entity.Player;

public class InfoSubCommand extends SubCommand {

    public InfoSubCommand(CommandProvider commandProvider) {
        super(commandProvider);
    }

    @Override
    public List<String> getAliases(){
        // The tab completer offers "information", the first entry, while help shows the fixed
        // "info" returned below.
        return new ArrayList<String>(){{
            add("information");
            add("info");
            add("inf");
        }};
    }

    @Override
    public String getShownAlias(){
        return "info";
    }

    @Override
    public void onCommand(CommandSender sender, String[] args){
        // The cast relies on the sender being a player, which hasToBePlayer declares for this
        // subcommand.
        Player player = (Player) sender;

        List<Mine> inside = new ArrayList<>();

        for(Mine mine : PrisonMines.getAPI().getMines()){
            if(mine.hasRegion()){
                // The world is compared before the position test, so regions in other worlds are
                // never checked for containment.
                if(mine.getRegion().getWorld().equals(player.getWorld())){
                    if(mine.getRegion().isInside(player)){
                        inside.add(mine);
                    }
                }
            }
        }

        if(inside.isEmpty()){
            player.sendMessage(MessageConfig.COMMAND_MINE_INFO_NOTINSIDE.getString());
            return;
        }

        player.sendMessage(MessageConfig.COMMAND_MINE_INFO_SUCCESS_HEADER.getString());
        for(Mine m : inside){
            player.sendMessage(MessageConfig.COMMAND_MINE_INFO_SUCCESS_MINE.getString().replace("%MINE%", m.getName()));
        }

    }

    @Override
    public boolean hasPermission(CommandSender sender){
        return MinePerm.MINE_COMMAND_INFO.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer(){
        return true;
    }

    @Override
    public String getHelpMessage(){
        return MessageConfig.COMMAND_HELP_FORMAT.getString()
                .replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias())
                .replace("%DESCRIPTION%", "Check the mine(s) you're inside");
    }
}
