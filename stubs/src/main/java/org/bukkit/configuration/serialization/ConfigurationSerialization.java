// Stand-in for the Bukkit API: turns serialized maps back into objects by the alias under their "==" key.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public final class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";

    private static final Map<String, Class<?>> ALIASES = new HashMap<>();

    private ConfigurationSerialization() {
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> type) {
        ALIASES.put(getAlias(type), type);
    }

    public static String getAlias(Class<?> type) {
        return type.getName();
    }

    /**
     * Calls the static deserialize(Map) of the class named by the map's alias; an alias that was
     * never registered is looked up as a class name.
     */
    public static Object deserializeObject(Map<String, Object> map) {
        String alias = (String) map.get(SERIALIZED_TYPE_KEY);
        try {
            Class<?> type = ALIASES.containsKey(alias) ? ALIASES.get(alias) : Class.forName(alias);
            return type.getMethod("deserialize", Map.class).invoke(null, map);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + alias, e);
        }
    }
}
