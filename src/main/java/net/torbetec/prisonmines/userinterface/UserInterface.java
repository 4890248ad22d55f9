/*
 * Base class for a chest-style screen shown to a player: subclasses supply the layout info and
 * components, and this class builds the inventory, opens it, refreshes it and passes clicks to
 * component listeners. show stores the screen, info and components in the player's UISession
 * before opening. The close handler clears them again, so the session's viewing field tells
 * whether one of these UIs is open. refresh reuses the open inventory when it can and falls back
 * to show otherwise. getComponents must return a mutable collection, because addComponent and
 * removeComponent edit it in place.
 */
package net.torbetec.prisonmines.userinterface;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.torbetec.prisonmines.userinterface.component.ClickListener;
import net.torbetec.prisonmines.userinterface.component.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class UserInterface {
    private final UIManager uiManager;

    public UserInterface(UIManager uiManager) {
        this.uiManager = uiManager;
    }

    public abstract UIInfo getInformation(Player player, UISession session);
    public abstract Collection<Component> getComponents(Player player, UISession session);

    public abstract void onShown(Player player, UISession session);
    public abstract void onClosed(InventoryCloseEvent event, UISession session);

    /**
     * Replaces any components at the same slot before adding and drawing the new one, and does
     * nothing when no UI is being viewed.
     */
    public void addComponent(Player player, UISession session, Component component) {
        if(session.getViewing() == null) {
            return;
        }

        // Remove any prior components at this slot
        // Duplicate components cannot be in a UI
        Iterator<Component> iterator = session.getComponents().iterator();
        while(iterator.hasNext()) {
            Component check = iterator.next();

            if(check.getSlot() == component.getSlot()) {
                iterator.remove();
            }
        }

        session.getComponents().add(component);
        if(player.getOpenInventory().getTopInventory() != null) {
            component.addToInventory(player.getOpenInventory().getTopInventory());
        }
    }

    public void removeComponent(Player player, UISession session, int slot) {
        if(session.getViewing() == null) {
            return;
        }

        // Remove any prior components at this slot
        // Duplicate components cannot be in a UI
        Iterator<Component> iterator = session.getComponents().iterator();
        while(iterator.hasNext()) {
            Component check = iterator.next();

            if(check.getSlot() == slot) {
                iterator.remove();
            }
        }

        if(player.getOpenInventory().getTopInventory() != null) {
            // The item is cleared even if no component held that slot.
            player.getOpenInventory().getTopInventory().setItem(slot, null);
        }
    }

    public UISession getSession(HumanEntity entity) {
        return this.uiManager.getSession(entity);
    }

    public void show(Player player) {
        Runnable opener = new Runnable() {
            @Override
            public void run() {
                UISession session = uiManager.getSession(player);
                // The session is filled before build and openInventory, because build reads info
                // and components from it.
                session.setViewing(UserInterface.this);
                session.setInfo(getInformation(player, session));
                session.setComponents(getComponents(player, session));

                Inventory inventory = build(player, session);

                player.openInventory(inventory);
                onShown(player, session);
            }
        };

        // When something is already open, it is closed one tick later and the new UI opens one
        // tick after that. The close fires the close handler, which in this class clears the
        // session before opener fills it again. With nothing open, the UI opens at once.
        if(hasInventoryOpen(player)) {
            Bukkit.getScheduler().scheduleSyncDelayedTask(this.uiManager.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    if(hasInventoryOpen(player)) {
                        player.closeInventory();
                    }

                    Bukkit.getScheduler().scheduleSyncDelayedTask(uiManager.getPlugin(), opener, 1);
                }
            }, 1);
        } else {
            opener.run();
        }
    }

    /**
     * Redraws in place only when the player still views this exact UI class in an inventory of the
     * size the new info asks for; for example, an open 27-slot view with info size 54 falls back
     * to show.
     */
    public void refresh(Player player) {
        UISession session = getSession(player);

        if(session.getViewing() == null || session.getViewing().getClass() != this.getClass()) {
            show(player);
            return;
        }

        if(player.getOpenInventory().getTopInventory() == null) {
            show(player);
            return;
        }

        Inventory inventory = player.getOpenInventory().getTopInventory();
        UIInfo info = getInformation(player, session);

        if(inventory.getSize() != info.getSize()) {
            show(player);
            return;
        }

        session.setInfo(info);

        // Every slot is emptied first, so items from components that are no longer returned do not
        // remain.
        for(int i = 0; i < inventory.getSize(); i++) {
            inventory.setItem(i, null);
        }

        session.setComponents(getComponents(player, session));

        for(Component component : session.getComponents()) {
            component.addToInventory(inventory);
        }

        onShown(player, session);
    }

    /**
     * Redraws every online session viewing exactly this class, except sessions flagged as
     * switching.
     */
    public void refreshViewers() {
        for(UISession session : getSessionsViewing()) {
            session.checkReference();
            Player player = session.getPlayerReference().get();

            if(player != null && !session.isSwitching()) {
                this.refresh(player);
            }
        }
    }

    private Inventory build(Player player, UISession session) {
        String title = session.getInfo().getTitle();
        // Titles longer than 32 characters are cut to their first 31; for example, a 40-character
        // title keeps 31.
        if (title.length() > 32) {
            title = title.substring(0, 31); //Protect against too large titles
        }

        Inventory inventory = null;

        // Only the default branch exists, so every info type gets an inventory made by
        // createInventory with the info's size.
        switch (session.getInfo().getType()) {
            default:
                inventory = Bukkit.createInventory(null, session.getInfo().getSize(), title);

                for (Component component : session.getComponents()) {
                    component.addToInventory(inventory);
                }
                break;
        }

        return inventory;
    }

    public boolean hasInventoryOpen(Player player) {
        // True if the top view is anything other than the player's own crafting, player or
        // creative view, or if the session already has a UI set.
        if((player.getOpenInventory().getTopInventory() != null
                && player.getOpenInventory().getTopInventory().getType() != null
                && isNonPlayerInventoryType(player.getOpenInventory().getTopInventory().getType()))
                || this.uiManager.getSession(player).getViewing() != null) {
            return true;
        }

        return false;
    }

    private boolean isNonPlayerInventoryType(InventoryType type) {
        switch(type) {
            case CRAFTING:
            case PLAYER:
            case CREATIVE:
                return false;
            default:
                return true;
        }
    }

    protected void onInventoryClick(InventoryClickEvent event, UISession session) {
        if(session.getInfo().isCancelClicks()) {
            event.setCancelled(true);
        }

        ItemStack stack = event.getCurrentItem();

        if(stack == null) {
            return;
        }

        Player player = (Player) event.getWhoClicked();
        // The loop runs over a copy, so listeners may add or remove components without disturbing
        // it.
        Collection<Component> components = new HashSet<>(session.getComponents());

        for(Component component : components) {
            if(component.getClickListeners().size() == 0) {
                continue;
            }

            // Listeners fire only when both the slot and the item match, and every listener of
            // each matching component runs.
            if(event.getSlot() == component.getSlot() && component.matches(stack)) {
                for(ClickListener listener : component.getClickListeners()) {
                    listener.onClick(event, player);
                }
            }
        }
    }

    protected void onInventoryClose(InventoryCloseEvent event, UISession session) {
        // onClosed is called on the session's current UI; the session is then cleared, so ticks
        // and clicks skip it until show sets it again.
        if(session.getViewing() != null) {
            session.getViewing().onClosed(event, session);
        }

        session.setViewing(null);
        session.setInfo(null);
        session.setComponents(null);
    }

    public List<UISession> getSessionsViewing() {
        return this.uiManager.getSessionsByUI(this.getClass());
    }

    public UIManager getUiManager() { return this.uiManager; }
}
