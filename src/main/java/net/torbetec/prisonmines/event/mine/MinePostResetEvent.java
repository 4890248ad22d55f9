package net.torbetec.prisonmines.event.mine;

import net.torbetec.prisonmines.mine.Mine;

/**
 * Called after a mine has been reset.
 */
public class MinePostResetEvent extends CallableEvent {
	
	private final Mine mine;

	/**
	 * The mine is stored as given and never changed.
	 */
	public MinePostResetEvent(Mine mine) {
		this.mine = mine;
	}
	
	/**
     * Gets the mine that has been reset.
     *
     * @return the mine that has been reset.
     */
    public Mine getMine() {
        return this.mine;
    }

}
