// Stand-in for MineResetLite: on enable it reads its mines from plugins/MineResetLite/mines/*.yml, a plain format of
// the stand-in's own (name, world, minX..maxZ, resetDelay in minutes, silent, and "id:data fraction" blocks).
package com.koletar.jj.mineresetlite;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class MineResetLite extends JavaPlugin {
    public List<Mine> mines = new ArrayList<>();

    @Override
    public void onEnable() {
        File[] files = new File(getDataFolder(), "mines").listFiles((dir, name) -> name.endsWith(".yml"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
            Map<SerializableBlock, Double> composition = new LinkedHashMap<>();
            for (String entry : config.getStringList("blocks")) {
                String[] parts = entry.split("[: ]");
                composition.put(new SerializableBlock(Integer.parseInt(parts[0]), Byte.parseByte(parts[1])), Double.parseDouble(parts[2]));
            }
            mines.add(new Mine(config.getString("name"), getServer().getWorld(config.getString("world")),
                    new int[] {config.getInt("minX"), config.getInt("minY"), config.getInt("minZ"),
                        config.getInt("maxX"), config.getInt("maxY"), config.getInt("maxZ")},
                    config.getInt("resetDelay"), config.getBoolean("silent"), composition));
        }
        getLogger().info("Loaded " + mines.size() + " mine(s)");
    }
}
