/*
 * Turns a byte count into a number string and a unit string, returned as a two-element array.
 */
package app.poster.util;

public class FileSizeFormatter {

    public final static String[] formatSize(float size, int bitNum) {
        String[] units = new String[] { "B", "KB", "MB", "GB", "TB", "PB" };
        // digitGroups is the base-1024 exponent and picks both the unit and the precision. 5000000
        // gives exponent 2, and 5000000 / 1048576 = 4.768 prints as "4.77" "MB" with bitNum 2.
        // 2048 gives exponent 1 and prints as "2" "KB" with no decimals.
        int digitGroups = (int) (Math.log(size) / Math.log(1024));
        double result = (size / (Math.pow(1024, digitGroups)));
        String ret = null;
        if (digitGroups == 1 || digitGroups == 0) {
            ret = String.format("%.0f", result);
        } else {
            ret = String.format("%." + bitNum + "f", result);
        }
        return new String[] { String.valueOf(ret), String.valueOf(units[digitGroups]) };
    }

    public final static String[] formatSize(float size) {
        // Zero is answered directly as {"0.0", ""} because the logarithm of zero gives no usable
        // exponent; every other size uses two decimals.
        if (size == 0) {
            return new String[] { String.valueOf(size), "" };
        }
        int digitGroups = (int) (Math.log(size) / Math.log(1024));
        return formatSize(size, 2);
    }
}
