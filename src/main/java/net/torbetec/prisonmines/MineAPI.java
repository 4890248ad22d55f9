/*
 * Gives other plugins read access to mines and a way to report mined blocks. The interface
 * declares lookups by name or by location, timed-reset and percentage-reset queries, and
 * block-break notifications. The nested PrisonMinesAPI implements each one by delegating either to
 * the plugin's MineManager or to the mine's own reset controllers. Timed-reset values come back as
 * -1 when that reset is disabled. Block-break notifications are dropped unless the percentage
 * reset is enabled. PrisonMines creates one PrisonMinesAPI when the plugin is enabled and returns
 * it from getAPI.
 */
package net.torbetec.prisonmines;

import java.util.Collection;

import net.torbetec.prisonmines.mine.Mine;

import org.bukkit.Location;

public interface MineAPI {

    Collection<Mine> getMines();

    Mine getByName(String name);

    Mine getByLocation(Location location);

    boolean hasTimedReset(Mine mine);

    int getResetDelay(Mine mine);

    int getTimeUntilReset(Mine mine);

    boolean hasPercentageReset(Mine mine);

    int getBlocksMined(Mine mine);

    double getPercentMined(Mine mine);

    double getPercentLeft(Mine mine);

    @Deprecated
    void onBlockBreak(Mine mine);

    void onBlockBreak(Mine mine, int blocks);

    public static final class PrisonMinesAPI implements MineAPI {

        @Override
        public Collection<Mine> getMines() {
            return PrisonMines.getInstance().getMineManager().getMines();
        }

        @Override
        public Mine getByName(String name) {
            return PrisonMines.getInstance().getMineManager().getByName(name);
        }

        @Override
        public Mine getByLocation(Location location) {
            // Linear scan that returns the first mine whose region contains the location, or null
            // if none does. Mines without a region are skipped, so isInside is never called on a
            // missing region.
            for (Mine mine : getMines()) {
                if (mine.hasRegion() && mine.getRegion().isInside(location)) {
                    return mine;
                }
            }

            return null;
        }

        @Override
        public boolean hasTimedReset(Mine mine) {
            return mine.getTimedReset().isEnabled();
        }

        @Override
        public int getResetDelay(Mine mine) {
            if (!hasTimedReset(mine)) {
                // -1 marks a disabled timed reset, so callers must check for it before treating
                // the value as an interval.
                return -1;
            }

            return mine.getTimedReset().getResetInterval();
        }

        @Override
        public int getTimeUntilReset(Mine mine) {
            if (!hasTimedReset(mine)) {
                return -1;
            }

            // Converts ticks to seconds at 20 ticks per second. Integer division truncates, so 59
            // ticks remaining reports 2.
            return mine.getTimedReset().getTicksUntilReset() / 20;
        }

        @Override
        public boolean hasPercentageReset(Mine mine) {
            return mine.getPercentageReset().isEnabled();
        }

        @Override
        public int getBlocksMined(Mine mine) {
            return mine.getPercentageReset().getBlocksMined();
        }

        @Override
        public double getPercentMined(Mine mine) {
            return mine.getPercentageReset().getPercentageMined();
        }

        @Override
        public double getPercentLeft(Mine mine) {
            return mine.getPercentageReset().getPercentageLeft();
        }

        @Override
        public void onBlockBreak(Mine mine) {
            if (!hasPercentageReset(mine)) {
                return;
            }

            // The single-block form calls the controller's no-argument onBlockBreak rather than
            // passing a count of 1.
            mine.getPercentageReset().onBlockBreak();
        }

        @Override
        public void onBlockBreak(Mine mine, int blocks) {
            if (!hasPercentageReset(mine)) {
                return;
            }

            mine.getPercentageReset().onBlockBreak(blocks);
        }
    }
}
