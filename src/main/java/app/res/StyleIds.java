/*
 * Keeps 20 style resource ids as public static int fields named after their own values, all in the
 * 0x7f0b range and listed in ascending order.
 */
package app.res;

public abstract class StyleIds {
	
	/**
	 * 0x7f0b0005 is 2131427333 in decimal.
	 */
	public static int style_7f0b0005=0x7f0b0005;
	
	public static int style_7f0b0006=0x7f0b0006;
	
	public static int style_7f0b0020=0x7f0b0020;
	
	public static int style_7f0b0021=0x7f0b0021;
	
	public static int style_7f0b0022=0x7f0b0022;
	
	public static int style_7f0b0023=0x7f0b0023;
	
	public static int style_7f0b0025=0x7f0b0025;
	
	public static int style_7f0b002a=0x7f0b002a;
	
	public static int style_7f0b002c=0x7f0b002c;
	
	public static int style_7f0b002d=0x7f0b002d;
	
	public static int style_7f0b002e=0x7f0b002e;
	
	public static int style_7f0b002f=0x7f0b002f;
	
	public static int style_7f0b0030=0x7f0b0030;
	
	public static int style_7f0b0031=0x7f0b0031;
	
	public static int style_7f0b0041=0x7f0b0041;
	
	public static int style_7f0b0042=0x7f0b0042;
	
	public static int style_7f0b0043=0x7f0b0043;
	
	public static int style_7f0b0044=0x7f0b0044;
	
	public static int style_7f0b0045=0x7f0b0045;
	
	/**
	 * Highest style id, 0x7f0b0050, which is 2131427408 in decimal.
	 */
	public static int style_7f0b0050=0x7f0b0050;
	
};
