/*
 * Shared interface constants, implicitly public static final, so users inline their values at
 * compile time.
 */
package marker.annotations;

public interface CodeTable {
    String DEFAULT_TEXT = "";
    int CODE_FIRST = 161;
    int CODE_SECOND = 162;
    int CODE_THIRD = 177;
    int CODE_FOURTH = 178;
}
