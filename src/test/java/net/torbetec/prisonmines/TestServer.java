package net.torbetec.prisonmines;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torbetec.prisonmines.mine.Mine;
import org.bukkit.entity.Player;
import standin.Console;

/**
 * Starts the stand-in server with the plugin enabled, as the console does, and runs console lines
 * on it, returning what they printed.
 */
public final class TestServer {
    private final File folder;
    private final List<String> standIns;
    private final List<String> output = new ArrayList<>();
    private Console console;

    /**
     * With no stand-ins named, those the console loads by default.
     */
    public TestServer(File folder, String... standIns) {
        this.folder = folder;
        this.standIns = standIns.length > 0 ? Arrays.asList(standIns) : Console.DEFAULT_STAND_INS;
        this.console = Console.start(folder, this.standIns, output::add);
    }

    /**
     * A server with mine A of stone in the box between the corners ("X Y Z"), an op Steve and a
     * player Alex, both standing away from it.
     */
    public static TestServer withStoneMine(File folder, String corner, String otherCorner, String... standIns) {
        TestServer server = new TestServer(folder, standIns);
        server.run("mine create A", "mine addblock A stone 100", "join Steve op", "join Alex");
        server.region("Steve", "A", corner, otherCorner);
        server.run("tp Steve 40 64 40", "tp Alex 40 64 40");
        return server;
    }

    /**
     * Runs the lines in order; wait lines tick the server at once.
     */
    public String run(String... lines) {
        int from = output.size();
        for (String line : lines) {
            console.run(line);
        }
        return String.join("\n", output.subList(from, output.size()));
    }

    /**
     * The player selects the box between the two corners ("X Y Z") with WorldEdit and makes it
     * the mine's region.
     */
    public String region(String player, String mine, String corner, String otherCorner) {
        return run("tp " + player + " " + corner, "as " + player + " pos1", "tp " + player + " " + otherCorner,
                "as " + player + " pos2", "as " + player + " mine setregion " + mine);
    }

    public String restart() {
        run("stop");
        int from = output.size();
        console = Console.start(folder, standIns, output::add);
        return String.join("\n", output.subList(from, output.size()));
    }

    /**
     * Everything printed since the first start.
     */
    public String log() {
        return String.join("\n", output);
    }

    public Player player(String name) {
        return console.getServer().getPlayer(name);
    }

    public Mine mine(String name) {
        return PrisonMines.getAPI().getByName(name);
    }

    public File file(String path) {
        return new File(folder, path);
    }
}
