package net.torbetec.prisonmines.mine.controller;

import net.torbetec.prisonmines.mine.Mine;

/**
 * Controller which resets the associated mine once a certain percentage of that mine's blocks have been mined.
 */
public class PercentageReset extends ResetController
{

	private int volume;
	private int blocksMined;
	private double percentage;

	public PercentageReset()
	{
		this(null);
	}

	public PercentageReset(Mine mine)
	{
		super(mine);
		volume = 0;
		blocksMined = 0;
		// By default the mine resets once 35% or less of it is left.
		percentage = 35.0d;
	}

	@Override
	public void onReset()
	{
		blocksMined = 0;
	}

	/**
	 * Called when a player breaks a set amount of blocks in the mine.
	 * 
	 * @param blocksMined The number of blocks that were broken.
	 */
	public void onBlockBreak(int blocksMined)
	{
		// Breaks are counted even while disabled; only the reset check depends on the flag.
		this.blocksMined += blocksMined;
		if (isEnabled())
		{
			// E.g. volume 1000 with 650 mined leaves 35.0%, which triggers a reset at the default.
			if (getPercentageLeft() <= percentage)
			{
				getMine().reset();
			}
		}
	}

	/**
	 * Called when a player breaks a block in the mine.
	 */
	public void onBlockBreak()
	{
		onBlockBreak(1);
	}

	/**
	 * Gets the percent of the mine mined (between 0 and 100).
	 * 
	 * @return The current percentage of this mine that has been mined.
	 */
	public float getPercentageMined()
	{
		return ((float) blocksMined / (float) volume) * 100;
	}

	/**
	 * Gets the percent of the mine left to mine.
	 * 
	 * @return The current percentage of this mine that is left to mine.
	 */
	public float getPercentageLeft()
	{
		// With volume 0 the float division gives infinity or NaN instead of throwing.
		return 100 - (((float) blocksMined / (float) volume) * 100);
	}

	public int getVolume()
	{
		return volume;
	}

	public void setVolume(int volume)
	{
		this.volume = volume;
	}

	public int getBlocksMined()
	{
		return blocksMined;
	}

	public void setBlocksMined(int blocksMined)
	{
		this.blocksMined = blocksMined;
	}

	public double getPercentage()
	{
		return percentage;
	}

	public void setPercentage(double percentage)
	{
		this.percentage = percentage;
	}

}
