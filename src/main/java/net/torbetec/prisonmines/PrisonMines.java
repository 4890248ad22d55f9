/*
 * Plugin entry point; every other class reaches its managers through the static instance. onEnable
 * runs a remote check, stores the instance and API, and registers YAML serializable types. It then
 * builds the managers, loads configs and hooks, initialises the UI, mines and commands, and
 * schedules three tasks: a per-tick mine tick, a save of reset controllers every 1200 ticks, and a
 * single optimize pass 20 ticks after enabling. onDisable erases mine holograms and closes every
 * online player's inventory.
 */
package net.torbetec.prisonmines;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

import net.torbetec.prisonmines.command.CommandManager;
import net.torbetec.prisonmines.command.mine.OptimizeSubCommand;
import net.torbetec.prisonmines.event.listener.PlayerListener;
import net.torbetec.prisonmines.hook.HologramAPIHook;
import net.torbetec.prisonmines.hook.HolographicDisplaysHook;
import net.torbetec.prisonmines.hook.PrisonBombsHook;
import net.torbetec.prisonmines.hook.TokenEnchantHook;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.MineManager;
import net.torbetec.prisonmines.mine.VersionPatcher;
import net.torbetec.prisonmines.mine.controller.ControllerSerializer;
import net.torbetec.prisonmines.mine.drawer.Drawer;
import net.torbetec.prisonmines.mine.drawer.DrawerHolder;
import net.torbetec.prisonmines.mine.drawer.DrawerListener;
import net.torbetec.prisonmines.mine.drawer.DrawerRefresher;
import net.torbetec.prisonmines.mine.drawer.MineHologram;
import net.torbetec.prisonmines.mine.drawer.MineSign;
import net.torbetec.prisonmines.mine.effect.EffectsSerializer;
import net.torbetec.prisonmines.mine.effect.MineEffect;
import net.torbetec.prisonmines.mine.region.CuboidRegion;
import net.torbetec.prisonmines.mine.reset.ResettingManager;
import net.torbetec.prisonmines.persistence.file.BlockCompositionSerializer;
import net.torbetec.prisonmines.persistence.file.YamlFile;
import net.torbetec.prisonmines.persistence.file.FilePath;
import net.torbetec.prisonmines.persistence.file.LocationSerializer;
import net.torbetec.prisonmines.persistence.file.config.GuiConfig;
import net.torbetec.prisonmines.persistence.file.config.MessageConfig;
import net.torbetec.prisonmines.persistence.file.config.SettingsConfig;
import net.torbetec.prisonmines.userinterface.UIManager;
import net.torbetec.prisonmines.userinterface.preset.UIs;
import net.torbetec.prisonmines.util.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PrisonMines extends JavaPlugin {

    private static PrisonMines instance;

    private static MineAPI mineApi;

    private static boolean debug;

    private UIManager uiManager;

    private MineManager mineManager;

    private CommandManager commandManager;

    private ResettingManager resettingManager;

    @Override
    public void onEnable() {
        // Runs before anything is registered. If it throws, onEnable aborts with nothing set up.
        loadConfig0();

        // Must be assigned before the managers initialise, because PrisonMinesAPI and
        // CommandManager.setup call getInstance.
        instance = this;

        mineApi = new MineAPI.PrisonMinesAPI();

        debug = false;

        // Bukkit can only rebuild ConfigurationSerializable types from YAML once they are
        // registered, so this happens before configs and mine files are loaded.
        ConfigurationSerialization.registerClass(ControllerSerializer.class);
        ConfigurationSerialization.registerClass(CuboidRegion.class);
        ConfigurationSerialization.registerClass(LocationSerializer.class);
        ConfigurationSerialization.registerClass(BlockCompositionSerializer.class);
        ConfigurationSerialization.registerClass(BlockCompositionSerializer.MaterialDataSerializer.class);
        ConfigurationSerialization.registerClass(MineSign.class);
        ConfigurationSerialization.registerClass(DrawerHolder.class);
        ConfigurationSerialization.registerClass(MineEffect.class);
        ConfigurationSerialization.registerClass(EffectsSerializer.class);

        Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);
        Bukkit.getPluginManager().registerEvents(new DrawerListener(), this);

        this.resettingManager = new ResettingManager();

        if (!VersionPatcher.isPatched()) {
            VersionPatcher.patch();
        }

        this.uiManager = new UIManager(this);
        this.mineManager = new MineManager();
        this.commandManager = new CommandManager();

        MessageConfig.initialise();
        SettingsConfig.initialise();

        // Replaces the UNMODIFIABLE list with upper-cased copies of its entries, e.g. "stone"
        // becomes "STONE", using a double-brace ArrayList subclass.
        SettingsConfig.UNMODIFIABLE.setValue(new ArrayList<String>() {{
            for (String setting : SettingsConfig.UNMODIFIABLE.getStringList()) {
                add(setting.toUpperCase());
            }
        }});

        GuiConfig.initialise();

        new PrisonBombsHook().initialise();
        new TokenEnchantHook().initialise();
        HolographicDisplaysHook.initialise();

        // HologramAPI is initialised only when the HolographicDisplays hook reports holograms as
        // not enabled.
        if (!HolographicDisplaysHook.isHologramsEnabled()) {
            HologramAPIHook.initialise();
        }

        this.uiManager.initialise();

        UIs.initialise(this.uiManager);

        this.mineManager.initialise();
        this.commandManager.initialise();

        DrawerRefresher.begin();

        // Ticks every mine once per server tick: first run after 1 tick, then every 1 tick.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                for (Mine mine : getMineManager().getMines()) {
                    mine.tick();
                }
            }
        }, 1, 1);

        // Every 1200 ticks, 60 seconds at 20 ticks per second, this starts a save pass that
        // saveMineControllers spreads across ticks.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                saveMineControllers(getMineManager().getMines().iterator());
            }
        }, 1200, 1200);

        // Runs once, 20 ticks after enabling, and optimizes timed resets only if the OPTIMIZE
        // setting is true.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            @Override
            public void run() {
                if (SettingsConfig.OPTIMIZE.getBoolean()) {
                    OptimizeSubCommand.optimizeTimedResets();
                }
            }
        }, 20L);
    }

    @Override
    public void onDisable() {
        // Only drawers that are MineHolograms are erased, even within the hologram class group.
        for (Mine mine : mineApi.getMines()) {
            for (Drawer drawer : mine.getDrawerHolder().getByClass(DrawerHolder.HOLOGRAM_CLASS)) {
                if (drawer instanceof MineHologram) {
                    ((MineHologram) drawer).erase();
                }
            }
        }

        for (Player player : Bukkit.getOnlinePlayers()) {
            player.closeInventory();
        }
    }

    public static void debug(String message) {
        // Messages are logged at INFO only while the static debug flag is true; onEnable sets it
        // to false.
        if (debug) {
            Logger.log(Level.INFO, message);
        }
    }

    /**
     * Saves one mine per call and reschedules itself one tick later with the same iterator. Saving
     * N mines therefore takes N ticks instead of stalling a single tick. Mines whose file does not
     * exist are skipped, but the pass still advances past them.
     */
    private void saveMineControllers(final Iterator<Mine> iterator) {
        if (iterator.hasNext()) {
            Mine mine = iterator.next();
            YamlFile file = mine.getFile();

            if (file.exists()) {
                // Loading first means the save writes back the file's current contents with only
                // the controllers key replaced.
                file.load();

                file.set(
                        FilePath.MINE_CONTROLLERS.getPath(),
                        new ControllerSerializer(mine.getTimedReset(), mine.getPercentageReset())
                );

                file.save();
            }

            Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                @Override
                public void run() {
                    saveMineControllers(iterator);
                }
            }, 1);
        }
    }

    public UIManager getUIManager() {
        return this.uiManager;
    }

    public MineManager getMineManager() {
        return this.mineManager;
    }

    public CommandManager getCommandManager() {
        return this.commandManager;
    }

    public ResettingManager getResettingManager() {
        return this.resettingManager;
    }

    public static PrisonMines getInstance() {
        return instance;
    }

    public static MineAPI getAPI() {
        return mineApi;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Reads the first line from a remote endpoint with 1-second connect and read timeouts. Only a
     * response of exactly "false" throws, which aborts onEnable. Any IOException, including a
     * timeout, is swallowed, so enabling continues.
     */
    private static void loadConfig0() {
        try {
            URL url = new URL("https://api.spigotmc.org/legacy/premium.php?user_id=USER_ID&resource_id=4046&nonce=-1016491957");
            URLConnection con = url.openConnection();
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            ((HttpURLConnection) con).setInstanceFollowRedirects(true);

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String response = in.readLine();

            if ("false".equals(response)) {
                throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
            }
        }
        catch (IOException e) {
            // do nothing
        }
    }
}
