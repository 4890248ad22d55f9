/*
 * An enum of plugin settings. Each constant holds a YAML path, a default value and a declared data
 * type, and its value field is overwritten with what is read from the config file. initialise
 * finds the config file in the plugin's data folder and calls load through the first constant.
 * load loops over every constant: it copies values out of the file and writes back any key that is
 * missing. If the file is absent, saveDefaults rebuilds it from the current values and load is
 * tried again. Text is stored with '&' colour codes and colorized in memory on load.
 */
package net.torbetec.prisonmines.persistence.file.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.persistence.file.YamlFile;
import net.torbetec.prisonmines.util.Logger;
import net.torbetec.prisonmines.util.StringUtil;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Enum constants are singletons, so the value each one holds is process-wide state that load,
 * setValue and the typed getters all share.
 */
public enum SettingsConfig implements ConfigLoader {
    /**
     * TimeUnit turns 10 minutes into 600 seconds, cast to int so the stored default is an Integer
     * and matches the INTEGER type.
     */
    RESET_INTERVAL_DEFAULT("Reset.Interval.Default", (int)TimeUnit.MINUTES.toSeconds(10L), ConfigDataType.INTEGER),

    /**
     * Kept as strings because LIST_STRING values are read with getStringList and colorized as
     * text.
     */
    RESET_INTERVAL_TIMES("Reset.Interval.Times", new ArrayList<String>() {{
        add("1");
        add("2");
        add("3");
        add("10");
    }}, ConfigDataType.LIST_STRING),

    RESET_CHILDRESETDELAY("Reset.ChildResetDelay", 10, ConfigDataType.INTEGER),

    RESET_ONLYWHENPLAYERSONLINE("Reset.OnlyResetWhenPlayersAreOnline", false, ConfigDataType.BOOLEAN),

    /**
     * Material.toString() yields the constant's name, so the YAML list holds the name "LADDER".
     */
    UNMODIFIABLE("Unmodifiable", new ArrayList<String>() {{
        add(Material.LADDER.toString());
    }}, ConfigDataType.LIST_STRING),

    MINEEFFECTS_REFRESHDELAY("MineEffects.RefreshDelay", 80, ConfigDataType.INTEGER),

    MINEEFFECTS_DURATIONMULTIPLIER("MineEffects.DurationMultiplier", 3.00D, ConfigDataType.DOUBLE),

    SIGN_REFRESH_DELAY("Sign.RefreshDelay", 200, ConfigDataType.INTEGER),

    SIGN_PLACEHOLDER_TIMEFORMATTED("Sign.Placeholder.TimeFormatted", "%MINUTES%m%SECONDS%s", ConfigDataType.STRING),

    /**
     * Sign templates are four lines each; every line goes through reverseColor when saved and
     * colorize when loaded, so '&' codes in these defaults become colour in memory.
     */
    SIGN_PERCENTAGE_PERCENTMINED("Sign.Percentage.PercentMined", new ArrayList<String>() {{
       add("&8&l&m+-------+");
       add("&bPercent Mined");
       add("&a%PMINED%%");
       add("&8&l&m+-------+");
    }}, ConfigDataType.LIST_STRING),

    SIGN_PERCENTAGE_PERCENTLEFT("Sign.Percentage.PercentLeft", new ArrayList<String>() {{
        add("&8&l&m+-------+");
        add("&bPercent Left");
        add("&a%PLEFT%%");
        add("&8&l&m+-------+");
    }}, ConfigDataType.LIST_STRING),

    SIGN_PERCENTAGE_BLOCKSMINED("Sign.Percentage.BlocksMined", new ArrayList<String>() {{
        add("&8&l&m+-------+");
        add("&bBlocks Mined");
        add("&a%MINED%");
        add("&8&l&m+-------+");
    }}, ConfigDataType.LIST_STRING),

    SIGN_TIMED_TIMELEFT("Sign.Timed.TimeLeft", new ArrayList<String>() {{
        add("&8&l&m+-------+");
        add("&bResetting in");
        add("&a%RESTIMEF%");
        add("&8&l&m+-------+");
    }}, ConfigDataType.LIST_STRING),

    /**
     * Hologram templates use the same placeholders as the sign templates but only two lines.
     */
    HOLOGRAM_PERCENTAGE_PERCENTMINED("Hologram.Percentage.PercentMined", new ArrayList<String>() {{
        add("&b&lPercent Mined");
        add("&a&l%PMINED%%");
    }}, ConfigDataType.LIST_STRING),

