/*
 * Builds a paged chest menu of mines that can still be added as children of the mine the session
 * is editing. Clicking one adds its lowercased name to that mine's children, saves it, and returns
 * to the children menu. Candidates come from ChildrenManager.getNonChildren and are sorted by name
 * into a paginator built with 36. The session's page number picks which page is drawn. The
 * session's switching flag is set before moving to another menu so that onClosed keeps the edited
 * mine, and onShown clears that flag again.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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
import net.torbetec.prisonmines.util.paginator.StoredPaginator;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class ChildSelector extends UserInterface {

    public ChildSelector(final UIManager manager) {
        super(manager);
    }

    @Override
    public UIInfo getInformation(final Player player, final UISession session) {
        // 54 slots make six rows: mines use the first four rows, the fifth row is filler, and the
        // sixth row holds the page buttons.
        return new UIInfo(UIInfo.UIType.CHEST, 54, GuiConfig.CHILDSELECTOR_TITLE.getString(), true);
    }

    @Override
    public Collection<Component> getComponents(final Player player, final UISession session) {
        final Set<Component> components = new HashSet<>();
        // Slots below are derived from this size, so with 54 the filler row is 36–44, previous
        // page is 45 and next page is 53.
        final int size = session.getInfo().getSize();

        // The paginator is rebuilt on every draw, so each page reflects the mines and children as
        // they are now.
        final StoredPaginator<Mine> paginator = getPaginator(player, session);
        final int page = session.getPage();

        // Slots restart at 0 for each page; a page's mines fill slots upward from there.
        int slot = 0;

        for (final Mine mine : paginator.getPage(page)) {
            final ItemBuilder builder = new ItemBuilder(GuiConfig.CHILDSELECTOR_COMPONENT_MINE.getItemStack())
                    .replaceLoreAndDisplayName("%NAME%", mine.getName());

            // Keeps the entry with the highest weight; ties keep the first one met, because the
            // comparison is strictly greater. For example, stone 0.6 and iron ore 0.3 give a stone
            // icon.
            Map.Entry<MaterialData, Double> mostCommonBlock = null;

            // Find the most common compatible Item block.
            for (final Map.Entry<MaterialData, Double> entry : mine.getBlocks().entrySet()) {
                // Bukkit returns no item meta for materials like air, so such blocks are skipped
                // and never become the icon.
                if (Bukkit.getItemFactory().getItemMeta(entry.getKey().getItemType()) != null) { // The Item can turn into an ItemStack.
                    if (mostCommonBlock == null || entry.getValue() > mostCommonBlock.getValue()) {
                        mostCommonBlock = entry;
                    }
                }
            }

            // We have found an ItemStack, lets use this as the item.
            if (mostCommonBlock != null) {
                builder.setType(mostCommonBlock.getKey().getItemType());
                // The data value becomes the durability so that block variants show as the right
                // item.
                builder.setDurability(mostCommonBlock.getKey().getData());
            }

            final ItemStack item = builder.build();

            components.add(new Button("MINE", slot++, item).addClickListener(new ClickListener() {
                @Override
                public void onClick(InventoryClickEvent event, Player player) {
                    // The check runs at click time against the session's current mine, not at draw
                    // time.
                    if (isRecursive(session.getCurrentlyEditing(), mine)) {
                        player.sendMessage(GuiConfig.CHILDSELECTOR_COMPONENT_MINE_RECURSIVEWARNING.getString().replace("%PARENT%", session.getCurrentlyEditing().getName()));
                    } else {
                        // Children are stored as lowercased names, which is what the exact
                        // contains check in isRecursive relies on.
                        session.getCurrentlyEditing().getChildren().add(mine.getName().toLowerCase());
                        session.getCurrentlyEditing().save();

                        // The flag is set before show so that closing this inventory during the
                        // switch does not clear the edited mine.
                        session.setSwitching(true);
                        UIs.childrenManager.show(player);
                    }
                }
            }));
        }

        for (int i = size - 18; i < size - 9; i++) {
            components.add(new Button("FILLER " + i, i, GuiConfig.CHILDSELECTOR_COMPONENT_FILLER.getItemStack().clone()));
        }

        // Next page appears only when not on the last page, and previous page only when not on the
        // first page.
        if (paginator.getLastPage() != page) {
            components.add(new Button("NEXT PAGE", size - 1, GuiConfig.CHILDSELECTOR_COMPONENT_NEXTPAGE.getItemStack().clone())
                    .addClickListener(new ClickListener() {
                @Override
                public void onClick(InventoryClickEvent event, Player player) {
                    // page is the value captured when the menu was drawn; refresh then redraws
                    // using the new session page.
                    session.setPage(paginator.getNextPage(page));
                    refresh(player);
                }
            }));
        }

        if (paginator.getFirstPage() != page) {
            components.add(new Button("PREVIOUS PAGE", size - 9, GuiConfig.CHILDSELECTOR_COMPONENT_PREVIOUSPAGE.getItemStack().clone())
                    .addClickListener(new ClickListener() {
                @Override
                public void onClick(InventoryClickEvent event, Player player) {
                    session.setPage(paginator.getPreviousPage(page));
                    refresh(player);
                }
            }));
        }

        return components;
    }

    @Override
    public void onShown(final Player player, final UISession session) {
        // Clearing the flag here means that a later plain close does clear the edited mine.
        session.setSwitching(false);
    }

    @Override
    public void onClosed(final InventoryCloseEvent event, final UISession session) {
        // A close that is not part of a menu switch ends the editing session; a switching close
        // only consumes the flag.
        if (!session.isSwitching()) {
            session.setCurrentlyEditing(null);
        } else {
            session.setSwitching(false);
        }
    }

    private StoredPaginator<Mine> getPaginator(final Player player, final UISession session) {
        // Orders mines alphabetically with a case-sensitive compareTo, so uppercase names sort
        // before lowercase ones.
        final TreeSet<Mine> set = new TreeSet<>(new Comparator<Mine>() {
            @Override
            public int compare(Mine o1, Mine o2) {
                if (o1.getName() != null && o2.getName() != null) {
                    return o1.getName().compareTo(o2.getName());
                } else {
                    return 0;
                }
            }
        });
        set.addAll(ChildrenManager.getNonChildren(session.getCurrentlyEditing()));

        return new StoredPaginator<>(36, set);
    }

    /**
     * Returns true if the editing mine can be reached by following children downward from mine.
     * Each child name is resolved to a mine ignoring case, then the walk goes depth first.
     * Example: editing A, candidate B with child "c", and C with child "a": C is not A, but C's
     * children contain "a", so the result is true.
     */
    public static boolean isRecursive(final Mine editing, final Mine mine) {
        if (mine.hasChildren()) {
            // Resolves child names against all mines; the first match wins, and names with no
            // matching mine are skipped.
            final List<Mine> children = new ArrayList<Mine>() {{
                for (final String name : mine.getChildren()) {
                    for (final Mine mine : PrisonMines.getAPI().getMines()) {
                        if (name.equalsIgnoreCase(mine.getName())) {
                            add(mine);
                            break;
                        }
                    }
                }
            }};

            final String name = editing.getName().toLowerCase();
            for (final Mine child : children) {
                if (child.getName().equalsIgnoreCase(name)) {
                    return true;
                }

                if (child.hasChildren()) {
                    // This direct check catches a grandchild link before recursing one level
                    // deeper.
                    if (child.getChildren().contains(editing.getName().toLowerCase())) {
                        return true;
                    }

                    if (isRecursive(editing, child)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
