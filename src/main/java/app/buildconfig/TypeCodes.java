/*
 * Defines twenty-seven consecutive int codes, 0 through 26, as compile-time constants; callers
 * inline the values, so changing a number means recompiling every user.
 */
package app.buildconfig;

public class TypeCodes {
    /**
     * Each value matches the number spelled in its name, for example TYPE_SEVEN is 7.
     */
    public final static int TYPE_ZERO = 0;
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;
    public final static int TYPE_FOUR = 4;
    public final static int TYPE_FIVE = 5;
    public final static int TYPE_SIX = 6;
    public final static int TYPE_SEVEN = 7;
    public final static int TYPE_EIGHT = 8;
    public final static int TYPE_NINE = 9;
    public final static int TYPE_TEN = 10;
    public final static int TYPE_ELEVEN = 11;
    public final static int TYPE_TWELVE = 12;
    public final static int TYPE_THIRTEEN = 13;
    public final static int TYPE_FOURTEEN = 14;
    public final static int TYPE_FIFTEEN = 15;
    public final static int TYPE_SIXTEEN = 16;
    public final static int TYPE_SEVENTEEN = 17;
    public final static int TYPE_EIGHTEEN = 18;
    public final static int TYPE_NINETEEN = 19;
    public final static int TYPE_TWENTY = 20;
    public final static int TYPE_TWENTY_ONE = 21;
    public final static int TYPE_TWENTY_TWO = 22;
    public final static int TYPE_TWENTY_THREE = 23;
    public final static int TYPE_TWENTY_FOUR = 24;
    public final static int TYPE_TWENTY_FIVE = 25;
    /**
     * The highest code, so a range check over these codes runs from 0 to 26 inclusive.
     */
    public final static int TYPE_TWENTY_SIX = 26;
}
