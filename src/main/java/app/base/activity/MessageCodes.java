/*
 * The binding ids (it is BR under another name) and compile-time int constants named after their
 * own values, zero through twenty-six. Because
 * they are static final primitives, the compiler inlines them into every class that uses them, so
 * changing a value here also requires recompiling the callers. The names carry no meaning beyond
 * the number itself.
 */
package app.base.activity;

public class MessageCodes extends com.brivirix.photo.pro.BR {

    public static final int codeZero = 0;
    public static final int codeOne = 1;
    public static final int codeTwo = 2;
    public static final int codeThree = 3;
    public static final int codeFour = 4;
    public static final int codeFive = 5;
    public static final int codeSix = 6;
    public static final int codeSeven = 7;
    public static final int codeEight = 8;
    public static final int codeNine = 9;
    public static final int codeTen = 10;
    public static final int codeEleven = 11;
    public static final int codeTwelve = 12;
    public static final int codeThirteen = 13;
    public static final int codeFourteen = 14;
    public static final int codeFifteen = 15;
    public static final int codeSixteen = 16;
    public static final int codeSeventeen = 17;
    public static final int codeEighteen = 18;
    public static final int codeNineteen = 19;
    public static final int codeTwenty = 20;
    public static final int codeTwentyOne = 21;
    public static final int codeTwentyTwo = 22;
    public static final int codeTwentyThree = 23;
    public static final int codeTwentyFour = 24;
    public static final int codeTwentyFive = 25;
    public static final int codeTwentySix = 26;
}
