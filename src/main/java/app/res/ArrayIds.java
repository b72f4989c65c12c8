/*
 * Holds three array resource ids as mutable static ints, each named after its own hex value, all
 * with the prefix 0x7f0d.
 */
package app.res;

public abstract class ArrayIds {
	
	public static int array_7f0d007e=0x7f0d007e;
	
	public static int array_7f0d0174=0x7f0d0174;
	
	public static int array_7f0d0181=0x7f0d0181;
	
};
