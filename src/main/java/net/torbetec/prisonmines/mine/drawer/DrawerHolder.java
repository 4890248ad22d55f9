/*
 * Keeps a mine's drawers grouped by class, with signs under MineSign and holograms under
 * MineHologram. Each group is a HashSet, so equal drawers are stored once. serialize writes both
 * sets keyed by the class's simple name, and deserialize reads them back under the same keys,
 * skipping missing keys and null entries.
 */
package net.torbetec.prisonmines.mine.drawer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.torbetec.prisonmines.mine.Mine;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class DrawerHolder implements ConfigurationSerializable {

    public static final Class<? extends Drawer> SIGN_CLASS = MineSign.class;
    public static final Class<? extends Drawer> HOLOGRAM_CLASS = MineHologram.class;
    /**
     * The constructor inserts both keys, so for the sign and hologram classes getByClass returns
     * the live set that callers add to and remove from.
     */
    private HashMap<Class<? extends Drawer>, Collection<Drawer>> drawers = new HashMap<>();

    public DrawerHolder() {
        drawers.put(SIGN_CLASS, new HashSet<Drawer>());
        drawers.put(HOLOGRAM_CLASS, new HashSet<Drawer>());
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> out = new HashMap<>();
        out.put(getClassName(SIGN_CLASS), drawers.get(SIGN_CLASS));
        out.put(getClassName(HOLOGRAM_CLASS), drawers.get(HOLOGRAM_CLASS));
        return out;
    }

    public static DrawerHolder deserialize(Map<String, Object> data) {
        DrawerHolder holder = new DrawerHolder();
        String signKey = getClassName(SIGN_CLASS);
        if (data.containsKey(signKey)) {
            Collection<Drawer> drawers = (Collection<Drawer>) data.get(signKey);
            for (Drawer drawer : drawers) {
                if (drawer != null) {
                    holder.drawers.get(SIGN_CLASS).add(drawer);
                }
            }
        }
        String hologramKey = getClassName(HOLOGRAM_CLASS);
        if (data.containsKey(hologramKey)) {
            Collection<Drawer> drawers = (Collection<Drawer>) data.get(hologramKey);
            for (Drawer drawer : drawers) {
                if (drawer != null) {
                    holder.drawers.get(HOLOGRAM_CLASS).add(drawer);
                }
            }

        }
        return holder;
    }

    public Collection<Drawer> getByClass(Class<? extends Drawer> clazz) {
        // Any other class gets a new empty list, so additions to it are not kept.
        return drawers.containsKey(clazz) ? drawers.get(clazz) : new ArrayList<Drawer>();
    }

    /**
     * Points every stored drawer in both groups at the given mine.
     */
    public void inject(Mine mine) {
        for (Map.Entry<Class<? extends Drawer>, Collection<Drawer>> entry : drawers.entrySet()) {
            for (Drawer drawer : entry.getValue()) {
                drawer.setMine(mine);
            }
        }
    }

    public Map<Class<? extends Drawer>, Collection<Drawer>> getDrawers() {
        return drawers;
    }

    /**
     * Simple class names form the serialized keys, so renaming either class changes its key, and
     * data stored under the old name is no longer read.
     */
    private static String getClassName(Class clazz) {
        return clazz.getSimpleName();
    }

}
