/*
 * Loads every mine file in the mines directory at start-up and keeps the loaded mines in a set for
 * lookup, so initialise() must run before getByName or getMines return anything.
 */
package net.torbetec.prisonmines.mine;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.logging.Level;

import net.torbetec.prisonmines.persistence.file.YamlFile;
import net.torbetec.prisonmines.persistence.file.FilePath;
import net.torbetec.prisonmines.util.Initialisable;
import net.torbetec.prisonmines.util.Logger;

public class MineManager implements Initialisable {
	
	private HashSet<Mine> mines = new HashSet<>();
	
	@Override
	public void initialise() {
		// A throwaway Mine's file path gives the directory, matching where Mine.save() writes.
		File dir = new Mine("dummy").getFile().getJavaFile().getParentFile();
		dir.mkdirs();
		
		if (dir.listFiles() != null) {
			for (File file : dir.listFiles()) {
				YamlFile f = new YamlFile(file);
				
				if (f.exists()) {
					boolean loaded = false;
					// A file counts only if it loads, has a stored name and Mine.load() finds that
					// name's file; otherwise a severe message names the file.
					if (f.load()) {
						String name = f.getString(FilePath.MINE_NAME.getPath());
						if (name != null) {
							Mine mine = new Mine(name).load();
							if (mine != null) {
								this.mines.add(mine);
								loaded = true;
							}
						}
					}
					
					if (!loaded) Logger.log(Level.SEVERE, "Unable to load mine from " + file.getName());
				}
			}
		}
		
		if (mines.size() != 0) Logger.log(Level.INFO, "Loaded " + mines.size() + " mine(s)");
	}
	
	public Mine getByName(String name) {
		for (Mine mine : getMines()) {
			// Case-insensitive; the first match in set order is returned.
			if (mine.getName().equalsIgnoreCase(name)) {
				return mine;
			}
		}
		
		return null;
	}
	
	public Collection<Mine> getMines() { return mines; }
}
