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
      StackTraceElement[] stackTrace = throwable.getStackTrace();
      int length = stackTrace.length;
      int lastIndex = -1;
      // Finds the last frame of trimmedClassName and drops everything up to it; if the class never
      // appears, lastIndex stays -1 and the whole trace is kept.
      for (int i = 0; i < length; i++) {
         if (trimmedClassName.equals(stackTrace[i].getClassName())) {
            lastIndex = i;
         }
      }
      throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
      return throwable;
   }


   public static void checkNotNull(Object value, String name) {
      if (value == null) {
         throw trimStackTraceToCaller(new NullPointerException(name + " must not be null"));
      }
   }

}
