// Stand-in for the Bukkit API: a material with a data value, equal to another with the same two.
package org.bukkit.material;

import java.util.Objects;

import org.bukkit.Material;

/**
 * Unlike Bukkit's MaterialData, this class is not Cloneable and offers no clone().
 */
public class MaterialData {
    private final Material type;
    private byte data;

    public MaterialData(Material type) {
        this(type, (byte) 0);
    }

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getItemType() {
        return type;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MaterialData && type == ((MaterialData) obj).type && data == ((MaterialData) obj).data;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, data);
    }

    @Override
    public String toString() {
        return type + "(" + data + ")";
    }
}
