/*
 * Lists each compatible effect type as a button showing whether the edited mine has it and at what
 * potency. Left click toggles an effect: disabling removes it, while enabling adds it at potency 1
 * and opens the potency selector. Right click on an enabled effect opens the selector directly.
 * The type to edit is passed to the selector through the session. The menu height grows with the
 * number of types, and the switching flag protocol matches the other menus.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.mine.effect.MineEffect;
import net.torbetec.prisonmines.mine.effect.MineEffectType;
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

public class EffectManager extends UserInterface {

    public EffectManager(UIManager manager) {
        super(manager);
    }

    @Override
    public UIInfo getInformation(final Player player, final UISession session) {
        int size;
        // One is added to the effect count before rounding. For example, 8 types give 9, which
        // makes one row; 9 types give 10, which makes two rows.
        int effectsSize = MineEffectType.getCompatibleEffects().size() + 1;

        // Round the number of effect slots up to a whole row of 9.
        for (size = 0; size < effectsSize; size += 9) {
        }

        // 18 more slots add the filler row and the bottom row, so 9 types give a total of 36.
        return new UIInfo(UIInfo.UIType.CHEST, size + 18, GuiConfig.EFFECTMANAGER_TITLE.getString().replace("%MINE%", session.getCurrentlyEditing().getName()), true);
    }

    @Override
    public Collection<Component> getComponents(final Player player, final UISession session) {
        final Set<Component> components = new HashSet<>();

        final Mine mine = session.getCurrentlyEditing();
        // Filler and back slots are derived from this size: the filler row is the second-to-last
        // row, and back is the first slot of the last row.
        final int size = session.getInfo().getSize();

        int index = 0;
        for (final MineEffectType type : MineEffectType.getCompatibleEffects()) {
            // enabled is fixed when the menu is drawn; the click handler acts on that state, and
            // refresh redraws it.
            final boolean enabled = mine.hasEffect(type);
            final ItemStack item;

            if (enabled) {
                final MineEffect mineEffect = mine.getEffect(type);

                item = new ItemBuilder(GuiConfig.EFFECTMANAGER_COMPONENT_EFFECT_ENABLED.getItemStack())
                        .replaceLoreAndDisplayName("%NAME%", type.getName())
                        .replaceLoreAndDisplayName("%POTENCY%", String.valueOf(mineEffect.getPotency()))
                    .build();
            } else {
                item = new ItemBuilder(GuiConfig.EFFECTMANAGER_COMPONENT_EFFECT_DISABLED.getItemStack())
                        .replaceLoreAndDisplayName("%NAME%", type.getName())
                    .build();
            }

            // index runs across rows from slot 0, which stays above the filler row because of the
            // rounding in getInformation.
            components.add(new Button("EFFECT " + index, index++, item).addClickListener(new ClickListener() {
                @Override
                public void onClick(final InventoryClickEvent event, final Player player) {
                    if (event.getClick().isLeftClick()) {
                        if (enabled) { // Disable the effect.
                            // Removes only the first effect of this type, then redraws and saves.
                            for (final Iterator<MineEffect> iterator = mine.getEffects().iterator(); iterator.hasNext();) {
                                final MineEffect mineEffect = iterator.next();

                                if (mineEffect.getType().equals(type)) {
                                    iterator.remove();
                                    refresh(player);
                                    mine.save();
                                    break;
                                }
                            }
                        } else { // Enable the effect.
                            // The new effect is saved at potency 1 before switching, so the
                            // selector finds it on the mine.
                            mine.getEffects().add(new MineEffect(type, 1));
                            mine.save();

                            // The session carries the type that the potency selector will edit.
                            session.setPotencySelectorType(type);
                            session.setSwitching(true);
                            UIs.potencySelector.show(player);
                        }
                    } else if (event.getClick().isRightClick() && enabled) {
                        session.setPotencySelectorType(type);
                        session.setSwitching(true);
                        UIs.potencySelector.show(player);
                    }
                }
            }));
        }

        for (int i = size - 18; i < size - 9; i++) {
            components.add(new Button("FILLER", i, GuiConfig.EFFECTMANAGER_COMPONENT_FILLER.getItemStack().clone()));
        }

        components.add(new Button("BACK BUTTON", size - 9, GuiConfig.BACK_BUTTON.getItemStack().clone())
                .addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                // The flag keeps the edited mine while this inventory closes for the mine panel.
                session.setSwitching(true);
                UIs.minePanel.show(player);
            }
        }));

        return components;
    }

    @Override
    public void onShown(final Player player, final UISession session) {
        session.setSwitching(false);
    }

    @Override
    public void onClosed(final InventoryCloseEvent event, final UISession session) {
        // A plain close ends editing; a close caused by a switch only resets the flag.
        if (!session.isSwitching()) {
            session.setCurrentlyEditing(null);
        } else {
            session.setSwitching(false);
        }
    }
}
