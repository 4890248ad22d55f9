package net.torbetec.prisonmines.persistence.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file of the plugin, backed by the server's YamlConfiguration. Values are read and
 * written in memory; load() and save() move them from and to the disk.
 */
public class YamlFile {

    private final File file;

    private YamlConfiguration config = new YamlConfiguration();

    /**
     * The file dir/name.yml.
     */
    public YamlFile(File dir, String name) {
        this(new File(dir, name + ".yml"));
    }

    /**
     * The file exactly as given.
     */
    public YamlFile(File file) {
        this.file = file;
    }

    public boolean exists() {
        return file.exists();
    }

    /**
     * Makes the parent folders and an empty file.
     */
    public void create() {
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void delete() {
        file.delete();
    }

    /**
     * Reads the file; false when it can't be read or parsed.
     */
    public boolean load() {
        try {
            config = new YamlConfiguration();
            config.load(file);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null value removes the key.
     */
    public void set(String path, Object value) {
        config.set(path, value);
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String path) {
        return config.getString(path);
    }

    public boolean getBoolean(String path) {
        return config.getBoolean(path);
    }

    public int getInt(String path) {
        return config.getInt(path);
    }

    public short getShort(String path) {
        return (short) config.getInt(path);
    }

    public long getLong(String path) {
        return config.getLong(path);
    }

    public double getDouble(String path) {
        return config.getDouble(path);
    }

    public float getFloat(String path) {
        return (float) config.getDouble(path);
    }

    /**
     * Empty when the key is absent.
     */
    public List<String> getStringList(String path) {
        return config.getStringList(path);
    }

    /**
     * The stored value, with serialized objects already turned back into objects.
     */
    public Object getObject(String path) {
        return config.get(path);
    }

    public File getJavaFile() {
        return file;
    }
}
