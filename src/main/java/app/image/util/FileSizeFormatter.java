/*
 * Turns a byte count into a number string and a unit string, picking the unit from the whole
 * base-1024 logarithm of the size.
 */
package app.image.util;

public class FileSizeFormatter {

   public static final String[] formatSize(float size, int precision) {
      String[] units = {"B", "KB", "MB", "GB", "TB", "PB"};
      // Example: 5,000,000 gives log 2, so value 4.77 with precision 2 and unit MB; 2048 gives log
      // 1, printed as "2" KB with no decimals.
      int log = (int) (Math.log(size) / Math.log(1024));
      double value = ((double) size) / Math.pow(1024, (double) log);
      String format;
      if (log != 1 && log != 0) {
         format = String.format("%." + precision + "f", value);
      } else {
         format = String.format("%.0f", value);
      }
      ExceptionUtils.checkNotNull(format, "java.lang.String.format(format, *args)");
      return new String[]{String.valueOf(format), String.valueOf(units[log])};
   }

   public static final String[] formatSizeDefault(float size) {
      // Zero is answered here with its own text and an empty unit, before formatSize takes its
      // logarithm.
      if (size == 0.0f) {
         return new String[]{String.valueOf(size), ""};
      }
      // 计算结果未使用
      Math.log(size);
      Math.log(1024);
      return formatSize(size, 2);
   }
}
