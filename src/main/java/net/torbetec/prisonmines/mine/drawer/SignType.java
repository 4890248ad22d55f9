package net.torbetec.prisonmines.mine.drawer;

import java.util.List;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;
import net.torbetec.prisonmines.userinterface.ItemBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Every type of sign.<br><br>
 * <p>
 * Each sign has the following:<br>
 * - generator method<br>
 * - uses a color-code prefix and the mine name in the item name to tie the sign to the mine
 */
public enum SignType {
    /**
     * A sign that holds the percentage of the mine that has been mined
     */
    PERCENTAGE_PERCENTMINED() {
        @Override
        protected String getPrefix() {
            // The prefix is colour codes only, so it is invisible in the name. The four prefixes
            // have equal length and differ only in the fourth code, so a startsWith match picks
            // out exactly one type.
            return ChatColor.GREEN.toString()
                    + ChatColor.DARK_PURPLE
                    + ChatColor.BOLD.toString()
                    + ChatColor.AQUA
                    + ChatColor.RESET.toString();
        }
        
        @Override
        public ItemStack getItem(Mine mine) {
            // getMineBySign rebuilds this display name and compares it. Any change here also
            // changes which placed signs map back to a mine.
            return new ItemBuilder(Material.SIGN)
                    .setDisplayName(getPrefix() + "&7Percent Mined Sign (&b" + mine.getName() + "&7)")
                    .setLore("",
                            "&7Place this sign in the world",
                            "&7to create it.")
                    .build();
        }
        
        @Override
        public String[] getText(Mine mine) {
            return getLinesFromConfig(mine, SettingsConfig.SIGN_PERCENTAGE_PERCENTMINED);
        }
    },
    
    /**
     * A sign that holds the percentage of the mine that is left
     */
    PERCENTAGE_PERCENTLEFT() {
        @Override
        protected String getPrefix() {
            return ChatColor.GREEN.toString()
                    + ChatColor.DARK_PURPLE
                    + ChatColor.BOLD.toString()
                    + ChatColor.GRAY
                    + ChatColor.RESET.toString();
        }
        
        @Override
        public ItemStack getItem(Mine mine) {
            return new ItemBuilder(Material.SIGN)
                    .setDisplayName(getPrefix() + "&7Percent Left Sign (&b" + mine.getName() + "&7)")
                    .setLore("",
                            "&7Place this sign in the world",
                            "&7to create it.")
                    .build();
        }
        
        @Override
        public String[] getText(Mine mine) {
            return getLinesFromConfig(mine, SettingsConfig.SIGN_PERCENTAGE_PERCENTLEFT);
        }
    },
    
    /**
     * A sign that holds the total number of blocks mined
     */
    PERCENTAGE_BLOCKSMINED() {
        @Override
        protected String getPrefix() {
            return ChatColor.GREEN.toString()
                    + ChatColor.DARK_PURPLE
                    + ChatColor.BOLD.toString()
                    + ChatColor.ITALIC.toString()
                    + ChatColor.RESET.toString();
        }
        
        @Override
        public ItemStack getItem(Mine mine) {
            return new ItemBuilder(Material.SIGN)
                    .setDisplayName(getPrefix() + "&7Blocks Mined Sign (&b" + mine.getName() + "&7)")
                    .setLore("",
                            "&7Place this sign in the world",
                            "&7to create it.")
                    .build();
        }
        
        @Override
        public String[] getText(Mine mine) {
            return getLinesFromConfig(mine, SettingsConfig.SIGN_PERCENTAGE_BLOCKSMINED);
        }
    },
    
    /**
     * A sign that holds the time until the mine resets
     */
    TIMED_TIMELEFT() {
        @Override
        protected String getPrefix() {
            return ChatColor.GREEN.toString()
                    + ChatColor.DARK_PURPLE
                    + ChatColor.BOLD.toString()
                    + ChatColor.YELLOW
                    + ChatColor.RESET.toString();
        }
        
        @Override
        public ItemStack getItem(Mine mine) {
            return new ItemBuilder(Material.SIGN)
                    .setDisplayName(getPrefix() + "&7Time Until Reset Sign (&b" + mine.getName() + "&7)")
                    .setLore("",
                            "&7Place this sign in the world",
                            "&7to create it.")
                    .build();
        }
        
        @Override
        public String[] getText(Mine mine) {
            return getLinesFromConfig(mine, SettingsConfig.SIGN_TIMED_TIMELEFT);
        }
    };
    
    /**
     * @return The ChatColor prefix that marks an item as a sign of this type
     */
    protected abstract String getPrefix();
    
    /**
     * @return An itemstack that represents this sign
     */
    public abstract ItemStack getItem(Mine mine);
    
    /**
     * Gets the text that goes on the sign, taken from the config with
     * the mine placeholders replaced.
     * @return The text
     */
    public abstract String[] getText(Mine mine);
    
    /**
     * Gets the lines from the specified config
     * <p>
     * Configs containing sign lines should be able to be retrieved via
     * {@link SettingsConfig#getStringList()}
     *
     * @param config The config to get the lines from
     *
     * @return The config lines
     */
    private static String[] getLinesFromConfig(Mine mine, SettingsConfig config) {
        // Always four entries. Missing config lines stay "" and lines past the fourth are ignored,
        // e.g. three configured lines give a blank fourth line.
        String[] returnValue = {"", "", "", ""};
        List<String> linesFromConfig = config.getStringList();
        if(!linesFromConfig.isEmpty()) {
            for(int x = 0; x < Math.min(linesFromConfig.size(), 4); x++)
                returnValue[x] = Placeholders.replace(linesFromConfig.get(x), mine);
        } else {
            return returnValue;
        }
        return returnValue;
    }
    
    /**
     * Gets the sign type by the given sign
     *
     * @param itemStack The sign item
     * @return The sign type, or null if not found
     */
    public static SignType getTypeBySign(ItemStack itemStack) {
        // Only plain Material.SIGN items can carry a sign type.
        if(!itemStack.getType().equals(Material.SIGN)) return null;
        if(itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName()) {
            String name = itemStack.getItemMeta().getDisplayName();
            for(SignType type : SignType.values()) {
                // The first type whose prefix starts the name wins, checked in declaration order.
                if(name.startsWith(type.getPrefix())) return type;
            }
        } else {
            return null;
        }
        return null;
    }
    
    /**
     * Gets the mine tied to the given sign with the given sign type
     *
     * @param itemStack The sign to get the tied mine to
     * @param signType The signtype associated with the given sign
     * @return The associated mine, or null if none
     */
    public static Mine getMineBySign(ItemStack itemStack, SignType signType) {
        if(!itemStack.getType().equals(Material.SIGN)) return null;
        if(!itemStack.hasItemMeta() || !itemStack.getItemMeta().hasDisplayName()) return null;
        // The match is case-insensitive. If two mine names differ only in case, the one earlier in
        // getMines is returned.
        String name = itemStack.getItemMeta().getDisplayName().toLowerCase();
        for(Mine mine : PrisonMines.getAPI().getMines()) {
            // The match needs the exact name rebuilt for the current mine name, so an item made
            // before a mine was renamed matches no mine.
            if(signType.getItem(mine).getItemMeta().getDisplayName().toLowerCase().equals(name)) return mine;
        }
        return null;
    }
}
