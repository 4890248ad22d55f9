/*
 * Holds the plugin's GUI texts and item icons as enum constants and keeps them in step with a
 * "guiconfig" file in the plugin data folder. Each constant pairs a YAML path with a default value
 * and a declared ConfigDataType. initialise is the entry point: it calls load, and when load
 * reports a missing file it writes every default with saveDefaults and then tries again. load
 * walks all constants, replaces each in-memory default with the value read from the file after
 * passing it through StringUtil.colorize, and writes back any key the file lacks. Values live in
 * mutable fields on the shared enum constants, so after loading every caller reads the file's
 * values through the typed getters, and saveValue writes one constant back in '&' form via
 * StringUtil.reverseColor.
 */
package net.torbetec.prisonmines.persistence.file.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import lombok.SneakyThrows;
import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.persistence.file.YamlFile;
import net.torbetec.prisonmines.userinterface.ItemBuilder;
import net.torbetec.prisonmines.util.Logger;
import net.torbetec.prisonmines.util.StringUtil;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Every constant is built once, when the enum class initialises, so each ItemBuilder default
 * already exists before any file is read. load later either swaps it for the configured item or
 * colourises the same default object in place. Only STRING and ITEMSTACK are declared by the
 * constants below.
 */
public enum GuiConfig implements ConfigLoader {
	
