/*
 * Adds a block type with a percentage chance to one mine, or to every mine when "*" is given.
 * Arguments are read from the end: the last is the chance, the one before it is the block spec,
 * and all earlier words are joined into the mine name. Each target mine is then sorted into one of
 * three groups: added, over the 100 limit, or already holding that block. Only mines in the added
 * group are changed and saved, and one message is sent for each group that is not empty.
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

public class AddblockSubCommand extends SubCommand {

    public AddblockSubCommand(CommandProvider commandProvider) {
        super(commandProvider);
    }

    @Override
    public List<String> getAliases(){
        return new ArrayList<String>(){{
            add("addblock");
        }};
    }

    @Override
    public String getShownAlias(){
        return getAliases().get(0);
    }

    @Override
    public void onCommand(CommandSender sender, String[] args){
        // At least one name word, a block and a chance are needed. With fewer arguments the
        // provider's help is shown and nothing changes.
        if(args.length < 3){
            getProvider().sendHelp(sender);
            return;
        }

        StringBuilder builder = new StringBuilder();

        // Joins args[0] through args[length-3] with spaces, so names may contain spaces:
        // ["Big","Mine","stone","20"] gives "Big Mine".
        for(int i = 0; i < args.length-2; i++){
            builder.append(args[i]);
            if(i != args.length-3){
                builder.append(" ");
            }
        }
        String name = builder.toString();

        Collection<Mine> mines;

        // The selection covers all mines when either the whole name or only its first word is "*",
        // so "* extra stone 10" also targets every mine.
        if(name.equalsIgnoreCase("*") || args[0].equalsIgnoreCase("*")){
            mines = PrisonMines.getAPI().getMines();
        } else {
            // An unknown mine name stops the command before the block or chance is parsed.
            if(PrisonMines.getInstance().getMineManager().getByName(name) == null){
                sender.sendMessage(MessageConfig.COMMAND_MINE_DOESNTEXIST.getString());
                return;
            }

            mines = new ArrayList<Mine>(){{
                add(PrisonMines.getInstance().getMineManager().getByName(name));
            }};
        }

        //block and chance

        MaterialData data = null;

        // The block spec is either "material" or "material:data", with the material resolved by
        // Material.matchMaterial. In the colon form both parts must parse. For example,
        // "stone:300" fails Byte.parseByte and "stone:" splits into a single part, so both leave
        // data null.
        String blockDataFull = args[args.length-2];
        if(blockDataFull.contains(":")){
            String[] split = blockDataFull.split(":");
            if(split.length >= 2){
                Material material = Material.matchMaterial(split[0]);
                if(material != null){
                    data = new MaterialData(material);
                    try{
                        data.setData(Byte.parseByte(split[1]));
                    }catch(Exception e){
                        data = null;
                    }
                }
            }

        } else {
            Material material = Material.matchMaterial(blockDataFull);
            if(material != null){
                data = new MaterialData(material);
            }
        }

        // Any block spec that could not be resolved is reported with its raw text.
        if(data == null){
            sender.sendMessage(MessageConfig.COMMAND_MINE_ADDBLOCK_NOTFOUND.getString()
            .replace("%BLOCK%", blockDataFull));
            return;
        }

        double chance = 0.0;
        try{
            // A chance that is not a number, such as "ten", is reported with its raw text and
            // stops the command before any mine is touched.
            chance = Double.parseDouble(args[args.length-1]);
        }catch(Exception e){
            sender.sendMessage(MessageConfig.COMMAND_MINE_ADDBLOCK_CHANCEPARSE.getString()
            .replace("%CHANCE%", args[args.length-1]));
            return;
        }

        List<String> success = new ArrayList<>();
        List<String> unsuccessful = new ArrayList<>();
        List<String> alreadyContained = new ArrayList<>();

        for(Mine mine : mines){

            //if already contains
            if(mine.getBlocks().containsKey(data)){
                alreadyContained.add(mine.getName());
                continue;
            }

            // Sums the chances already in the mine. The block is accepted only if the total stays
            // at or below 100: existing chances of 60 and 30 plus 10 gives exactly 100 and
            // succeeds, while 11 would fail.
            double usedUp = 0;
            for(Double d : mine.getBlocks().values()){
                usedUp += d;
            }

            //if size not exceeded after adding
            if((usedUp+chance) <= 100){
                success.add(mine.getName());
                // The mine's block map is changed in place, and each mine is saved one at a time
                // as it succeeds.
                mine.getBlocks().put(data, chance);
                mine.save();
                continue;
            }

            //unsuccessful
            unsuccessful.add(mine.getName());

        }

        if(success.size() > 0){
            sender.sendMessage(MessageConfig.COMMAND_MINE_ADDBLOCK_SUCCESS.getString()
            .replace("%MINES%", concat(success))
            .replace("%BLOCK%", blockDataFull));
        }

        if(unsuccessful.size() > 0){
            sender.sendMessage(MessageConfig.COMMAND_MINE_ADDBLOCK_UNSUCCESS.getString()
            .replace("%MINES%", concat(unsuccessful))
            .replace("%BLOCK%", blockDataFull));
        }

        if(alreadyContained.size() > 0){
            sender.sendMessage(MessageConfig.COMMAND_MINE_ADDBLOCK_ALREADYCONTAINED.getString()
            .replace("%MINES%", concat(alreadyContained))
            .replace("%BLOCK%", blockDataFull));
        }

    }

    /**
     * Joins names with ", " and leaves it off after the last one, so ["A","B"] gives "A, B". It is
     * only called with lists that are not empty.
     */
    private String concat(List<String> list){
        StringBuilder builder = new StringBuilder();
        int idx = 0;
        for(String s : list){
            idx++;
            builder.append(s);
            if(idx != list.size()){
                builder.append(", ");
            }
        }
        return builder.toString();
    }

    @Override
    public boolean hasPermission(CommandSender sender){
        return MinePerm.MINE_COMMAND_ADDBLOCK.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer(){
        return false;
    }

    @Override
    public String getHelpMessage(){
        return MessageConfig.COMMAND_HELP_FORMAT.getString()
                .replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " <name> <block:data> <chance>")
                .replace("%DESCRIPTION%", "Add a block to the mine");
    }
}
