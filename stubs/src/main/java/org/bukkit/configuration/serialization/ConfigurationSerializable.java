// Stand-in for the Bukkit API: an object that YAML files store as a map of its values.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
