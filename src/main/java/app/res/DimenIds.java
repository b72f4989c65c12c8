/*
 * Collects 70 dimension resource ids as public static int fields. Sixty-nine are hex literals
 * sharing the prefix 0x7f06 and named after their own value; the last is copied from the generated
 * R class during static initialization of this class instead of being written out. None is final,
 * so any code can reassign a field at runtime and every later reader sees the new id, and javac
 * can neither inline these fields into callers nor accept them as switch case labels.
 */
package app.res;

/**
 * Abstract only to block instantiation; it declares no methods.
 */
public abstract class DimenIds {
	
	/**
	 * Lowest id here: 0x7f060000 is 2131099648 in decimal, the value this id shows when printed
	 * with Integer.toString.
	 */
	public static int dimen_7f060000=0x7f060000;
	
	public static int dimen_7f060068=0x7f060068;
	
	public static int dimen_7f060069=0x7f060069;
	
	public static int dimen_7f06006b=0x7f06006b;
	
	public static int dimen_7f06006c=0x7f06006c;
	
	public static int dimen_7f060070=0x7f060070;
	
	public static int dimen_7f06007b=0x7f06007b;
	
	public static int dimen_7f06007c=0x7f06007c;
	
	public static int dimen_7f060083=0x7f060083;
	
	public static int dimen_7f060094=0x7f060094;
	
	public static int dimen_7f060098=0x7f060098;
	
	public static int dimen_7f060099=0x7f060099;
	
	public static int dimen_7f06009a=0x7f06009a;
	
	public static int dimen_7f06009b=0x7f06009b;
	
	public static int dimen_7f06009c=0x7f06009c;
	
	public static int dimen_7f0600a8=0x7f0600a8;
	
	public static int dimen_7f0600b3=0x7f0600b3;
	
	public static int dimen_7f0600b6=0x7f0600b6;
	
	public static int dimen_7f0600b7=0x7f0600b7;
	
	public static int dimen_7f0600b8=0x7f0600b8;
	
	/**
	 * Worked example: 0x7f0600c7 is 2131099648 plus 0xc7 (199), giving 2131099847 in decimal.
	 */
	public static int dimen_7f0600c7=0x7f0600c7;
	
	public static int dimen_7f0600c8=0x7f0600c8;
	
	public static int dimen_7f0600c9=0x7f0600c9;
	
	public static int dimen_7f0600e3=0x7f0600e3;
	
	public static int dimen_7f0600e4=0x7f0600e4;
	
	public static int dimen_7f0600f1=0x7f0600f1;
	
	public static int dimen_7f0600f2=0x7f0600f2;
	
	public static int dimen_7f0600f4=0x7f0600f4;
	
	public static int dimen_7f0600f5=0x7f0600f5;
	
	public static int dimen_7f0600f6=0x7f0600f6;
	
	public static int dimen_7f0600f8=0x7f0600f8;
	
	public static int dimen_7f0600fc=0x7f0600fc;
	
	public static int dimen_7f060101=0x7f060101;
	
	public static int dimen_7f060105=0x7f060105;
	
	public static int dimen_7f06010c=0x7f06010c;
	
	public static int dimen_7f06011c=0x7f06011c;
	
	public static int dimen_7f06011d=0x7f06011d;
	
	public static int dimen_7f06011e=0x7f06011e;
	
	public static int dimen_7f06011f=0x7f06011f;
	
	public static int dimen_7f060121=0x7f060121;
	
	public static int dimen_7f060122=0x7f060122;
	
	public static int dimen_7f060123=0x7f060123;
	
	public static int dimen_7f060124=0x7f060124;
	
	public static int dimen_7f060126=0x7f060126;
	
	public static int dimen_7f060127=0x7f060127;
	
	public static int dimen_7f060128=0x7f060128;
	
	public static int dimen_7f060129=0x7f060129;
	
	public static int dimen_7f06012a=0x7f06012a;
	
	public static int dimen_7f06012b=0x7f06012b;
	
	public static int dimen_7f06012c=0x7f06012c;
	
	public static int dimen_7f06012d=0x7f06012d;
	
	public static int dimen_7f060136=0x7f060136;
	
	public static int dimen_7f060141=0x7f060141;
	
	public static int dimen_7f060142=0x7f060142;
	
	public static int dimen_7f060143=0x7f060143;
	
	public static int dimen_7f060146=0x7f060146;
	
	public static int dimen_7f060149=0x7f060149;
	
	public static int dimen_7f06014a=0x7f06014a;
	
	public static int dimen_7f06014b=0x7f06014b;
	
	public static int dimen_7f06014e=0x7f06014e;
	
	public static int dimen_7f06014f=0x7f06014f;
	
	public static int dimen_7f060150=0x7f060150;
	
	public static int dimen_7f060151=0x7f060151;
	
	public static int dimen_7f06015a=0x7f06015a;
	
	public static int dimen_7f06016e=0x7f06016e;
	
	public static int dimen_7f060186=0x7f060186;
	
	public static int dimen_7f060189=0x7f060189;
	
	public static int dimen_7f06018a=0x7f06018a;
	
	/**
	 * Last literal field; the literals above run in ascending order of value, with gaps between
	 * many of them.
	 */
	public static int dimen_7f06018b=0x7f06018b;
	
	/**
	 * The navigation bar's height, from the app's own resources (aapt assigns its id).
	 */
	public static int navigationBarHeight=com.samsung.android.app.clipboardedge.R.dimen.navigation_bar_height;
	
};
