/*
 * Handles the subcommand that sets the timed reset interval, in seconds, for one named mine or for
 * every mine. onCommand reads every argument but the last as the mine name and the last as the
 * number. It checks both before changing any mine, then updates each selected mine's timed reset
 * and reports how many mines changed. When every mine is changed, it also sends a suggestion
 * message.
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

public class SetresetintervalSubCommand extends SubCommand {

	public SetresetintervalSubCommand(CommandProvider cmd) {
		super(cmd);
	}

	@Override
	public List<String> getAliases() {
		return new ArrayList<String>() {
			{
				add("setresetinterval");
				add("sri");
			}
		};
	}

	@Override
	public String getShownAlias() {
		return "setresetinterval";
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {

		// A name and a number are both needed, so fewer than two arguments only shows help.
		if (args.length < 2) {
			getProvider().sendHelp(sender);
			return;
		}

		StringBuilder s = new StringBuilder();

		// Joins every argument except the last with single spaces, so names can have several
		// words: for args [Big, Mine, 300] the name is "Big Mine" and 300 is the interval.
		for (int x = 0; x < args.length - 1; x++) {
			s.append(args[x]);
			if (x != args.length - 2) {
				s.append(" ");
			}
		}

		String mineName = s.toString();

		Collection<Mine> mines;

		boolean massAction = false;

		// A name of "*", or a first word of "all", selects every mine and marks the run as a mass
		// action.
		if (mineName.equalsIgnoreCase("*") || args[0].equalsIgnoreCase("all")) {
			mines = PrisonMines.getAPI().getMines();
			massAction = true;
		} else {
			if (PrisonMines.getInstance().getMineManager().getByName(mineName) == null) {
				sender.sendMessage(MessageConfig.COMMAND_MINE_DOESNTEXIST.getString());
				return;
			}
			mines = new ArrayList<Mine>() {

				{
					add(PrisonMines.getInstance().getMineManager().getByName(mineName));
				}
			};
		}

		int seconds = 0;

		try {
			// Any parse failure, such as "5m" or a value outside int range, ends the command with
			// the not-a-number message.
			seconds = Integer.parseInt(args[args.length - 1]);
		} catch (Exception ex) {
			sender.sendMessage(MessageConfig.ERROR_NOT_NUMBER.getString().replace("%INPUT%", args[args.length - 1]));
			return;
		}

		// Zero and negative intervals are rejected with the same message as unparsable input.
		if (seconds < 1) {
			sender.sendMessage(MessageConfig.ERROR_NOT_NUMBER.getString().replace("%INPUT%", args[args.length - 1]));
			return;
		}

		for (Mine m : mines) {
			m.getTimedReset().setResetInterval(seconds);
			// Zeroing the elapsed ticks restarts the count, so the new interval is measured from
			// now rather than from progress made under the old one.
			m.getTimedReset().setTicksElapsed(0);
		}

		sender.sendMessage(MessageConfig.COMMAND_MINE_SETRESETINTERVAL_SUCCESS.getString().replace("%AMOUNT%", mines.size() + "").replace("%SECONDS%", seconds + ""));

		// The extra suggestion goes out only when "*" or "all" selected every mine.
		if (massAction) {
			sender.sendMessage(MessageConfig.COMMAND_MINE_SETRESETINTERVAL_OPTIMIZERSUGGESTION.getString().replace("%SECONDS%", seconds + ""));
		}

	}

	@Override
	public boolean hasPermission(CommandSender sender) {
		return MinePerm.MINE_COMMAND_SETRESETINTERVAL.hasPermission(sender);
	}

	@Override
	public boolean hasToBePlayer() {
		return false;
	}

	@Override
	public String getHelpMessage() {
		return MessageConfig.COMMAND_HELP_FORMAT.getString().replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " <name> <seconds>")
				.replace("%DESCRIPTION%", "Set the reset interval (This will not enable interval resetting - you have to do that)");
	}

}
