// Stand-in for WorldEdit: the plugin keeps each player's two corners, set with /pos1 and /pos2 at the player's block.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin implements CommandExecutor {
    private final WorldEdit worldEdit = new WorldEdit();
    private final Map<UUID, Location> firstCorners = new HashMap<>();
    private final Map<UUID, Location> secondCorners = new HashMap<>();

    @Override
    public void onEnable() {
        // Registered as pos1 and pos2; WorldEdit's own commands are named /pos1 and /pos2, typed
        // with two slashes.
        getServer().addCommand(new Command("pos1", List.of(), "/pos1", this)).setExecutor(this);
        getServer().addCommand(new Command("pos2", List.of(), "/pos2", this)).setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        Location corner = player.getLocation().getBlock().getLocation();
        (command.getName().equals("pos1") ? firstCorners : secondCorners).put(player.getUniqueId(), corner);
        player.sendMessage(command.getName() + " set to (" + corner.getBlockX() + ", " + corner.getBlockY() + ", " + corner.getBlockZ() + ").");
        return true;
    }

    /**
     * Null until both corners are set, or when they are in different worlds.
     */
    public Selection getSelection(Player player) {
        Location first = firstCorners.get(player.getUniqueId());
        Location second = secondCorners.get(player.getUniqueId());
        if (first == null || second == null || first.getWorld() != second.getWorld()) {
            return null;
        }
        return new CuboidSelection(first.getWorld(), first, second);
    }

    public WorldEdit getWorldEdit() {
        return worldEdit;
    }
}
