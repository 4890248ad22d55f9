// Stand-in for the Bukkit API: a world whose blocks (material, data and sign lines) are kept in maps; unset blocks are AIR.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit, where World is an interface the server implements, this is a plain class built
 * from a name, with no terrain, so any block never set reads as AIR with data 0.
 */
public class World {
    private final String name;
    private final Map<List<Integer>, Material> types = new HashMap<>();
    private final Map<List<Integer>, Byte> data = new HashMap<>();
    private final Map<List<Integer>, String[]> signLines = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }

    public Material getType(int x, int y, int z) {
        return types.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    public byte getData(int x, int y, int z) {
        return data.getOrDefault(List.of(x, y, z), (byte) 0);
    }

    /**
     * Sets a block's material and data; a block that stops being a sign loses its lines.
     */
    public void setBlock(int x, int y, int z, Material type, byte value) {
        List<Integer> key = List.of(x, y, z);
        if (type == Material.AIR) {
            types.remove(key);
        } else {
            types.put(key, type);
        }
        data.put(key, value);
        if (type != Material.SIGN_POST && type != Material.WALL_SIGN) {
            signLines.remove(key);
        }
    }

    public String[] getSignLines(int x, int y, int z) {
        return signLines.getOrDefault(List.of(x, y, z), new String[] {"", "", "", ""}).clone();
    }

    public void setSignLines(int x, int y, int z, String[] lines) {
        signLines.put(List.of(x, y, z), lines.clone());
    }

    @Override
    public String toString() {
        return name;
    }
}
