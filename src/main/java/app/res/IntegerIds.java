/*
 * Lists 20 integer resource ids as static int fields named after their own hex values, all with
 * the prefix 0x7f0c; twelve of them, 0x7f0c0006 to 0x7f0c0011, form an unbroken run.
 */
package app.res;

public abstract class IntegerIds {
	
	/**
	 * 0x7f0c0006 is 2131492870 in decimal.
	 */
	public static int integer_7f0c0006=0x7f0c0006;
	
	public static int integer_7f0c0007=0x7f0c0007;
	
	public static int integer_7f0c0008=0x7f0c0008;
	
	public static int integer_7f0c0009=0x7f0c0009;
	
	public static int integer_7f0c000a=0x7f0c000a;
	
	public static int integer_7f0c000b=0x7f0c000b;
	
	public static int integer_7f0c000c=0x7f0c000c;
	
	public static int integer_7f0c000d=0x7f0c000d;
	
	public static int integer_7f0c000e=0x7f0c000e;
	
	public static int integer_7f0c000f=0x7f0c000f;
	
	public static int integer_7f0c0010=0x7f0c0010;
	
	public static int integer_7f0c0011=0x7f0c0011;
	
	/**
	 * Gap after 0x7f0c0011; the remaining ids are scattered, though still ascending.
	 */
	public static int integer_7f0c0035=0x7f0c0035;
	
	public static int integer_7f0c0036=0x7f0c0036;
	
	public static int integer_7f0c0037=0x7f0c0037;
	
	public static int integer_7f0c0038=0x7f0c0038;
	
	public static int integer_7f0c0041=0x7f0c0041;
	
	public static int integer_7f0c0046=0x7f0c0046;
	
	public static int integer_7f0c0054=0x7f0c0054;
	
	public static int integer_7f0c0055=0x7f0c0055;
	
};
