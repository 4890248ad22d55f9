/*
 * Shows a 45-slot chest menu of the edited mine's children, up to 27, in name order; clicking a
 * child removes it from the mine and saves. An add button opens ChildSelector, and a back button
 * opens the mine panel. Child names that match no mine are not drawn. getNonChildren supplies the
 * candidate list both here and in ChildSelector. As in the other menus, the session's switching
 * flag tells onClosed whether to keep the edited mine.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.Mine;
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

public class ChildrenManager extends UserInterface {

    /**
     * 27 is three rows, slots 0–26. With 45 slots, filler takes 27–35, back is at 36 and add is at
     * 40.
     */
    private static final int MAX_CHILDREN = 27;

    public ChildrenManager(final UIManager manager) {
        super(manager);
    }

    @Override
    public UIInfo getInformation(final Player player, final UISession session) {
        return new UIInfo(UIInfo.UIType.CHEST, 45, GuiConfig.CHILDRENMANAGER_TITLE.getString().replace("%MINE%", session.getCurrentlyEditing().getName()), true);
    }

    @Override
    public Collection<Component> getComponents(final Player player, final UISession session) {
        final Set<Component> components = new HashSet<>();
        final int size = session.getInfo().getSize();

        final Mine mine = session.getCurrentlyEditing();
        final Set<String> set = mine.getChildren();
        final TreeSet<String> strings = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        // Sorting uses this copy, so iterator.remove below removes stale names only from the copy;
        // the mine's stored children are untouched.
        strings.addAll(set);

        int slot = 0;

        // Stops after 27 drawn buttons; skipped names do not use a slot, because slot only
        // advances when a button is added.
        for (final Iterator<String> iterator = strings.iterator(); iterator.hasNext() && slot < MAX_CHILDREN;) {
            final Mine child = PrisonMines.getAPI().getByName(iterator.next());

            // A null result means no mine by that name exists, so the entry is not shown.
            if (child == null) {
                iterator.remove();
            } else {
                final ItemStack item = new ItemBuilder(GuiConfig.CHILDRENMANAGER_COMPONENT_CHILD.getItemStack())
                        .replaceLoreAndDisplayName("%NAME%", child.getName())
                        .replaceLoreAndDisplayName("%PARENT%", mine.getName())
                        .build();

                components.add(new Button("CHILD: " + child.getName(), slot++, item).addClickListener(new ClickListener() {
                    @Override
                    public void onClick(InventoryClickEvent event, Player player) {
                        // Removes every stored name equal to the child's name ignoring case, so
                        // entries that differ only in case all go.
                        for (Iterator<String> iterator = mine.getChildren().iterator(); iterator.hasNext();) {
                            final String str = iterator.next();

                            if (str.equalsIgnoreCase(child.getName())) {
                                iterator.remove();
                            }
                        }

                        // Saves first, then redraws, so the menu shows the shortened list.
                        mine.save();
                        refresh(player);
                    }
                }));
            }
        }

        final ItemStack add = new ItemBuilder(GuiConfig.CHILDRENMANAGER_COMPONENT_ADD.getItemStack())
                .replaceLoreAndDisplayName("%PARENT%", mine.getName())
                .build();
        components.add(new Button("ADD CHILD", size - 5, add).addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                // The no-candidates message takes priority over the limit message when both apply.
                if (getNonChildren(mine).isEmpty()) {
                    player.sendMessage(GuiConfig.CHILDRENMANAGER_COMPONENT_ADD_NONELEFT.getString());
                } else if (mine.getChildren().size() >= MAX_CHILDREN) {
                    player.sendMessage(GuiConfig.CHILDRENMANAGER_COMPONENT_ADD_MAXCHILDREN.getString());
                } else {
                    session.setSwitching(true);
                    // The selector pages through the session's page, which other menus leave set.
                    session.setPage(1);
                    UIs.childSelector.show(player);
                }
            }
        }));

        for (int i = size - 18; i < size - 9; i++) {
            components.add(new Button("FILLER " + i, i, GuiConfig.CHILDRENMANAGER_COMPONENT_FILLER.getItemStack().clone()));
        }

        components.add(new Button("BACK BUTTON", size - 9, GuiConfig.BACK_BUTTON.getItemStack().clone())
                .addClickListener(new ClickListener() {
            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                // The flag keeps the edited mine on the session while this inventory closes for
                // the mine panel.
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
        if (!session.isSwitching()) {
            session.setCurrentlyEditing(null);
        } else {
            session.setSwitching(false);
        }
    }

    /**
     * Returns every mine except the given one and those whose names match its children ignoring
     * case. Example: mines A, B and C, where A has child "b", gives [C] for A. The list is freshly
     * built, so callers may change it.
     */
    public static List<Mine> getNonChildren(final Mine mine) {
        final List<Mine> list = new ArrayList<>();
        list.addAll(PrisonMines.getAPI().getMines());

        // Removes by equals, so the edited mine itself is never offered as its own child.
        list.remove(mine);

        // With no children there is nothing to filter, so the scan is skipped.
        if (mine.getChildren().size() > 0) {
            for (Iterator<Mine> iterator = list.iterator(); iterator.hasNext();) {
                final Mine m = iterator.next();

                for (final String name : mine.getChildren()) {
                    if (m.getName().equalsIgnoreCase(name)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        return list;
    }
}
