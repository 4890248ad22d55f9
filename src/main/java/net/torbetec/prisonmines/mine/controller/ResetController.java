/*
 * Base for mine reset triggers: holds the mine a controller acts on and an enabled flag that is
 * off at construction, while subclasses clear their own counters in onReset.
 */
package net.torbetec.prisonmines.mine.controller;

import net.torbetec.prisonmines.mine.Mine;

/**
 * Class which handles resetting.
 */
public abstract class ResetController
{

	private Mine mine;
	protected boolean enabled;

	public ResetController(Mine mine)
	{
		this.mine = mine;
		enabled = false;
	}

	/**
	 * Called when the mine resets.
	 */
	public abstract void onReset();

	public Mine getMine()
	{
		return mine;
	}

	public void setMine(Mine mine)
	{
		this.mine = mine;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

}
