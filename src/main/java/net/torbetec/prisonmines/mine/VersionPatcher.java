package net.torbetec.prisonmines.mine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.drawer.DrawerHolder;
import net.torbetec.prisonmines.mine.drawer.MineSign;
import net.torbetec.prisonmines.mine.drawer.SignType;
import net.torbetec.prisonmines.mine.region.CuboidRegion;
import net.torbetec.prisonmines.persistence.file.YamlFile;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;
import net.torbetec.prisonmines.util.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.material.MaterialData;

/**
 * The class used to patch PrisonMines to upgrade it from 1.x to 2.x. This will provide backwards compatibility.
 */
public class VersionPatcher
{

	/**
	 * Static-only utility; all work goes through isPatched and patch.
	 */
	private VersionPatcher()
	{
	}

	/**
	 * Checks if the 1.x patch has already been applied, i.e. no 1.x files are left.
	 * 
	 * @return True if no 1.x data remains, false if the patch still needs to be applied.
	 */
	public static boolean isPatched()
	{
		// Counts as patched only when both the 1.x signs file and the old Mines folder are gone;
		// the dummy name only serves to locate that folder.
		if (!get1_xSignsFile().exists() && !getOldFile("dummy").getJavaFile().getParentFile().exists()) return true;
		return false;
	}

