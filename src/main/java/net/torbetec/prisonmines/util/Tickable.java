/*
 * Contract for objects whose work is driven by repeated tick calls.
 */
package net.torbetec.prisonmines.util;

public interface Tickable {

    void tick();
}
