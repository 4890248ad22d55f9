/*
 * Lets the player pick a percentage chance in a 45-slot chest, driven entirely by the
 * ChanceExecutor stored in the session: the executor supplies the current chance and its maximum,
 * stores each change, and decides what happens on confirm and on close. Addition buttons fill the
 * left three columns and subtraction buttons the right three. Each redraw shows the current chance
 * in slot 4 and a continue button in the middle of the bottom row.
 */
package net.torbetec.prisonmines.userinterface.preset;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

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

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class ChanceSelector
        extends UserInterface {
    // Slot of each addition button mapped to its amount; the matching subtraction sits six slots to the right
    private static final HashMap<Integer, Double> ADDITIONS = new HashMap<Integer, Double>() {
        {
            // Amounts step by factors of 1, 2 and 5 across each row and by ten down the rows, from
            // 0.001 to 50.
            this.put(0, 0.001);
            this.put(1, 0.002);
            this.put(2, 0.005);
            this.put(9, 0.01);
            this.put(10, 0.02);
            this.put(11, 0.05);
            this.put(18, 0.1);
            this.put(19, 0.2);
            this.put(20, 0.5);
            this.put(27, 1.0);
            this.put(28, 2.0);
            this.put(29, 5.0);
            this.put(36, 10.0);
            this.put(37, 20.0);
            this.put(38, 50.0);
        }
    };

    public ChanceSelector(UIManager uiManager) {
        super(uiManager);
    }

    public UIInfo getInformation(Player player, UISession session) {
        return new UIInfo(UIInfo.UIType.CHEST, 45, GuiConfig.CHANCESELECTOR_TITLE.getString(), true);
    }

    public Collection<Component> getComponents(Player player, final UISession session) {
        HashSet<Component> components = new HashSet<Component>();
        // The executor must be set on the session before this interface is shown; every button
        // below reads and writes the chance through it.
        final ChanceExecutor executor = session.getChanceExecutor();
        components.add(new Button("CHANCE", 4, new ItemBuilder(GuiConfig.CHANCESELECTOR_COMPONENT_CHANCE.getItemStack().clone()).replaceDisplayName("%CHANCE%", StringUtil.formatChance(executor.getChance())).replaceLore("%CHANCE%", StringUtil.formatChance(executor.getChance())).build()));
        // With 45 slots the continue button sits at 40, the centre of the bottom row.
        components.add(new Button("CONTINUE", session.getInfo().getSize() - 5, GuiConfig.CHANCESELECTOR_COMPONENT_CONTINUE.getItemStack().clone()).addClickListener(new ClickListener() {

            @Override
            public void onClick(InventoryClickEvent event, Player player) {
                // A chance that shows as 0%, even a leftover of added and subtracted fractions, is
                // refused and the player stays on the selector.
                if (StringUtil.formatChance(executor.getChance()).equals("0")) {
                    player.sendMessage(GuiConfig.CHANCESELECTOR_COMPONENT_CONTINUE_0PERCENT.getString());
                    return;
                }
                // Switching is cleared before onSelected, which then decides whether to set it
                // again for the interface it opens.
                session.setSwitching(false);
                executor.onSelected();
            }
        }));
        for (Map.Entry<Integer, Double> entry : ADDITIONS.entrySet()) {
            ItemStack addition = new ItemBuilder(GuiConfig.CHANCESELECTOR_COMPONENT_ADDITION.getItemStack().clone()).replaceDisplayName("%AMOUNT%", entry.getValue() + "").replaceLore("%AMOUNT%", entry.getValue() + "").build();
            components.add(new Button("ADDITION " + entry.getKey(), entry.getKey(), addition).addClickListener(new ClickListener() {

                @Override
                public void onClick(InventoryClickEvent event, Player player) {
                    // An addition that would pass getMax is cut to the maximum and the player is
                    // told: at 14.5 with a maximum of 15, adding 1.0 stores 15.
                    double newChance = executor.getChance() + entry.getValue();
                    if (newChance > executor.getMax()) {
                        newChance = executor.getMax();
                        player.sendMessage(GuiConfig.CHANCESELECTOR_COMPONENT_ADDITION_ABOVEMAX.getString());
                    }
                    executor.setChance(newChance);
                    ChanceSelector.this.refresh(player);
                }
            }));
            ItemStack subtraction = new ItemBuilder(GuiConfig.CHANCESELECTOR_COMPONENT_SUBTRACTION.getItemStack().clone()).replaceDisplayName("%AMOUNT%", entry.getValue() + "").replaceLore("%AMOUNT%", entry.getValue() + "").build();
            components.add(new Button("SUBTRACTION " + entry.getKey(), entry.getKey() + 6, subtraction).addClickListener(new ClickListener() {

                @Override
                public void onClick(InventoryClickEvent event, Player player) {
                    // Subtraction is floored at 0, so 0.3 minus 0.5 stores 0.
                    double newChance = executor.getChance() - entry.getValue();
                    if (newChance < 0.0) {
                        newChance = 0.0;
                    }
                    executor.setChance(newChance);
                    ChanceSelector.this.refresh(player);
                }
            }));
        }
        return components;
    }

    public void onShown(Player player, UISession session) {
        session.setSwitching(false);
    }

    /**
     * A close the player causes hands control to the executor's onClosed, which in the block
     * list's executor restores the old chance and reopens the list, and in the inserter's releases
     * the edited mine; a close caused by switching only resets the flag.
     */
    public void onClosed(InventoryCloseEvent event, UISession session) {
        if (!session.isSwitching()) {
            session.getChanceExecutor().onClosed();
        } else {
            session.setSwitching(false);
        }
    }

    /**
     * Callbacks a caller installs on the session before showing the selector: getMax bounds
     * additions, getChance and setChance hold the value between redraws, onSelected runs on
     * continue and onClosed on a close without switching.
     */
    public static interface ChanceExecutor {
        public double getMax();

        public double getChance();

        public void setChance(double chance);

        public void onSelected();

        public void onClosed();
    }

}
