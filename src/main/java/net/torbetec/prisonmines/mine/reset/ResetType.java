/*
 * Base for reset strategies. It holds one shared instance of each strategy and a common routine
 * that fills one block from a weighted table.
 */
package net.torbetec.prisonmines.mine.reset;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.util.FrequencyDensityTable;

import org.bukkit.block.Block;
import org.bukkit.material.MaterialData;

public abstract class ResetType {

	public static final GradualReset GRADUAL = new GradualReset();
	public static final InstantReset INSTANT = new InstantReset();
	
	private final String name;
	
	public ResetType(String name) {
		this.name = name;
	}
	
	public abstract ResetResult reset(Mine mine);
	
	public void setBlock(Block block, FrequencyDensityTable<MaterialData> table) {
		// Draws one weighted entry and applies its type and then its data value to the block.
		MaterialData mat = table.random();
		block.setType(mat.getItemType());
		block.setData(mat.getData());
	}
	
	public ResetType getNext() {
		// Uses the plugin's manager, which switches between the two strategies.
		return PrisonMines.getInstance().getResettingManager().getNext(this);
	}
	
	public String getName() {
		return name;
	}
}
