package net.torbetec.prisonmines.mine.drawer;

import java.util.HashMap;
import java.util.Map;

import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.drawer.hologram.HologramHandler;
import net.torbetec.prisonmines.mine.drawer.hologram.HologramWrapperType;
import net.torbetec.prisonmines.persistence.file.LocationSerializer;

import org.bukkit.Location;

/**
 * A hologram that holds information about a mine
 */

public class MineHologram implements Drawer {
    
    /**
     * The base location of this hologram
     */
    private Location baseLocation;
    
    /**
     * The type of the hologram.
     * 
     * <p>Specifies what information this hologram displays
     */
    private HologramType type;
    
    /**
     * The mine that this hologram displays
     * information for.
     */
    private Mine mine;
    
    /**
     * The text on the hologram.
     */
    private String[] text;
    
    /**
     * The thing that creates and deletes the holograms
     */
    private HologramHandler handler;
    
    /**
     * Creates a hologram at the given location with the given type
     *
     * @param mine The mine that this hologram displays information on
     * @param center The base location of the hologram
     * @param type The type of the hologram
     */
    public MineHologram(Mine mine, Location center, HologramType type) {
        // The handler comes from whichever wrapper type is enabled when the hologram is built. It
        // gets the base location and mine before generate and draw, so the first create already
        // has them.
        this.mine = mine;
        this.baseLocation = center;
        this.type = type;
    
        this.handler = HologramWrapperType.getEnabled().newHandler();
        this.handler.setBaseLocation(center);
        this.handler.setMine(mine);
        
        // generate must run before draw, because draw only hands over the stored text. When mine
        // is null, as from deserialize, text stays unset and draw is given null.
        generate();
        draw();
    }
    
    /**
     * Only location and type are saved. The mine is not, so a deserialized hologram has no mine
     * until setMine is called.
     */
    public Map<String, Object> serialize() {
        return new HashMap<String, Object>() {{
            put("location", new LocationSerializer(baseLocation));
            put("type", type.toString());
        }};
    }
    
    /**
     * Deserializes a hologram object
     *
     * @param data A map with the appropriate information needed to create a
     *             configured clone of this type of hologram
     *
     * @return A generated hologram object, or null if the data is incomplete
     */
    public static MineHologram deserialize(Map<String, Object> data) {
        // Both keys must be present and the location non-null. Otherwise the result is null.
        // valueOf throws for a type name that is not a HologramType constant.
        if(data.containsKey("location") && data.containsKey("type")) {
            Object location = data.get("location");
            if(location != null) {
                HologramType type = HologramType.valueOf((String) data.get("type"));
                // The mine is left null. The caller must call setMine, then generate and draw, to
                // get real text.
                return new MineHologram(null, ((LocationSerializer) location).getLocation(), type);
            }
        }
        
        return null;
    }
    
    /**
     * Generates the text contents of this hologram.
     *
     * <p>Does not do anything to the actual
     * hologram in the world, merely updates the strings that contain
     * the text that the hologram should hold.
     * <p>
     * Also does nothing if there is no mine reference set.
     */
    @Override
    public void generate() {
        // Without a mine the previous text is kept unchanged.
        if(getMine() != null) {
            this.text = type.getText(getMine());
        }
    }
    
    /**
     * Creates this hologram in the world with the last-generated text
     */
    @Override
    public void draw() {
        // Does not regenerate. Call generate first to show current statistics.
        handler.create(text);
    }
    
    /**
     * Erases this hologram from the world
     */
    @Override
    public void erase() {
        handler.destroy();
    }
    
    /**
     * Gets the text that is on the hologram
     *
     * @return The text currently present on the hologram
     */
    @Override
    public String[] getText() {
        return this.text;
    }
    
    @Override
    public void setText(String[] text) {
        this.text = text;
    }
    
    /**
     * Gets the mine tied to this hologram
     *
     * @return The mine tied to this hologram
     */
    @Override
    public Mine getMine() {
        return mine;
    }
    
    /**
     * Sets the mine this hologram is tied to
     *
     * @param mine The new mine to tie this hologram to
     *
     * <p>Does not regenerate text, that must be done separately
     */
    @Override
    public void setMine(Mine mine) {
        this.mine = mine;
        // The handler keeps its own mine reference, so both must be updated together.
        this.handler.setMine(mine);
    }
    
    /**
     * Does this hologram match the given location
     * <p>
     * Will compare the simplified version of the location.
     * @param location The location to compare the hologram at
     * @return If they match
     */
    @Override
    public boolean matches(Location location) {
        // Compares world and exact double coordinates, so x 10.5 and 10.0 do not match. Yaw and
        // pitch are ignored.
        return getSimplifiedLocation(baseLocation)
                .equals(getSimplifiedLocation(location));
    }
    
    /**
     * Gets a copy of the given location with only world and coordinates,
     * leaving out yaw and pitch.
     *
     * @param original The original location to simplify
     *
     * @return The simplified location
     */
    private Location getSimplifiedLocation(Location original) {
        // The four-argument Location constructor leaves yaw and pitch at 0, so only position and
        // world take part in equals.
        return new Location(original.getWorld(),
                original.getX(),
                original.getY(),
                original.getZ()
        );
    }
    
    @Override
    public Location getLocation() {
        return baseLocation;
    }
    
}
