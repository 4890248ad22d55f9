/*
 * Contract for objects that write out their own state, taking and returning nothing.
 */
package net.torbetec.prisonmines.persistence.file;

public interface Saveable {
    public void save();
}
