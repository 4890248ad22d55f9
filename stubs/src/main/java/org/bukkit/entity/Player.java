// Stand-in for the Bukkit API: an online player who keeps the messages sent to it, its granted permissions and potion effects.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends HumanEntity implements CommandSender {
    private final boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public Player(Server server, UUID uniqueId, String name, Location location, boolean op) {
        super(server, uniqueId, name, location);
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        getServer().print(getName() + ": " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /**
     * Ops hold every node; others only those granted.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public boolean performCommand(String command) {
        return getServer().dispatchCommand(this, command);
    }

    public void updateInventory() {
    }

    /**
     * Each effect replaces any active effect of its type.
     */
    public boolean addPotionEffects(Collection<PotionEffect> added) {
        for (PotionEffect effect : added) {
            effects.put(effect.getType(), effect);
        }
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /**
     * One tick off every effect; effects that run out are removed.
     */
    public void tickEffects() {
        for (PotionEffect effect : getActivePotionEffects()) {
            if (effect.getDuration() <= 1) {
                effects.remove(effect.getType());
            } else {
                effects.put(effect.getType(), new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier()));
            }
        }
    }
}
