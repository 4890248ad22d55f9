// Stand-in for TokenEnchant and PrisonBombs: a player command that explodes the blocks within a radius of the player,
// fires the plugin's explosion event for them, and clears them unless the event was cancelled.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;

public class ExplosionPlugin extends JavaPlugin implements CommandExecutor {
    private final String command;
    private final BiFunction<Player, List<Block>, Event> explosion;

    public ExplosionPlugin(String command, BiFunction<Player, List<Block>, Event> explosion) {
        this.command = command;
        this.explosion = explosion;
    }

    @Override
    public void onEnable() {
        getServer().addCommand(new Command(command, List.of(), "/" + command + " <radius>", this)).setExecutor(this);
    }

    /**
     * Explodes the blocks that are not air in the box reaching RADIUS blocks from the player's
     * block on each axis.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player) || args.length != 1 || !args[0].matches("\\d+")) {
            return false;
        }
        Player player = (Player) sender;
        Block center = player.getLocation().getBlock();
        int radius = Integer.parseInt(args[0]);
        List<Block> blocks = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    Block block = center.getWorld().getBlockAt(center.getX() + x, center.getY() + y, center.getZ() + z);
                    if (block.getType() != Material.AIR) {
                        blocks.add(block);
                    }
                }
            }
        }
        Event event = explosion.apply(player, blocks);
        getServer().getPluginManager().callEvent(event);
        if (((Cancellable) event).isCancelled()) {
            player.sendMessage("The explosion was cancelled.");
            return true;
        }
        for (Block block : blocks) {
            block.setType(Material.AIR);
        }
        player.sendMessage(blocks.size() + " blocks exploded.");
        return true;
    }
}
