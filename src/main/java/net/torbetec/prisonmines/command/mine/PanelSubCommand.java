/*
 * Opens the control panel for one mine to a player. All arguments joined with spaces form the mine
 * name. That mine must exist and must not already be open in another edit session. Its mine is
 * then stored as the player's session's currently edited mine, and after that the panel UI is
 * shown.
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

public class PanelSubCommand extends SubCommand {

    public PanelSubCommand(CommandProvider commandProvider) {
        super(commandProvider);
    }

    @Override
    public List<String> getAliases(){
        return new ArrayList<String>(){{
            // Any of the four aliases works. "panel", the first, is the shown alias and the one
            // offered by tab completion.
            add("panel");
            add("settings");
            add("edit");
            add("menu");
        }};
    }

    @Override
    public String getShownAlias(){
        return getAliases().get(0);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args){
        // The cast is done before the arguments are checked and relies on the sender being a
        // player, as hasToBePlayer declares.
        Player player = (Player) sender;

        if(args.length < 1){
            getProvider().sendHelp(sender);
            return;
        }

        // "panel Big Mine" yields "Big Mine", so mine names with spaces can be opened.
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < args.length; i++){
            builder.append(args[i]);

            if(i != args.length-1) builder.append(" ");
        }
        String mineName = builder.toString();


        if(PrisonMines.getInstance().getMineManager().getByName(mineName) == null){
            sender.sendMessage(MessageConfig.COMMAND_MINE_DOESNTEXIST.getString());
            return;
        }

        Mine mine = PrisonMines.getInstance().getMineManager().getByName(mineName);
        // A mine that UIs reports as already being edited is refused, so it is never open in two
        // edit sessions at once.
        if(UIs.isBeingEdited(mine)){
            sender.sendMessage(MessageConfig.COMMAND_MINE_BEINGEDITED.getString());
            return;
        }

        // Stored before show, so the session already names this mine when the panel is displayed.
        PrisonMines.getInstance().getUIManager().getSession(player).setCurrentlyEditing(mine);

        UIs.minePanel.show(player);

    }

    @Override
    public boolean hasPermission(CommandSender sender){
        return MinePerm.MINE_COMMAND_PANEL.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer(){
        return true;
    }

    @Override
    public String getHelpMessage(){
        return MessageConfig.COMMAND_HELP_FORMAT.getString()
                .replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " <name>")
                .replace("%DESCRIPTION%", "View a mines control panel");
    }
}
