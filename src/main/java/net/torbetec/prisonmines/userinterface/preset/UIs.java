/*
 * Holds one shared instance of each built-in menu in static fields, so menus can open each other
 * by field, such as UIs.minePanel.show(player). initialise must run before any of these fields are
 * read, because until then they are null. isBeingEdited tells whether any open session is editing
 * a given mine.
 */
package net.torbetec.prisonmines.userinterface.preset;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.mine.Mine;
import net.torbetec.prisonmines.userinterface.UIManager;
import net.torbetec.prisonmines.userinterface.UISession;

/**
 * The user interfaces of PrisonMines which
 * have defined keys.
 */

public class UIs {

	/**
	 * These fields stay null until initialise has run.
	 */
	public static MineList mineList;
	public static ChanceSelector chanceSelector;
	public static MinePanel minePanel;
	public static BlockManager blockManager;
	public static BlockInserter blockInserter;
	public static ResetManager resetManager;
	public static TimedResetManager timedResetManager;
	public static PercentageResetManager percentageResetManager;
	public static SignChooser signChooser;
	public static EffectManager effectManager;
	public static PotencySelector potencySelector;
	public static ChildrenManager childrenManager;
	public static ChildSelector childSelector;

	/**
	 * Initialise all internal PrisonMines user interfaces
	 * with the given manager.
	 */

	public static void initialise(final UIManager uiManager) {

		// Every menu is built with the same manager, and each call replaces any instance set by an
		// earlier call.
		mineList = new MineList(uiManager);
		chanceSelector = new ChanceSelector(uiManager);
		minePanel = new MinePanel(uiManager);
		blockManager = new BlockManager(uiManager);
		blockInserter = new BlockInserter(uiManager);
		resetManager = new ResetManager(uiManager);
		timedResetManager = new TimedResetManager(uiManager);
		percentageResetManager = new PercentageResetManager(uiManager);
		signChooser = new SignChooser(uiManager);
		effectManager = new EffectManager(uiManager);
		potencySelector = new PotencySelector(uiManager);
		childrenManager = new ChildrenManager(uiManager);
		childSelector = new ChildSelector(uiManager);
	}

	public static boolean isBeingEdited(final Mine mine) {
		for (final UISession session : PrisonMines.getInstance().getUIManager().getSessions()) {
			// Sessions with no mine being edited are skipped; equals decides whether two mines are
			// the same.
			if (session.getCurrentlyEditing() != null && session.getCurrentlyEditing().equals(mine)) {
				return true;
			}
		}
		return false;
	}
}
