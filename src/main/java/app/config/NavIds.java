/*
 * Twenty-seven int constants whose name suffix equals their value, covering 0 through 26 with each
 * value used once and declared out of numeric order. Because they are compile-time constants,
 * their values are inlined into code that reads them, so changing one needs that code rebuilt.
 */
package app.config;

public class NavIds {
  public static final int DESTINATION_ID_9 = 9;

  public static final int DESTINATION_ID_1 = 1;

  public static final int DESTINATION_ID_21 = 21;

  public static final int DESTINATION_ID_12 = 12;

  public static final int DESTINATION_ID_22 = 22;

  public static final int DESTINATION_ID_17 = 17;

  public static final int DESTINATION_ID_8 = 8;

  public static final int DESTINATION_ID_26 = 26;

  public static final int DESTINATION_ID_18 = 18;

  public static final int DESTINATION_ID_7 = 7;

  public static final int DESTINATION_ID_4 = 4;

  public static final int DESTINATION_ID_24 = 24;

  public static final int DESTINATION_ID_13 = 13;

  /**
   * FaceCameraBindingImpl uses this value as the variable id for its listener in both setVariable
   * and notifyPropertyChanged, so changing it changes which id that binding accepts.
   */
  public static final int DESTINATION_ID_2 = 2;

  public static final int DESTINATION_ID_11 = 11;

  public static final int DESTINATION_ID_0 = 0;

  public static final int DESTINATION_ID_23 = 23;

  public static final int DESTINATION_ID_10 = 10;

  public static final int DESTINATION_ID_6 = 6;

  public static final int DESTINATION_ID_19 = 19;

  public static final int DESTINATION_ID_3 = 3;

  public static final int DESTINATION_ID_20 = 20;

  public static final int DESTINATION_ID_15 = 15;

  public static final int DESTINATION_ID_5 = 5;

  public static final int DESTINATION_ID_16 = 16;

  public static final int DESTINATION_ID_25 = 25;

  public static final int DESTINATION_ID_14 = 14;
}
