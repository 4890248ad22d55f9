/*
 * Builds a paged six-row chest that lists the API's mines sorted by name, one button per mine in
 * the top four rows. Each build makes a fresh paginator from the API's mines and reads the current
 * page from the session. Each mine's button takes its icon from the mine's highest-weighted block
 * and lists all of its blocks in the lore. Left-clicking a mine closes the menu and runs the panel
 * command for it, and right-clicking runs the teleport command. The fifth row is filler, and the
 * bottom corners hold page buttons that change the session page and refresh.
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
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.material.MaterialData;

public class MineList extends UserInterface {

    public MineList(UIManager uiManager) {
        super(uiManager);
    }

    @Override
    public UIInfo getInformation(Player player, UISession session) {
        // Six rows of nine: slots 0-35 hold up to 36 mines per page, 36-44 are filler, and slots
        // 45 and 53 hold the page buttons.
        return new UIInfo(UIInfo.UIType.CHEST, 54, GuiConfig.MINELIST_TITLE.getString(), true);
    }

    @Override
    public Collection<Component> getComponents(Player player, final UISession session) {
        Set<Component> components = new HashSet<>();

        StoredPaginator<Mine> paginator = getPaginator();
        final int page = session.getPage();

        // i counts the buttons built on this page and is also their slot, so the first mine of
        // every page lands in slot 0.
        int i = 0;

        for (final Mine mine : paginator.getPage(page)) {
            ItemBuilder builder = new ItemBuilder(GuiConfig.MINELIST_COMPONENT_MINE.getItemStack()).replaceLoreAndDisplayName("%NAME%", mine.getName());

            Map.Entry<MaterialData, Double> bestBlock = null;

            // Keeps the entry with the largest value, skipping types the item factory returns no
            // meta for; on a tie the first entry met stays. If every type is skipped or the map is
            // empty, bestBlock stays null and the configured icon is left unchanged.
            for (Map.Entry<MaterialData, Double> block : mine.getBlocks().entrySet()) {
                if (Bukkit.getItemFactory().getItemMeta(block.getKey().getItemType()) == null) continue;
                if (bestBlock == null || block.getValue() > bestBlock.getValue()) {
                    bestBlock = block;
                }
            }

            Material type = null;

            if (bestBlock != null) {
                type = bestBlock.getKey().getItemType();

                // Water and lava are shown as their bucket items.
                if (type.equals(Material.WATER)) {
                    type = Material.WATER_BUCKET;
                } else if (type.equals(Material.LAVA)) {
                    type = Material.LAVA_BUCKET;
                }

                builder.setType(type);
                // Carries the block's data value over as the item's durability, which selects the
                // variant of that type.
                builder.setDurability(bestBlock.getKey().getData());
            }

            List<String> replacements = new ArrayList<>();
            Map<MaterialData, Double> blocks = mine.getBlocks();
            if (!blocks.isEmpty()) {
                for (Map.Entry<MaterialData, Double> block : blocks.entrySet()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Title-cases the enum name: STAINED_CLAY becomes "stained clay", is split
                    // into two words, each first letter is upper-cased, and the words are rejoined
                    // with single spaces, giving "Stained Clay".
                    String[] split = block.getKey().getItemType().toString().toLowerCase().replace("_", " ").split(" ");
                    int wordNumber = 0;
                    for (String word : split) {
                        wordNumber++;
                        char[] letters = word.toCharArray();
                        stringBuilder.append(String.valueOf(letters[0]).toUpperCase());
                        if (letters.length > 1) for (int letterIndex = 1; letterIndex < letters.length; letterIndex++)
                            stringBuilder.append(letters[letterIndex]);
                        if (wordNumber != split.length) stringBuilder.append(" ");
                    }

                    // A non-zero data value is appended, so data 14 gives "Stained Clay (14)";
                    // data 0 adds nothing.
                    if (block.getKey().getData() != 0) {
                        stringBuilder.append(" (").append(block.getKey().getData()).append(")");
                    }

                    replacements.add(GuiConfig.MINELIST_COMPONENT_MINE_BLOCKSINSIDEFORMAT.getString().replace("%NAME%", stringBuilder.toString()));
                }
            } else {
                // An empty block map still yields one line, the configured "none" text.
                replacements.add(GuiConfig.MINELIST_COMPONENT_MINE_NONE.getString());
            }

            // The block list is only substituted when the configured item has lore.
            if(builder.getLore() != null) {
                builder.replaceLore("%BLOCKSINSIDE%", replacements);
            }

            // The id and the slot both take i before it is incremented.
            components.add(new Button("MINE " + i, i++, builder.build()).addClickListener(new ClickListener() {
                @Override
                public void onClick(InventoryClickEvent event, final Player player) {
                    if (event.getClick().isLeftClick()) {
                        player.closeInventory();
                        // The command is dispatched one server tick later through the scheduler,
                        // so it runs after this click event and the inventory close have been
                        // handled.
                        Bukkit.getScheduler().scheduleSyncDelayedTask(PrisonMines.getInstance(), new Runnable() {
                            @Override
                            public void run() {
                                player.getServer().dispatchCommand(player, "mine panel " + mine.getName());
                            }
                        }, 1L);
                    } else if (event.getClick().isRightClick()) {
                        player.closeInventory();
                        Bukkit.getScheduler().scheduleSyncDelayedTask(PrisonMines.getInstance(), new Runnable() {
                            @Override
                            public void run() {
                                player.getServer().dispatchCommand(player, "mine teleport " + mine.getName());
                            }
                        }, 1L);
                    }
                }
            }));
        }

        // For a 54-slot chest this fills slots 36 through 44, the row just above the bottom row.
        int fillerSlot = session.getInfo().getSize() - 18;

        while(fillerSlot < session.getInfo().getSize() - 9) {
            components.add(new Button("FILLER " + fillerSlot, fillerSlot++, GuiConfig.MINELIST_COMPONENT_FILLER.getItemStack().clone()));
        }

        // Next page goes in the last slot (53) and is left out on the last page; previous page
        // goes in the bottom-left slot (45) and is left out on the first page.
        if(paginator.getLastPage() != page) {
            components.add(new Button("NEXT PAGE", session.getInfo().getSize() - 1, GuiConfig.MINELIST_COMPONENT_NEXTPAGE.getItemStack().clone()).addClickListener(new ClickListener() {
                @Override
                public void onClick(InventoryClickEvent event, Player player) {
                    // The page captured at build time is the base, so each click steps from the
                    // page that was rendered.
                    session.setPage(paginator.getNextPage(page));
                    refresh(player);
                }
            }));
        }

        if(paginator.getFirstPage() != page) {
            components.add(new Button("PREVIOUS PAGE", session.getInfo().getSize() - 9, GuiConfig.MINELIST_COMPONENT_PREVIOUSPAGE.getItemStack().clone()).addClickListener(new ClickListener() {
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
    public void onShown(Player player, UISession session) {
        // Clears the flag set by the screen that switched here, so the next close counts as
        // leaving the menus.
        session.setSwitching(false);
    }

    @Override
    public void onClosed(InventoryCloseEvent event, UISession session) {
        // A close that is not part of switching to another screen drops the mine being edited from
        // the session.
        if(!session.isSwitching()) {
            session.setCurrentlyEditing(null);
        }
    }

    private StoredPaginator<Mine> getPaginator() {
        // Orders mines by name with String.compareTo, which is case-sensitive, so upper-case names
        // sort before lower-case ones.
        TreeSet<Mine> sortedMines = new TreeSet<>(new Comparator<Mine>() {
            @Override
            public int compare(Mine mine1, Mine mine2) {
                if (mine1.getName() != null && mine2.getName() != null) {
                    return mine1.getName().compareTo(mine2.getName());
                }

                return 0;
            }
        });

        sortedMines.addAll(PrisonMines.getAPI().getMines());
        // Rebuilt on every call, so each render reflects the mines present at that moment, split
        // into pages of 36 to match the 36 mine slots.
        return new StoredPaginator<>(36, sortedMines);
    }
}
