/*
 * Holds one mine effect as a type plus a potency, saves and loads it through Bukkit configuration
 * by the type's display name, and turns it into a Bukkit potion effect. A static probe that runs
 * once when the class loads decides whether the particle-hiding PotionEffect constructor can be
 * used.
 */
package net.torbetec.prisonmines.mine.effect;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;
import net.torbetec.prisonmines.util.Logger;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MineEffect implements ConfigurationSerializable
{
    private static boolean HAS_PARTICLELESS_EFFECT = false;

    static
    {
        Class clazz = PotionEffect.class;

        try
        {
            // getConstructor throws when the five-argument form is missing, which leaves the flag
            // false and the three-argument path in use.
            Constructor constructor = clazz.getConstructor(PotionEffectType.class, int.class, int.class, boolean.class, boolean.class);
            if (constructor != null)
                HAS_PARTICLELESS_EFFECT = true;
        }
        catch (Exception e)
        {

        }

        if (HAS_PARTICLELESS_EFFECT)
            Logger.log(Level.INFO, "Found particle-less constructor for " + PotionEffect.class.getName());
        else
            Logger.log(Level.INFO, "Unable to find particle-less constructor for " + PotionEffect.class.getName());
    }

    private MineEffectType type;
    private int potency;

    public MineEffect(MineEffectType type, int potency)
    {
        this.type = type;
        this.potency = potency;
    }

    @Override
    public Map<String, Object> serialize()
    {
        Map<String, Object> conf = new HashMap<String, Object>();

        // The display name, such as "Fast Digging", is stored, and deserialize resolves it back
        // with a case-insensitive name match.
        conf.put("type", type.getName());
        conf.put("potency", getPotency());

        return conf;
    }

    public PotionEffect toPotionEffect()
    {
        // Returns null when the server has no effect under the type's Bukkit name.
        if (!type.isCompatible())
            return null;

        if (HAS_PARTICLELESS_EFFECT)
        {
            return new PotionEffect
                    (
                            type.toBukkitEffectType(),
                            (int) (SettingsConfig.MINEEFFECTS_REFRESHDELAY.getInt() * SettingsConfig.MINEEFFECTS_DURATIONMULTIPLIER.getDouble()),
                            potency - 1,
                            false,
                            false
                    );
        }
        else
        {
            return new PotionEffect
                    (
                            type.toBukkitEffectType(),
                            (int) (SettingsConfig.MINEEFFECTS_REFRESHDELAY.getInt() * SettingsConfig.MINEEFFECTS_DURATIONMULTIPLIER.getDouble()),
                            potency - 1
                    );
        }
    }

    public static MineEffect deserialize(Map<String, Object> conf)
    {
        if (conf.containsKey("type") && conf.containsKey("potency"))
        {
            MineEffectType type = MineEffectType.getByName((String) conf.get("type"));
            // The cast needs the value to be stored as an Integer; an unknown type name passes
            // through as a null type.
            int potency = (int) conf.get("potency");
            return new MineEffect(type, potency);
        }

        return null;
    }

    public MineEffectType getType()
    {
        return type;
    }

    public void setType(MineEffectType type)
    {
        this.type = type;
    }

    public int getPotency()
    {
        return potency;
    }

    public void setPotency(int potency)
    {
        this.potency = potency;
    }
}
