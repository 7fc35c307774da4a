/*
 * Checked exception that carries only a detail message, which is passed straight to Exception.
 */
package app.exception;

public class ImageException extends Exception {
    /**
     * Constructs an <code>ImageException</code> with
     * the specified detail message.
     *
     * @param S the detailed message
     */
    public ImageException(String S) {
        super(S);
    }
}
