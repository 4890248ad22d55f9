// Stand-in for the Bukkit API: keeps the loaded plugins and their listeners, and hands events to @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Server server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<RegisteredHandler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * Gives the plugin its name and enables it. A plugin whose onEnable throws is logged and
     * dropped with its listeners and tasks.
     */
    public void enablePlugin(JavaPlugin plugin, String name) {
        plugin.init(server, name);
        plugins.put(name, plugin);
        server.print("[INFO] Enabling " + name);
        try {
            plugin.onEnable();
        } catch (Throwable thrown) {
            server.printError("Error occurred while enabling " + name, thrown);
            forget(plugin);
        }
    }

    /**
     * Disables the plugins in the reverse of the order they were enabled.
     */
    public void disablePlugins() {
        List<Plugin> enabled = new ArrayList<>(plugins.values());
        for (int i = enabled.size() - 1; i >= 0; i--) {
            server.print("[INFO] Disabling " + enabled.get(i).getName());
            try {
                enabled.get(i).onDisable();
            } catch (Throwable thrown) {
                server.printError("Error occurred while disabling " + enabled.get(i).getName(), thrown);
            }
            forget(enabled.get(i));
        }
    }

    private void forget(Plugin plugin) {
        plugins.values().remove(plugin);
        handlers.removeIf(handler -> handler.plugin == plugin);
        server.getScheduler().cancelTasks(plugin);
    }

    /**
     * Registers every public method of the listener marked @EventHandler.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new RegisteredHandler(listener, method, annotation, plugin));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
    }

    /**
     * Runs the handlers taking this event's class or a superclass of it, LOWEST to MONITOR;
     * ignoreCancelled handlers are skipped once the event is cancelled.
     */
    public void callEvent(Event event) {
        for (RegisteredHandler handler : new ArrayList<>(handlers)) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                server.printError("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class RegisteredHandler {
        private final Listener listener;
        private final Method method;
        private final EventHandler annotation;
        private final Plugin plugin;

        private RegisteredHandler(Listener listener, Method method, EventHandler annotation, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
            this.plugin = plugin;
        }
    }
}
