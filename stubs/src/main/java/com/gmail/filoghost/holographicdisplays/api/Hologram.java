// Stand-in for HolographicDisplays: a hologram's location and its text lines, top to bottom.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import org.bukkit.Location;

/**
 * HolographicDisplays declares Hologram as an interface; this stub is a concrete class.
 */
public class Hologram {
    private final Location location;
    private final List<TextLine> lines = new ArrayList<>();

    public Hologram(Location location) {
        this.location = location.clone();
    }

    public Location getLocation() {
        return location.clone();
    }

    public List<TextLine> getLines() {
        return lines;
    }

    public TextLine appendTextLine(String text) {
        return insertTextLine(lines.size(), text);
    }

    public TextLine insertTextLine(int index, String text) {
        TextLine line = new TextLine(text);
        lines.add(index, line);
        return line;
    }

    public void delete() {
        HologramsAPI.getHolograms().remove(this);
    }
}
