/*
 * Defines four hologram kinds. Each kind builds a placeable NAME_TAG item for a mine and the
 * hologram's text lines. The item's display name opens with an invisible, type-specific run of
 * color codes, which getTypeByItem matches to recover the type. getMineByItem then rebuilds each
 * mine's item and compares it with the held one to find the owning mine. The text comes from a
 * per-type SettingsConfig string list, with placeholders filled for the mine.
 */
package net.torbetec.prisonmines.mine.drawer;

import java.util.List;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;
import net.torbetec.prisonmines.userinterface.ItemBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum HologramType {

    /**
     * The prefixes have equal length and differ only in their fourth code, so startsWith in
     * getTypeByItem can match at most one type.
     */
    PERCENTAGE_PERCENTMINED {
        @Override
        protected String getPrefix() {
            return ChatColor.GREEN.toString() + ChatColor.DARK_PURPLE + ChatColor.BOLD.toString()
                    + ChatColor.AQUA.toString() + ChatColor.RESET.toString();
        }
        @Override
        public ItemStack getItem(Mine mine) {
            return new ItemBuilder(Material.NAME_TAG).setDisplayName(getPrefix() + "&7Percent Mined Hologram (&b" +
                    mine.getName() + "&7)").
                    setLore("", "&7Place this hologram in the world", "&7to create it.").build();
        }
        @Override
        public String[] getText(Mine mine) {
            return getLinesFromConfig(mine, SettingsConfig.HOLOGRAM_PERCENTAGE_PERCENTMINED);
        }
    },

    PERCENTAGE_PERCENTLEFT {
        @Override
        protected String getPrefix() {
            return ChatColor.GREEN.toString() + ChatColor.DARK_PURPLE + ChatColor.BOLD.toString()
                    + ChatColor.GRAY.toString() + ChatColor.RESET.toString();
        }
        @Override
        public ItemStack getItem(Mine mine) {
            return new ItemBuilder(Material.NAME_TAG).setDisplayName(getPrefix() + "&7Percent Left Hologram (&b" +
                    mine.getName() + "&7)").
                    setLore("", "&7Place this hologram in the world", "&7to create it.").build();
        }
        @Override
        public String[] getText(Mine mine) {
            return getLinesFromConfig(mine, SettingsConfig.HOLOGRAM_PERCENTAGE_PERCENTLEFT);
        }
    },

    PERCENTAGE_BLOCKSMINED {
        @Override
        protected String getPrefix() {
            return ChatColor.GREEN.toString() + ChatColor.DARK_PURPLE + ChatColor.BOLD.toString()
                    + ChatColor.ITALIC.toString() + ChatColor.RESET.toString();
        }
        @Override
        public ItemStack getItem(Mine mine) {
            return new ItemBuilder(Material.NAME_TAG).setDisplayName(getPrefix() + "&7Blocks Mined Hologram (&b" +
                    mine.getName() + "&7)").
                    setLore("", "&7Place this hologram in the world", "&7to create it.").build();
        }
        @Override
        public String[] getText(Mine mine) {
            return getLinesFromConfig(mine, SettingsConfig.HOLOGRAM_PERCENTAGE_BLOCKSMINED);
        }
    },

    TIMED_TIMELEFT {
        @Override
        protected String getPrefix() {
            return ChatColor.GREEN.toString() + ChatColor.DARK_PURPLE + ChatColor.BOLD.toString()
                    + ChatColor.YELLOW.toString() + ChatColor.RESET.toString();
        }
        @Override
        public ItemStack getItem(Mine mine) {
            return new ItemBuilder(Material.NAME_TAG).setDisplayName(getPrefix() + "&7Time Until Reset Hologram (&b" +
                    mine.getName() + "&7)").
                    setLore("", "&7Place this hologram in the world", "&7to create it.").build();
        }
        @Override
        public String[] getText(Mine mine) {
            return getLinesFromConfig(mine, SettingsConfig.HOLOGRAM_TIMED_TIMELEFT);
        }
    };

    /**
     * Consists only of formatting codes ending in RESET, so it identifies the type without showing
     * any text.
     */
    protected abstract String getPrefix();

    /**
     * Embeds the mine's name in the display name, which is what lets getMineByItem tell mines
     * apart.
     */
    public abstract ItemStack getItem(Mine mine);

    /**
     * Returns the hologram's lines for the mine, or null when the configured list is empty.
     */
    public abstract String[] getText(Mine mine);

    /**
     * Fills each configured line's placeholders in order, so a two-line list yields a two-element
     * array; an empty list gives null, not an empty array.
     */
    private static String[] getLinesFromConfig(Mine mine, SettingsConfig config) {
        List<String> lines = config.getStringList();
        if (!lines.isEmpty()) {
            String[] out = new String[lines.size()];
            for (int i = 0; i < lines.size(); i++) {
                out[i] = Placeholders.replace(lines.get(i), mine);
            }
            return out;
        }
        return null;
    }

    /**
     * Returns null for anything but a named NAME_TAG; otherwise returns the first type whose
     * prefix begins the lowercased display name.
     */
    public static HologramType getTypeByItem(ItemStack item) {
        if (!item.getType().equals(Material.NAME_TAG)) {
            return null;
        }
        if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
            String name = item.getItemMeta().getDisplayName().toLowerCase();
            for (HologramType type : values()) {
                if (name.startsWith(type.getPrefix())) {
                    return type;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the first mine whose rebuilt item for this type isSimilar to the held one, matching
     * material and meta such as name and lore while ignoring stack size; returns null if none
     * matches.
     */
    public static Mine getMineByItem(ItemStack item, HologramType type) {
        if (!item.getType().equals(Material.NAME_TAG)) {
            return null;
        }
        if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
            for (Mine mine : PrisonMines.getAPI().getMines()) {
                if (type.getItem(mine).isSimilar(item)) {
                    return mine;
                }
            }
            return null;
        }
        return null;
    }

}
