/*
 * Reloads the GUI, settings and message configurations for any sender with the reload permission,
 * then confirms with a message that is read from the freshly reloaded message config.
 */
package net.torbetec.prisonmines.command.mine;

import java.util.ArrayList;
import java.util.List;

import net.torbetec.prisonmines.command.CommandProvider;
import net.torbetec.prisonmines.command.MinePerm;
import net.torbetec.prisonmines.command.SubCommand;
import net.torbetec.prisonmines.persistence.file.config.GuiConfig;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;

import org.bukkit.command.CommandSender;

/**
 * PrisonMines sub command to reload config files
 */
public class ReloadSubCommand extends SubCommand {

    public ReloadSubCommand(CommandProvider provider) {
        super(provider);
    }

    @Override
    public List<String> getAliases() {
        return new ArrayList<String>() {{
            add("reload");
        }};
    }

    @Override
    public String getShownAlias() {
        return "reload";
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // Re-initialise the configs
        GuiConfig.initialise();
        SettingsConfig.initialise();
        // Messages are reloaded last, just before the success line is read, so the sender already
        // sees the new wording.
        MessageConfig.initialise();

        // Notify sender
        sender.sendMessage(MessageConfig.COMMAND_MINE_RELOAD_SUCCESS.getString());
    }

    @Override
    public boolean hasPermission(CommandSender sender) {
        return MinePerm.MINE_COMMAND_RELOAD.hasPermission(sender);
    }

    @Override
    public boolean hasToBePlayer() {
        // Console may run this, since nothing in the reload needs a player.
        return false;
    }

    @Override
    public String getHelpMessage() {
        // The placeholders in the configured help format are filled in: %EXAMPLE% becomes the
        // provider alias plus this alias, such as "/mine reload" when the alias is mine, and
        // %DESCRIPTION% becomes the fixed text.
        return MessageConfig.COMMAND_HELP_FORMAT.getString().replace("%EXAMPLE%", "/" + getProvider().getAlias() + " " + getShownAlias()).replace("%DESCRIPTION%", "Reload PrisonMines configs");
    }
}
