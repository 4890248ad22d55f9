// Stand-in for the Bukkit API: a small in-memory server holding worlds, players, plugins, commands and the scheduler.
package org.bukkit;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File folder;
    private final Consumer<String> output;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final ItemFactory itemFactory = new ItemFactory();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);

    /**
     * Starts with one world, "world", and becomes the server that Bukkit's static methods use.
     */
    public Server(File folder, Consumer<String> output) {
        this.folder = folder;
        this.output = output;
        worlds.put("world", new World("world"));
        Bukkit.setServer(this);
    }

    /**
     * Prints one line of output with its colour codes removed.
     */
    public void print(String line) {
        output.accept(ChatColor.stripColor(line));
    }

    public void printError(String what, Throwable thrown) {
        StringWriter trace = new StringWriter();
        thrown.printStackTrace(new PrintWriter(trace));
        print("[SEVERE] " + what + ": " + trace.toString().trim());
    }

    public File getFolder() {
        return folder;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    public Player getPlayer(String name) {
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public void addPlayer(Player player) {
        players.put(player.getUniqueId(), player);
    }

    public void removePlayer(Player player) {
        players.remove(player.getUniqueId());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ItemFactory getItemFactory() {
        return itemFactory;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public int broadcastMessage(String message) {
        return broadcast(message, null);
    }

    /**
     * Sends the message to the console and to every player holding the permission (all players
     * when it is null); returns how many players got it.
     */
    public int broadcast(String message, String permission) {
        int count = 0;
        for (Player player : getOnlinePlayers()) {
            if (permission == null || player.hasPermission(permission)) {
                player.sendMessage(message);
                count++;
            }
        }
        console.sendMessage(message);
        return count;
    }

    public Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(InventoryType.CHEST, size, title);
    }

    public Command addCommand(Command command) {
        commands.put(command.getName().toLowerCase(), command);
        return command;
    }

    public Command getCommand(String label) {
        for (Command command : commands.values()) {
            if (command.getName().equalsIgnoreCase(label)) {
                return command;
            }
            for (String alias : command.getAliases()) {
                if (alias.equalsIgnoreCase(label)) {
                    return command;
                }
            }
        }
        return null;
    }

    /**
     * Runs a command line (with or without its slash) for the sender. False when no command has
     * that name or alias. When the executor returns false, the sender gets the command's usage.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
        Command command = getCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (!command.getExecutor().onCommand(sender, command, words[0], args) && !command.getUsage().isEmpty()) {
            for (String usage : command.getUsage().replace("<command>", words[0]).split("\n")) {
                sender.sendMessage(usage);
            }
        }
        return true;
    }

    /**
     * The completions of the line's last word, which is empty when the line ends in a space.
     */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
        Command command = getCommand(words[0]);
        if (command == null || command.getTabCompleter() == null) {
            return new ArrayList<>();
        }
        List<String> result = command.getTabCompleter().onTabComplete(sender, command, words[0],
                Arrays.copyOfRange(words, 1, words.length));
        return result == null ? new ArrayList<>() : result;
    }

    /**
     * One server tick: due tasks run, then potion effects wear down.
     */
    public void tick() {
        scheduler.tick();
        for (Player player : getOnlinePlayers()) {
            player.tickEffects();
        }
    }

    public void stop() {
        pluginManager.disablePlugins();
    }
}