    HOLOGRAM_PERCENTAGE_PERCENTLEFT("Hologram.Percentage.PercentLeft", new ArrayList<String>() {{
        add("&b&lPercent Left");
        add("&a&l%PLEFT%%");
    }}, ConfigDataType.LIST_STRING),

    HOLOGRAM_PERCENTAGE_BLOCKSMINED("Hologram.Percentage.BlocksMined", new ArrayList<String>() {{
        add("&b&lBlocks Mined");
        add("&a&l%MINED%");
    }}, ConfigDataType.LIST_STRING),

    HOLOGRAM_TIMED_TIMELEFT("Hologram.Timed.TimeLeft", new ArrayList<String>() {{
        add("&b&lResetting in");
        add("&a&l%RESTIMEF%");
    }}, ConfigDataType.LIST_STRING),

    /**
     * Its default of false is also what load reads for an absent key, so load tells the two apart
     * with a raw string lookup.
     */
    OPTIMIZE("Optimize", false, ConfigDataType.BOOLEAN);

    private String path;
    /**
     * Starts as the default and is replaced by load; saving always writes this current value, not
     * the original default.
     */
    private Object value;
    private ConfigDataType statedDataType;

    private SettingsConfig(String path, Object value, ConfigDataType statedDataType) {
        this.path = path;
        this.value = value;
        this.statedDataType = statedDataType;
    }

    /**
     * Only the static entry point; load and saveDefaults are instance methods, but each one
     * handles all constants.
     */
    public static void initialise() {
        File file = new YamlFile(PrisonMines.getInstance().getDataFolder(), "config").getJavaFile();
        // Guards values()[0] below against an enum with no constants.
        if (values().length == 0) return;
        // The first constant is only a receiver; which constant is used does not matter.
        SettingsConfig config = values()[0];
        boolean loaded = false;
        int i = 0;
        // Missing file: write the defaults and try again, up to 10 times
        while (loaded == false && i < 10) {
            i++;
            try {
                // If saveDefaults can never create the file, the loop stops after 10 tries without
                // loading, and the constants keep their in-memory defaults.
                config.load(file);
                loaded = true;
            } catch (FileNotFoundException e) {
                config.saveDefaults(file);
                continue;
            }
        }
    }

    @Override
    public void saveDefaults(File file) {
        YamlFile f = new YamlFile(file);
        if (f.exists()) {
            f.delete();
        }
        f.create();
        f.load();
        for (SettingsConfig config : values()) {
            config.saveValue(f);
        }
    }

    /**
     * Persists just this constant. The file is loaded before setting so the other keys survive the
     * save.
     */
    public void saveValue() {
        File file = new YamlFile(PrisonMines.getInstance().getDataFolder(), "config").getJavaFile();
        YamlFile f = new YamlFile(file);
        if (!f.exists()) {
            f.create();
        }
        f.load();
        saveValue(f);
    }

    /**
     * Writes this constant under its path according to its declared type and saves the file at
     * once; load relies on this to patch in a single missing key.
     */
    private void saveValue(YamlFile f) {
        switch (getDataType()) {
            case STRING: {
                // reverseColor turns colorized in-memory text back into '&' codes, so the file
                // stays editable and load's colorize restores it.
                f.set(getPath(), StringUtil.reverseColor('&', getString()));
                break;
            }
            case LIST_STRING: {
                List<String> list = new ArrayList<>();
                for (String s : getStringList()) {
                    list.add(StringUtil.reverseColor('&', s));
                }
                f.set(getPath(), list);
                break;
            }
            case ITEMSTACK: {
                ItemStack itemStack = getItemStack();
                // Item stacks are split into sub-keys under the path; load reads the same keys
                // back.
                f.set(getPath() + ".type", itemStack.getTypeId());
                f.set(getPath() + ".amount", itemStack.getAmount());
                f.set(getPath() + ".durability", itemStack.getDurability());
                if (itemStack.hasItemMeta()) {
                    // load checks this flag to decide whether to read name and lore.
                    f.set(getPath() + ".meta", true);
                    ItemMeta meta = itemStack.getItemMeta();
                    if (meta.hasDisplayName()) {
                        f.set(getPath() + ".name", StringUtil.reverseColor('&', meta.getDisplayName()));
                    }
                    if (meta.hasLore()) {
                        f.set(getPath() + ".lore", StringUtil.reverseColor('&', meta.getLore()));
                    }
                }
                break;
            }
            default: {
                // BOOLEAN and the numeric types are written as the raw boxed value.
                f.set(getPath(), getValue());
                break;
            }
        }
        f.save();
    }

