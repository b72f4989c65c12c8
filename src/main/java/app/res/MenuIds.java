/*
 * Holds two menu resource ids, 0x7f040002 and 0x7f040006, as mutable static ints.
 */
package app.res;

public abstract class MenuIds {
	
	public static int menu_7f040002=0x7f040002;
	
	public static int menu_7f040006=0x7f040006;
	
};
