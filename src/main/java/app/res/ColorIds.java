/*
 * Maps 28 color resource ids to static int fields whose names end in their own hex value, so an id
 * seen at runtime can be traced to its field by reading it in hex. Every value here shares the
 * prefix 0x7f07, and the list is in ascending order.
 */
package app.res;

/**
 * Declared abstract so it cannot be instantiated; only its static fields are used.
 */
public abstract class ColorIds {
	
	public static int color_7f070001=0x7f070001;
	
	public static int color_7f070004=0x7f070004;
	
	public static int color_7f070047=0x7f070047;
	
	public static int color_7f070048=0x7f070048;
	
	/**
	 * In decimal, the form ids take when printed as plain ints, 0x7f07004f is 2131165263.
	 */
	public static int color_7f07004f=0x7f07004f;
	
	public static int color_7f070050=0x7f070050;
	
	/**
	 * Values are ascending but not contiguous, jumping here from 0x7f070050 to 0x7f07007f.
	 */
	public static int color_7f07007f=0x7f07007f;
	
	public static int color_7f070093=0x7f070093;
	
	public static int color_7f070094=0x7f070094;
	
	public static int color_7f070095=0x7f070095;
	
	public static int color_7f0700ab=0x7f0700ab;
	
	public static int color_7f0700ac=0x7f0700ac;
	
	public static int color_7f0700b0=0x7f0700b0;
	
	public static int color_7f0700b5=0x7f0700b5;
	
	public static int color_7f0700b7=0x7f0700b7;
	
	public static int color_7f0700b9=0x7f0700b9;
	
	public static int color_7f0700bb=0x7f0700bb;
	
	public static int color_7f0700bd=0x7f0700bd;
	
	public static int color_7f0700c8=0x7f0700c8;
	
	public static int color_7f0700c9=0x7f0700c9;
	
	public static int color_7f0700cd=0x7f0700cd;
	
	public static int color_7f0700cf=0x7f0700cf;
	
	public static int color_7f0700d0=0x7f0700d0;
	
	public static int color_7f0700e2=0x7f0700e2;
	
	public static int color_7f0700e3=0x7f0700e3;
	
	public static int color_7f0700e4=0x7f0700e4;
	
	public static int color_7f07010d=0x7f07010d;
	
	public static int color_7f07010e=0x7f07010e;
	
};
