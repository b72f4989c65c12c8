/*
 * Stores 46 drawable resource ids as public static int fields, each holding the hex literal its
 * name ends with, all sharing the prefix 0x7f08. Code refers to a drawable through these fields
 * rather than the literal, so changing a field's value at runtime redirects every reader, since
 * none is final.
 */
package app.res;

/**
 * Abstract so it is never created with new; it serves only as a namespace for the fields.
 */
public abstract class DrawableIds {
	
	/**
	 * First drawable id; 0x7f080028 equals 2131230760 in decimal.
	 */
	public static int drawable_7f080028=0x7f080028;
	
	public static int drawable_7f080029=0x7f080029;
	
	public static int drawable_7f08002a=0x7f08002a;
	
	public static int drawable_7f08002d=0x7f08002d;
	
	public static int drawable_7f08002e=0x7f08002e;
	
	public static int drawable_7f080030=0x7f080030;
	
	public static int drawable_7f080034=0x7f080034;
	
	public static int drawable_7f080036=0x7f080036;
	
	public static int drawable_7f080037=0x7f080037;
	
	public static int drawable_7f08003c=0x7f08003c;
	
	public static int drawable_7f080048=0x7f080048;
	
	public static int drawable_7f080049=0x7f080049;
	
	public static int drawable_7f080064=0x7f080064;
	
	public static int drawable_7f080065=0x7f080065;
	
	public static int drawable_7f080066=0x7f080066;
	
	public static int drawable_7f080067=0x7f080067;
	
	public static int drawable_7f080068=0x7f080068;
	
	public static int drawable_7f08006e=0x7f08006e;
	
	/**
	 * The ids are ascending but sparse, jumping here from 0x7f08006e to 0x7f08007e.
	 */
	public static int drawable_7f08007e=0x7f08007e;
	
	public static int drawable_7f080093=0x7f080093;
	
	public static int drawable_7f0800a1=0x7f0800a1;
	
	public static int drawable_7f0800bf=0x7f0800bf;
	
	public static int drawable_7f0800c0=0x7f0800c0;
	
	public static int drawable_7f0800c1=0x7f0800c1;
	
	public static int drawable_7f0800c2=0x7f0800c2;
	
	public static int drawable_7f0800c5=0x7f0800c5;
	
	public static int drawable_7f0800c6=0x7f0800c6;
	
	public static int drawable_7f0800c7=0x7f0800c7;
	
	public static int drawable_7f0800c8=0x7f0800c8;
	
	public static int drawable_7f0800c9=0x7f0800c9;
	
	public static int drawable_7f0800ca=0x7f0800ca;
	
	public static int drawable_7f0800cb=0x7f0800cb;
	
	public static int drawable_7f0800cc=0x7f0800cc;
	
	public static int drawable_7f0800cd=0x7f0800cd;
	
	public static int drawable_7f0800d1=0x7f0800d1;
	
	public static int drawable_7f0800d2=0x7f0800d2;
	
	public static int drawable_7f0800d3=0x7f0800d3;
	
	public static int drawable_7f0800db=0x7f0800db;
	
	public static int drawable_7f0800e3=0x7f0800e3;
	
	public static int drawable_7f0800e9=0x7f0800e9;
	
	public static int drawable_7f0800ea=0x7f0800ea;
	
	public static int drawable_7f0800eb=0x7f0800eb;
	
	public static int drawable_7f080103=0x7f080103;
	
	public static int drawable_7f080106=0x7f080106;
	
	public static int drawable_7f080107=0x7f080107;
	
	/**
	 * Highest drawable id in this class, 0x7f08010a, which is 2131230720 plus 266, or 2131230986
	 * in decimal.
	 */
	public static int drawable_7f08010a=0x7f08010a;
	
};
