/*
 * Draws a mine's lines as one multi-line HolographicDisplays hologram, registered to the plugin
 * instance at the base location. When a redraw has the same line count as the last draw, it
 * rewrites the existing text lines in place; otherwise it deletes the hologram and builds a new
 * one. Placeholders are replaced with the mine's values when lines are added, so the base location
 * and mine must be set before create.
 */
package net.torbetec.prisonmines.mine.drawer.hologram;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.drawer.Placeholders;

import org.bukkit.Location;

public class HolographicDisplaysHandler implements HologramHandler
{
    private Location baseLocation;
    private Mine mine;
    private Hologram hologram;
    private String[] lastDrawn;
    /**
     * Handles to the current hologram's lines in top-to-bottom order, kept so that a redraw of
     * equal length can change text without rebuilding.
     */
    private TextLine[] textLines;

    @Override
    public void create(String[] lines)
    {
        if (lines == null)
            return;

        if (hologram != null)
        {
            // A line count equal to the last draw allows the in-place path; a different count, or
            // no previous draw, falls through to a rebuild.
            if (lastDrawn != null && lastDrawn.length == lines.length)
            {
                // we can update the lines
                if (textLines != null)
                {
                    for (int i = 0; i < lines.length; i++)
                    {
                        textLines[i].setText(lines[i]);
                    }

                    return;
                }
            }

            // something has changed, destroy the old hologram
            destroy();

            hologram = HologramsAPI.createHologram(PrisonMines.getInstance(), baseLocation);

            if (lines.length > 0)
            {
                textLines = new TextLine[lines.length];
                // first line is on top
                textLines[0] = hologram.appendTextLine(Placeholders.replace(lines[0], mine));

                // the rest we must insert downwards
                if (lines.length > 1)
                {
                    // Inserting at index i when the hologram already holds i lines appends at the
                    // bottom: {"A","B","C"} becomes A, then A/B, then A/B/C from top down.
                    for (int i = 1; i < lines.length; i++)
                    {
                        textLines[i] = hologram.insertTextLine(i, Placeholders.replace(lines[i], mine));
                    }
                }

                // lastDrawn is only recorded for a non-empty array, so an empty draw leaves the
                // previous line count in place.
                lastDrawn = lines;
            }
        }
        else
        {
            hologram = HologramsAPI.createHologram(PrisonMines.getInstance(), baseLocation);

            if (lines.length > 0)
            {
                textLines = new TextLine[lines.length];

                // first line is on top
                textLines[0] = hologram.appendTextLine(Placeholders.replace(lines[0], mine));

                // the rest we must insert downwards
                if (lines.length > 1)
                {
                    for (int i = 1; i < lines.length; i++)
                    {
                        textLines[i] = hologram.insertTextLine(i, Placeholders.replace(lines[i], mine));
                    }
                }

                lastDrawn = lines;
            }
        }
    }


    @Override
    public void destroy()
    {
        if (hologram != null)
        {
            hologram.delete();
            hologram = null;
        }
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
