// Stand-in for the Bukkit API: a command a plugin owns, with its aliases, usage, executor and tab completer.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class Command {
    private final String name;
    private final List<String> aliases;
    private final String usage;
    private final Plugin plugin;
    /**
     * Null until setExecutor is called, unlike Bukkit's PluginCommand, whose executor starts as
     * the owning plugin.
     */
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public Command(String name, List<String> aliases, String usage, Plugin plugin) {
        this.name = name;
        this.aliases = aliases;
        this.usage = usage;
        this.plugin = plugin;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public String getUsage() {
        return usage;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }
}
