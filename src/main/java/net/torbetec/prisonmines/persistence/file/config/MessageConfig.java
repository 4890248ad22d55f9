package net.torbetec.prisonmines.persistence.file.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import lombok.SneakyThrows;
import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.persistence.file.YamlFile;
import net.torbetec.prisonmines.util.Logger;
import net.torbetec.prisonmines.util.StringUtil;

/**
 * <p>
 * Helps to access the configuration data more easily. Avoiding hard coding and
 * tedious checks for null, etc.
 * </p>
 */
public enum MessageConfig implements ConfigLoader {

	/**
	 * Each constant pairs a dotted path in the message file with a default using & colour codes.
	 * After load, the value holds the file's text, colorized.
	 */
	RESET_MESSAGE("Reset.Message", "&b%MINE%&7 is resetting."), RESET_INTERVAL_MESSAGE_SINGULAR("Reset.Interval.Message.Singular",
			"&b%MINE%&7 will be resetting in &b%TIME%&7 second."),
	RESET_INTERVAL_MESSAGE_PLURAL("Reset.Interval.Message.Plural",
			"&b%MINE%&7 will be resetting in &b%TIME%&7 seconds."),
	
	// Gradual reset
	RESET_GRADUAL_RESETTING_BLOCKBREAK("Reset.Gradual.Resetting.BlockBreak", "&cWait until the mine finishes resetting before you break blocks."),
	
	// Mine 
	MINE_NOBLOCKPLACING("Mine.NoBlockPlacing", "&cYou are not allowed to place blocks in this mine!"),
	
	MINE_UNMODIFIABLE_BREAK("Mine.Unmodifiable.Break", "&cYou are not allowed to break %TYPE% in this mine."),
	MINE_UNMODIFIABLE_PLACE("Mine.Unmodifiable.Place", "&cYou are not allowed to place %TYPE% in this mine."),	
	
	// Sign
	SIGN_PLACED("Sign.Place", "&aSign placed."), SIGN_REMOVED("Sign.Removed", "&aSign removed."),
	
	// Hologram
	HOLOGRAM_PLACED("Hologram.Place", "&aHologram placed."), HOLOGRAM_REMOVED("Hologram.Removed", "&aHologram removed."),
	HOLOGRAM_NOTREMOVED("Hologram.NotRemoved", "&cThere was no PrisonMines holograms in a 20 block radius of you."),
	
	// Commands
	COMMAND_MINE_DOESNTEXIST("Command.Mine.DoesntExist", "&cThat mine doesn't exist."), 
	COMMAND_MINE_ALREADYEXISTS("Command.Mine.AlreadyExists", "&cThat mine already exists."),
	COMMAND_MINE_BEINGEDITED("Command.Mine.BeingEdited", "&cThat mine is being edited by somebody else, wait for them to finish before making changes."),
	COMMAND_MINE_CREATE_SUCCESS("Command.Mine.Create.Success", "&aMine created."),
	COMMAND_MINE_REMOVE_SUCCESS("Command.Mine.Remove.Success", "&aMine removed."),
	COMMAND_MINE_LIST_NOMINES("Command.Mine.List.NoMines", "&cThere are no mines to show."),
	COMMAND_MINE_LIST_GUIMESSAGE("Command.Mine.List.GuiMessage", "&7Showing you &b%AMOUNT% &7mines."),
	COMMAND_MINE_LIST_CHATMESSAGE("Command.Mine.List.ChatMessage", "&7Mines (&b%AMOUNT%&7 total): &a%MINES%&7."),
	COMMAND_MINE_SETREGION_RESETTING("Command.Mine.SetRegion.Resetting", "&cThat mine is currently resetting, wait for it to finish before setting the new region."),
	COMMAND_MINE_SETREGION_ERROR("Command.Mine.SetRegion.Error", "&cYour WorldEdit selection was invalid. Perhaps it was unfinished / cross-world?"),
	COMMAND_MINE_SETREGION_NOTCUBOID("Command.Mine.SetRegion.NotCuboid", "&cYou must select a cuboid region."),
	COMMAND_MINE_SETREGION_NOWORLDEDIT("Command.Mine.SetRegion.NoWorldEdit", "&cWorldEdit could not be found."),
	COMMAND_MINE_SETREGION_SCHEMATICREMOVED("Command.Mine.SetRegion.SchematicRemoved", "&cThe schematic for %MINE% was removed because you changed the region."),
	COMMAND_MINE_SETREGION_SUCCESS("Command.Mine.SetRegion.Success", "&aRegion set."),
	COMMAND_MINE_SETTELEPORT_SUCCESS("Command.Mine.SetTeleport.Success", "&aTeleport location set."),
	COMMAND_MINE_RESET_SUCCESS("Command.Mine.Reset.Success", "&aThe mine will now reset."),
	COMMAND_MINE_RESET_ALLNOMINES("Command.Mine.Reset.AllNoMines", "&cThere are no mines to reset."),
	COMMAND_MINE_TELEPORT_NOLOCATION("Command.Mine.Teleport.NoTeleportLocation", "&cThere is no teleport point set for this mine."),
	COMMAND_MINE_TELEPORT_SUCCESS("Command.Mine.Teleport.Success", "&aTeleporting you."),
	COMMAND_MINE_INFO_NOTINSIDE("Command.Mine.Info.NotInside","&cYou are not inside any mines."),
	COMMAND_MINE_INFO_SUCCESS_HEADER("Command.Mine.Info.Success.Header","&7You're inside:"),
	COMMAND_MINE_INFO_SUCCESS_MINE("Command.Mine.Info.Success.Mine","&7- &b%MINE%"),
	COMMAND_MINE_OPTIMIZE_SUCCESS("Command.Mine.Optimize.Success", "&a%AMOUNT% mine(s) optimized."),	
	COMMAND_MINE_ADDBLOCK_NOTFOUND("Command.Mine.AddBlock.NotFound", "&cThe block type %BLOCK% couldn't be found."),
	COMMAND_MINE_ADDBLOCK_CHANCEPARSE("Command.Mine.AddBlock.ChanceParse", "&cUnable to parse the chance %CHANCE%."),
	COMMAND_MINE_ADDBLOCK_SUCCESS("Command.Mine.AddBlock.Success", "&e%MINES%&7 had the block &a%BLOCK%&7 added."),
	COMMAND_MINE_ADDBLOCK_UNSUCCESS("Command.Mine.AddBlock.Unsuccess", "&e%MINES%&7 didn't have the block &a%BLOCK%&7 added, because it would've exceeded the 100% max percentage."),
	COMMAND_MINE_ADDBLOCK_ALREADYCONTAINED("Command.Mine.AddBlock.AlreadyContained", "&e%MINES%&7 didn't have the block &a%BLOCK%&7 added, because they already contained that block."),