	/*
	 * COMPONENTS
	 */
	BACK_BUTTON("Panel.BackButton", new ItemBuilder(Material.ARROW, 1).setDisplayName("&7&lPrevious Page")
			.setLore("", "&7Return to the previous panel page.").build(), ConfigDataType.ITEMSTACK),
	
	
	/*
	 * HOME PANEL
	 */
	PANELHOME_TITLE("Panel.Home.Title", "&b%MINE%", ConfigDataType.STRING),
	/**
	 * The lore uses double-brace initialisation: an anonymous ArrayList subclass whose instance
	 * block adds the lines in order. The leading empty string becomes a blank first lore line.
	 * Strings keep raw '&' codes here and are colourised only when load runs.
	 */
	PANELHOME_COMPONENT_MANAGEBLOCKS("Panel.Home.Component.ManageBlocks", 
			new ItemBuilder(Material.STONE, 1).setDisplayName("&a&lManage Blocks").setLore(new ArrayList<String>(){{ 
				this.add(""); 
				this.add("&7Manage the blocks to spawn"); 
				this.add("&7inside this mine.");
			}}).build(),
			ConfigDataType.ITEMSTACK),
	PANELHOME_COMPONENT_MANAGERESETS("Panel.Home.Component.ManageResets",
			new ItemBuilder(Material.DISPENSER, 1).setDisplayName("&a&lManage Resets").setLore(new ArrayList<String>(){{ 
				this.add(""); 
				this.add("&7Force reset or change the"); 
				this.add("&7way this mine resets."); 
			}}).build(),
			ConfigDataType.ITEMSTACK),
	PANELHOME_COMPONENT_MANAGEEFFECTS("Panel.Home.Component.ManageEffects",
			new ItemBuilder(Material.BREWING_STAND_ITEM, 1).setDisplayName("&a&lManage Effects").setLore(new ArrayList<String>(){{ 
				this.add(""); 
				this.add("&7Add or change effects that are");
				this.add("&7given to users in this mine.");
			}}).build(),
			ConfigDataType.ITEMSTACK),
	PANELHOME_COMPONENT_MANAGECHILDREN("Panel.Home.Component.ManageChildren",
			new ItemBuilder(Material.NETHER_STAR, 1).setDisplayName("&a&lManage Children").setLore(new ArrayList<String>(){{ 
				this.add(""); 
				this.add("&7Add or remove mines that will");
				this.add("&7reset when this mine resets.");
			}}).build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * Blank strings act as spacer lines inside the lore. saveValue writes the whole list under
	 * ".lore", and load restores it only when the stored list is non-empty.
	 */
	PANELHOME_COMPONENT_SCHEMATIC_NONE("Panel.Home.Component.Schematic.None",
			new ItemBuilder(Material.BEDROCK, 1).setDisplayName("&a&lSchematic").setLore(new ArrayList<String>(){{ 
				this.add(""); 
				this.add("&7This mine has no schematic yet.");
				this.add("");
				this.add("&7Set the schematic to set how");
				this.add("&7the blocks inside the mine will");
				this.add("&7be upon resets.");
				this.add("");
				this.add("&7The blocks in the Block Manager");
				this.add("&7will be ignored if there is a");
				this.add("&7schematic.");
				this.add("");
				this.add("&7&o(Left click: Set Schematic)");
			}}).build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * Stored as a plain string beneath the Schematic.None item's section. This works because an
	 * item is saved as the subkeys type, amount, durability, meta, name and lore. A child key like
	 * this one must avoid those six names, or it would share a key with one of the item's fields.
	 */
	PANELHOME_COMPONENT_SCHEMATIC_NONE_NOREGION("Panel.Home.Component.Schematic.None.NoRegion",
			"&cYou must set the mines region before you can make a schematic of the region!",
			ConfigDataType.STRING),
	/**
	 * The tokens wrapped in percent signs, such as %MINE%, are kept as literal text; nothing in
	 * this enum replaces them.
	 */
	PANELHOME_COMPONENT_SCHEMATIC_NONE_RESETTYPECHANGED("Panel.Home.Component.Schematic.None.ResetTypeChanged",
			"&cThe reset type of %MINE% was changed to Instant.",
			ConfigDataType.STRING),
	PANELHOME_COMPONENT_SCHEMATIC_SET("Panel.Home.Component.Schematic.Set",
			new ItemBuilder(Material.DIAMOND_ORE, 1).setDisplayName("&a&lSchematic").setLore(new ArrayList<String>(){{ 
				this.add(""); 
				this.add("&7This mine has a schematic.");
				this.add("");
				this.add("&7The mine will reset to the");
				this.add("&7same schematic every time.");
				this.add("");
				this.add("&7&o(Left click: Remove Schematic)");
			}}).build(),
			ConfigDataType.ITEMSTACK),
	PANELHOME_COMPONENT_TELEPORT("Panel.Home.Component.Teleport",
			new ItemBuilder(Material.ENDER_PEARL, 1).setDisplayName("&a&lTeleport").setLore(new ArrayList<String>(){{ 
				this.add(""); 
				this.add("&7Teleport to the teleport");
				this.add("&7point of the mine.");
			}}).build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * Another string child of an item section, so it follows the same rule of not reusing the
	 * item's six subkey names.
	 */
	PANELHOME_COMPONENT_TELEPORT_NOLOCATION("Panel.Home.Component.Teleport.NoTeleportLocation",
			"&cThat mine doesn't have a teleport location.",
			ConfigDataType.STRING),
	PANELHOME_COMPONENT_SIGNCHOOSER("Panel.Home.Component.SignChooser",
			new ItemBuilder(Material.SIGN, 1).setDisplayName("&a&lPlace Signs & Holograms").setLore(new ArrayList<String>(){{ 
				this.add(""); 
				this.add("&7Get a sign/hologram to place");
				this.add("&7in the world.");
			}}).build(),
			ConfigDataType.ITEMSTACK),
	
	
	/*
	 * BLOCK MANAGER PANEL
	 */
	BLOCKMANAGER_TITLE("Panel.BlockManager.Title", "&7Block Manager: &b%MINE%", ConfigDataType.STRING),
	/**
	 * No display name is set, so saveValue writes ".meta" and ".lore" but no ".name", and load
	 * leaves the name unset. In "%CHANCE%%" the token and the extra percent sign are both stored
	 * literally.
	 */
	BLOCKMANAGER_COMPONENT_BLOCK("Panel.BlockManager.Component.Block", new ItemBuilder(Material.PAPER, 1).setLore(new ArrayList<String>(){{
		this.add("");
		this.add("&7This will spawn with a chance");
		this.add("&7of: &b%CHANCE%%&7.");
		this.add("");
		this.add("&7&o(Left click: Remove)");
		this.add("&7&o(Right click: Edit Chance)");
	}}).build(), ConfigDataType.ITEMSTACK),
	BLOCKMANAGER_COMPONENT_ADDBLOCK("Panel.BlockManager.Component.AddBlock", new ItemBuilder(Material.EMERALD, 1).setDisplayName("&b&lAdd a Block")
			.setLore(new ArrayList<String>(){{ 
				this.add(""); 
				this.add("&7&o(Click: Add a new block to this");
				this.add("&7mine)");
			}}).build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * Child of the AddBlock item section; the key "Already100" does not clash with the item's
	 * subkeys.
	 */
	BLOCKMANAGER_COMPONENT_ADDBLOCK_ALREADY100("Panel.BlockManager.Component.AddBlock.Already100",
			"&cThe total of all the chances already adds to 100%.",
			ConfigDataType.STRING),
	BLOCKMANAGER_COMPONENT_NEXTPAGE("Panel.BlockManager.Component.NextPage",
			new ItemBuilder(Material.ARROW, 1).setDisplayName("&a&lNext Page").build(),
			ConfigDataType.ITEMSTACK),
	BLOCKMANAGER_COMPONENT_PREVIOUSPAGE("Panel.BlockManager.Component.PreviousPage",
			new ItemBuilder(Material.ARROW, 1).setDisplayName("&a&lPrevious Page").build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * saveValue stores the stack's durability under ".durability" as a short, and load restores it
	 * with setDurability. Whatever variant ItemBuilder derives from the third argument therefore
	 * survives a save and load round trip.
	 */
	BLOCKMANAGER_COMPONENT_FILLER("Panel.BlockManager.Component.Filler",
			new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (short) 15).setDisplayName("&0").build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * The lore is passed as varargs rather than a double-brace list; both forms end up as the
	 * stack's lore, which is what saveValue persists.
	 */
	BLOCKMANAGER_COMPONENT_ALLOWBLOCKPLACING("Panel.BlockManager.Component.AllowBlockPlacing",
			new ItemBuilder(Material.DIAMOND_PICKAXE, 1).setDisplayName("&b&lAllow Block Placing: %ALLOW%")
			.setLore("", "&7Whether to let players place blocks", "&7within this mine.", "", "&7&o(This is reccomended to be false, because", "&7&oplacing affects percentage resets)")
			.build(),
			ConfigDataType.ITEMSTACK),
	
	
	/*
	 * BLOCK INSERTER PANEL
	 */
	BLOCKINSERTER_TITLE("Panel.BlockInserter.Title", "&7Place the Block inside", ConfigDataType.STRING),
	
	
	/*
	 * RESET MANAGER PANEL
	 */
	RESETMANAGER_TITLE("Panel.ResetManager.Home.Title", "&7Reset Manager: &b%MINE%", ConfigDataType.STRING),
	RESETMANAGER_COMPONENT_RESETNOW("Panel.ResetManager.Home.Component.ResetNow", new ItemBuilder(Material.STONE_BUTTON, 1).setDisplayName("&b&lReset Now")
			.setLore("", "&7&o(Click: Reset the mine now)").build(), ConfigDataType.ITEMSTACK),
	RESETMANAGER_COMPONENT_RESETTYPE("Panel.ResetManager.Home.Component.ResetType", 
			new ItemBuilder(Material.REDSTONE, 1).setDisplayName("&b&lReset Type: %TYPE%")
			.setLore("", "&7Gradual: Slower, more efficient.", "&7Faster: less efficient.", "", "&7&o(Click: Change Type)").build(), 
			ConfigDataType.ITEMSTACK),
	/**
	 * String child of the ResetType item section, read and written independently of the item's own
	 * subkeys.
	 */
	RESETMANAGER_COMPONENT_RESETTYPE_HASSCHEMATIC("Panel.ResetManager.Home.Component.ResetType.HasSchematic",
			"&cThis mine has a schematic, so it must have be 'Instant'. Remove the schematic to change the Reset Type.",
			ConfigDataType.STRING),
	RESETMANAGER_COMPONENT_TIMEDRESET("Panel.ResetManager.Home.Component.TimedReset", 
			new ItemBuilder(Material.WATCH, 1).setDisplayName("&b&lTimed Reset %TIME%")
			.setLore("", "&7&o(Click: Edit the Timed Reset settings)").build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * A plain template string living under the TimedReset item section; %MINUTES% and %SECONDS%
	 * stay literal in this enum.
	 */
	RESETMANAGER_COMPONENT_TIMEDRESET_TIME("Panel.ResetManager.Home.Component.TimedReset.Time", "%MINUTES%m%SECONDS%s",
			ConfigDataType.STRING),
	RESETMANAGER_COMPONENT_PERCENTAGERESET("Panel.ResetManager.Home.Component.PercentageReset", 
			new ItemBuilder(Material.BUCKET, 1).setDisplayName("&b&lPercentage Reset")
			.setLore("", "&7&o(Click: Edit the Percentage Reset settings)").build(),
			ConfigDataType.ITEMSTACK),
	
	/**
	 * The path sits under Panel.ResetManager.Component rather than
	 * Panel.ResetManager.Home.Component like its neighbours. The file key follows this string
	 * exactly, so changing it makes load treat the key as missing and write the default.
	 */
	RESETMANAGER_COMPONENT_RESETMESSAGESENABLED("Panel.ResetManager.Component.ResetMessagesEnabled",
			new ItemBuilder(Material.PAPER, 1).setDisplayName("&7Reset Messages Enabled: &b%ENABLED%")
			.setLore("", "&7Whether messages like '%NAME%", "&7is resetting.' will be sent.", "", "&7&o(Click: Toggle)")
			.build(),
			ConfigDataType.ITEMSTACK),
	RESETMANAGER_COMPONENT_BROADCASTRESETINSTEAD("Panel.ResetManager.Component.BroadcastResetMessagesInstead",
			new ItemBuilder(Material.PAPER, 1).setDisplayName("&7Broadcast Reset Messages Instead: &b%ENABLED%")
			.setLore("", "&7Whether messages like '%NAME% will", "&7is resetting' will be broadcasted", "&7instead of sent to players who", "&7are near to the mine when", "&7it resets.", "", 
					"&7(Reset Messages must be enabled for", "&7this to matter)", "", "&7&o(Click: Toggle)")
			.build(),
			ConfigDataType.ITEMSTACK),
	
	
	/*
	 * TIMED RESET MANAGER GUI
	 */
	TIMEDRESETMANAGER_TITLE("Panel.ResetManager.TimedReset.Title", "&7Editing Timed Reset", ConfigDataType.STRING),
	TIMEDRESETMANAGER_COMPONENT_ENABLED_TRUE("Panel.ResetManager.TimedReset.Component.Enabled.True", 
			new ItemBuilder(Material.INK_SACK, 1, (short) 10).setDisplayName("&7Enabled: &a&ltrue")
			.setLore("", "&7&o(Click: Toggle)").build(),
			ConfigDataType.ITEMSTACK),
	TIMEDRESETMANAGER_COMPONENT_ENABLED_FALSE("Panel.ResetManager.TimedReset.Component.Enabled.False", 
			new ItemBuilder(Material.INK_SACK, 1, (short) 8).setDisplayName("&7Enabled: &c&lfalse")
			.setLore("", "&7&o(Click: Toggle)").build(),
			ConfigDataType.ITEMSTACK),
	TIMEDRESETMANAGER_COMPONENT_TIME("Panel.ResetManager.TimedReset.Component.Time",
			new ItemBuilder(Material.WATCH, 1).setDisplayName("&7Time Until Reset: %TIME%").build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * String child of the Time item section; it is loaded and colourised separately from that
	 * item.
	 */
	TIMEDRESETMANAGER_COMPONENT_TIME_ENABLED("Panel.ResetManager.TimedReset.Component.Time.Enabled",
			"&b%MINUTES%&7m&b%SECONDS%&7s",
			ConfigDataType.STRING),
	TIMEDRESETMANAGER_COMPONENT_TIME_DISABLED("Panel.ResetManager.TimedReset.Component.Time.Disabled",
			"&cTimed Reset is Disabled",
			ConfigDataType.STRING),
	TIMEDRESETMANAGER_COMPONENT_INTERVALMESSAGESENABLED("Panel.ResetManager.TimedReset.Component.IntervalMessagesEnabled",
			new ItemBuilder(Material.PAPER, 1).setDisplayName("&7Interval Messages Enabled: &b%ENABLED%")
			.setLore("", "&7Whether messages like 'this mine", "&7will reset in x seconds' will be sent.", "", "&7&o(Click: Toggle)")
			.build(),
			ConfigDataType.ITEMSTACK),
	TIMEDRESETMANAGER_COMPONENT_BROADCASTINTERVALINSTEAD("Panel.ResetManager.TimedReset.Component.BroadcastIntervalMessagesInstead",
			new ItemBuilder(Material.PAPER, 1).setDisplayName("&7Broadcast Interval Messages Instead: &b%ENABLED%")
			.setLore("", "&7Whether messages like 'this mine will", "&7reset in x seconds' will be broadcasted", "&7instead of sent to players who are near", "&7to the mine.", "", 
					"&7(Interval Messages must be enabled for", "&7this to matter)", "", "&7&o(Click: Toggle)")
			.build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * Uses addLore instead of setLore; either way, the lore on the built stack is what saveValue
	 * writes under ".lore".
	 */
	TIMEDRESETMANAGER_COMPONENT_INTERVAL("Panel.ResetManager.TimedReset.Component.Interval.Icon",
			new ItemBuilder(Material.WATCH, 1).setDisplayName("&7Reset Interval: &b%INTERVAL%").addLore(new ArrayList<String>(){{
				this.add("");
				this.add("&7This is the amount of seconds between");
				this.add("&7each reset of this mine. Click the buttons");
				this.add("&7on the sides to tweak the interval to your");
				this.add("&7liking.");
			}}).build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * String child of the Interval.Icon item section, kept apart from the item's type, amount and
	 * meta keys.
	 */
	TIMEDRESETMANAGER_COMPONENT_INTERVAL_FORMAT("Panel.ResetManager.TimedReset.Component.Interval.Icon.Format",
			"&b%MINUTES%&7m&b%SECONDS%&7s",
			ConfigDataType.STRING),
	TIMEDRESETMANAGER_COMPONENT_INTERVAL_MANIPULATION_ADDITION("Panel.ResetManager.TimedReset.Component.Interval.Manipulation.Addition",
			new ItemBuilder(Material.WOOL, 1, (short) 5).setDisplayName("&aAdd %AMOUNT% to Reset Interval").build(),
			ConfigDataType.ITEMSTACK),
	TIMEDRESETMANAGER_COMPONENT_INTERVAL_MANIPULATION_SUBTRACTION("Panel.ResetManager.TimedReset.Component.Interval.Manipulation.Subtraction",
			new ItemBuilder(Material.WOOL, 1, (short) 14).setDisplayName("&4Subtract %AMOUNT% from Reset Interval").build(),
			ConfigDataType.ITEMSTACK),
	
	
	/*
	 * PERCENTAGE RESET MANAGER GUI
	 */
	PERCENTAGERESETMANAGER_TITLE("Panel.ResetManager.PercentageReset.Title", "&7Editing Percentage Reset", ConfigDataType.STRING),
	/**
	 * The false and true states are separate constants with separate paths, so each has its own
	 * icon in the file.
	 */
	PERCENTAGERESETMANAGER_COMPONENT_ENABLED_FALSE("Panel.ResetManager.PercentageReset.Component.Enabled.False", 
			new ItemBuilder(Material.INK_SACK, 1, (short) 8).setDisplayName("&7Enabled: &c&lfalse")
			.setLore("", "&cWarning: When you first enable this", "&cit will scan the mine (instantly)", "&cso the block count is known.", "", "&7&o(Click: Toggle)").build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * String child of the Enabled.False item section.
	 */
	PERCENTAGERESETMANAGER_COMPONENT_ENABLED_FALSE_NOBLOCKS("Panel.ResetManager.PercentageReset.Component.Enabled.False.NoBlocks", "&cYou need to add a block to the mine before enabling percentage resetting!",
			ConfigDataType.STRING),
	PERCENTAGERESETMANAGER_COMPONENT_ENABLED_RESETTING("Panel.ResetManager.PercentageReset.Component.Enabled.Resetting", 
			new ItemBuilder(Material.INK_SACK, 1, (short) 10).setDisplayName("&7Enabled: &6Soon (Currently Resetting)").build(),
			ConfigDataType.ITEMSTACK),
	PERCENTAGERESETMANAGER_COMPONENT_ENABLED_TRUE("Panel.ResetManager.PercentageReset.Component.Enabled.True", 
			new ItemBuilder(Material.INK_SACK, 1, (short) 10).setDisplayName("&7Enabled: &a&ltrue")
			.setLore("", "&7&o(Click: Toggle)").build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * "%AMOUNT%%" stores the token followed by a literal percent sign.
	 */
	PERCENTAGERESETMANAGER_COMPONENT_PERCENTAGE_MANIPULATION_ADDITION("Panel.ResetManager.PercentageReset.Component.PercentageToResetAt.Manipulation.Addition",
			new ItemBuilder(Material.WOOL, 1, (short) 5).setDisplayName("&aAdd %AMOUNT%% to Reset Percentage").build(),
			ConfigDataType.ITEMSTACK),
	PERCENTAGERESETMANAGER_COMPONENT_PERCENTAGE_MANIPULATION_SUBTRACTION("Panel.ResetManager.PercentageReset.Component.PercentageToResetAt.Manipulation.Subtraction",
			new ItemBuilder(Material.WOOL, 1, (short) 14).setDisplayName("&4Subtract %AMOUNT%% from Reset Percentage").build(),
			ConfigDataType.ITEMSTACK),
	PERCENTAGERESETMANAGER_COMPONENT_PERCENTAGE_MANIPULATION_VIEWER("Panel.ResetManager.PercentageReset.Component.PercentageToResetAt.Manipulation.Viewer",
			new ItemBuilder(Material.BUCKET, 1).setDisplayName("&7Reset at: &b%PERCENT%%&7 blocks left").build(),
			ConfigDataType.ITEMSTACK),
	
	
	/*
	 * SIGN CHOOSER
	 */
	SIGNCHOOSER_TITLE("Panel.SignChooser.Title", "&7Sign/Hologram Chooser", ConfigDataType.STRING),
	SIGNCHOOSER_COMPONENT_SIGNGIVEN("Panel.SignChooser.Component.SignGiven",
			"&aSign given.",
			ConfigDataType.STRING),
	SIGNCHOOSER_COMPONENT_HOLOGRAMGIVEN("Panel.SignChooser.Component.HologramGiven",
			"&aHologram given.",
			ConfigDataType.STRING),
	SIGNCHOOSER_COMPONENT_FILLER("Panel.SignChooser.Component.Filler",
			new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (short) 15).setDisplayName("&0").build(),
			ConfigDataType.ITEMSTACK),
	
	
	/*
	 * EFFECT MANAGER
	 */
	EFFECTMANAGER_TITLE("Panel.EffectManager.Home.Title", "&7Effect Manager: &b%MINE%", ConfigDataType.STRING),
	EFFECTMANAGER_COMPONENT_EFFECT_ENABLED("Panel.EffectManager.Home.Component.Effect.EffectEnabled", new ItemBuilder(Material.GLOWSTONE_DUST, 1)
			.setDisplayName("&7&l%NAME% is &a&lEnabled (%POTENCY%)").setLore("", "&7&o(Left click: Disable)", "&7&o(Right click: Change Potency)").build(),
			ConfigDataType.ITEMSTACK),
	EFFECTMANAGER_COMPONENT_EFFECT_DISABLED("Panel.EffectManager.Home.Component.Effect.EffectDisabled", new ItemBuilder(Material.GLOWSTONE_DUST, 1)
			.setDisplayName("&7&l%NAME% is &c&lDisabled").setLore("", "&7&o(Left click: Enable)").build(),
			ConfigDataType.ITEMSTACK),
	EFFECTMANAGER_COMPONENT_FILLER("Panel.EffectManager.Home.Component.Filler", new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (short) 15).setDisplayName("&0").build(),
			ConfigDataType.ITEMSTACK),
	
	
	/*
	 * POTENCY SELECTOR
	 */
	POTENCYSELECTOR_TITLE("Panel.EffectManager.PotencySelector.Title", "&7Potency Selector", ConfigDataType.STRING),
	POTENCYSELECTOR_COMPONENT_POTENCY("Panel.EffectManager.PotencySelector.Component.Potency", new ItemBuilder(Material.GLOWSTONE_DUST, 1)
			.setDisplayName("&7&lPotency: &b&l%POTENCY%").setLore("", "&7&o(Left click: +1 Potency)", "&7&o(Right click: -1 Potency)").build(),
			ConfigDataType.ITEMSTACK),
	
	
	/*
	 * CHILDREN MANAGER
	 */
	CHILDRENMANAGER_TITLE("Panel.ChildrenManager.MainPage.Title", "&7Children Manager", ConfigDataType.STRING),
	CHILDRENMANAGER_COMPONENT_FILLER("Panel.ChildrenManager.MainPage.Component.Filler", new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (short) 15).setDisplayName("&0").build(),
			ConfigDataType.ITEMSTACK),
	CHILDRENMANAGER_COMPONENT_CHILD("Panel.ChildrenManager.MainPage.Component.Child", new ItemBuilder(Material.STONE, 1).setDisplayName("&a&l%NAME%")
			.setLore("&7%NAME% will reset when %PARENT% resets.", "", "&7&o(Click: Remove Child)").build(),
			ConfigDataType.ITEMSTACK),
	CHILDRENMANAGER_COMPONENT_ADD("Panel.ChildrenManager.MainPage.Component.Add", new ItemBuilder(Material.EMERALD, 1).setDisplayName("&a&lAdd a Child")
			.setLore("&7Add a mine that will reset when", "&7%PARENT% resets.").build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * NoneLeft and MaxChildren are string children of the Add item section.
	 */
	CHILDRENMANAGER_COMPONENT_ADD_NONELEFT("Panel.ChildrenManager.MainPage.Component.Add.NoneLeft",
			"&cEvery other mine is already a child of this mine!",
			ConfigDataType.STRING),
	CHILDRENMANAGER_COMPONENT_ADD_MAXCHILDREN("Panel.ChildrenManager.MainPage.Component.Add.MaxChildren",
			"&cThis mine already has the maximum amount of children. If you need to add another one, consider adding that mine as a a child, to a child of this mine.",
			ConfigDataType.STRING),
	
	
	/*
	 * CHILD SELECTOR
	 */
	CHILDSELECTOR_TITLE("Panel.ChildrenManager.ChildSelector.Title", "&7Mine List", ConfigDataType.STRING),
	CHILDSELECTOR_COMPONENT_MINE("Panel.ChildrenManager.ChildSelector.Component.Mine", new ItemBuilder(Material.STONE, 1).setDisplayName("&b&l%NAME%")
			.setLore("", "&7&o(Click: Add Child)").build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * String child of the ChildSelector Mine item section; %PARENT% stays literal here.
	 */
	CHILDSELECTOR_COMPONENT_MINE_RECURSIVEWARNING("Panel.ChildrenManager.ChildSelector.Component.Mine.RecursiveWarning", 
			"&cUnable to add child. That mine, if added as a child, would cause the server to crash because %PARENT% is already a child of this mine; so they would infinitely reset eachother.",
			ConfigDataType.STRING),
	CHILDSELECTOR_COMPONENT_NEXTPAGE("Panel.ChildrenManager.ChildSelector.Component.NextPage",
			new ItemBuilder(Material.ARROW, 1).setDisplayName("&a&lNext Page").build(),
			ConfigDataType.ITEMSTACK),
	CHILDSELECTOR_COMPONENT_PREVIOUSPAGE("Panel.ChildrenManager.ChildSelector.Component.PreviousPage",
			new ItemBuilder(Material.ARROW, 1).setDisplayName("&a&lPrevious Page").build(),
			ConfigDataType.ITEMSTACK),
	CHILDSELECTOR_COMPONENT_FILLER("Panel.ChildrenManager.ChildSelector.Component.Filler",
			new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (short) 15).setDisplayName("&0").build(),
			ConfigDataType.ITEMSTACK),
	
	
	/*
	 * MINE LIST
	 */
	MINELIST_TITLE("MineList.Title", "&7Mine List", ConfigDataType.STRING),
	/**
	 * "%BLOCKSINSIDE%" occupies a whole lore line and is stored as a single string in the lore
	 * list.
	 */
	MINELIST_COMPONENT_MINE("MineList.Component.Mine", new ItemBuilder(Material.STONE, 1).setDisplayName("&b&l%NAME%")
			.setLore("", "&7Blocks Inside:", "%BLOCKSINSIDE%", "", "&7&o(Left Click: View Panel)", "&7&o(Right Click: Teleport to Mine)").build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * String children of the MineList Mine item, next to its item subkeys.
	 */
	MINELIST_COMPONENT_MINE_BLOCKSINSIDEFORMAT("MineList.Component.Mine.BlocksInsideFormat",
			"&e- %NAME%",
			ConfigDataType.STRING),
	MINELIST_COMPONENT_MINE_NONE("MineList.Component.Mine.None",
			"&eNone",
			ConfigDataType.STRING),
	MINELIST_COMPONENT_NEXTPAGE("MineList.Component.NextPage",
			new ItemBuilder(Material.ARROW, 1).setDisplayName("&a&lNext Page").build(),
			ConfigDataType.ITEMSTACK),
	MINELIST_COMPONENT_PREVIOUSPAGE("MineList.Component.PreviousPage",
			new ItemBuilder(Material.ARROW, 1).setDisplayName("&a&lPrevious Page").build(),
			ConfigDataType.ITEMSTACK),
	MINELIST_COMPONENT_FILLER("MineList.Component.Filler",
			new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (short) 15).setDisplayName("&0").build(),
			ConfigDataType.ITEMSTACK),
	
	
	/*
	 * CHANCE SELECTOR IN BM GUI
	 */
	CHANCESELECTOR_TITLE("ChanceSelector.Title", "&7Select Chance", ConfigDataType.STRING),
	CHANCESELECTOR_COMPONENT_CHANCE("ChanceSelector.Component.Chance", new ItemBuilder(Material.EMERALD, 1).setDisplayName("&c&lBlock Chance")
			.setLore(new ArrayList<String>(){{ 
				this.add(""); 
				this.add("&7Block Chance: &e%CHANCE%%");
			}}).build(),
			ConfigDataType.ITEMSTACK),
	CHANCESELECTOR_COMPONENT_SUBTRACTION("ChanceSelector.Component.Subtraction", 
			new ItemBuilder(Material.STAINED_GLASS, 1, (short) 14).setDisplayName("&c&lSubtract %AMOUNT%%").build(),
			ConfigDataType.ITEMSTACK),
	CHANCESELECTOR_COMPONENT_ADDITION("ChanceSelector.Component.Addition",
			new ItemBuilder(Material.STAINED_GLASS, 1, (short) 5).setDisplayName("&a&lAdd %AMOUNT%%").build(),
			ConfigDataType.ITEMSTACK),
	CHANCESELECTOR_COMPONENT_ADDITION_ABOVEMAX("ChanceSelector.Component.Addition.AboveMaxError",
			"&cThat value exceeds the maximum chance, total block chances cannot exceed 100%.",
			ConfigDataType.STRING),
	CHANCESELECTOR_COMPONENT_CONTINUE("ChanceSelector.Component.Continue",
			new ItemBuilder(Material.WOOL, 1, (short) 5).setDisplayName("&a&lSave Chance & Continue").build(),
			ConfigDataType.ITEMSTACK),
	/**
	 * Last constant; the semicolon on the following line closes the constant list before the
	 * fields.
	 */
	CHANCESELECTOR_COMPONENT_CONTINUE_0PERCENT("ChanceSelector.Component.Continue.0Percent",
			"&cYou must select a percent that is above 0%!",
			ConfigDataType.STRING)
	;
	
	/**
	 * YAML key for this constant. Because setPath can change it at runtime, later load and
	 * saveValue calls then use the new key.
	 */
	private String path;
	/**
	 * Holds the declaration default until load replaces it. The typed getters cast it, so it must
	 * match statedDataType or callers get a ClassCastException.
	 */
	private Object value;
	/**
	 * Chooses the switch branch in both load and saveValue. There is no setter, so it is fixed at
	 * construction.
	 */
	private ConfigDataType statedDataType;
	
	/**
	 * Runs once per constant during class initialisation. The value object is kept by reference,
	 * so the ItemBuilder-built stack is the very object that load's patch branch later mutates.
	 */
	GuiConfig(String path, Object value, ConfigDataType statedDataType) {
		this.path = path;
		this.value = value;
		this.statedDataType = statedDataType;
	}
	
	
	/**
	 * Must run before GUI code reads values; until then, getters return the declaration defaults
	 * with raw '&' codes.
	 */
	public static void initialise() {
		// Built the same way as in the public saveValue, so both address the same file.
		File config = new YamlFile(PrisonMines.getInstance().getDataFolder(),  "guiconfig").getJavaFile();
		
		if(GuiConfig.values().length == 0) {
			return;
		}
		
		GuiConfig setting = GuiConfig.values()[0]; // any setting will do, load and saveDefaults handle every setting.
		
		
		// Trace on first start with no file: attempt 1 calls load, which throws
		// FileNotFoundException, and saveDefaults writes the file. Attempt 2 then loads
		// successfully, and the loop ends with attempts = 2.
		boolean loaded = false;
		int attempts = 0;
		while(!loaded) {
			
			// There have been 10 attempts to load, to avoid a massive infinite loop, this code will kick in.
			if(attempts >= 10) {
				// Returning here logs nothing and leaves whatever values are already in memory.
				return;
			}
			++attempts;
			
			
			try {
				// load refreshes every constant regardless of which one it is called on.
				setting.load(config);
				loaded = true;
			} 
			
			catch(Exception exception) {
				// `load` throws a `FileNotFoundException` (undeclared) when there is no config file.
				if(!(exception instanceof FileNotFoundException)) {
					// Any other exception propagates out of initialise. Because load uses
					// @SneakyThrows, checked exceptions can arrive here without being declared.
					throw exception;
				}
				// There is no config, it needs loading...
				setting.saveDefaults(config);
			}
		}		
	}
	
	/**
	 * Deletes any existing file, so values customised by hand are lost. It writes the in-memory
	 * value of every constant, which before load is the declaration default. Each private
	 * saveValue call saves the file, so the file is written once per constant.
	 */
	@Override
	public void saveDefaults(File config) {
		YamlFile fileConfig = new YamlFile(config); // Create a config file object using the `config`.
		
		if(fileConfig.exists())	{ // if the fileConfig already exists;
			fileConfig.delete(); // delete it.
		}
		
		// The file is created before load so that load has something to read; the set calls in
		// saveValue then fill the empty configuration.
		fileConfig.create(); // Create a new file inside of `config`.
		fileConfig.load(); // Initialise `fileConfig` with the `config`.
		
		
		// Run through every setting and add them to the `config`.
		for(GuiConfig setting: GuiConfig.values()) {
			setting.saveValue(fileConfig); // Save `setting` value to the (`fileConfig`) -- `config`.
		}
	}
	
	
	/**
	 * This process saves a value to a config. The value will have been some operation, eg: editing, adding, etc.
	 */
	public void saveValue() {
		// Writes only this constant and leaves other keys in the file untouched. If the file is
		// absent, it ends up holding just this key, and a later load writes every other missing
		// key.
		File config = new YamlFile(PrisonMines.getInstance().getDataFolder(), "guiconfig").getJavaFile(); // received the `config`.
		
		YamlFile fileConfig = new YamlFile(config); // Create a config file object using the `config`.
		
		// No fileConfig, so create it.
		if(!fileConfig.exists()) { // if the fileConfig doesn't yet exist;
			fileConfig.create(); // create it.
		}
		// Loading first brings in the existing keys, so the save at the end keeps them alongside
		// this value.
		fileConfig.load(); // Initialise `fileConfig` with the `config`.
		
		
		saveValue(fileConfig); // Save `setting` value to the (`fileConfig`) -- `config`.
	}
	
	/**
	 * Writes this constant's current value according to its declared type, then saves the file.
	 * After load, values are colourised in memory, so strings pass through reverseColor('&', ...)
	 * to be stored with '&' codes that load's colorize turns back.
	 */
	private void saveValue(YamlFile fileConfig) {
		
		switch(getDataType()) { // switch between all the possible data types.
			case STRING:
				// Used both for first-time defaults, which already hold '&' codes, and for loaded
				// values that have been colourised.
				fileConfig.set(getPath(), StringUtil.reverseColor('&', getString()));
				break;
			case LIST_STRING:
				// Builds a new list instead of editing the setting's own list, so the in-memory
				// value stays colourised.
				List<String> strings = new ArrayList<String>();
				for(String string : getStringList()) {
					strings.add(StringUtil.reverseColor('&', string));
				}
				fileConfig.set(getPath(), strings);
				break;
				
			case ITEMSTACK:
				ItemStack itemStack = getItemStack(); // Cast the `Object` value to an `ItemStack`.
				
				// Stores the numeric id from getTypeId; load turns it back into a Material with
				// Material.getMaterial(int).
				fileConfig.set(getPath() + ".type", itemStack.getTypeId()); // Add the item's id to the config raw.
				fileConfig.set(getPath() + ".amount", itemStack.getAmount()); // Add the item's amount to the config raw.
				fileConfig.set(getPath() + ".durability", itemStack.getDurability()); // Add the item's durability to the config raw.
				
				// ".meta" is written only when the stack has meta. load reads ".name" and ".lore"
				// only when that flag is true, so an item without meta round-trips as type, amount
				// and durability alone.
				if(itemStack.hasItemMeta()) {
					
					fileConfig.set(getPath() + ".meta", true); // Add the item's meta existence to the config raw.
					
					ItemMeta itemMeta = itemStack.getItemMeta();
					if(itemMeta.hasDisplayName()) {
						fileConfig.set(getPath() + ".name", StringUtil.reverseColor('&', itemMeta.getDisplayName())); // Add the item's displayname to the config raw.
					} if(itemMeta.hasLore()) {
						fileConfig.set(getPath() + ".lore", StringUtil.reverseColor('&', itemMeta.getLore())); // Add the item's lore to the config raw.
					}
				}
				break;
				
			// Writes the raw object for any type without its own branch, including BOOLEAN and the
			// numeric types.
			default:
				fileConfig.set(getPath(), getValue());
				break;
		}
		
		
		fileConfig.save(); // Save the config.
	}
	
	
	/**
	 * Load each setting from the `config`.
	 */
	@Override
	@SneakyThrows
	public void load(File config) {
		
		// Whichever constant this is called on, the method refreshes all constants, which is why
		// initialise can use any one of them.
		YamlFile fileConfig = new YamlFile(config); // Create fileConfig from the `config` file.
		if(!fileConfig.exists()) { // if the fileConfig doesn't exist;
			// Thrown without being declared, thanks to @SneakyThrows. initialise checks for
			// exactly this type to decide that defaults must be written.
			throw new FileNotFoundException(); 
		}
		fileConfig.load(); // Initialise `fileConfig` with the `config`.
		
		
		// A key counts as missing when the read value equals the type's fallback and getString at
		// the path is null. In that case the default is written, the file is saved, a log line is
		// added, and the in-memory default is kept.
		for(GuiConfig setting : GuiConfig.values()) {
			
			// Chooses between keeping the default (after writing it) and taking the value read
			// from the file.
			boolean patched = false;
			
			switch(setting.getDataType()) {
				case BOOLEAN:
					boolean booleanResult = fileConfig.getBoolean(setting.getPath());
					// false alone is ambiguous, because a stored false reads the same as an absent
					// key; the getString null test is what separates the two.
					if(!booleanResult && fileConfig.getString(setting.getPath()) == null) {
						setting.saveValue(fileConfig); // Save the data.
						fileConfig.save(); // Save the file.
						Logger.log(Level.INFO, getClass().getSimpleName() + " version patching: Added " + setting.getPath() + " to the " + getClass().getSimpleName());
						patched = true;
					}
					
					if(!patched) { // if the version hasn't patched, (if the value is in the config, and not null)...
						setting.setValue(booleanResult); // Set the data.
					}
					
					break;
					
				case STRING:
					String stringResult = fileConfig.getString(setting.getPath());
					// For strings, null is enough to mean absent, so no second check is needed.
					if(stringResult == null) {
						setting.saveValue(fileConfig); // Save the data.
						fileConfig.save(); // Save the file.
						Logger.log(Level.INFO, getClass().getSimpleName() + " version patching: Added " + setting.getPath() + " to the " + getClass().getSimpleName());
					} else {
						setting.setValue(stringResult); // Set the data.
					}
					
					// Runs in both branches, so a file value and a freshly written default both
					// end up colourised in memory. The default was written before this line, so
					// the file keeps its '&' form.
					setting.setValue(StringUtil.colorize(setting.getString()));
					
					break;
					
				case INTEGER:
					int integerResult = fileConfig.getInt(setting.getPath());
					// Trace: with "x: 0" in the file, getInt gives 0 but getString is not null, so
					// 0 is kept. With the key absent, both tests hold and the default is written.
					if(integerResult == 0 && fileConfig.getString(setting.getPath()) == null) {
						setting.saveValue(fileConfig); // Save the data.
						fileConfig.save(); // Save the file.
						Logger.log(Level.INFO, getClass().getSimpleName() + " version patching: Added " + setting.getPath() + " to the " + getClass().getSimpleName());
						patched = true;
					}
					
					if(!patched) { // if the version hasn't patched, (if the value is in the config, and not null)...
						setting.setValue(integerResult); // Set the data.
					}
					
					break;
					
				case SHORT:
					short shortResult = fileConfig.getShort(setting.getPath());
					if(shortResult == 0 && fileConfig.getString(setting.getPath()) == null) {
						setting.saveValue(fileConfig); // Save the data.
						fileConfig.save(); // Save the file.
						Logger.log(Level.INFO, getClass().getSimpleName() + " version patching: Added " + setting.getPath() + " to the " + getClass().getSimpleName());
						patched = true;
					}
					
					if(!patched) { // if the version hasn't patched, (if the value is in the config, and not null)...
						setting.setValue(shortResult); // Set the data.
					}
					
					break;
					
				case DOUBLE:
					double doubleResult = fileConfig.getDouble(setting.getPath());
					if(doubleResult == 0 && fileConfig.getString(setting.getPath()) == null) {
						setting.saveValue(fileConfig); // Save the data.
						fileConfig.save(); // Save the file.
						Logger.log(Level.INFO, getClass().getSimpleName() + " version patching: Added " + setting.getPath() + " to the " + getClass().getSimpleName());
						patched = true;
					}
					
					if(!patched) { // if the version hasn't patched, (if the value is in the config, and not null)...
						setting.setValue(doubleResult); // Set the data.
					}
					
					break;
					
				case FLOAT:
					float floatResult = fileConfig.getFloat(setting.getPath());
					if(floatResult == 0 && fileConfig.getString(setting.getPath()) == null) {
						setting.saveValue(fileConfig); // Save the data.
						fileConfig.save(); // Save the file.
						Logger.log(Level.INFO, getClass().getSimpleName() + " version patching: Added " + setting.getPath() + " to the " + getClass().getSimpleName());
						patched = true;
					}
					
					if(!patched) { // if the version hasn't patched, (if the value is in the config, and not null)...
						setting.setValue(floatResult); // Set the data.
					}
					
					break;
					
				case LONG:
					long longResult = fileConfig.getLong(setting.getPath());
					if(longResult == 0 && fileConfig.getString(setting.getPath()) == null) {
						setting.saveValue(fileConfig); // Save the data.
						fileConfig.save(); // Save the file.
						Logger.log(Level.INFO, getClass().getSimpleName() + " version patching: Added " + setting.getPath() + " to the " + getClass().getSimpleName());
						patched = true;
					}
					
					if(!patched) { // if the version hasn't patched, (if the value is in the config, and not null)...
						setting.setValue(longResult); // Set the data.
					}
					
					break;
					
				case LIST_STRING:
					List<String> stringListResult = fileConfig.getStringList(setting.getPath());
					// An empty list together with a null string means absent; an empty list alone
					// does not trigger patching.
					if(stringListResult.isEmpty() && fileConfig.getString(setting.getPath()) == null) {
						setting.saveValue(fileConfig); // Save the data.
						fileConfig.save(); // Save the file.
						Logger.log(Level.INFO, getClass().getSimpleName() + " version patching: Added " + setting.getPath() + " to the " + getClass().getSimpleName());
						patched = true;
					}
					
					if(!patched) { // if the version hasn't patched, (if the value is in the config, and not null)...
						setting.setValue(stringListResult); // Set the data.
					}
					
					// Like the STRING case, this colourises whichever list ended up in the
					// setting.
					setting.setValue(StringUtil.colorize(setting.getStringList()));
					
					break;
					
				case ITEMSTACK :
					int materialId = fileConfig.getInt(setting.getPath() + ".type"); // Grab the item id.
					
					// A type id of 0 with no string at ".type" means the whole item section is
					// absent.
					if(materialId == 0 && fileConfig.getString(setting.getPath() + ".type") == null) { // if the item was inserted via version patching...
						setting.saveValue(fileConfig); // Save the data.
						fileConfig.save(); // Save the file.
						Logger.log(Level.INFO, getClass().getSimpleName() + " version patching: Added " + setting.getPath() + " to the " + getClass().getSimpleName());
						
						// Colorise the `ItemStack` and then set the `ItemStack` back into the setting.
						ItemMeta meta = setting.getItemStack().getItemMeta();
						if(meta.hasDisplayName()) { // if the meta has a display name...
							meta.setDisplayName(StringUtil.colorize(meta.getDisplayName()));
						} if(meta.hasLore()) { // if the meta has a lore...
							meta.setLore(StringUtil.colorize(meta.getLore()));
						}
						setting.getItemStack().setItemMeta(meta);
					} else {
					
						// Rebuilds the stack from the stored id and amount; the default item is
						// not used in this branch.
						ItemStack itemStack = new ItemStack(Material.getMaterial(materialId), fileConfig.getInt(setting.getPath() + ".amount")); // Grab the amount and make an item with (amount, id).
						itemStack.setDurability(fileConfig.getShort(setting.getPath() + ".durability")); // Set its durability.
						
						// With the flag false or absent, the item keeps plain meta and gets no
						// name or lore.
						boolean meta = fileConfig.getBoolean(setting.getPath() + ".meta"); // Check if it has meta.
						if(meta) {
							ItemMeta itemMeta = itemStack.getItemMeta();
							String displayName = fileConfig.getString(setting.getPath() + ".name"); // Grab the display name (if it exists).
							if(displayName != null) { 
								itemMeta.setDisplayName(StringUtil.colorize(displayName)); // set it.
							} List<String> lore = fileConfig.getStringList(setting.getPath() + ".lore"); // Grab the lore (if it exists).
							// A stored empty lore list is skipped, leaving the item's lore unset.
							if(lore != null && lore.size() > 0) { 
								itemMeta.setLore(StringUtil.colorize(lore)); // set it.
							}
							itemStack.setItemMeta(itemMeta);
						}
						
						// A new stack replaces the default object, so a reference to the old
						// default taken before load does not see the file's item.
						setting.setValue(itemStack);
					}
					
					break;
					
				default: 
					// Logs at SEVERE with the value's class name and leaves the setting at its
					// current value; nothing is written to the file.
					Logger.log(Level.SEVERE, setting.getValue().getClass().getSimpleName() + " could not be parsed by the SettingsConfig"); 
					break;
			}
		}
	}
	
	
	/**
	 * Get the setting's config path (eg: "Settings.Name").
	 */
	public String getPath(){
		return path;
	}
	
	/**
	 * Set the setting's config path (eg: "Settings.Name").
	 */
	public void setPath(String path) {
		this.path = path;
	}


	/**
	 * Get the setting's config value.
	 */
	public Object getValue() {
		return value;
	}
	
	/**
	 * Set the setting's config value.
	 */
	public void setValue(Object value) {
		// No type check is made here. A value of another type breaks the matching getter and the
		// cast in saveValue.
		this.value = value;
	}
	
	public Boolean getBoolean() {
		// Each getter casts the shared value. For example, getString on an ITEMSTACK constant
		// throws ClassCastException.
		return (Boolean) getValue();
	}
	
	public String getString() {
		return (String) getValue();
	}
	
	public List<String> getStringList() {
		// Unchecked cast: the element types are not verified until each element is used.
		return (List<String>) getValue();
	}
	
	public Integer getInt() {
		return (Integer) getValue();
	}
	
	public Short getShort() {
		return (Short) getValue();
	}
	
	public Long getLong() {
		return (Long) getValue();
	}
	
	public Double getDouble() {
		return (Double) getValue();
	}
	
	public Float getFloat() {
		return (Float) getValue();
	}
	
	public ItemStack getItemStack() {
		// Returns the stored object itself, so a caller that changes the stack changes the shared
		// value that every later caller sees.
		return (ItemStack) getValue();
	}
	
	/**
	 * Get the setting's `ConfigDataType` (eg: `STRING`).
	 */
	private ConfigDataType getDataType() {
		// Used by saveValue on this constant and by load on each constant it iterates.
		return statedDataType;
	}
}
