package net.torbetec.prisonmines.event.mine;

import net.torbetec.prisonmines.mine.Mine;

import org.bukkit.event.Cancellable;

/**
 * Called before a mine is reset; cancelling it skips the reset.
 */
public class MinePreResetEvent extends CallableEvent implements Cancellable {

	private final Mine mine;
	private boolean cancelled = false;

	public MinePreResetEvent(Mine mine) {
		this.mine = mine;
	}

	/**
	 * Gets the mine that is about to be reset.
	 *
	 * @return the mine that is about to be reset.
	 */
	public Mine getMine() {
		return this.mine;
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

}
