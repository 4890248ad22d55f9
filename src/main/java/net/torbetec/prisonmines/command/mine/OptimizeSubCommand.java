/*
 * Spreads out the timed resets of mines so they do not all fire at once. Mines with timed reset
 * enabled are collected and shuffled. Each one is then given a ticks-elapsed value at an evenly
 * spaced fraction of its own reset interval. The command reports the returned count in both
 * %RATIO% and %AMOUNT%, and optimizeTimedResets is static so other code can call it without a
 * sender.
 */
package net.torbetec.prisonmines.command.mine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.command.CommandProvider;
import net.torbetec.prisonmines.command.MinePerm;
import net.torbetec.prisonmines.command.SubCommand;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;

import org.bukkit.command.CommandSender;

public class OptimizeSubCommand extends SubCommand {

    public OptimizeSubCommand(CommandProvider commandProvider) {
        super(commandProvider);
    }

    @Override
    public List<String> getAliases(){
        return new ArrayList<String>(){{
            add("optimize");
        }};
    }

    @Override
    public String getShownAlias(){
        return getAliases().get(0);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args){
        // The arguments are ignored; the same count fills both placeholders.
        int i = optimizeTimedResets();
        sender.sendMessage(MessageConfig.COMMAND_MINE_OPTIMIZE_SUCCESS.getString()
        .replace("%RATIO%", String.valueOf(i))
        .replace("%AMOUNT%", String.valueOf(i)));
    }

    @Override
    public boolean hasPermission(CommandSender sender){
        return MinePerm.MINE_COMMAND_OPTIMIZE.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer(){
        return false;
    }

    @Override
    public String getHelpMessage(){
        return MessageConfig.COMMAND_HELP_FORMAT.getString()
                .replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " <name>")
                .replace("%DESCRIPTION%", "Optimize the plugin");
    }

    public static int optimizeTimedResets(){

        List<Mine> willOptimize = new ArrayList<>();
        for(Mine mine : PrisonMines.getAPI().getMines()){
            if(mine.getTimedReset().isEnabled()){
                willOptimize.add(mine);
            }
        }

        // Returning early here also avoids dividing by zero when the step is computed below.
        if(willOptimize.size() == 0){
            return 0;
        }

        // Shuffling randomises which mine gets which offset on each run.
        Collections.shuffle(willOptimize);

        // With 4 mines the step is 0.25, so the mines get the fractions 0.25, 0.5, 0.75 and 1.0,
        // and the last mine always gets its full interval.
        double step = 1D/willOptimize.size();
        double current = 0D;

        int amountReset = 0;

        for(Mine mine : willOptimize){

            current+=step;

            // The interval is multiplied by 20, the server's ticks per second. For an interval of
            // 60 the mine in third place gets (int)(0.75*1200) = 900 ticks elapsed.
            int ticks = mine.getTimedReset().getResetInterval()*20;

            mine.getTimedReset().setTicksElapsed((int)(current*ticks));

            // Counts each mine that is still enabled once its offset has been set.
            if(mine.getTimedReset().isEnabled()){
                amountReset++;
            }

        }

        return amountReset;
    }
}
