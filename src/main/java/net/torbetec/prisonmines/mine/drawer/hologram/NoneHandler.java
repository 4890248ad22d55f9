/*
 * Does nothing for every operation, and serves as the handler when neither hologram plugin hook is
 * enabled.
 */
package net.torbetec.prisonmines.mine.drawer.hologram;

import net.torbetec.prisonmines.mine.Mine;

import org.bukkit.Location;

public class NoneHandler implements HologramHandler
{
    @Override
    public void create(String[] lines)
    {

    }

    @Override
    public void destroy()
    {

    }

    @Override
    public void setBaseLocation(Location baseLocation)
    {

    }

    @Override
    public void setMine(Mine mine)
    {

    }
}
