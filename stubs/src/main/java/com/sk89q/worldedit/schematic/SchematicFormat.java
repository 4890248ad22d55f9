// Stand-in for WorldEdit: saves a clipboard to a file and loads it back, in a plain text format of the stand-in's own
// (origin, size, then "id:data" per block); it is not the MCEdit format.
package com.sk89q.worldedit.schematic;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.Vector;

public class SchematicFormat {
    public static final SchematicFormat MCEDIT = new SchematicFormat();

    /**
     * WorldEdit's save and load declare IOException and DataException; these throw
     * UncheckedIOException instead, and a malformed file fails with a parse or index exception.
     */
    public void save(CuboidClipboard clipboard, File file) {
        List<String> lines = new ArrayList<>();
        lines.add(text(clipboard.getOrigin()));
        lines.add(text(clipboard.getSize()));
        for (int i = 0; i < clipboard.getIds().length; i++) {
            lines.add(clipboard.getIds()[i] + ":" + clipboard.getData()[i]);
        }
        try {
            Files.write(file.toPath(), lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public CuboidClipboard load(File file) {
        try {
            List<String> lines = Files.readAllLines(file.toPath());
            CuboidClipboard clipboard = new CuboidClipboard(vector(lines.get(1)), vector(lines.get(0)));
            for (int i = 0; i < clipboard.getIds().length; i++) {
                String[] block = lines.get(i + 2).split(":");
                clipboard.getIds()[i] = Integer.parseInt(block[0]);
                clipboard.getData()[i] = Byte.parseByte(block[1]);
            }
            return clipboard;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String text(Vector vector) {
        return vector.getBlockX() + " " + vector.getBlockY() + " " + vector.getBlockZ();
    }

    private static Vector vector(String text) {
        String[] parts = text.split(" ");
        return new Vector(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
