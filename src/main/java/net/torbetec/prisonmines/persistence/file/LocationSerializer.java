/*
 * Turns a Location into a map of plain values for Bukkit's configuration serialization and back
 * again. serialize stores the world by name along with the coordinates, yaw and pitch. deserialize
 * looks that world up and rebuilds the Location inside a new serializer, which callers unwrap with
 * getLocation.
 */
package net.torbetec.prisonmines.persistence.file;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

/**
 * Stores a location by world name, coordinates, yaw and pitch.
 */
public class LocationSerializer implements ConfigurationSerializable {

    private final Location location;

    public LocationSerializer(Location location) {
        this.location = location;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<>();
        // Only the world's name is kept, so reading the entry back needs a world of that name to
        // be loaded at that time.
        map.put("world", location.getWorld().getName());
        map.put("x", location.getX());
        map.put("y", location.getY());
        map.put("z", location.getZ());
        // Yaw and pitch are floats on Location. They are widened here so that every number in the
        // map is a double.
        map.put("yaw", (double) location.getYaw());
        map.put("pitch", (double) location.getPitch());
        return map;
    }

    /**
     * Like CuboidRegion, returns null when the world is not loaded.
     */
    public static LocationSerializer deserialize(Map<String, Object> map) {
        World world = Bukkit.getWorld((String) map.get("world"));
        if (world == null) {
            return null;
        }
        // Reading through Number, not casting to Double, also accepts a value written without a
        // decimal point, such as 20, which a YAML parser may return as an Integer.
        Location location = new Location(world, ((Number) map.get("x")).doubleValue(),
                ((Number) map.get("y")).doubleValue(), ((Number) map.get("z")).doubleValue());
        location.setYaw(((Number) map.get("yaw")).floatValue());
        location.setPitch(((Number) map.get("pitch")).floatValue());
        return new LocationSerializer(location);
    }

    public Location getLocation() {
        return location;
    }
}
