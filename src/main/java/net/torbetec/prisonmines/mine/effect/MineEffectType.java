/*
 * Lists the supported mine effects, each with a display name, a potion item data number and the
 * Bukkit effect name it resolves to at runtime. A type is compatible when that Bukkit name exists
 * on the running server, and the compatible subset is computed once and cached.
 */
package net.torbetec.prisonmines.mine.effect;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffectType;

public enum MineEffectType
{
    FAST_DIGGING("Fast Digging", 8192, "FAST_DIGGING"),
    SLOW_DIGGING("Slow Digging", 8192, "SLOW_DIGGING"),
    SATURATION("Hunger Replenishment", 8192, "SATURATION"),
    HEALTH_INCREASE("Health Increase", 8192, "ABSORPTION"),
    NIGHT_VISION("Night Vision", 8230, "NIGHT_VISION"),
    SWIFTNESS("Swiftness", 8194, PotionEffectType.SPEED.getName()),
    JUMP_BOOST("Jump Boost", 8203, "JUMP"),
    INVISIBILITY("Invisibility", 8238, "INVISIBILITY"),
    REGENERATION("Regeneration", 8257, PotionEffectType.REGENERATION.getName()),
    FIRE_RESISTANCE("Fire Resistance", 8227, PotionEffectType.FIRE_RESISTANCE.getName()),
    STRENGTH("Strength", 8201, PotionEffectType.INCREASE_DAMAGE.getName()),
    WATER_BREATHING("Water Breathing", 8237, "WATER_BREATHING");


    /**
     * Built lazily on the first getCompatibleEffects call and then returned as the same shared
     * list.
     */
    private static List<MineEffectType> COMPATIBLE_EFFECTS = null;

    private String name;
    private int potionItemData;
    private String bukkitEffectName;

    MineEffectType(String name, int potionItemData, String bukkitEffectName)
    {
        setName(name);
        setPotionItemData(potionItemData);
        setBukkitEffectName(bukkitEffectName);
    }

    /**
     * Matches the display name, not the constant name, ignoring case; returns null when nothing
     * matches.
     */
    public static MineEffectType getByName(String name)
    {
        for (MineEffectType type : values())
        {
            if (type.getName().equalsIgnoreCase(name))
                return type;
        }

        return null;
    }

    public PotionEffectType toBukkitEffectType()
    {
        // Looks the name up on each call; an unknown name gives null, which isCompatible reports
        // as false.
        return PotionEffectType.getByName(bukkitEffectName);
    }

    public boolean isCompatible()
    {
        if (toBukkitEffectType() != null)
            return true;

        return false;
    }

    public static List<MineEffectType> getCompatibleEffects()
    {
        if (COMPATIBLE_EFFECTS == null)
        {
            // Filled through an anonymous ArrayList subclass whose initializer adds every constant
            // that resolves on this server.
            COMPATIBLE_EFFECTS = new ArrayList<MineEffectType>()
            {{
                    // fill compatible effects
                    for (MineEffectType type : values())
                    {
                        if (type.isCompatible())
                            add(type);
                    }
                }};
        }

        return COMPATIBLE_EFFECTS;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Setters change the enum constant itself, so every user of that constant sees the change.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    public int getPotionItemData()
    {
        return potionItemData;
    }

    public void setPotionItemData(int potionItemData)
    {
        this.potionItemData = potionItemData;
    }

    public String getBukkitEffectName()
    {
        return bukkitEffectName;
    }

    public void setBukkitEffectName(String bukkitEffectName)
    {
        this.bukkitEffectName = bukkitEffectName;
    }
}
