/*
 * Integer constants ID_0 to ID_26, each equal to the number in its name.
 */
package com.pridelor.libbase.appbase;

public class IdConstants {
	/**
	 * Values run from 0 to 26 with no gaps or repeats, so ID_n always equals n.
	 */
	public static final int ID_0 = 0;
	public static final int ID_1 = 1;
	public static final int ID_2 = 2;
	public static final int ID_3 = 3;
	public static final int ID_4 = 4;
	public static final int ID_5 = 5;
	public static final int ID_6 = 6;
	public static final int ID_7 = 7;
	public static final int ID_8 = 8;
	public static final int ID_9 = 9;
	public static final int ID_10 = 10;
	public static final int ID_11 = 11;
	public static final int ID_12 = 12;
	public static final int ID_13 = 13;
	public static final int ID_14 = 14;
	public static final int ID_15 = 15;
	public static final int ID_16 = 16;
	public static final int ID_17 = 17;
	public static final int ID_18 = 18;
	public static final int ID_19 = 19;
	public static final int ID_20 = 20;
	public static final int ID_21 = 21;
	public static final int ID_22 = 22;
	public static final int ID_23 = 23;
	public static final int ID_24 = 24;
	public static final int ID_25 = 25;
	public static final int ID_26 = 26;
}
