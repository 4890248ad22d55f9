/*
 * Imports the mines defined in MineResetLite into this plugin. convert() fetches MRL's mines
 * through MineResetLiteHook and builds a local Mine for each one. That mine gets timed-reset
 * settings, a cuboid region read by reflection from MRL's private coordinate fields, its block
 * composition and a computed teleport point. It is then saved and added to the API's mine list,
 * and progress reaches staff and the log through OutputChannel.STAFF.
 */
package net.torbetec.prisonmines.mine.converter;

import com.koletar.jj.mineresetlite.Mine;
import com.koletar.jj.mineresetlite.SerializableBlock;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.hook.MineResetLiteHook;
import net.torbetec.prisonmines.mine.region.CuboidRegion;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class MRLConverter implements ConvertOperation {

    @Override
    public void convert() {
        announce("Beginning MineResetLite conversion:");
        // A null list means the hook reports MRL as not enabled, so the run stops before any mine
        // is created.
        List<Mine> mines = MineResetLiteHook.getMines();
        if (mines == null) {
            announce("MRL Conversion failed: it wasn't enabled.");
            return;
        }
        int i = 0;
        for (Mine mine : mines) {
            announce("Converting mine from MRL: " + mine.getName());
            net.torbetec.prisonmines.mine.Mine localMine = new net.torbetec.prisonmines.mine.Mine(mine.getName());
            localMine.getTimedReset().setEnabled(true);
            // An MRL delay of 0 falls back to the configured default interval; otherwise the delay
            // is multiplied by 60, so 5 becomes 300.
            localMine.getTimedReset().setResetInterval(mine.getResetDelay() == 0 ?
                                            SettingsConfig.RESET_INTERVAL_DEFAULT.getInt() : mine.getResetDelay() * 60);
            // Silent MRL mines have both interval and reset messages switched off; other mines
            // keep the new Mine's defaults.
            if (mine.isSilent()) {
                localMine.getTimedReset().setIntervalMessagesEnabled(false);
                localMine.setResetMessagesEnabled(false);
            }
            // A reflection failure is caught below, and the mine continues without a region or
            // percentage-reset volume, and later without a teleport point.
            try {
                localMine.setRegion(
                        new CuboidRegion(
                            new Location(mine.getWorld(), getPrivateIntField("minX", mine),
                                getPrivateIntField("minY", mine),
                                getPrivateIntField("minZ", mine)),
                            new Location(mine.getWorld(), getPrivateIntField("maxX", mine),
                                getPrivateIntField("maxY", mine),
                                getPrivateIntField("maxZ", mine))));
                localMine.getPercentageReset().setVolume(localMine.getRegion().getVolume());
            } catch (Exception e) {
                announce("Unable to reflect mine region from MRL: " + mine.getName() +
                        ", that mines region will be skipped. (" + e.getMessage() + ")");
            }
            for (Map.Entry<SerializableBlock, Double> entry : mine.getComposition().entrySet()) {
                SerializableBlock block = entry.getKey();
                // MRL stores each block's share as a fraction; multiplying by 100 turns 0.25 into
                // 25.0 for the local blocks map.
                double chance = (entry.getValue() * 100);
                Material material = Material.getMaterial(block.getBlockId());
                MaterialData materialData = new MaterialData(material);
                materialData.setData(block.getData());
                localMine.getBlocks().put(materialData, chance);
            }
            // The teleport point is the region's maximum corner raised by 3, so a maximum of (20,
            // 70, 30) yields (20, 73, 30).
            if (localMine.hasRegion() && localMine.getRegion() instanceof CuboidRegion) {
                CuboidRegion region = (CuboidRegion) localMine.getRegion();
                localMine.setTeleportLocation(new Location(region.getWorld(), region.getXMax(),
                        region.getYMax() + 3, region.getZMax()));
                announce("Injected calculated Teleport Location into mine " + mine.getName() +
                        ", it is reccomended you replace this location.");
            }
            localMine.save();
            PrisonMines.getAPI().getMines().add(localMine);
            i++;
            announce("Saved & Injected converted mine: " + mine.getName());
        }
        announce("Conversion complete. Converted " + i + " mines.");
    }

    private void announce(String message) {
        OutputChannel.STAFF.output(message);
    }

    /**
     * Reads a named field declared directly on the mine's runtime class, since getDeclaredField
     * does not search superclasses, and unboxes the value to int.
     */
    private int getPrivateIntField(String field, Mine mine) {
        try {
            Field f = mine.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (int) f.get(mine);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /* Rethrows any throwable unchecked, without wrapping it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, this cast is unchecked and the original throwable leaves unwrapped;
        // the return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
