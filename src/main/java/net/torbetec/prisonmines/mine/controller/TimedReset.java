/*
 * Counts server ticks toward a mine reset and announces the remaining seconds at configured
 * moments. tick advances the count only while enabled. It sends an interval message on
 * whole-second marks listed in the settings and resets the mine once the countdown reaches zero.
 * Enabling or disabling restarts the count.
 */
package net.torbetec.prisonmines.mine.controller;

import java.util.ArrayList;
import java.util.List;

import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;
import net.torbetec.prisonmines.util.Tickable;

import org.bukkit.Bukkit;

/**
 * Controller which resets the associated mine after a certain amount of time has elapsed.
 */
public class TimedReset extends ResetController implements Tickable
{

	private int ticksElapsed;
	private int resetInterval;
	private boolean intervalMessagesEnabled;
	private boolean broadcastIntervalMessages;

	public TimedReset()
	{
		this(null);
	}

	public TimedReset(Mine mine)
	{
		super(mine);
		setTicksElapsed(0);
		// The interval is held in seconds; getTicksUntilReset converts it at 20 ticks each.
		setResetInterval(SettingsConfig.RESET_INTERVAL_DEFAULT.getInt());
		setIntervalMessagesEnabled(true);
		setBroadcastIntervalMessages(false);
	}

	@Override
	public void onReset()
	{
		resetTimer();
	}

	@Override
	public void tick()
	{
		// While disabled, nothing counts or resets; re-enabling starts from zero because
		// setEnabled clears the count.
		if (!isEnabled()) return;
		ticksElapsed = ticksElapsed + 1;

		/*
		 * Handles interval messages.
		 */
		if (isIntervalMessagesEnabled())
		{
			int ticksUntilReset = getTicksUntilReset();
			// Only whole-second marks are checked. With a 60 second interval and ticksElapsed
			// 1020, ticksUntilReset is 200, which gives 10 seconds; it is announced if 10 is in
			// the configured list.
			if (ticksUntilReset % 20 == 0)
			{
				int secondsUntilReset = ticksUntilReset / 20;
				if (getResetTimes().contains(secondsUntilReset))
				{

					/*
					 * Retrieves the reset message based on how much time is left until reset.
					 */
					String message;
					if (secondsUntilReset == 1)
						message = MessageConfig.RESET_INTERVAL_MESSAGE_SINGULAR.getString();
					else
						message = MessageConfig.RESET_INTERVAL_MESSAGE_PLURAL.getString();

					message = message.replace("%MINE%", getMine().getName());
					message = message.replace("%TIME%", String.valueOf(secondsUntilReset));

					/*
					 * Sends out the message depending on if it should be broadcasted or sent to the mine only.
					 */
					if (isBroadcastIntervalMessages())
					{
						Bukkit.broadcastMessage(message);
					}
					else
					{
						getMine().sendMessage(message);
					}
				}
			}
		}

		if (isResetTime())
		{
			getMine().reset();
			ticksElapsed = 0;
		}
	}

	public int getTicksElapsed()
	{
		return ticksElapsed;
	}

	public void setTicksElapsed(int ticksElapsed)
	{
		this.ticksElapsed = ticksElapsed;
	}

	public int getTicksUntilReset()
	{
		// The extra 20 ticks add one second past the interval. With a 60 second interval,
		// ticksUntilReset starts at 1220 and reaches 0 when ticksElapsed is 1220.
		return ((resetInterval * 20) - ticksElapsed) + 20;
	}

	public boolean isResetTime()
	{
		return getTicksUntilReset() <= 0;
	}

	public void resetTimer()
	{
		setTicksElapsed(0);
	}

	public List<Integer> getResetTimes()
	{
		// Builds a new list on every call from the configured times and silently drops entries
		// that do not parse as integers.
		return new ArrayList<Integer>()
		{
			{
				for (String time : SettingsConfig.RESET_INTERVAL_TIMES.getStringList())
				{
					try
					{
						add(Integer.parseInt(time));
					}
					catch (Exception e)
					{
					}
				}
			}
		};
	}

	public int getResetInterval()
	{
		return resetInterval;
	}

	public void setResetInterval(int resetInterval)
	{
		this.resetInterval = resetInterval;
	}

	public boolean isIntervalMessagesEnabled()
	{
		return intervalMessagesEnabled;
	}

	public void setIntervalMessagesEnabled(boolean intervalMessagesEnabled)
	{
		this.intervalMessagesEnabled = intervalMessagesEnabled;
	}

	public boolean isBroadcastIntervalMessages()
	{
		return broadcastIntervalMessages;
	}

	public void setBroadcastIntervalMessages(boolean broadcastIntervalMessages)
	{
		this.broadcastIntervalMessages = broadcastIntervalMessages;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		// Any change to the enabled state zeroes ticksElapsed, so callers restoring saved progress
		// must set the ticks after this.
		ticksElapsed = 0;
	}

}
