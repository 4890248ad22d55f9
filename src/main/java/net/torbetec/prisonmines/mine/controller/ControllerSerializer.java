/*
 * Turns a mine's timed and percentage reset controllers into a flat Bukkit
 * ConfigurationSerializable map and back. serialize reads the live state of the two controllers it
 * was given and writes each value under its FilePath key. deserialize reads the same keys into
 * newly built controllers, which the getters then hand out. Those new controllers have no mine
 * attached, so getMine returns null until setMine is called on them.
 */
package net.torbetec.prisonmines.mine.controller;

import java.util.HashMap;
import java.util.Map;

import net.torbetec.prisonmines.persistence.file.FilePath;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

/**
 * Class dealing with the serialization and deserialization of the various controllers in PrisonMines.
 */
public class ControllerSerializer implements ConfigurationSerializable
{

	private TimedReset timedReset;
	private PercentageReset percentageReset;

	/**
	 * Keeps the given controller references, so serialize reflects their state when it is called,
	 * not their state at construction.
	 */
	public ControllerSerializer(TimedReset timedReset, PercentageReset percentageReset)
	{
		this.timedReset = timedReset;
		this.percentageReset = percentageReset;
	}

	@Override
	public Map<String, Object> serialize()
	{
		Map<String, Object> map = new HashMap<>();

		map.put(FilePath.MINE_CONTROLLERS_TIMED_ENABLED.getPath(), timedReset.isEnabled());
		map.put(FilePath.MINE_CONTROLLERS_TIMED_TICKSELAPSED.getPath(), timedReset.getTicksElapsed());
		map.put(FilePath.MINE_CONTROLLERS_TIMED_RESETINTERVAL.getPath(), timedReset.getResetInterval());
		map.put(FilePath.MINE_CONTROLLERS_TIMED_INTERVALMESSAGESENABLED.getPath(), timedReset.isIntervalMessagesEnabled());
		map.put(FilePath.MINE_CONTROLLERS_TIMED_BROADCASTINTERVALMESSAGES.getPath(), timedReset.isBroadcastIntervalMessages());

		map.put(FilePath.MINE_CONTROLLERS_PERCENTAGE_ENABLED.getPath(), percentageReset.isEnabled());
		map.put(FilePath.MINE_CONTROLLERS_PERCENTAGE_VOLUME.getPath(), percentageReset.getVolume());
		map.put(FilePath.MINE_CONTROLLERS_PERCENTAGE_BLOCKSMINED.getPath(), percentageReset.getBlocksMined());
		map.put(FilePath.MINE_CONTROLLERS_PERCENTAGE_PERCENTAGE.getPath(), percentageReset.getPercentage());

		return map;
	}

	public static ControllerSerializer deserialize(Map<String, Object> raw)
	{
		// Starts with null controllers and fills them in once both are built.
		ControllerSerializer serializer = new ControllerSerializer(null, null);

		TimedReset timedReset = new TimedReset();
		// Enabled must be set before ticksElapsed, because TimedReset.setEnabled zeroes the tick
		// count and would otherwise wipe the loaded value.
		timedReset.setEnabled((boolean) raw.get(FilePath.MINE_CONTROLLERS_TIMED_ENABLED.getPath()));
		// Each cast unboxes the raw value, so a missing key throws NullPointerException and a
		// value stored as another boxed type throws ClassCastException.
		timedReset.setTicksElapsed((int) raw.get(FilePath.MINE_CONTROLLERS_TIMED_TICKSELAPSED.getPath()));
		timedReset.setResetInterval((int) raw.get(FilePath.MINE_CONTROLLERS_TIMED_RESETINTERVAL.getPath()));
		timedReset.setIntervalMessagesEnabled((boolean) raw.get(FilePath.MINE_CONTROLLERS_TIMED_INTERVALMESSAGESENABLED.getPath()));
		timedReset.setBroadcastIntervalMessages((boolean) raw.get(FilePath.MINE_CONTROLLERS_TIMED_BROADCASTINTERVALMESSAGES.getPath()));

		PercentageReset percentageReset = new PercentageReset();
		percentageReset.setEnabled((boolean) raw.get(FilePath.MINE_CONTROLLERS_PERCENTAGE_ENABLED.getPath()));
		percentageReset.setVolume((int) raw.get(FilePath.MINE_CONTROLLERS_PERCENTAGE_VOLUME.getPath()));
		percentageReset.setBlocksMined((int) raw.get(FilePath.MINE_CONTROLLERS_PERCENTAGE_BLOCKSMINED.getPath()));
		// The percentage must be stored as a Double; a whole number read back as Integer fails
		// this cast.
		percentageReset.setPercentage((double) raw.get(FilePath.MINE_CONTROLLERS_PERCENTAGE_PERCENTAGE.getPath()));

		serializer.timedReset = timedReset;
		serializer.percentageReset = percentageReset;
		return serializer;
	}

	public TimedReset getTimedReset()
	{
		return timedReset;
	}

	public PercentageReset getPercentageReset()
	{
		return percentageReset;
	}

}
