package net.torbetec.prisonmines.persistence.file.config;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Contract for flat-file config: load fails with FileNotFoundException until saveDefaults has
 * written the file, after which load can run again.
 */
public interface ConfigLoader {
	
	/**
	 * Save the default values to a flatfile.
	 * @param f File to save.
	 */
	public void saveDefaults(File f);
	
	/**
	 * Load the values from a flat file.
	 * 
	 * @param f File to load.
	 * @throws FileNotFoundException Thrown when the file couldn't be loaded. If that
	 * exception is thrown, you need to call {@link #saveDefaults(File)} to create the file, so that you can
	 * call it again successfully.
	 */
	public void load(File f) throws FileNotFoundException;

}
