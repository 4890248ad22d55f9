/*
 * Contract for a mine display placed in the world and stored via Bukkit configuration
 * serialization; callers run generate() before draw(), and matches() tests a location against it.
 */
package net.torbetec.prisonmines.mine.drawer;

import net.torbetec.prisonmines.mine.Mine;

import org.bukkit.Location;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

public interface Drawer extends ConfigurationSerializable {

    public abstract void generate();

    public abstract void draw();

    public abstract void erase();

    public abstract String[] getText();

    public abstract void setText(String[] text);

    public abstract Mine getMine();

    public abstract void setMine(Mine mine);

    public boolean matches(Location location);

    Location getLocation();
}
