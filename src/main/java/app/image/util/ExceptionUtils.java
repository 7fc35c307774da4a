/*
 * Throws a NullPointerException for a null argument, with its stack trace cut so it starts at the
 * caller rather than inside this class.
 */
package app.image.util;

import java.util.Arrays;

/**
 * 辅助代码进行方法参数和Java异常的处理
 */
public class ExceptionUtils {

   private static <T extends Throwable> T trimStackTraceToCaller(T throwable) {
      return trimStackTrace(throwable, ExceptionUtils.class.getName());
   }

   public static <T extends Throwable> T trimStackTrace(T throwable, String trimmedClassName) {
      StackTraceElement[] stackTraceElementArr = throwable.getStackTrace();
      int length = stackTraceElementArr.length;
      int i = -1;
      // Finds the last frame of trimmedClassName and drops everything up to it; if the class never
      // appears, i stays -1 and the whole trace is kept.
      for (int i2 = 0; i2 < length; i2++) {
         if (trimmedClassName.equals(stackTraceElementArr[i2].getClassName())) {
            i = i2;
         }
      }
      throwable.setStackTrace(Arrays.copyOfRange(stackTraceElementArr, i + 1, length));
      return throwable;
   }


   public static void checkNotNull(Object obj, String str) {
      if (obj == null) {
         throw trimStackTraceToCaller(new NullPointerException(str + " must not be null"));
      }
   }

}
