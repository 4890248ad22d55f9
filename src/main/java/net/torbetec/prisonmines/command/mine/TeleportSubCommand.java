/*
 * Handles the player-only subcommand that moves the sender to a named mine's teleport point. The
 * whole argument list is joined into the mine name. The mine must exist and must report a teleport
 * point; only then is the success message sent and the player teleported.
 */
package net.torbetec.prisonmines.command.mine;

import java.util.ArrayList;
import java.util.List;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.command.CommandProvider;
import net.torbetec.prisonmines.command.MinePerm;
import net.torbetec.prisonmines.command.SubCommand;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportSubCommand extends SubCommand {

	public TeleportSubCommand(CommandProvider cmd) {
		super(cmd);
	}

	@Override
	public List<String> getAliases() {
		return new ArrayList<String>() {
			{
				add("teleport");
				add("tp");
			}
		};
	}

	@Override
	public String getShownAlias() {
		return "teleport";
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {

		Player p = (Player) sender;
		
		// With no arguments there is no name, so only help is shown.
		if(args.length < 1) {
			getProvider().sendHelp(sender);
			return;
		}
		
		StringBuilder s = new StringBuilder();
		
		// Joins every argument with single spaces, so args [Big, Mine] look up "Big Mine".
		for(int x = 0; x < args.length; x++) {
			s.append(args[x]);
			if(x != args.length - 1) {
				s.append(" ");
			}
		}
		
		String name = s.toString();
		
		if(PrisonMines.getInstance().getMineManager().getByName(name) == null) {
			sender.sendMessage(MessageConfig.COMMAND_MINE_DOESNTEXIST.getString());
			return;
		}
		
		Mine m = PrisonMines.getInstance().getMineManager().getByName(name);
		
		// When the mine reports no teleport point, the command stops with a notice and never calls
		// teleport.
		if(!m.hasTeleportLocation()) {
			p.sendMessage(MessageConfig.COMMAND_MINE_TELEPORT_NOLOCATION.getString());
			return;
		}
		
		p.sendMessage(MessageConfig.COMMAND_MINE_TELEPORT_SUCCESS.getString());
		p.teleport(m.getTeleportLocation());
		
	}

	@Override
	public boolean hasPermission(CommandSender sender) {
		return MinePerm.MINE_COMMAND_TELEPORT.hasPermission(sender);
	}

	@Override
	public boolean hasToBePlayer() {
		// Must stay true because onCommand casts the sender to Player.
		return true;
	}

	@Override
	public String getHelpMessage() {
		return MessageConfig.COMMAND_HELP_FORMAT.getString().replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias() + " <name>").replace("%DESCRIPTION%", "Teleport to a mine");
	}

}