    @Override
    public void load(File file) throws FileNotFoundException {
        YamlFile f = new YamlFile(file);
        // initialise catches this to write defaults and retry.
        if (!f.exists()) throw new FileNotFoundException();
        f.load();

        // A default-looking value with no raw entry means the key is missing, so the default is written back
        for (SettingsConfig config : values()) {
            switch (config.getDataType()) {
                case STRING: {
                    // A null string means the key is absent; the current value, i.e. the default,
                    // is written back and kept.
                    String check = f.getString(config.getPath());
                    if (check != null) {
                        config.setValue(check);
                    } else {
                        config.saveValue(f);
                        f.save();
                        Logger.log(Level.INFO, this.getClass().getSimpleName() + " version patching: Added " + config.getPath() + " to the " + this.getClass().getSimpleName());
                    }

                    // Runs on both branches, so the in-memory string is always colorized whether
                    // it came from the file or the default.
                    config.setValue(StringUtil.colorize(config.getString()));
                    break;
                }
                case BOOLEAN: {
                    boolean check = f.getBoolean(config.getPath());
                    boolean attempted = false;
                    // Example: key absent, getBoolean gives false and the raw lookup gives null,
                    // so the default is written and kept; a stored false gives a non-null raw
                    // value, so false is used.
                    if (!check && f.getString(config.getPath()) == null) {
                        config.saveValue(f);
                        f.save();
                        attempted = true;
                        Logger.log(Level.INFO, this.getClass().getSimpleName() + " version patching: Added " + config.getPath() + " to the " + this.getClass().getSimpleName());
                    }

                    if (!attempted) {
                        config.setValue(check);
                    }
                    break;
                }
                case INTEGER: {
                    // Example: Reset.ChildResetDelay missing reads as 0 with a null raw lookup, so
                    // 10 is written back and kept in memory; an explicit 0 in the file is kept as
                    // 0.
                    int check = f.getInt(config.getPath());
                    boolean attempted = false;
                    if (check == 0 && f.getString(config.getPath()) == null) {
                        config.saveValue(f);
                        f.save();
                        attempted = true;
                        Logger.log(Level.INFO, this.getClass().getSimpleName() + " version patching: Added " + config.getPath() + " to the " + this.getClass().getSimpleName());
                    }
                    if (!attempted) {
                        // setValue boxes the primitive to Integer, matching getInt's cast; the
                        // SHORT, LONG, DOUBLE and FLOAT cases box the same way for their getters.
                        config.setValue(check);
                    }
                    break;
                }
                case SHORT: {
                    short check = f.getShort(config.getPath());
                    boolean attempted = false;

                    if (check == 0 && f.getString(config.getPath()) == null) {
                        config.saveValue(f);
                        f.save();
                        attempted = true;
                        Logger.log(Level.INFO, this.getClass().getSimpleName() + " version patching: Added " + config.getPath() + " to the " + this.getClass().getSimpleName());
                    }

                    if (!attempted) {
                        config.setValue(check);
                    }
                    break;
                }
                case DOUBLE: {
                    double check = f.getDouble(config.getPath());
                    boolean attempted = false;
                    if (check == 0 && f.getString(config.getPath()) == null) {
                        config.saveValue(f);
                        f.save();
                        attempted = true;
                        Logger.log(Level.INFO, this.getClass().getSimpleName() + " version patching: Added " + config.getPath() + " to the " + this.getClass().getSimpleName());
                    }

                    if (!attempted) {
                        config.setValue(check);
                    }
                    break;
                }
                case FLOAT: {
                    float check = f.getFloat(config.getPath());
                    boolean attempted = false;
                    if (check == 0 && f.getString(config.getPath()) == null) {
                        config.saveValue(f);
                        f.save();
                        attempted = true;
                        Logger.log(Level.INFO, this.getClass().getSimpleName() + " version patching: Added " + config.getPath() + " to the " + this.getClass().getSimpleName());
                    }

                    if (!attempted) {
                        config.setValue(check);
                    }
                    break;
                }
                case LONG: {
                    long check = f.getLong(config.getPath());
                    boolean attempted = false;
                    if (check == 0 && f.getString(config.getPath()) == null) {
                        config.saveValue(f);
                        f.save();
                        attempted = true;
                        Logger.log(Level.INFO, this.getClass().getSimpleName() + " version patching: Added " + config.getPath() + " to the " + this.getClass().getSimpleName());
                    }

                    if (!attempted) {
                        config.setValue(check);
                    }
                    break;
                }
                case LIST_STRING: {
                    List<String> check = f.getStringList(config.getPath());
                    boolean attempted = false;
                    // An empty list alone is not enough to count as missing; an entry that exists
                    // but is empty is kept as empty.
                    if (check.isEmpty() && f.getString(config.getPath()) == null) {
                        config.saveValue(f);
                        f.save();
                        attempted = true;
                        Logger.log(Level.INFO, this.getClass().getSimpleName() + " version patching: Added " + config.getPath() + " to the " + this.getClass().getSimpleName());
                    }

                    if (!attempted) {
                        config.setValue(check);
                    }
                    // Colorizes whichever list ended up in memory, from the file or the default.
                    config.setValue(StringUtil.colorize(config.getStringList()));
                    break;
                }
                case ITEMSTACK: {
                    int check = f.getInt(config.getPath() + ".type");
                    // A type id of 0 with no raw .type entry counts as missing, just like the
                    // scalar cases.
                    if (check == 0 && f.getString(config.getPath() + ".type") == null) {
                        config.saveValue(f);
                        f.save();
                        Logger.log(Level.INFO, this.getClass().getSimpleName() + " version patching: Added " + config.getPath() + " to the " + this.getClass().getSimpleName());
                        // Bukkit's getItemMeta returns a copy, so the colorized meta must be set
                        // back on the stack for it to take effect.
                        ItemMeta meta = config.getItemStack().getItemMeta();
                        if (meta.hasDisplayName()) {
                            meta.setDisplayName(StringUtil.colorize(meta.getDisplayName()));
                        }
                        if (meta.hasLore()) {
                            meta.setLore(StringUtil.colorize(meta.getLore()));
                        }
                        config.getItemStack().setItemMeta(meta);
                        break;
                    } else {
                        // The material comes from its numeric id; the amount and durability read
                        // as 0 if their sub-keys are absent.
                        ItemStack stack = new ItemStack(Material.getMaterial(check), f.getInt(config.getPath() + ".amount"));
                        stack.setDurability(f.getShort(config.getPath() + ".durability"));
                        // Name and lore are only read when saveValue recorded a meta flag.
                        if (f.getBoolean(config.getPath() + ".meta")) {
                            ItemMeta meta = stack.getItemMeta();
                            String string = f.getString(config.getPath() + ".name");
                            if (string != null) {
                                meta.setDisplayName(StringUtil.colorize(string));
                            }
                            List<String> list = f.getStringList(config.getPath() + ".lore");
                            // An empty lore list is skipped so the stack keeps no lore rather than
                            // an empty one.
                            if (list != null && list.size() > 0) {
                                meta.setLore(StringUtil.colorize(list));
                            }
                            stack.setItemMeta(meta);
                        }
                        config.setValue(stack);
                    }
                    break;
                }
                default: {
                    // Any data type without a case above is not loaded: the constant keeps its
                    // current value and only an error naming the value's class is logged.
                    Logger.log(Level.SEVERE, config.getValue().getClass().getSimpleName() + " could not be parsed by the SettingsConfig");
                }
            }
        }
    }

    public String getPath() {
        return path;
    }

    /**
     * Changing the path redirects later saves and loads; the old key stays in the file.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Each typed getter casts without checking; using one that does not match the constant's
     * declared type throws ClassCastException.
     */
    public Boolean getBoolean() {
        return (Boolean) getValue();
    }

    public String getString() {
        return (String) getValue();
    }

    public List<String> getStringList() {
        return (List<String>) getValue();
    }

    public Integer getInt() {
        return (Integer) getValue();
    }

    public Short getShort() {
        return (Short) getValue();
    }

    public Long getLong() {
        return (Long) getValue();
    }

    public Double getDouble() {
        return (Double) getValue();
    }

    public Float getFloat() {
        return (Float) getValue();
    }

    public ItemStack getItemStack() {
        return (ItemStack) getValue();
    }

    /**
     * The declared type, not the runtime class of value, decides how load and saveValue treat the
     * constant.
     */
    private ConfigDataType getDataType() {
        return statedDataType;
    }

}
