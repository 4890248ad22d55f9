/*
 * Draws a mine's text lines as a vertical stack of single-line HologramAPI holograms, one per
 * line, and removes them again. setBaseLocation and setMine must be called before create: the base
 * location anchors the lowest line, and the mine feeds placeholder replacement each time a player
 * views a hologram. create clears any holograms still held before it builds new ones. Spawning and
 * removal call methods that are found by reflection on the hologram's class.
 */
package net.torbetec.prisonmines.mine.drawer.hologram;

import de.inventivegames.hologram.Hologram;
import de.inventivegames.hologram.HologramAPI;
import de.inventivegames.hologram.view.ViewHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.drawer.Placeholders;
import net.torbetec.prisonmines.util.Logger;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class HologramAPIHandler implements HologramHandler
{
    /**
     * Vertical gap between stacked lines: with a base Y of 64 and three lines, the lines sit at
     * 64, 64.25 and 64.5.
     */
    private static final double Y_STEP = 0.25;
    private Location baseLocation;
    private Mine mine;
    private String[] lastDrawn;
    private List<Hologram> holograms = new ArrayList<>();

    @Override
    public void create(String[] lines)
    {
        if (lines != null)
        {
            if (lastDrawn != null)
            {
                if (lastDrawn.equals(lines))
                    return;
            }

            // reset previous hologram
            if (!holograms.isEmpty())
                destroy();

            // spawn the first hologram on base location (it's the last line on the lines array for some reason)
            Hologram first = createHologram(lines[lines.length - 1], baseLocation);
            // Index lines.length - 1 fails on an empty array, so callers must pass at least one
            // line; this lowest entry is stored first.
            holograms.add(first);

            // spawn the rest of the holograms in an upwards direction from the base location
            if (lines.length > 1)
            {
                // Location.add changes the Location it is called on, so cloning keeps baseLocation
                // itself from moving between draws.
                Location loc = baseLocation.clone();
                // Walks the array backwards so that earlier elements land higher: for
                // {"A","B","C"}, C sits at the base, B one step up and A two steps up.
                for (int i = lines.length - 2; i >= 0; i--)
                {
                    loc = loc.add(0, Y_STEP, 0);
                    holograms.add(createHologram(lines[i], loc));
                }
            }
        }
    }

    /**
     * Creates one hologram at the given spot, replaces placeholders from the mine field whenever a
     * player views it, and spawns it by reflection; if no method matches, only a severe log entry
     * records it.
     */
    private Hologram createHologram(String text, Location location)
    {
        // initially create hologram
        Hologram hologram = HologramAPI.createHologram(location, text);

        // add view handler so we can apply placeholders
        hologram.addViewHandler(new ViewHandler()
        {
            @Override
            public String onView(Hologram hologram, Player player, String text)
            {
                return Placeholders.replace(text, mine);
            }
        });

        hologram.setTouchable(true);

        boolean spawned = false;

        Class holoClass = hologram.getClass();
        for (Method method : holoClass.getMethods())
        {
            // Takes the first public no-argument method whose name contains "pawn" but not "de",
            // and stops after one attempt whether or not the call threw.
            if (method.getName().contains("pawn")
                    && !method.getName().contains("de")
                    && method.getParameterTypes().length == 0)
            {
                try
                {
                    method.invoke(hologram);
                    spawned = true;
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }

                break;
            }
        }

        if (!spawned)
            Logger.log(Level.SEVERE, "Unable to find method to spawn the hologram with HologramAPI");

        return hologram;
    }

    @Override
    public void destroy()
    {
        Class clazz = null;

        for (Hologram hologram : holograms)
        {
            clazz = hologram.getClass();
        }

        if (clazz == null)
            return;

        for (Method method : clazz.getMethods())
        {
            // Uses the same name search as createHologram but requires "de"; the first match is
            // invoked on every held hologram.
            if (method.getName().contains("pawn")
                    && method.getName().contains("de")
                    && method.getParameterTypes().length == 0)
            {
                try
                {
                    for (Hologram hologram : holograms)
                        method.invoke(hologram);
                }
                catch (Exception e)
                {

                }

                break;
            }
        }


        holograms.clear();
    }

    @Override
    public void setBaseLocation(Location baseLocation)
    {
        this.baseLocation = baseLocation;
    }

    @Override
    public void setMine(Mine mine)
    {
        this.mine = mine;
    }
}
