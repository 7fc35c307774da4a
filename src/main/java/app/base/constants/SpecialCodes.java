/*
 * Four mutable static int codes holding the values zero to three.
 */
package app.base.constants;

public class SpecialCodes {
    public static int zeroCode = 0;
    public static int firstCode = 1;
    public static int secondCode = 2;

    public static int thirdCode = 3;
}
