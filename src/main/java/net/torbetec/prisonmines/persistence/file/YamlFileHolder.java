/*
 * Contract for objects that expose the YamlFile that backs them.
 */
package net.torbetec.prisonmines.persistence.file;

public interface YamlFileHolder {
    YamlFile getFile();
}
