/*
 * Checked exception for cartoon failures, built from either a message or a wrapped cause.
 */
package app.cartoon.error;

public class CartoonException extends Exception {
    public CartoonException(String msg) {
        super(msg);
    }

    public CartoonException(Throwable cause) {
        super(cause);
    }
}
