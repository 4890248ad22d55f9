/*
 * Static text helpers for chat: translating ampersand colour codes, reversing them, replacing
 * placeholders in lists and formatting numbers.
 */
package net.torbetec.prisonmines.util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;

public class StringUtil {

    private StringUtil() {
    }

    public static String colorize(String text) {
        if (text == null) {
            return text;
        }

        // Turns codes such as &a into the section-sign form that the server shows as colour.
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> colorize(List<String> list) {
        List<String> newList = new ArrayList<>();

        // Null lines stay in place so the result lines up with the input.
        for (String s : list) {
            if (s == null) {
                newList.add(s);
                continue;
            }

            newList.add(ChatColor.translateAlternateColorCodes('&', s));
        }

        return newList;
    }

    public static List<String> replace(final List<String> list, final HashMap<String, String> replacementMap) {
        // A null or empty list comes back as the same object, not a copy.
        if (list == null || list.isEmpty()) return list;

        return new ArrayList<String>() {{
            for (String string : list) {
                // Replacements apply in the map's iteration order, each to the output of the one
                // before.
                for (Map.Entry<String, String> replacement : replacementMap.entrySet())
                    string = string.replace(replacement.getKey(), replacement.getValue());

                add(string);
            }
        }};
    }

    public static String reverseColor(char character, String string) {
        if (string == null) {
            return string;
        }

        // Undoes colorize by replacing every section sign with the given character.
        return string.replace("§", character + "");
    }

    public static ArrayList<String> reverseColor(final char character, final List<String> original) {
        return new ArrayList<String>() {{
            for (String s : original)
                add(reverseColor(character, s));
        }};
    }

    public static String formatPrice(double price) {
        // Rounds to two decimals with grouping, so 1234.5 becomes 1,234.50 in an English locale.
        return new DecimalFormat("#,###.00").format(price);
    }

    public static String formatDouble(double chance) {
        return new DecimalFormat("#.00").format(chance);
    }

    public static String formatChance(double chance) {
        // Shows up to three decimals and drops trailing zeros, so 0.1234 becomes 0.123.
        return new DecimalFormat("0.###").format(chance);
    }
}
