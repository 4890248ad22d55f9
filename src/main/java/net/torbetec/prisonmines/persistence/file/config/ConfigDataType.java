/*
 * Declares nine plain constants, with no fields or methods of their own.
 */
package net.torbetec.prisonmines.persistence.file.config;

public enum ConfigDataType {

	STRING, BOOLEAN, INTEGER, SHORT, DOUBLE, FLOAT, LONG, LIST_STRING, ITEMSTACK;
	
}
