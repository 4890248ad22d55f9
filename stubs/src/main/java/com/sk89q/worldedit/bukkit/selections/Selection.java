// Stand-in for WorldEdit: a player's selected region.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public interface Selection {
    Location getMinimumPoint();

    Location getMaximumPoint();

    World getWorld();
}