	COMMAND_MINE_REMOVEBLOCK_NOTFOUND("Command.Mine.RemoveBlock.NotFound", "&cThe block type %BLOCK% couldn't be found."),
	COMMAND_MINE_REMOVEBLOCK_SUCCESS("Command.Mine.RemoveBlock.Success", "&e%MINES%&7 had the block &a%BLOCK%&7 removed."),
	COMMAND_MINE_REMOVEBLOCK_UNSUCCESS("Command.Mine.RemoveBlock.Unsuccess", "&cNo mines had that block inside them."),
	
	COMMAND_MINE_SETRESETINTERVAL_SUCCESS("Command.Mine.SetResetInterval.Success",
			"&a%AMOUNT% mine(s) had their reset interval set to %SECONDS% seconds."),
	COMMAND_MINE_SETRESETINTERVAL_OPTIMIZERSUGGESTION("Command.Mine.SetResetInterval.OptimizerSuggestion",
			"&7&oBecause you set the interval of every mine, they will all reset in %SECONDS% seconds. This could cause your server to lag, so you may want to use the optimize command to balance the timings out."),
	/**
	 * The trailing % after %PERCENTAGE% is a literal percent sign, so a value of 50 reads as
	 * "50%."
	 */
	COMMAND_MINE_SETRESETPERCENTAGE_SUCCESS("Command.Mine.SetResetPercentage.Success", "&a%AMOUNT% mine(s) had their reset percentage set to %PERCENTAGE%%."),
	COMMAND_MINE_RELOAD_SUCCESS("Command.Mine.Reload.Success", "&aReload complete."),
	COMMAND_HELP_FORMAT("Command.Help.Format", "&b%EXAMPLE% &f - %DESCRIPTION%"),
	COMMAND_HELP_HEADER("Command.Help.Header", "&e------------------- Page %PAGE% of %PAGES% -------------------"),

	// Errors
	ERROR_NO_PERMISSION("Error.NoPermission", "&cYou do not have permission to do this."), 
	ERROR_MUST_BE_INGAME("Error.MustBeInGame", "&cYou must be in game to do this."),
	ERROR_NOT_NUMBER("Error.NotNumber", "&c%INPUT% was not a valid number."),
	;

	private String path; // Path used to access the configuration.
	private Object value; // Value of the configuration. Either a string or a list of strings.

	/**
	 * Constructor for single-line messages. The list constructor below is the only other form load
	 * accepts.
	 */
	private MessageConfig(String path, String value) {
		this.path = path;
		this.value = value;
	}

	private MessageConfig(String path, List<String> value) {
		this.path = path;
		this.value = value;
	}

	/**
	 * Attempts to load configurations.
	 * If our attempts to load configurations fail, we then write a configuration file.
	 */
	public static void initialise() {
		File f = new YamlFile(PrisonMines.getInstance().getDataFolder(), "messageconfig").getJavaFile();
		
		// Any constant can act as the loader, because load and saveDefaults both walk every
		// constant. Index 0 just needs one constant to exist.
		if (MessageConfig.values().length == 0) return;

		// Typed as the interface so the checked exception of load can be caught.
		ConfigLoader loader = MessageConfig.values()[0];

		boolean loaded = false;
		int attempts = 0;

		// Capped at 10 tries so the loop always ends. If the file still can't be found, every
		// constant keeps the value it already had.
		while (!loaded && attempts < 10) {
			attempts++;

			try {
				loader.load(f);
				loaded = true;
			} catch (FileNotFoundException ex) {
				// Writes the defaults, then the next pass retries load against the new file.
				loader.saveDefaults(f);
			}
		}
	}

