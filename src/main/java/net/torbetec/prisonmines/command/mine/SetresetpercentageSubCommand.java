/*
 * Handles the subcommand that sets the block percentage at which one named mine, or every mine,
 * resets. Arguments split the same way as in the interval command: all but the last form the name,
 * and the last is the percentage, parsed as a double. The mine lookup and the number checks come
 * before any mine changes, and the reply reports how many mines were updated.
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

import org.bukkit.command.CommandSender;

public class SetresetpercentageSubCommand extends SubCommand {

	public SetresetpercentageSubCommand(CommandProvider cmd) {
		super(cmd);
	}

	@Override
	public List<String> getAliases() {
		return new ArrayList<String>() {
			{
				add("setresetpercentage");
				add("srp");
			}
		};
	}

	@Override
	public String getShownAlias() {
		return "setresetpercentage";
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		
		// Both a name and a percentage are required, so fewer than two arguments only shows help.
		if(args.length < 2) {
			getProvider().sendHelp(sender);
			return;
		}
		
		StringBuilder s = new StringBuilder();
		
		// For args [Gold, Pit, 12.5], the name becomes "Gold Pit" and 12.5 is the percentage.
		for(int x = 0; x < args.length - 1; x++) {
			s.append(args[x]);
			if(x != args.length - 2) {
				s.append(" ");
			}
		}
		
		String mineName = s.toString();
		
		Collection<Mine> mines;
		
		// "*", or a first word of "all", targets every mine that the API returns.
		if(mineName.equalsIgnoreCase("*") || args[0].equalsIgnoreCase("all")) {
			mines = PrisonMines.getAPI().getMines();
		} else {
			if(PrisonMines.getInstance().getMineManager().getByName(mineName) == null) {
				sender.sendMessage(MessageConfig.COMMAND_MINE_DOESNTEXIST.getString());
				return;
			}
			mines = new ArrayList<Mine>() {
				{
					add(PrisonMines.getInstance().getMineManager().getByName(mineName));
				}
			};
		}
		
		double percentage = 0D;
		
		try {
			// Decimals are accepted; input such as "ten" or "12%" fails to parse and ends the
			// command.
			percentage = Double.parseDouble(args[args.length - 1]);
		} catch (Exception ex) {
			sender.sendMessage(MessageConfig.ERROR_NOT_NUMBER.getString().replace("%INPUT%", args[args.length - 1]));
			return;
		}
		
		// Values below 1, such as 0.5 or 0, are rejected with the not-a-number message.
		if(percentage < 1) {
			sender.sendMessage(MessageConfig.ERROR_NOT_NUMBER.getString().replace("%INPUT%", args[args.length - 1]));
			return;
		}
		
		for(Mine m : mines) {
			m.getPercentageReset().setPercentage(percentage);
		}
		
		sender.sendMessage(MessageConfig.COMMAND_MINE_SETRESETPERCENTAGE_SUCCESS.getString().replace("%AMOUNT%", mines.size() + "").replace("%PERCENTAGE%", percentage + ""));
		
	}

	@Override
	public boolean hasPermission(CommandSender sender) {
		return MinePerm.MINE_COMMAND_SETRESETPERCENTAGE.hasPermission(sender);
	}

	@Override
	public boolean hasToBePlayer() {
		return false;
	}

	@Override
	public String getHelpMessage() {
		return MessageConfig.COMMAND_HELP_FORMAT.getString().replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " <name> <%>")
				.replace("%DESCRIPTION%", "Set the percentage of blocks left to reset at (This will not enable percentage resetting - you have to do that)");
	}

}
