/*
 * Contract for objects that build and return a value of type E.
 */
package net.torbetec.prisonmines.persistence.file;

public interface Loadable<E> {
    public E load();
}
