/*
 * Contract for anything with a setup step run through initialise.
 */
package net.torbetec.prisonmines.util;

public interface Initialisable {

    void initialise();
}
