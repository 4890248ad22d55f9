/*
 * Keeps every mine's signs and holograms redrawn in a repeating cycle of scheduled tasks on the
 * server thread. begin() starts the cycle once. refresh() copies the mine list, and iterate()
 * redraws drawers in batches. It waits SIGN_REFRESH_DELAY ticks between batches and before each
 * new pass.
 */
package net.torbetec.prisonmines.mine.drawer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;
import net.torbetec.prisonmines.util.Logger;

import org.bukkit.Bukkit;

public class DrawerRefresher {

    /**
     * Only mines with at least one drawer count toward this limit, so mines without drawers do not
     * use up a batch.
     */
    private static final int MINES_PER_ITERATION = 10;

    /**
     * Set by begin() and never cleared in this class, so once the cycle starts, later begin()
     * calls only log.
     */
    public static boolean running = false;

    private DrawerRefresher() {

    }

    public static void begin() {
        if (!running) {
            running = true;
            Bukkit.getScheduler().scheduleSyncDelayedTask(PrisonMines.getInstance(), new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 1L);
        } else {
            Logger.log(Level.INFO, "Tried to begin another " + DrawerRefresher.class.getSimpleName() +
                    " task, but it was already running.");
        }
    }

    private static void refresh() {
        /* Copy to prevent CMEs */
        List<Mine> mines = new ArrayList<>(PrisonMines.getInstance().getMineManager().getMines());
        // The iterator over the copied list passes from one scheduled task to the next and keeps
        // the pass's position between batches.
        iterate(mines.iterator());
    }

    private static void iterate(final Iterator<Mine> mines) {
        int i = 0;
        // With 25 mines that all have drawers, a pass runs batches of 10, 10 and 5, and a fresh
        // pass starts after one more delay.
        while (i < MINES_PER_ITERATION && mines.hasNext()) {
            Mine mine = mines.next();
            DrawerHolder holder = mine.getDrawerHolder();
            Collection<Drawer> signs = holder.getByClass(DrawerHolder.SIGN_CLASS);
            boolean hasDrawers = false;
            if (!signs.isEmpty()) {
                hasDrawers = true;
                for (Drawer sign : signs) {
                    sign.generate();
                    sign.draw();
                }
            }
            Collection<Drawer> holograms = holder.getByClass(DrawerHolder.HOLOGRAM_CLASS);
            if (!holograms.isEmpty()) {
                hasDrawers = true;
                for (Drawer hologram : holograms) {
                    hologram.generate();
                    hologram.draw();
                }
            }
            if (hasDrawers) {
                i++;
            }
        }
        if (mines.hasNext()) {
            delay(new Runnable() {
                @Override
                public void run() {
                    iterate(mines);
                }
            });
        } else {
            delay(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    private static void delay(Runnable runnable) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(PrisonMines.getInstance(), runnable,
                SettingsConfig.SIGN_REFRESH_DELAY.getInt());
    }

}
