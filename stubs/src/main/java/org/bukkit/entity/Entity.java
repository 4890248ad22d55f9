// Stand-in for the Bukkit API: something with an id and a location on the stand-in server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

public class Entity {
    private final UUID uniqueId;
    private final Server server;
    private Location location;

    public Entity(Server server, UUID uniqueId, Location location) {
        this.server = server;
        this.uniqueId = uniqueId;
        this.location = location.clone();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Server getServer() {
        return server;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        // Always true here, and no teleport event is fired even for a player, unlike Bukkit.
        this.location = location.clone();
        return true;
    }
}