	/**
	 * Applies the 1.x -> 2.x patch.
	 */
	public static void patch()
	{
		Logger.log(Level.INFO, "Beginning PrisonMines patch from 1.x to 2.x. This could lag a lot.");
		File minesFolder = new File(getFolder() + "/Mines");
		// Creating the folder first makes listFiles return an empty array, not null, when there
		// are no 1.x mines.
		minesFolder.mkdirs();
		File[] oldFiles = minesFolder.listFiles();

		/*
		 * Loads the 1.x main configuration file settings, if available.
		 */
		boolean resetBroadcasting = false;
		YamlFile mainFile = new YamlFile(getFolder(), "config");
		if (mainFile.exists())
		{
			mainFile.load();
			resetBroadcasting = mainFile.getBoolean("RESET_BROADCAST_INSTEAD");
			int signDelay = mainFile.getInt("SIGN_REFRESH_DELAY");
			// Only a delay other than 40 is copied, so a 1.x value of 40 leaves the 2.x setting as
			// it is.
			if (signDelay != 40)
			{
				SettingsConfig.SIGN_REFRESH_DELAY.setValue(signDelay);
			}
		}

		/*
		 * Gets the 1.x signs file.
		 */
		YamlFile oldSigns = get1_xSignsFile();
		boolean hasOldSigns = oldSigns.exists();
		if (hasOldSigns) oldSigns.load();

		List<Mine> patchedMines = new ArrayList<>();

		/*
		 * Loops through old Mine files.
		 */
		for (File mineFile : oldFiles)
		{
			YamlFile theMineFile = new YamlFile(mineFile);
			theMineFile.load();
			String mineName = theMineFile.getString("Name");
			if (mineName != null)
			{

				Logger.log(Level.INFO, "Converting mine: " + mineName);

				// Constructs a default mine.
				Mine mine = new Mine(mineName);
				patchedMines.add(mine);

				// Sets the mine's global reset broadcasting status.
				if (resetBroadcasting) mine.setBroadcastResetMessages(true);

				// Loops through the blocks and sets them in the mine with their chances.
				List<String> blockIds = theMineFile.getStringList("Blocks");
				for (String id : blockIds)
				{
					// Each entry has the form material@data:chance, e.g. "STONE@0:50.0" gives
					// STONE, data 0, chance 50.0; an entry without either separator throws out of
					// patch.
					String[] split = id.split(":");
					double chance = Double.parseDouble(split[1]);
					String blockData = split[0];
					String[] blockDataSplit = blockData.split("@");
					Material material = Material.getMaterial(blockDataSplit[0]);
					int data = Short.parseShort(blockDataSplit[1]);
					mine.getBlocks().put(new MaterialData(material, (byte) data), chance);
				}

				// Sets the mine's reset type.
				mine.setResetType(PrisonMines.getInstance().getResettingManager().getByName(theMineFile.getString("ResetType")));

				// Retrieves the timed reset data and applies it to the mine.
				String delayedResetData = theMineFile.getString("DelayedResetHandler");
				if (delayedResetData != null)
				{
					String[] split = delayedResetData.split(",");
					// Field 1 holds the enabled flag and field 2 the interval; field 0 is not
					// read.
					mine.getTimedReset().setEnabled(split[1].contains("1"));
					// The old interval is in ticks and TimedReset stores seconds, so 6000 becomes
					// 300; integer division drops any remainder.
					mine.getTimedReset().setResetInterval(Integer.parseInt(split[2]) / 20);
					// Must follow setEnabled, which zeroes the tick counter.
					mine.getTimedReset().setTicksElapsed(theMineFile.getInt("DelayedResetHandlerBuffer"));
				}
				else
				{
					Logger.log(Level.INFO, mineName + " didn't have a delayed reset in its file; gave it a fresh one.");
				}

				// Same for the percentage reset.
				String percentageResetData = theMineFile.getString("PercentMineResetHandler");
				if (percentageResetData != null)
				{
					String[] split = percentageResetData.split(",");
					// Here field 0 is the enabled flag and field 1 the percentage left at which to
					// reset.
					mine.getPercentageReset().setEnabled(split[0].contains("1"));
					mine.getPercentageReset().setPercentage(Double.parseDouble(split[1]));
				}
				else
				{
					Logger.log(Level.INFO, mineName + " didn't have a percentage reset in its file; gave it a fresh one.");
				}

				// Message options.
				mine.getTimedReset().setIntervalMessagesEnabled(theMineFile.getBoolean("ResetMessagesEnabled"));
				mine.setResetMessagesEnabled(!theMineFile.getBoolean("IndividualResetMessageDisabled"));

				// Attempts to get the cuboid region if there is one.
				String cuboidData = theMineFile.getString("Region");
				if (cuboidData != null)
				{
					CuboidRegion region = deserializeCuboid(cuboidData);
					if (region != null)
					{
						mine.setRegion(region);
						// The volume is set only when a region loads; otherwise it stays 0 and the
						// percentage math divides by zero.
						mine.getPercentageReset().setVolume(region.getVolume());
					}
				}
				else
				{
					Logger.log(Level.INFO, mineName + " didn't have a region.");
				}

				// Attempts to retrieve the teleport point if there is one.
				String locData = theMineFile.getString("TeleportPoint");
				if (locData != null)
				{
					Location loc = deserializeLocation(locData);
					if (loc != null)
					{
						mine.setTeleportLocation(loc);
					}
				}
				else
				{
					Logger.log(Level.INFO, mineName + " didn't have a teleport location.");
				}

				/*
				 * If there *is* a 1.x signs file, loads all the signs and re-adds them back.
				 */
				if (hasOldSigns)
				{
					// Sign entries are listed under the lowercased mine name, each as
					// type:world,x,y,z.
					for (String key : oldSigns.getStringList(mine.getName().toLowerCase()))
					{
						String[] split = key.split(":");
						String type = split[0];
						SignType finalType = null;

						switch (type.toUpperCase())
						{
							case "PERCENT_MINED":
								finalType = SignType.PERCENTAGE_PERCENTMINED;
								break;
							case "PERCENT_LEFT":
								finalType = SignType.PERCENTAGE_PERCENTLEFT;
								break;
							case "MINED":
								finalType = SignType.PERCENTAGE_BLOCKSMINED;
								break;
							case "TIME_UNTIL_RESET":
								finalType = SignType.TIMED_TIMELEFT;
								break;
							default:
								break;
						}

						// Unknown types are skipped, as are signs in worlds that are not loaded.
						if (finalType != null)
						{
							String locStr = split[1];
							String[] xyzStr = locStr.split(",");
							World world = Bukkit.getWorld(xyzStr[0]);
							if (world == null) continue;
							double x = Double.parseDouble(xyzStr[1]);
							double y = Double.parseDouble(xyzStr[2]);
							double z = Double.parseDouble(xyzStr[3]);
							Location loc = new Location(world, x, y, z);
							Block block = loc.getBlock();
							// Keeps the block's own material if it is any kind of sign, otherwise
							// uses WALL_SIGN.
							Material m = block.getType().toString().contains("SIGN") ? block.getType() : Material.WALL_SIGN;

							MineSign sign = new MineSign(mine, loc, finalType, m);
							mine.getDrawerHolder().getByClass(DrawerHolder.SIGN_CLASS).add(sign);
						}
					}
					if (mine.getDrawerHolder().getByClass(DrawerHolder.SIGN_CLASS).size() > 0) Logger.log(Level.INFO, "Loaded " + mine.getDrawerHolder().getByClass(DrawerHolder.SIGN_CLASS).size() + " signs for " + mineName);
				}

				// Saves the mine.
				mine.save();

				// Deletes the old mine file after copying everything to the mine.
				getOldFile(mine).delete();

				// Short pause before moving on to the next mine.
				try
				{
					// An interrupt is ignored, and the finished message is logged either way.
					Thread.sleep(25);
				}
				catch (InterruptedException e)
				{
				}
				finally
				{
					Logger.log(Level.INFO, "Finished converting " + mine.getName());
				}

			}
			else
			{
				// Invalid files are not converted, but the folder deletion below removes them as
				// well.
				Logger.log(Level.WARNING, "Mine at " + mineFile.getName() + " wasn't convertable because its file was invalid");
			}
		}

		Logger.log(Level.INFO, "Deleting old configs");

		get1_xSignsFile().delete();
		new YamlFile(getFolder(), "config").delete();
		new YamlFile(getFolder(), "guiconfig").delete();
		new YamlFile(getFolder(), "messages").delete();

		try
		{
			// A throwaway Mine only locates the old Mines folder; all its contents are removed,
			// and a failure is printed, not rethrown.
			delete(getOldFile(new Mine("dummy mine")).getJavaFile().getParentFile());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	private static YamlFile get1_xSignsFile()
	{
		return new YamlFile(getFolder(), "plugin_file_signs_storage");
	}

	private static YamlFile getOldFile(Mine mine)
	{
		return getOldFile(mine.getName());
	}

	private static YamlFile getOldFile(String mine)
	{
		return new YamlFile(new File(getFolder() + "/Mines", mine.toLowerCase()));
	}

	private static File getFolder()
	{
		return PrisonMines.getInstance().getDataFolder();
	}

	private static CuboidRegion deserializeCuboid(String cuboidData)
	{
		// Expects world,x1,y1,z1,x2,y2,z2 with integer coordinates; returns null if the world is
		// not loaded.
		String[] xyzStr = cuboidData.split(",");
		World world = Bukkit.getWorld(xyzStr[0]);
		if (world == null) return null;
		Location corner1 = new Location(world, Integer.parseInt(xyzStr[1]), Integer.parseInt(xyzStr[2]), Integer.parseInt(xyzStr[3]));
		Location corner2 = new Location(world, Integer.parseInt(xyzStr[4]), Integer.parseInt(xyzStr[5]), Integer.parseInt(xyzStr[6]));
		return new CuboidRegion(corner1, corner2);
	}

	private static Location deserializeLocation(String locData)
	{
		// Expects world,x,y,z,yaw,pitch; returns null if the world is not loaded.
		String[] xyzStr = locData.split(",");
		World world = Bukkit.getWorld(xyzStr[0]);
		if (world == null) return null;
		Location loc = new Location(world, Double.parseDouble(xyzStr[1]), Double.parseDouble(xyzStr[2]), Double.parseDouble(xyzStr[3]));
		loc.setYaw(Float.parseFloat(xyzStr[4]));
		loc.setPitch(Float.parseFloat(xyzStr[5]));
		return loc;
	}

	private static void delete(File folder) throws IOException
	{
		// Children go first because File.delete fails on a non-empty directory; the first failure
		// aborts with FileNotFoundException.
		if (folder.isDirectory()) for (File c : folder.listFiles())
		{
			delete(c);
		}
		if (!folder.delete()) { throw new FileNotFoundException("Failed to delete file: " + folder); }
	}

}
