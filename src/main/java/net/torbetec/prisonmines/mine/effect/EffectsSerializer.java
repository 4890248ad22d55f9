/*
 * Wraps a set of mine effects so that Bukkit configuration can save it under the single key
 * "effects" and read it back.
 */
package net.torbetec.prisonmines.mine.effect;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

/**
 * Description: a class to serialize a set of potion effects
 */
public class EffectsSerializer implements ConfigurationSerializable
{
    private Set<MineEffect> effects;

    public EffectsSerializer(Set<MineEffect> effects)
    {
        this.effects = effects;
    }

    @Override
    public Map<String, Object> serialize()
    {
        return new HashMap<String, Object>()
        {{
                put("effects", effects);
            }};
    }

    public static EffectsSerializer deserialize(Map<String, Object> conf)
    {
        if (conf.containsKey("effects"))
        {
            // A map without "effects" yields null; the stored value is cast unchecked, so its
            // element types depend on how the configuration loaded it.
            return new EffectsSerializer((Set<MineEffect>) conf.get("effects"));
        }

        return null;
    }

    public Set<MineEffect> getEffects()
    {
        return effects;
    }
}
