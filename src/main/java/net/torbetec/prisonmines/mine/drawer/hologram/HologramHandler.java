/*
 * Contract for hologram backends: set base location and mine, draw lines with create, remove with
 * destroy.
 */
package net.torbetec.prisonmines.mine.drawer.hologram;

import net.torbetec.prisonmines.mine.Mine;

import org.bukkit.Location;

public interface HologramHandler
{
    void create(String[] lines);

    void destroy();

    void setBaseLocation(Location baseLocation);

    void setMine(Mine mine);
}