	/* (non-Javadoc)
	 * @see net.torbetec.prisonmines.persistence.file.config.ConfigLoader#saveDefaults(java.io.File)
	 */
	@Override
	public void saveDefaults(File f) {
		YamlFile file = new YamlFile(f);

		if (file.exists())
			file.delete();

		file.create();
		file.load();

		// Writes each constant's value as it is in memory at call time. Before any load, these are
		// the constructor defaults with & codes.
		for (MessageConfig options : MessageConfig.values()) {
			file.set(options.getPath(), options.getValue());
		}

		file.save();
	}

	/* (non-Javadoc)
	 * @see net.torbetec.prisonmines.persistence.file.config.ConfigLoader#load(java.io.File)
	 */
	@Override
	@SneakyThrows
	public void load(File f) {
		YamlFile file = new YamlFile(f);

		// Throwing before anything is read leaves every value unchanged, so initialise can write
		// defaults and retry. @SneakyThrows lets this checked exception escape without a throws
		// clause.
		if (!file.exists())
			throw new FileNotFoundException();

		file.load();

		for (MessageConfig options : MessageConfig.values()) {
			// Branches on the value's runtime type, which the constructors limit to String or
			// List.
			if (options.getValue() instanceof String) {
				String loadedString = file.getString(options.getPath());

				// If the string is null, thats okay - it just means
				// that we need to add it.
				if (loadedString != null) {
					// The file's text replaces the default here and is colorized below.
					options.setValue(loadedString);
				} else {
					// If the option didn't exist, then add it to the file.
					// This feature is for version patching, not for adding
					// new options.
					file.set(options.getPath(), StringUtil.reverseColor('&', options.getString()));
					// Saved once per missing key, so a file lacking three keys is saved three
					// times and logs three lines.
					file.save();

					Logger.log(Level.INFO, getClass().getSimpleName() + " version patching: Added " + options.getPath()
							+ " to the " + getClass().getSimpleName());
				}

				// Colorize the string before setting:
				// I don't colorize it before, so that we don't convert & to
				// colors,
				// because we only want to add the & to the file, not a color.
				options.setValue(StringUtil.colorize(options.getString()));
			} else if (options.getValue() instanceof List<?>) {
				List<String> loadedList = file.getStringList(
						options.getPath());

				// If the list is null, thats okay - it just means
				// that we need to add it.
				if (loadedList != null) {
					options.setValue(loadedList);
				} else {
					// If the option didn't exist, then add it to the file.
					// This feature is for version patching, not for adding
					// new options.
					file.set(options.getPath(), StringUtil.reverseColor('&', options.getList()));
					file.save();

					Logger.log(Level.INFO, getClass().getSimpleName() + " version patching: Added " + options.getPath()
							+ " to the " + getClass().getSimpleName());
				}

				// A new list is filled rather than editing the loaded one in place.
				List<String> colorized = new ArrayList<>();

				// Holds either the list read from the file or the default when the key was
				// missing.
				for (String row : options.getList()) {
					colorized.add(StringUtil.colorize(row));
				}

				// Colorize the string before setting:
				// I don't colorize it before, so that we don't convert & to
				// colors,
				// because we only want to add the & to the file, not a color.
				options.setValue(colorized);
			} else {
				// Only reached if setValue stored something other than a String or List. The
				// constant is left as it is.
				Logger.log(Level.SEVERE, options.getValue().getClass().getSimpleName()
						+ " could not be parsed by the MessageConfig");
			}
		}
	}

	/**
	 * Get the path of the configuration, cannot be null nor empty.
	 * 
	 * @return the path of the configuration - relative to the root of the file.
	 *         Sub sections are determined by the character '.'.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Set the path of the configuration, cannot be null nor empty.
	 * 
	 * @param path
	 *            the path of the configuration - relative to the root of the
	 *            file. Sub sections are determined by the character '.'.
	 */
	public void setPath(String path) {
		// Later load and saveDefaults calls use the new path as the key.
		this.path = path;
	}

	/**
	 * Get the value of the configuration.
	 * 
	 * @return value of the configuration, either a String or a list of
	 *         Strings.
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Set the value of the configuration.
	 * 
	 * @param value
	 *            value of the configuration, either a String or a list of
	 *            Strings.
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Casts {@link #getValue()} to a String.
	 * 
	 * @return the value as a String.
	 */
	public String getString() {
		// Throws ClassCastException when the value is a list.
		return (String) getValue();
	}

	/**
	 * Unchecked cast: a list with non-String elements passes here and only fails when an element
	 * is used as a String.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getList() {
		return (List<String>) getValue();
	}

}
