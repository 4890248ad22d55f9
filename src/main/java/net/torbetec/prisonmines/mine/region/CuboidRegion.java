/*
 * Represents an axis-aligned box of whole blocks in one world, held as inclusive min/max bounds
 * per axis. Blocks are visited through CuboidIterator, x fastest, then y, then z. Containment
 * checks run against a copy grown by one block on every side, which transform builds. The region
 * is saved as a map that holds the world name and the six bounds, and is rebuilt from that map.
 * The rebuilt region goes through the Location constructor, so the corners are sorted again.
 */
package net.torbetec.prisonmines.mine.region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class CuboidRegion extends Region implements Cloneable {

	/**
	 * Walks every block of the box. The bounds and the sizes are read once, at construction, so
	 * later setter calls do not change a walk already started.
	 */
	public class CuboidIterator implements Iterator<Block> {

		private World world;
		private int baseX, baseY, baseZ;
		private int sizeX, sizeY, sizeZ;
		private int x, y, z;

		private CuboidRegion region;

		public CuboidIterator(CuboidRegion region) {
			this.region = region;
			this.world = region.getWorld();
			// These getters belong to the enclosing region. Only the world comes from the region
			// parameter.
			baseX = getXMin();
			baseY = getYMin();
			baseZ = getZMin();
			// Bounds are inclusive, so a box with xMin 0 and xMax 2 gives sizeX 3.
			sizeX = Math.abs(getXMax() - getXMin()) + 1;
			sizeY = Math.abs(getYMax() - getYMin()) + 1;
			sizeZ = Math.abs(getZMax() - getZMin()) + 1;
			x = y = z = 0;
		}

		public CuboidRegion getCuboid() {
			return region;
		}

		@Override
		public boolean hasNext() {
			// Only z grows without wrapping, so the walk ends once z reaches sizeZ. For a 3x3x3
			// box, next() returns 27 blocks.
			return x < sizeX && y < sizeY && z < sizeZ;
		}

		@Override
		public Block next() {
			Validate.notNull(world);
			Block b = world.getBlockAt(baseX + x, baseY + y, baseZ + z);
			// Odometer carry: after x 2 in a 3-wide box, x goes back to 0 and y goes up by one.
			// When y also wraps, z goes up by one.
			if (++x >= sizeX) {
				x = 0;
				if (++y >= sizeY) {
					y = 0;
					++z;
				}
			}
			return b;
		}

		@Override
		public void remove() {

		}
	}

	private int xMax;
	private int xMin;
	private int yMax;
	private int yMin;
	private int zMax;
	private int zMin;

	private World world;

	public CuboidRegion(CuboidRegion region) {
		super(RegionType.CUBOID);
		Validate.notNull(region);
		this.world = region.getWorld();
		this.xMax = region.getXMax();
		this.xMin = region.getXMin();
		this.yMax = region.getYMax();
		this.yMin = region.getYMin();
		this.zMax = region.getZMax();
		this.zMin = region.getZMin();
	}

	/**
	 * The two corners may be given in any order. Min and max are sorted per axis, so the fields
	 * keep min <= max. The world is taken from loc1 only.
	 */
	public CuboidRegion(Location loc1, Location loc2) {
		super(RegionType.CUBOID);
		Validate.notNull(loc1);
		Validate.notNull(loc2);
		Validate.notNull(loc1.getWorld());
		this.world = loc1.getWorld();
		xMax = Math.max(loc1.getBlockX(), loc2.getBlockX());
		xMin = Math.min(loc1.getBlockX(), loc2.getBlockX());
		yMax = Math.max(loc1.getBlockY(), loc2.getBlockY());
		yMin = Math.min(loc1.getBlockY(), loc2.getBlockY());
		zMax = Math.max(loc1.getBlockZ(), loc2.getBlockZ());
		zMin = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
	}

	/**
	 * Unlike the Location constructor, this one stores the bounds as given and does not sort them.
	 */
	public CuboidRegion(World world, int xMax, int xMin, int yMax, int yMin,
			int zMax, int zMin) {
		super(RegionType.CUBOID);
		Validate.notNull(world);
		this.world = world;
		this.xMax = xMax;
		this.xMin = xMin;
		this.yMax = yMax;
		this.yMin = yMin;
		this.zMax = zMax;
		this.zMin = zMin;
	}
	
	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("world", world.getName());
		map.put("xMax", xMax);
		map.put("xMin", xMin);
		map.put("yMax", yMax);
		map.put("yMin", yMin);
		map.put("zMax", zMax);
		map.put("zMin", zMin);
		return map;
	}
	
	/**
	 * Returns null when the world key is missing or no world of that name is loaded. A missing
	 * coordinate key fails with a NullPointerException when the value is unboxed.
	 */
	public static CuboidRegion deserialize(Map<String, Object> map) {
		if(!map.containsKey("world")) {
			return null;
		}
		World w = Bukkit.getWorld((String)map.get("world"));
		if(w == null) {
			return null;
		}
		return new CuboidRegion(new Location(w, (Integer)map.get("xMax"), (Integer)map.get("yMax"), (Integer)map.get("zMax")), new Location(w, (Integer)map.get("xMin"),(Integer)map.get("yMin"),(Integer)map.get("zMin")));
	}

	@Override
	public CuboidRegion transform(int d) {
		CuboidRegion copy = clone();
		copy.setYMax(copy.getYMax() + d);
		copy.setXMax(copy.getXMax() + d);
		copy.setXMin(copy.getXMin() - d);
		copy.setYMin(copy.getYMin() - d);
		copy.setZMax(copy.getZMax() + d);
		copy.setZMin(copy.getZMin() - d);
		return copy;
	}

	@Override
	public boolean isInside(final Location loc) {
		// The test uses the box grown by one block, with double coordinates. With xMax 10, any x
		// up to 11.0 passes, and so does any x down to xMin - 1.
		final CuboidRegion cuboid = transform(1);
		return loc.getWorld().equals(getWorld())
				&& loc.getX() >= cuboid.xMin && loc.getX() <= cuboid.xMax
				&& loc.getY() >= cuboid.yMin && loc.getY() <= cuboid.yMax
				&& loc.getZ() >= cuboid.zMin && loc.getZ() <= cuboid.zMax;
	}

	@Override
	public List<Player> getPlayersInside() {
		// Fills an anonymous list in its initializer. A player is added when either the eye
		// location or the feet location passes isInside.
		return new ArrayList<Player>() {
			{
				for (Player player : getWorld().getPlayers()) {
					if (isInside(player.getEyeLocation())
							|| isInside(player)) {
						add(player);
					}
				}
			}

		};
	}

	@Override
	public int getVolume() {
		Location loc2 = getLocation2();
		Location loc1 = getLocation1();
		// loc1 holds the max corner and loc2 the min corner. For bounds 0..2 on every axis, this
		// gives 3 * 3 * 3 = 27.
		return (int) ((loc1.getX() - loc2.getX() + 1.0)
				* (loc1.getY() - loc2.getY() + 1.0) * (loc1.getZ()
				- loc2.getZ() + 1.0));
	}

	@Override
	public Iterator<Block> iterator() {
		// Hands the iterator a copy of this region, so it keeps its own world reference.
		return new CuboidIterator(new CuboidRegion(this));
	}

	@Override
	public CuboidRegion clone() {
		// Throws if world is null, because the seven-int constructor validates it.
		return new CuboidRegion(world, xMax, xMin, yMax, yMin, zMax, zMin);
	}

	/**
	 * @return the xMax
	 */
	public int getXMax() {
		return xMax;
	}

	/**
	 * @return the xMin
	 */
	public int getXMin() {
		return xMin;
	}

	/**
	 * @return the yMax
	 */
	public int getYMax() {
		return yMax;
	}

	/**
	 * @return the yMin
	 */
	public int getYMin() {
		return yMin;
	}

	/**
	 * @return the zMax
	 */
	public int getZMax() {
		return zMax;
	}

	/**
	 * @return the zMin
	 */
	public int getZMin() {
		return zMin;
	}

	/**
	 * @return the world
	 */
	public World getWorld() {
		return world;
	}

	/**
	 * @param xMax
	 *            the xMax to set
	 */
	public void setXMax(int xMax) {
		this.xMax = xMax;
	}

	/**
	 * @param xMin
	 *            the xMin to set
	 */
	public void setXMin(int xMin) {
		this.xMin = xMin;
	}

	/**
	 * @param yMax
	 *            the yMax to set
	 */
	public void setYMax(int yMax) {
		this.yMax = yMax;
	}

	/**
	 * @param yMin
	 *            the yMin to set
	 */
	public void setYMin(int yMin) {
		this.yMin = yMin;
	}

	/**
	 * @param zMax
	 *            the zMax to set
	 */
	public void setZMax(int zMax) {
		this.zMax = zMax;
	}

	/**
	 * @param zMin
	 *            the zMin to set
	 */
	public void setZMin(int zMin) {
		this.zMin = zMin;
	}

	/**
	 * @param world
	 *            the world to set
	 */
	public void setWorld(World world) {
		this.world = world;
	}

	/**
	 * Max corner, used by getVolume.
	 */
	public Location getLocation1() {
		return new Location(getWorld(), xMax, yMax, zMax);
	}

	public Location getLocation2() {
		return new Location(getWorld(), xMin, yMin, zMin);
	}

}
