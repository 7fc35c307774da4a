/*
 * Checked exception that holds only a message and does not extend CartoonException.
 */
package app.cartoon.error;

public class CartoonLoadException extends Exception {
    public CartoonLoadException(String msg) {
        super(msg);
    }
}
