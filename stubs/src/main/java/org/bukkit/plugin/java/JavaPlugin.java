// Stand-in for the Bukkit API: the base of a plugin; the stand-in server gives it its name, data folder, logger and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private Logger logger;

    /**
     * Called by the server before onEnable.
     */
    public void init(Server server, String name) {
        this.server = server;
        this.name = name;
        this.logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getThrown() != null) {
                    server.printError("[" + name + "] " + record.getMessage(), record.getThrown());
                } else {
                    server.print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * plugins/NAME in the server folder.
     */
    public File getDataFolder() {
        return new File(server.getFolder(), "plugins/" + name);
    }

    /**
     * This plugin's command of that name, or null.
     */
    public Command getCommand(String commandName) {
        Command command = server.getCommand(commandName);
        return command != null && command.getPlugin() == this && command.getName().equalsIgnoreCase(commandName) ? command : null;
    }
}
