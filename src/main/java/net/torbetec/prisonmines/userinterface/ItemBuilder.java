package net.torbetec.prisonmines.userinterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torbetec.prisonmines.util.StringUtil;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds item stacks step by step. Names and lore given to it have their '&' colour codes turned
 * into the section-sign form, as StringUtil.colorize does.
 */
public class ItemBuilder {

    private final ItemStack item;

    public ItemBuilder(Material material) {
        this(material, 1);
    }

    public ItemBuilder(Material material, int amount) {
        this.item = new ItemStack(material, amount);
    }

    public ItemBuilder(Material material, int amount, short durability) {
        this.item = new ItemStack(material, amount, durability);
    }

    /**
     * Works on a copy, so the given item, often a shared config item, is never changed.
     */
    public ItemBuilder(ItemStack item) {
        this.item = item.clone();
    }

    public ItemBuilder setDisplayName(String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(StringUtil.colorize(name));
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder setLore(String... lore) {
        return setLore(Arrays.asList(lore));
    }

    public ItemBuilder setLore(List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setLore(StringUtil.colorize(lore));
        item.setItemMeta(meta);
        return this;
    }

    /**
     * Appends the lines after any lore already there.
     */
    public ItemBuilder addLore(List<String> lore) {
        List<String> lines = getLore();
        if (lines == null) {
            lines = new ArrayList<>();
        }
        lines.addAll(lore);
        return setLore(lines);
    }

    public ItemBuilder replaceDisplayName(String placeholder, String text) {
        ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName()) {
            meta.setDisplayName(meta.getDisplayName().replace(placeholder, text));
            item.setItemMeta(meta);
        }
        return this;
    }

    public ItemBuilder replaceLore(String placeholder, String text) {
        List<String> lore = getLore();
        if (lore == null) {
            return this;
        }
        List<String> lines = new ArrayList<>();
        for (String line : lore) {
            lines.add(line.replace(placeholder, text));
        }
        return setLore(lines);
    }

    /**
     * A lore line holding the placeholder is replaced by all of the given lines.
     */
    public ItemBuilder replaceLore(String placeholder, List<String> replacement) {
        List<String> lore = getLore();
        if (lore == null) {
            return this;
        }
        List<String> lines = new ArrayList<>();
        for (String line : lore) {
            if (line.contains(placeholder)) {
                lines.addAll(replacement);
            } else {
                lines.add(line);
            }
        }
        return setLore(lines);
    }

    public ItemBuilder replaceLoreAndDisplayName(String placeholder, String text) {
        return replaceDisplayName(placeholder, text).replaceLore(placeholder, text);
    }

    public ItemBuilder setType(Material type) {
        item.setType(type);
        return this;
    }

    public ItemBuilder setDurability(short durability) {
        item.setDurability(durability);
        return this;
    }

    public ItemBuilder setAmount(int amount) {
        item.setAmount(amount);
        return this;
    }

    /**
     * A copy of the lore, or null when the item has none.
     */
    public List<String> getLore() {
        ItemMeta meta = item.getItemMeta();
        return meta != null && meta.hasLore() ? new ArrayList<>(meta.getLore()) : null;
    }

    public ItemStack build() {
        return item;
    }
}
