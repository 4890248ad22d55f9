/*
 * Contract for a conversion routine, run by calling convert() with no arguments.
 */
package net.torbetec.prisonmines.mine.converter;

public interface ConvertOperation {

    public void convert();

}
