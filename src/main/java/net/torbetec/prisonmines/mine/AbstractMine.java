/*
 * Base type for mines identified by name: the name fixes both hash-based identity and the YAML
 * file the mine is saved to and loaded from. Subclasses supply reset, message delivery, ticking
 * and the save/load pair, and can rely on getFile() pointing at that name's file.
 */
package net.torbetec.prisonmines.mine;

import java.io.File;

import net.torbetec.prisonmines.PrisonMines;
import net.torbetec.prisonmines.persistence.file.YamlFile;
import net.torbetec.prisonmines.persistence.file.YamlFileHolder;
import net.torbetec.prisonmines.persistence.file.Loadable;
import net.torbetec.prisonmines.persistence.file.Saveable;
import net.torbetec.prisonmines.util.Tickable;

public abstract class AbstractMine implements Tickable, YamlFileHolder, Saveable, Loadable<AbstractMine> {

    private final String name;

    public AbstractMine(String name) {
        this.name = name;
    }

    public abstract void reset();

    public abstract void sendMessage(String message);

    @Override
    public YamlFile getFile() {
        // Builds a new YamlFile on every call, in the data folder's Files/Mines directory and
        // named by the lower-cased name, so "Gold" and "gold" resolve to the same file.
        return new YamlFile(new File(PrisonMines.getInstance().getDataFolder() + "/Files/Mines"), name.toLowerCase());
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AbstractMine)) return false;
        AbstractMine other = (AbstractMine) obj;
        // Equality uses the case-sensitive name, as hashCode() does, so equals and hashCode stay
        // consistent for hash-based sets.
        return other.getName().equals(this.getName());
    }

    public String getName() {
        return name;
    }
}
