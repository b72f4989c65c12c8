/*
 * Names 35 string resource ids as public static int fields, each equal to the hex literal in its
 * name and all with the prefix 0x7f05. Because the fields are mutable and not compile-time
 * constants, a value assigned at runtime is what every later reader gets.
 */
package app.res;

/**
 * Abstract so it cannot be instantiated.
 */
public abstract class StringIds {
	
	/**
	 * 0x7f050000 is 2131034112 in decimal, the lowest string id here.
	 */
	public static int string_7f050000=0x7f050000;
	
	public static int string_7f050001=0x7f050001;
	
	public static int string_7f0500c7=0x7f0500c7;
	
	public static int string_7f0500c8=0x7f0500c8;
	
	public static int string_7f0500c9=0x7f0500c9;
	
	public static int string_7f0500ca=0x7f0500ca;
	
	public static int string_7f0500de=0x7f0500de;
	
	public static int string_7f0500df=0x7f0500df;
	
	public static int string_7f0500e8=0x7f0500e8;
	
	public static int string_7f0500e9=0x7f0500e9;
	
	public static int string_7f0500f6=0x7f0500f6;
	
	public static int string_7f0500f7=0x7f0500f7;
	
	public static int string_7f0500f8=0x7f0500f8;
	
	public static int string_7f0500f9=0x7f0500f9;
	
	/**
	 * This sits inside the run 0x7f0500f6 to 0x7f050101, twelve consecutive ids.
	 */
	public static int string_7f0500fa=0x7f0500fa;
	
	public static int string_7f0500fb=0x7f0500fb;
	
	public static int string_7f0500fc=0x7f0500fc;
	
	public static int string_7f0500fd=0x7f0500fd;
	
	public static int string_7f0500fe=0x7f0500fe;
	
	public static int string_7f0500ff=0x7f0500ff;
	
	public static int string_7f050100=0x7f050100;
	
	public static int string_7f050101=0x7f050101;
	
	public static int string_7f050106=0x7f050106;
	
	public static int string_7f050107=0x7f050107;
	
	public static int string_7f050108=0x7f050108;
	
	public static int string_7f050109=0x7f050109;
	
	public static int string_7f05010a=0x7f05010a;
	
	public static int string_7f05010c=0x7f05010c;
	
	public static int string_7f05010d=0x7f05010d;
	
	public static int string_7f05010e=0x7f05010e;
	
	public static int string_7f05010f=0x7f05010f;
	
	public static int string_7f050122=0x7f050122;
	
	public static int string_7f050123=0x7f050123;
	
	public static int string_7f050158=0x7f050158;
	
	/**
	 * Last string id, 0x7f050159, equal to 2131034112 plus 345, or 2131034457 in decimal.
	 */
	public static int string_7f050159=0x7f050159;
	
};
