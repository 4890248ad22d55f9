/*
 * Base for mine areas. It fixes a RegionType at construction and leaves transform, containment by
 * Location, player lookup, volume and world to subclasses. Block and entity containment both
 * reduce to the Location check, so a subclass defines it only once.
 */
package net.torbetec.prisonmines.mine.region;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public abstract class Region implements ConfigurationSerializable, Iterable<Block> {

	private final RegionType type;
	
	public Region(RegionType type) {
		this.type = type;
	}
	
	/**
	 * Returns a region grown or shrunk by d, as CuboidRegion implements it.
	 */
	public abstract Region transform(int d);

	public abstract boolean isInside(Location loc);

	public boolean isInside(Block block) {
		return isInside(block.getLocation());
	}

	/**
	 * Uses the entity's own location, which for players is the feet and not the eyes.
	 */
	public boolean isInside(Entity entity) {
		return isInside(entity.getLocation());
	}
	
	public RegionType getType() {
		return type;
	}
	
    public abstract List<Player> getPlayersInside();

    public abstract int getVolume();
    
    public abstract World getWorld();

}
