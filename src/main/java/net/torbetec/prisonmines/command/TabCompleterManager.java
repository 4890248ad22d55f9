/*
 * Builds tab-completion suggestions from a command provider's subcommands. With one argument it
 * offers the first alias of each subcommand the sender has permission for, whatever has been typed
 * so far. With two arguments it finds a subcommand with an alias that matches the first argument,
 * ignoring case, and hands completion to it if that subcommand also implements Bukkit's
 * TabCompleter. Any other argument count returns an empty list.
 */
package net.torbetec.prisonmines.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabCompleterManager {

    private CommandProvider commandProvider;

    public TabCompleterManager(CommandProvider commandProvider){
        this.commandProvider = commandProvider;
    }

    public List<String> getResult(CommandSender sender, Command command, String alias, String[] args){
       List<String> tab = new ArrayList<>();
       if(args.length == 1){
           for(SubCommand subCommand : commandProvider.getSubCommands()){
               if(!subCommand.hasPermission(sender)) continue;
               // Subcommands with no aliases are skipped, and only the first alias is offered, so
               // the panel command shows "panel" and not "settings".
               if(subCommand.getAliases().size() > 0){
                   tab.add(subCommand.getAliases().get(0));
               }
           }
           return tab;
       }
       if(args.length == 2){
           String wanted = args[0];
           for(SubCommand subCommand : commandProvider.getSubCommands()){
               // Only subcommands that implement TabCompleter can complete their own arguments.
               // The first matching subcommand the sender may use wins and receives the full,
               // unshifted args array.
               if(subCommand instanceof TabCompleter){
                   for(String al : subCommand.getAliases()){
                       if(al.equalsIgnoreCase(wanted)){
                           if(subCommand.hasPermission(sender)){
                               return ((TabCompleter) subCommand).onTabComplete(sender,command,alias,args);
                           }
                       }
                   }
               }
           }
       }

       return tab;
    }
}
