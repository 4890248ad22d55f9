/*
 * Lists the blocks of the mine being edited with their chances in a paged 54-slot chest, where
 * each block can be removed or given a new chance, new blocks can be added and block placing
 * toggled. getComponents rebuilds everything from the mine on each refresh: block buttons fill
 * slots 0 to 35 from the current page, a filler row takes 36 to 44, and the bottom row holds
 * navigation, the add button and the placing toggle. Moves to the inserter, chance selector or
 * mine panel set the session's switching flag first, so the close event they cause keeps the
 * edited mine.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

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
import net.torbetec.prisonmines.util.StringUtil;
import net.torbetec.prisonmines.util.Tuple;
import net.torbetec.prisonmines.util.paginator.StoredPaginator;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class BlockManager
        extends UserInterface {
    private static final int SIZE = 54;

    public BlockManager(UIManager uiManager) {
        super(uiManager);
    }

    public UIInfo getInformation(Player player, UISession session) {
        // Requires the session to hold a mine being edited; its name replaces %MINE% in the
        // configured title.
        String title = GuiConfig.BLOCKMANAGER_TITLE.getString().replace("%MINE%", session.getCurrentlyEditing().getName());
        return new UIInfo(UIInfo.UIType.CHEST, SIZE, title, true);
    }

    public Collection<Component> getComponents(final Player player, final UISession session) {
        HashSet<Component> components = new HashSet<Component>();
        Mine mine = session.getCurrentlyEditing();
        // The paginator is rebuilt from the mine's current blocks on every call, so removals and
        // new chances show after a refresh.
        StoredPaginator<Tuple<MaterialData, Double>> paginator = this.getPaginator(mine);
        List<Tuple<MaterialData, Double>> composition = new ArrayList<Tuple<MaterialData, Double>>(paginator.getPage(session.getPage()));
        // index counts from 0 on each page, so it is both the id suffix and the slot, giving slots
        // 0 to 35 for a full page of 36.
        int index = 0;
        for (final Tuple<MaterialData, Double> tuple : composition) {
            Material material = tuple.getKey().getItemType();
            // Liquids have no item form, so their buckets are shown instead
            if (material.equals(Material.WATER)) {
                material = Material.WATER_BUCKET;
            } else if (material.equals(Material.LAVA)) {
                material = Material.LAVA_BUCKET;
            }
            // The configured block item is cloned, given the block's type and its data value as
            // durability, and %CHANCE% in its name and lore is replaced by the formatted chance.
            ItemStack blockItem = new ItemBuilder(GuiConfig.BLOCKMANAGER_COMPONENT_BLOCK.getItemStack().clone()).setType(material).setDurability(tuple.getKey().getData()).replaceLoreAndDisplayName("%CHANCE%", StringUtil.formatChance(tuple.getValue())).build();
            components.add(new Button("BLOCK " + index, index++, blockItem).addClickListener(new ClickListener() {

                @Override
                public void onClick(InventoryClickEvent event, Player player2) {
                    // A left click deletes the block from the mine and saves; a right click opens
                    // the chance selector to edit its chance.
                    if (event.getClick().isLeftClick()) {
                        session.getCurrentlyEditing().getBlocks().remove(tuple.getKey());
                        session.getCurrentlyEditing().save();
                        BlockManager.this.refresh(player2);
                    } else if (event.getClick().isRightClick()) {
                        // The block is taken out of the map while its chance is edited, so getMax
                        // leaves out its own old chance: with blocks at 40 and 30, editing the 30
                        // one allows up to 60.
                        session.getCurrentlyEditing().getBlocks().remove(tuple.getKey());
                        session.setSwitching(true);
                        session.setChance(tuple.getValue());
                        session.setChanceExecutor(new ChanceSelector.ChanceExecutor() {

                            @Override
                            public double getMax() {
                                double d = 0.0;
                                for (double value : session.getCurrentlyEditing().getBlocks().values()) {
                                    d += value;
                                }
                                return 100.0 - d;
                            }

                            @Override
                            public double getChance() {
                                return session.getChance();
                            }

                            @Override
                            public void setChance(double chance) {
                                session.setChance(chance);
                            }

                            @Override
                            public void onSelected() {
                                session.getCurrentlyEditing().getBlocks().put(tuple.getKey(), this.getChance());
                                session.getCurrentlyEditing().save();
                                session.setChanceExecutor(null);
                                session.setSwitching(true);
                                UIs.blockManager.show(player2);
                            }

                            @Override
                            public void onClosed() {
                                // Closing the selector without confirming puts the block back with
                                // its old chance, saves, and returns to this list.
                                session.getCurrentlyEditing().getBlocks().put(tuple.getKey(), tuple.getValue());
                                session.getCurrentlyEditing().save();
                                session.setChanceExecutor(null);
                                session.setSwitching(true);
                                UIs.blockManager.show(player2);
                            }
                        });
                        UIs.chanceSelector.show(player2);
                    }
                }
            }));
        }
        // One filler row separates the block rows from the controls.
        for (int i = 36; i < 45; ++i) {
            components.add(new Button("FILLER" + i, i, GuiConfig.BLOCKMANAGER_COMPONENT_FILLER.getItemStack().clone()));
        }
        components.add(new Button("ADD BLOCK", 49, GuiConfig.BLOCKMANAGER_COMPONENT_ADDBLOCK.getItemStack().clone()).addClickListener(new ClickListener() {

            @Override
            public void onClick(InventoryClickEvent evt, Player plr) {
                // Refuses only when the stored chances sum to exactly 100; otherwise the inserter
                // opens.
                double d = 0.0;
                for (double value : mine.getBlocks().values()) {
                    d += value;
                }
                if (d == 100.0) {
                    plr.sendMessage(GuiConfig.BLOCKMANAGER_COMPONENT_ADDBLOCK_ALREADY100.getString());
                    return;
                }
                session.setSwitching(true);
                UIs.blockInserter.show(plr);
            }
        }));
        // A page past the last one, as after removing the only block on the last page, is pulled
        // back to the last page and stored in the session.
        int page = session.getPage();
        if (page > paginator.getLastPage()) {
            page = paginator.getLastPage();
            session.setPage(page);
        }
        // The page is copied to a final local so that the page buttons' listeners can step from
        // it.
        final int finalPage = page;
        // When a previous page exists, its button takes slot 45 and the back button moves one slot
        // right to 46.
        if (paginator.getFirstPage() < page) {
            components.add(new Button("PREVIOUS PAGE", 45, GuiConfig.BLOCKMANAGER_COMPONENT_PREVIOUSPAGE.getItemStack().clone()).addClickListener(new ClickListener() {

                @Override
                public void onClick(InventoryClickEvent evt, Player plr) {
                    session.setPage(finalPage - 1);
                    BlockManager.this.refresh(plr);
                }
            }));
            components.add(new Button("BACK BUTTON", 46, GuiConfig.BACK_BUTTON.getItemStack().clone()).addClickListener(new ClickListener() {

                @Override
                public void onClick(InventoryClickEvent evt, Player plr) {
                    session.setSwitching(true);
                    UIs.minePanel.show(plr);
                }
            }));
        } else {
            components.add(new Button("BACK BUTTON", 45, GuiConfig.BACK_BUTTON.getItemStack().clone()).addClickListener(new ClickListener() {

                @Override
                public void onClick(InventoryClickEvent evt, Player plr) {
                    session.setSwitching(true);
                    UIs.minePanel.show(plr);
                }
            }));
        }
        // The placing toggle sits at 53, or at 52 when the next page button takes 53.
        if (page < paginator.getLastPage()) {
            components.add(new Button("NEXT PAGE", 53, GuiConfig.BLOCKMANAGER_COMPONENT_NEXTPAGE.getItemStack().clone()).addClickListener(new ClickListener() {

                @Override
                public void onClick(InventoryClickEvent evt, Player plr) {
                    session.setPage(finalPage + 1);
                    BlockManager.this.refresh(plr);
                }
            }));
            components.add(this.getAllowBlockPlacing(52, mine, player));
        } else {
            components.add(this.getAllowBlockPlacing(53, mine, player));
        }
        return components;
    }

    public void onShown(Player player, UISession session) {
        session.setSwitching(false);
    }

    /**
     * A close without switching set releases the edited mine; a close caused by switching only
     * resets the flag.
     */
    public void onClosed(InventoryCloseEvent event, UISession session) {
        if (!session.isSwitching()) {
            session.setCurrentlyEditing(null);
        } else {
            session.setSwitching(false);
        }
    }

    /**
     * %ALLOW% shows true when placing is allowed, the negation of the mine's stop flag; a click
     * flips that flag, saves the mine and redraws.
     */
    private Component getAllowBlockPlacing(int slot, final Mine mine, final Player player) {
        ItemStack allowBlockPlacingItem = new ItemBuilder(GuiConfig.BLOCKMANAGER_COMPONENT_ALLOWBLOCKPLACING.getItemStack()).replaceLoreAndDisplayName("%ALLOW%", String.valueOf(!mine.isStopBlockPlacing())).build();
        return new Button("BREAK BLOCKS", slot, allowBlockPlacingItem).addClickListener(new ClickListener() {

            @Override
            public void onClick(InventoryClickEvent evt, Player plr) {
                mine.setStopBlockPlacing(!mine.isStopBlockPlacing());
                mine.save();
                BlockManager.this.refresh(plr);
            }
        });
    }

    /**
     * Pages hold 36 entries, matching the four block rows above the filler row.
     */
    public StoredPaginator<Tuple<MaterialData, Double>> getPaginator(final Mine mine) {
        return new StoredPaginator<Tuple<MaterialData, Double>>(36, this.getComposition(mine));
    }

    /**
     * Copies the mine's block map into a list of material data and chance pairs, in the map's
     * iteration order.
     */
    private Collection<Tuple<MaterialData, Double>> getComposition(final Mine mine) {
        return new ArrayList<Tuple<MaterialData, Double>>() {

            {
                for (Map.Entry<MaterialData, Double> entry : mine.getBlocks().entrySet()) {
                    this.add(new Tuple<MaterialData, Double>(entry.getKey(), entry.getValue()));
                }
            }
        };
    }
}
