/*
 * Provides 37 layout resource ids as public static int fields, each named for the hex literal it
 * holds and all within the 0x7f03 range. Since the fields are not final, their values are read
 * from this class at runtime instead of being copied into callers at compile time.
 */
package app.res;

/**
 * Abstract and holding nothing but fields, so it acts purely as a container for the ids.
 */
public abstract class LayoutIds {
	
	/**
	 * 0x7f030002 is 2130903042 in decimal.
	 */
	public static int layout_7f030002=0x7f030002;
	
	public static int layout_7f030003=0x7f030003;
	
	public static int layout_7f030005=0x7f030005;
	
	public static int layout_7f030009=0x7f030009;
	
	public static int layout_7f03000a=0x7f03000a;
	
	public static int layout_7f03000b=0x7f03000b;
	
	public static int layout_7f030018=0x7f030018;
	
	public static int layout_7f03001c=0x7f03001c;
	
	public static int layout_7f030020=0x7f030020;
	
	public static int layout_7f030021=0x7f030021;
	
	public static int layout_7f030029=0x7f030029;
	
	public static int layout_7f03002a=0x7f03002a;
	
	public static int layout_7f03002b=0x7f03002b;
	
	public static int layout_7f030035=0x7f030035;
	
	public static int layout_7f03004f=0x7f03004f;
	
	public static int layout_7f03005f=0x7f03005f;
	
	public static int layout_7f03006f=0x7f03006f;
	
	public static int layout_7f03008a=0x7f03008a;
	
	public static int layout_7f03009f=0x7f03009f;
	
	public static int layout_7f0300a5=0x7f0300a5;
	
	public static int layout_7f0300cf=0x7f0300cf;
	
	public static int layout_7f0300d5=0x7f0300d5;
	
	public static int layout_7f0300ec=0x7f0300ec;
	
	public static int layout_7f03010d=0x7f03010d;
	
	public static int layout_7f030134=0x7f030134;
	
	public static int layout_7f030135=0x7f030135;
	
	public static int layout_7f03013b=0x7f03013b;
	
	public static int layout_7f030140=0x7f030140;
	
	public static int layout_7f030147=0x7f030147;
	
	public static int layout_7f03016a=0x7f03016a;
	
	public static int layout_7f030184=0x7f030184;
	
	public static int layout_7f030192=0x7f030192;
	
	public static int layout_7f030195=0x7f030195;
	
	/**
	 * Two consecutive pairs close the list: 0x7f0301ad with 0x7f0301ae, and 0x7f0301c5 with
	 * 0x7f0301c6.
	 */
	public static int layout_7f0301ad=0x7f0301ad;
	
	public static int layout_7f0301ae=0x7f0301ae;
	
	public static int layout_7f0301c5=0x7f0301c5;
	
	/**
	 * Last and highest layout id, 0x7f0301c6, which is 2130903494 in decimal.
	 */
	public static int layout_7f0301c6=0x7f0301c6;
	
};
