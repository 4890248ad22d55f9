// Stand-in host: starts the stand-in server, loads the stand-in plugins and the plugin named by plugin.yml the way a
// server does, and runs the lines a person types (see the README for the lines it takes).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import com.koletar.jj.mineresetlite.MineResetLite;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.vk2gpz.tokenenchant.event.TEBlockExplodeEvent;
import de.inventivegames.hologram.HologramAPI;
import net.torbetec.prisonbombs.event.BombExplodeEvent;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class Console {
    public static final List<String> STAND_INS = List.of("WorldEdit", "MineResetLite", "HolographicDisplays", "HologramAPI", "TokenEnchant", "PrisonBombs");
    public static final List<String> DEFAULT_STAND_INS = List.of("WorldEdit", "MineResetLite", "HolographicDisplays", "TokenEnchant", "PrisonBombs");

    private final Server server;
    private boolean stopped;

    private Console(Server server) {
        this.server = server;
    }

    /**
     * Arguments: --folder DIR (default server/) and --plugins LIST (default all stand-ins but
     * HologramAPI). Lines are read from standard input and run between ticks, 20 ticks a second;
     * end of input works like stop.
     */
    public static void main(String[] args) throws InterruptedException {
        File folder = new File("server");
        List<String> plugins = DEFAULT_STAND_INS;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--folder")) {
                folder = new File(args[i + 1]);
            } else if (args[i].equals("--plugins")) {
                plugins = Arrays.asList(args[i + 1].split(","));
            }
        }
        Console console = start(folder, plugins, System.out::println);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
                // end of input
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long waiting = 0;
        long nextTick = System.nanoTime();
        while (!console.stopped) {
            while (waiting == 0 && !console.stopped && !lines.isEmpty()) {
                String line = lines.poll();
                if (line.trim().matches("wait\\s+\\d+")) {
                    waiting = Long.parseLong(line.trim().substring(5).trim());
                } else {
                    console.run(line);
                }
            }
            if (!console.stopped) {
                console.server.tick();
                waiting = Math.max(0, waiting - 1);
                nextTick += TimeUnit.MILLISECONDS.toNanos(50);
                TimeUnit.NANOSECONDS.sleep(Math.max(0, nextTick - System.nanoTime()));
            }
        }
        System.exit(0);
    }

    /**
     * Makes the server in the folder, enables the chosen stand-in plugins, then loads and enables
     * the plugin that plugin.yml on the classpath names, with its commands.
     */
    public static Console start(File folder, Collection<String> plugins, Consumer<String> output) {
        Server server = new Server(folder, output);
        server.print("[INFO] Stand-in server in " + folder.getPath() + ", world 'world'");
        for (String name : STAND_INS) {
            if (plugins.stream().anyMatch(name::equalsIgnoreCase)) {
                server.getPluginManager().enablePlugin(standIn(name), name);
            }
        }
        InputStream description = Console.class.getClassLoader().getResourceAsStream("plugin.yml");
        if (description == null) {
            server.print("[WARNING] No plugin.yml on the classpath");
            return new Console(server);
        }
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.load(new InputStreamReader(description, StandardCharsets.UTF_8));
        try {
            JavaPlugin plugin = (JavaPlugin) Class.forName(yaml.getString("main")).getDeclaredConstructor().newInstance();
            List<String> commands = new ArrayList<>();
            for (Object name : ((Map<?, ?>) yaml.get("commands")).keySet()) {
                List<String> aliases = yaml.getStringList("commands." + name + ".aliases");
                server.addCommand(new Command((String) name, aliases, String.valueOf(yaml.get("commands." + name + ".usage")), plugin));
                commands.add("/" + name + (aliases.isEmpty() ? "" : " " + aliases));
            }
            server.getPluginManager().enablePlugin(plugin, yaml.getString("name"));
            String[] files = plugin.getDataFolder().list();
            Arrays.sort(files == null ? new String[0] : files);
            server.print("[INFO] " + plugin.getName() + " commands: " + String.join(", ", commands) + "; in "
                    + plugin.getDataFolder().getPath() + ": " + (files == null ? "nothing" : String.join(", ", files)));
        } catch (ReflectiveOperationException e) {
            server.printError("Could not load " + yaml.getString("main"), e);
        }
        return new Console(server);
    }

    private static JavaPlugin standIn(String name) {
        switch (name) {
            case "WorldEdit":
                return new WorldEditPlugin();
            case "MineResetLite":
                return new MineResetLite();
            case "TokenEnchant":
                return new ExplosionPlugin("teexplode", TEBlockExplodeEvent::new);
            case "PrisonBombs":
                return new ExplosionPlugin("bomb", (player, blocks) -> new BombExplodeEvent(player, new LinkedHashSet<>(blocks)));
            default:
                return new JavaPlugin() {
                };
        }
    }

    public Server getServer() {
        return server;
    }

    /**
     * Runs one console line; wait ticks the server at once.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (line.isBlank()) {
            return;
        }
        try {
            switch (words[0].toLowerCase()) {
                case "join":
                    join(words[1], words.length > 2 && words[2].equalsIgnoreCase("op"));
                    break;
                case "quit":
                    quit(player(words[1]));
                    break;
                case "as":
                    if (!player(words[1]).performCommand(rest(line, 2))) {
                        player(words[1]).sendMessage("Unknown command. Type \"/help\" for help.");
                    }
                    break;
                case "tab":
                    CommandSender sender = words[1].equalsIgnoreCase("console") ? server.getConsoleSender() : player(words[1]);
                    server.print("Completions: " + server.tabComplete(sender, rest(line, 2)));
                    break;
                case "perm":
                    player(words[1]).addPermission(words[2]);
                    break;
                case "tp":
                    Player moving = player(words[1]);
                    moving.teleport(new Location(moving.getWorld(), number(words[2]), number(words[3]), number(words[4])));
                    break;
                case "inv":
                    Inventory open = player(words[1]).getOpenInventory().getTopInventory();
                    server.print(words[1] + " sees " + open.getType() + " '" + open.getTitle() + "'");
                    printItems(open);
                    break;
                case "items":
                    printItems(player(words[1]).getInventory());
                    break;
                case "effects":
                    for (PotionEffect effect : player(words[1]).getActivePotionEffects()) {
                        server.print(effect.getType() + " amplifier " + effect.getAmplifier() + ", " + effect.getDuration() + " ticks");
                    }
                    break;
                case "click":
                    click(player(words[1]), (int) number(words[2]), words.length > 3 && words[3].equalsIgnoreCase("right") ? ClickType.RIGHT : ClickType.LEFT);
                    break;
                case "put":
                    Player putting = player(words[1]);
                    // When the click is not cancelled, put writes a new one-item stack of the
                    // named material into the slot of the open inventory. A real client click
                    // would instead move the stack held on the player's cursor, and that stack
                    // could hold more than one item.
                    if (!click(putting, (int) number(words[2]), ClickType.LEFT).isCancelled()) {
                        putting.getOpenInventory().getTopInventory().setItem((int) number(words[2]), item(words[3]));
                    }
                    break;
                case "close":
                    player(words[1]).closeInventory();
                    break;
                case "break":
                    breakBlock(player(words[1]), block(words, 2));
                    break;
                case "place":
                    place(player(words[1]), block(words, 2), (int) number(words[5]));
                    break;
                case "interact":
                    Player player = player(words[1]);
                    ItemStack held = player.getInventory().getItem((int) number(words[6]));
                    server.getPluginManager().callEvent(new PlayerInteractEvent(player, held, block(words, 2), BlockFace.valueOf(words[5].toUpperCase())));
                    break;
                case "setblock":
                    setBlock(block(words, 1), item(words[4]));
                    break;
                case "fill":
                    for (Block block : box(words)) {
                        setBlock(block, item(words[7]));
                    }
                    break;
                case "block":
                    printBlock(block(words, 1));
                    break;
                case "count":
                    Map<String, Integer> counts = new TreeMap<>();
                    for (Block block : box(words)) {
                        counts.merge(block.getType() + ":" + block.getData(), 1, Integer::sum);
                    }
                    counts.forEach((type, count) -> server.print(type + " " + count));
                    break;
                case "holograms":
                    printHolograms();
                    break;
                case "wait":
                    for (long i = (long) number(words[1]); i > 0; i--) {
                        server.tick();
                    }
                    break;
                case "stop":
                    stop();
                    break;
                default:
                    if (!server.dispatchCommand(server.getConsoleSender(), line.trim())) {
                        server.print("Unknown command. Type \"help\" for help.");
                    }
            }
        } catch (InputError e) {
            server.print(e.getMessage());
        } catch (RuntimeException e) {
            server.printError("Could not run '" + line + "'", e);
        }
    }

    public void stop() {
        if (!stopped) {
            server.stop();
            stopped = true;
            server.print("[INFO] Stopped");
        }
    }

    private void join(String name, boolean op) {
        if (server.getPlayer(name) != null) {
            throw new InputError(name + " is already online");
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // Each join puts the player at 0,64,0 in 'world' and takes operator status from the op
        // word, unlike a real server, which restores the player's saved position or uses the world
        // spawn and reads operators from its own list.
        Player player = new Player(server, id, name, new Location(server.getWorld("world"), 0, 64, 0), op);
        server.addPlayer(player);
        // The join line is printed before the event and listeners can neither change nor hide it,
        // unlike a real server, which broadcasts the event's join message after listeners have
        // run.
        server.print(name + " joined the game");
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private void quit(Player player) {
        player.closeInventory();
        server.getPluginManager().callEvent(new PlayerQuitEvent(player));
        server.removePlayer(player);
        // The leave line is printed after the player is removed and listeners cannot change it,
        // unlike a real server, where the quit message comes from the event.
        server.print(player.getName() + " left the game");
    }

    private InventoryClickEvent click(Player player, int slot, ClickType type) {
        Inventory top = player.getOpenInventory().getTopInventory();
        if (slot < 0 || slot >= top.getSize()) {
            throw new InputError("No slot " + slot + " in " + player.getName() + "'s open inventory");
        }
        InventoryClickEvent event = new InventoryClickEvent(player, top, slot, type);
        server.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * The block is cleared unless a listener cancels the break.
     */
    private void breakBlock(Player player, Block block) {
        String type = block.getType() + ":" + block.getData();
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            // Breaking only turns the block to air: nothing drops and the held tool is not worn,
            // unlike a real server in survival mode.
            block.setType(Material.AIR);
        }
        server.print(player.getName() + (event.isCancelled() ? " could not break " : " broke ") + type);
    }

    /**
     * The block is set first and put back if a listener cancels the placing; a sign item makes a
     * SIGN_POST block.
     */
    private void place(Player player, Block block, int slot) {
        ItemStack item = player.getInventory().getItem(slot);
        if (item == null) {
            throw new InputError(player.getName() + " has nothing in slot " + slot);
        }
        Material oldType = block.getType();
        byte oldData = block.getData();
        block.setType(item.getType() == Material.SIGN ? Material.SIGN_POST : item.getType());
        block.setData((byte) item.getDurability());
        BlockPlaceEvent event = new BlockPlaceEvent(block, item, player);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            block.setType(oldType);
            block.setData(oldData);
        } else {
            item.setAmount(item.getAmount() - 1);
            player.getInventory().setItem(slot, item.getAmount() > 0 ? item : null);
        }
        server.print(player.getName() + (event.isCancelled() ? " could not place " : " placed ") + block.getType() + ":" + block.getData());
    }

    private void printItems(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                StringBuilder text = new StringBuilder("  " + slot + ": " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount());
                if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
                    text.append(" '").append(item.getItemMeta().getDisplayName()).append("'");
                }
                if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
                    text.append(" | ").append(String.join(" | ", item.getItemMeta().getLore()));
                }
                server.print(text.toString());
            }
        }
    }

    private void printBlock(Block block) {
        String text = block.getX() + "," + block.getY() + "," + block.getZ() + ": " + block.getType() + ":" + block.getData();
        if (block.getState() instanceof Sign) {
            text += " [" + String.join(" | ", ((Sign) block.getState()).getLines()) + "]";
        }
        server.print(text);
    }

    private void printHolograms() {
        int count = 0;
        for (com.gmail.filoghost.holographicdisplays.api.Hologram hologram : HologramsAPI.getHolograms()) {
            List<String> lines = new ArrayList<>();
            for (TextLine line : hologram.getLines()) {
                lines.add(line.getText());
            }
            server.print("HolographicDisplays hologram at " + hologram.getLocation() + ": " + String.join(" | ", lines));
            count++;
        }
        for (de.inventivegames.hologram.Hologram hologram : HologramAPI.getHolograms()) {
            server.print("HologramAPI hologram at " + hologram.getLocation() + ": " + hologram.view(null));
            count++;
        }
        server.print(count + " hologram(s)");
    }

    private void setBlock(Block block, ItemStack type) {
        block.setType(type.getType());
        block.setData((byte) type.getDurability());
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new InputError("No player " + name + " is online");
        }
        return player;
    }

    private Block block(String[] words, int from) {
        World world = server.getWorld("world");
        return world.getBlockAt((int) number(words[from]), (int) number(words[from + 1]), (int) number(words[from + 2]));
    }

    private List<Block> box(String[] words) {
        Block first = block(words, 1);
        Block second = block(words, 4);
        List<Block> blocks = new ArrayList<>();
        for (int x = Math.min(first.getX(), second.getX()); x <= Math.max(first.getX(), second.getX()); x++) {
            for (int y = Math.min(first.getY(), second.getY()); y <= Math.max(first.getY(), second.getY()); y++) {
                for (int z = Math.min(first.getZ(), second.getZ()); z <= Math.max(first.getZ(), second.getZ()); z++) {
                    blocks.add(first.getWorld().getBlockAt(x, y, z));
                }
            }
        }
        return blocks;
    }

    /**
     * MATERIAL or MATERIAL:DATA.
     */
    private static ItemStack item(String text) {
        String[] parts = text.split(":");
        Material type = Material.matchMaterial(parts[0]);
        if (type == null) {
            throw new InputError("Unknown material " + parts[0]);
        }
        return new ItemStack(type, 1, parts.length > 1 ? (short) number(parts[1]) : 0);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new InputError(text + " is not a number");
        }
    }

    /**
     * The line after its first words, with the spaces that follow kept.
     */
    private static String rest(String line, int words) {
        String rest = line.stripLeading();
        for (int i = 0; i < words; i++) {
            rest = rest.substring(Math.min(rest.length(), rest.indexOf(' ') < 0 ? rest.length() : rest.indexOf(' ') + 1)).stripLeading();
        }
        return rest;
    }

    private static final class InputError extends RuntimeException {
        private InputError(String message) {
            super(message);
        }
    }
}
