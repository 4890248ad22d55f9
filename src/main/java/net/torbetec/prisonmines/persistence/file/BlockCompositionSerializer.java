/*
 * Turns a map from block material data to a double weight into a form Bukkit's configuration
 * serialization can write, and rebuilds it on read. The map is stored as two parallel lists,
 * "keys" and "values", matched by index. Each key is wrapped in the nested MaterialDataSerializer,
 * which stores a material name and a data byte. Deserialize returns null when its input lacks the
 * expected entries, and skips entries whose key could not be rebuilt.
 */
package net.torbetec.prisonmines.persistence.file;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.material.MaterialData;

public class BlockCompositionSerializer implements ConfigurationSerializable {
    /**
     * Null until set by the public constructor, deserialize or setComposition.
     */
    private Map<MaterialData, Double> composition;

    /**
     * Used by deserialize, which fills composition itself.
     */
    private BlockCompositionSerializer() {
    }

    public BlockCompositionSerializer(Map<MaterialData, Double> composition) {
        this.composition = composition;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<String, Object>();
        List<MaterialDataSerializer> keys = new ArrayList<MaterialDataSerializer>() {{
            for (MaterialData m : composition.keySet()) {
                add(new MaterialDataSerializer(m));
            }
        }};
        List<Double> values = new ArrayList<Double>(composition.values());
        map.put("keys", keys);
        map.put("values", values);
        return map;
    }

    public static BlockCompositionSerializer deserialize(Map<String, Object> map) {
        if (!map.containsKey("keys") || !map.containsKey("values")) {
            return null;
        }
        BlockCompositionSerializer serializer = new BlockCompositionSerializer();
        serializer.composition = new HashMap<MaterialData, Double>();
        Object objKeys = map.get("keys");
        Object objValues = map.get("values");
        // Either entry being a non-list also yields null rather than an exception.
        if (!(objKeys instanceof List) || !(objValues instanceof List)) {
            return null;
        }
        List<MaterialDataSerializer> keys = (List<MaterialDataSerializer>) objKeys;
        List<Double> values = (List<Double>) objValues;

        // Pairing is by position, so the value at index i is the weight for key i.
        for (int i = 0; i < keys.size(); i++) {
            // A null key or one whose material data could not be rebuilt is skipped, dropping that
            // entry's weight.
            if (keys.get(i) != null) {
                if (keys.get(i).getMaterialData() != null) {
                    serializer.composition.put(keys.get(i).getMaterialData(), values.get(i));
                }

            }
        }
        return serializer;

    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<MaterialData, Double> getComposition() {
        return composition;
    }

    public void setComposition(HashMap<MaterialData, Double> comp) {
        composition = comp;
    }

    public static class MaterialDataSerializer implements ConfigurationSerializable {
        MaterialData materialData;

        public MaterialDataSerializer(MaterialData materialData) {
            this.setMaterialData(materialData);
        }

        @Override
        public Map<String, Object> serialize() {
            // Writes the material as its enum name and the raw data byte.
            return new HashMap<String, Object>() {
                {
                    put("type", materialData.getItemType().toString());
                    put("data", materialData.getData());
                }
            };
        }

        public static MaterialDataSerializer deserialize(Map<String, Object> map) {
            if (map.containsKey("data") && map.containsKey("type")) {
                // The data value is read back as an Integer and narrowed to a byte.
                int data = (Integer) map.get("data");
                // Material.valueOf throws IllegalArgumentException for a name it does not know.
                Material material = Material.valueOf((String) map.get("type"));
                return new MaterialDataSerializer(new MaterialData(material, (byte) data));
            }
            // Returns null when either field is absent; the outer deserialize then skips that
            // entry.
            return null;
        }

        public MaterialData getMaterialData() {
            return materialData;
        }

        public void setMaterialData(MaterialData materialData) {
            this.materialData = materialData;
        }
    }
}
