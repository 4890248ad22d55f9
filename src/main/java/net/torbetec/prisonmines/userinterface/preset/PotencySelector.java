/*
 * Edits the potency of one effect of the session's currently edited mine in a three-row chest; the
 * session's potency selector type picks which effect. A single button in slot 13 shows the potency
 * both as its stack size and in its text. Left-clicking raises the potency by one, and
 * right-clicking lowers it but not below 1. The back button returns to the effect manager with the
 * switching flag set, so the edited mine is kept.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.effect.MineEffect;
import net.torbetec.prisonmines.persistence.file.config.GuiConfig;
import net.torbetec.prisonmines.userinterface.ItemBuilder;
import net.torbetec.prisonmines.userinterface.UIInfo;
import net.torbetec.prisonmines.userinterface.UIManager;
import net.torbetec.prisonmines.userinterface.UISession;
import net.torbetec.prisonmines.userinterface.UserInterface;
import net.torbetec.prisonmines.userinterface.component.Button;
import net.torbetec.prisonmines.userinterface.component.ClickListener;
import net.torbetec.prisonmines.userinterface.component.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class PotencySelector extends UserInterface {

    public PotencySelector(UIManager uiManager) {
        super(uiManager);
    }

    @Override
    public UIInfo getInformation(Player player, final UISession session) {
        String title = GuiConfig.POTENCYSELECTOR_TITLE.getString().replace("%MINE%", session.getCurrentlyEditing().getName());
        return new UIInfo(UIInfo.UIType.CHEST, 27, title, true);
    }

    @Override
    public Collection<Component> getComponents(Player player, final UISession session) {
        Set<Component> components = new HashSet<>();

        final Mine mine = session.getCurrentlyEditing();
        final MineEffect effect = mine.getEffect(session.getPotencySelectorType());

        // Stack size is capped at 64, so a potency of 70 shows a stack of 64 while the text still
        // reads 70.
        ItemStack potencyItem = new ItemBuilder(GuiConfig.POTENCYSELECTOR_COMPONENT_POTENCY.getItemStack()).setAmount(Math.min(effect.getPotency(), 64)).replaceLoreAndDisplayName("%POTENCY%", String.valueOf(effect.getPotency())).build();

        components.add(new Button("POTENCY", 13, potencyItem).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                int potency = effect.getPotency();

                if(event.getClick().isLeftClick()) {
                    potency++;
                } else if(event.getClick().isRightClick()) {
                    // Right-click stops at 1, so from 1 it stays at 1.
                    potency = Math.max(1, potency - 1);
                }

                // Saves and refreshes only when the value changed, so a right-click at 1, or a
                // click that is neither left nor right, does nothing.
                if(potency != effect.getPotency()) {
                    effect.setPotency(potency);
                    mine.save();

                    refresh(player);
                }
            }
        }));

        // Slot 18 in a 27-slot chest, the bottom-left corner.
        components.add(new Button("BACK BUTTON", session.getInfo().getSize() - 9, GuiConfig.BACK_BUTTON.getItemStack().clone()).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                session.setSwitching(true);
                UIs.effectManager.show(player);
            }
        }));

        return components;
    }

    @Override
    public void onShown(Player player, UISession session) {
        session.setSwitching(false);
    }

    @Override
    public void onClosed(InventoryCloseEvent event, UISession session) {
        // A close outside a screen switch clears the edited mine; a switch keeps it and resets the
        // flag.
        if(!session.isSwitching()) {
            session.setCurrentlyEditing(null);
        } else {
            session.setSwitching(false);
        }
    }
}
