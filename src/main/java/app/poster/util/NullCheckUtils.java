/*
 * Throws null-pointer errors whose stack traces start at the caller instead of inside this helper.
 */
package app.poster.util;

import java.util.Arrays;

public class NullCheckUtils {
    public static <T extends Throwable> T trimStackTrace(T e, String throwingClassName) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        int thisIndex = -1;
        int length = stackTrace.length;
        // Keeps the index of the last matching frame, then drops that frame and everything above
        // it. If no frame matches, index -1 keeps the whole trace.
        for (int i = 0; i < length; i++) {
            if(throwingClassName.equals(stackTrace[i].getClassName())) {
                thisIndex = i;
            }
        }
        e.setStackTrace(Arrays.copyOfRange(stackTrace, thisIndex + 1, length));
        return e;
    }

    private static <T extends Throwable> T trimStackTrace(T e) {
        return trimStackTrace(e, NullCheckUtils.class.getName());
    }

    public static void checkNotNull(Object o, String message) {
        if(null == o) {
            // A message of "url" produces "url must not be null".
            throw trimStackTrace(new NullPointerException(message + " must not be null"));
        }
    }
}
