/*
 * Removes one block type from a single named mine or, with "*", from every mine. The last argument
 * is the block, written as material or material:data, and the arguments before it form the mine
 * name. Each selected mine whose block map holds that exact MaterialData has the entry removed and
 * is saved. The names of the changed mines are joined into the success message, and a separate
 * message is sent if none changed.
 */
package net.torbetec.prisonmines.command.mine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.command.CommandProvider;
import net.torbetec.prisonmines.command.MinePerm;
import net.torbetec.prisonmines.command.SubCommand;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.material.MaterialData;

/**
 * PrisonMines sub command to remove a block from a mine
 */
public class RemoveblockSubCommand extends SubCommand {

    public RemoveblockSubCommand(CommandProvider provider) {
        super(provider);
    }

    @Override
    public List<String> getAliases() {
        // A new list is built on each call through an anonymous subclass, so any of these four
        // names reaches this command.
        return new ArrayList<String>() {{
            add("removeblock");
            add("remblock");
            add("deleteblock");
            add("delblock");
        }};
    }

    @Override
    public String getShownAlias() {
        return "removeblock";
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // Check args length
        if (args.length < 2) {
            // At least a mine name and a block are needed, so one argument alone only shows help.
            getProvider().sendHelp(sender);
            return;
        }

        final StringBuilder nameBuilder = new StringBuilder();
        // The last argument is the block, so the loop stops one short and leaves out its trailing
        // space. For example, ["gold","mine","stone:1"] gives the name "gold mine" and the block
        // "stone:1".
        for (int i = 0; i < args.length - 1; i++) {
            nameBuilder.append(args[i]);

            if (i != args.length - 2) {
                nameBuilder.append(" ");
            }
        }
        String name = nameBuilder.toString();
        final Collection<Mine> mines;

        // Check if all mines are mentioned or one
        if (name.equalsIgnoreCase("*") || args[0].equalsIgnoreCase("*")) {
            // "*" selects every mine when it is the whole name or only the first word, so "* x
            // stone" also targets all mines.
            mines = PrisonMines.getAPI().getMines();
        } else if (PrisonMines.getInstance().getMineManager().getByName(name) == null) {
            sender.sendMessage(MessageConfig.COMMAND_MINE_DOESNTEXIST.getString());
            return;
        } else {
            mines = new ArrayList<Mine>() {{
                add(PrisonMines.getInstance().getMineManager().getByName(name));
            }};
        }

        // Get materialdata from input
        MaterialData input = null;
        // "stone:2" splits into the material "stone" and data 2. "stone:" splits into a single
        // part and leaves input null. A data part that is not a number or is outside byte range,
        // such as "stone:300", makes parseByte throw, and input is reset to null.
        String raw = args[args.length - 1];
        if (raw.contains(":")) {
            String[] split = raw.split(":");
            if (split.length >= 2) {
                final Material material = Material.matchMaterial(split[0]);
                if (material != null) {
                    input = new MaterialData(material);
                    try {
                        input.setData(Byte.parseByte(split[1]));
                    } catch (Exception ex) {
                        input = null;
                    }
                }
            }
        } else {
            // Without a colon the data keeps MaterialData's default of zero, so only an entry
            // stored with data 0 matches below.
            final Material material = Material.matchMaterial(raw);
            if (material != null) {
                input = new MaterialData(material);
            }
        }

        if (input == null) {
            // An unknown material and bad data both end here, with the raw argument echoed in the
            // message.
            sender.sendMessage(MessageConfig.COMMAND_MINE_REMOVEBLOCK_NOTFOUND.getString().replace("%BLOCK%", raw));
            return;
        }

        final List<String> removed = new ArrayList<>();
        // Matching relies on MaterialData equality, which compares material and data, so "stone:1"
        // never removes a plain stone entry. Each changed mine is saved right away.
        for (Mine mine : mines) {
            // Check if the mine contains the block
            if (mine.getBlocks().containsKey(input)) {

                // Remove the block from the mine's map
                mine.getBlocks().remove(input);

                // Save the mine
                mine.save();

                // Add the mine to the removed list
                removed.add(mine.getName());
            }
        }

        // No mine contains the mentioned block
        if (removed.isEmpty()) {
            // This is sent when none of the selected mines held the block, which includes the case
            // of no mines at all.
            sender.sendMessage(MessageConfig.COMMAND_MINE_REMOVEBLOCK_UNSUCCESS.getString());
        }

        // Notify sender
        else if (removed.size() > 0) {
            sender.sendMessage(MessageConfig.COMMAND_MINE_REMOVEBLOCK_SUCCESS.getString().replace("%MINES%", concat(removed)).replace("%BLOCK%", raw));
        }
    }

    /**
     * Joins names with ", " and no trailing separator: the counter reaches the list size only on
     * the last element, so ["a","b"] gives "a, b".
     */
    private String concat(List<String> list) {
        final StringBuilder result = new StringBuilder();

        int i = 0;
        for (String s : list) {
            i++;
            result.append(s);

            if (i != list.size()) {
                result.append(", ");
            }
        }
        return result.toString();
    }

    @Override
    public boolean hasPermission(CommandSender sender) {
        return MinePerm.MINE_COMMAND_REMOVEBLOCK.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer() {
        return false;
    }

    @Override
    public String getHelpMessage() {
        return MessageConfig.COMMAND_HELP_FORMAT.getString().replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " <name> <block:data>").replace("%DESCRIPTION%", "Remove a block from a mine");
    }
}
