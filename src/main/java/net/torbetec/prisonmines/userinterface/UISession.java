/*
 * Holds one player's UI state: which UserInterface and layout they are viewing, its components,
 * and scratch values that preset screens share between steps. The player is kept as a unique id
 * plus a weak reference, so the session does not keep an offline player alive. checkReference
 * fetches the player again by id when the reference has been cleared. UIManager creates sessions,
 * and UserInterface clears viewing, info and components when the inventory closes.
 */
package net.torbetec.prisonmines.userinterface;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.UUID;

import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.effect.MineEffectType;
import net.torbetec.prisonmines.userinterface.component.Component;
import net.torbetec.prisonmines.userinterface.preset.ChanceSelector;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class UISession {
    /**
     * This is the key UIManager matches sessions on, and it is fixed at construction.
     */
    private final UUID uniqueId;
    private WeakReference<Player> playerReference;
    private Mine currentlyEditing;
    private UserInterface viewing;
    private UIInfo info;
    private Collection<Component> components;
    /**
     * refreshViewers reads this flag and skips sessions where it is true.
     */
    private boolean switching;
    /**
     * Starts at 0, and no bounds are checked here.
     */
    private int page;

    //Storage for chance selectors
    private ChanceSelector.ChanceExecutor chanceExecutor;
    /**
     * Stays 0.0 until set.
     */
    private double chance;

    //Storage for potency selectors
    private MineEffectType potencySelectorType;

    public UISession(Player player) {
        this.uniqueId = player.getUniqueId();
        this.playerReference = new WeakReference<>(player);
    }

    /**
     * The reference is rebuilt only when it has been cleared; Bukkit.getPlayer returns null for an
     * offline id, so the new reference may still be empty.
     */
    public void checkReference() {
        if (this.playerReference.get() == null) {
            this.playerReference = new WeakReference<>(Bukkit.getPlayer(this.uniqueId));
        }
    }

    public UUID getUniqueId() {
        return this.uniqueId;
    }

    public UserInterface getViewing() {
        return this.viewing;
    }

    public void setViewing(UserInterface viewing) {
        this.viewing = viewing;
    }

    public UIInfo getInfo() {
        return this.info;
    }

    public void setInfo(UIInfo info) {
        this.info = info;
    }

    public Collection<Component> getComponents() {
        return this.components;
    }

    public void setComponents(Collection<Component> components) {
        this.components = components;
    }

    public WeakReference<Player> getPlayerReference() {
        return this.playerReference;
    }

    public boolean isSwitching() {
        return this.switching;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    public Mine getCurrentlyEditing() {
        return this.currentlyEditing;
    }

    public void setCurrentlyEditing(Mine mine) {
        this.currentlyEditing = mine;
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ChanceSelector.ChanceExecutor getChanceExecutor() {
        return this.chanceExecutor;
    }

    public void setChanceExecutor(ChanceSelector.ChanceExecutor executor) {
        this.chanceExecutor = executor;
    }

    public double getChance() {
        return this.chance;
    }

    public void setChance(double chance) {
        this.chance = chance;
    }

    public MineEffectType getPotencySelectorType() {
        return this.potencySelectorType;
    }

    public void setPotencySelectorType(MineEffectType type) {
        this.potencySelectorType = type;
    }
}
