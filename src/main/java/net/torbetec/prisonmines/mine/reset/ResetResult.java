/*
 * Outcomes that a reset attempt reports back to its caller.
 */
package net.torbetec.prisonmines.mine.reset;

public enum ResetResult {
	
	SUCCESS,
	EVENT_CANCELLED,
	ALREADY_RESTTING,
	NO_REGION,
	NO_PLAYERS_ONLINE,
	NO_BLOCKS,
	SCHEMATIC_INCOMPATIBLE,
	
}
