/*
 * Gives name lookup over the two built-in reset strategies, plus a toggle and a default.
 */
package net.torbetec.prisonmines.mine.reset;

import java.util.ArrayList;
import java.util.List;

public class ResettingManager {

	private List<? extends ResetType> resetTypes = new ArrayList<ResetType>() {{
		add(ResetType.INSTANT);
		add(ResetType.GRADUAL);
	}};

	public ResetType getNext(ResetType current) {
		// Any type other than INSTANT, GRADUAL included, maps to INSTANT.
		return current.equals(ResetType.INSTANT) ? ResetType.GRADUAL
				: ResetType.INSTANT;
	}

	public ResetType getDefault() {
		return ResetType.INSTANT;
	}
	
	/**
	 * Matches without regard to case, so "gradual" finds GRADUAL. Returns null when no name
	 * matches.
	 */
	public ResetType getByName(String name) {
		for(ResetType type : resetTypes) {
			if(type.getName().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}

	public List<? extends ResetType> getResetTypes() {
		return resetTypes;
	}
}
