/*
 * Checked exception carrying only a message, with no cause attached.
 */
package app.exception;

public class AppException extends Exception {

    public AppException(String exception){
        super(exception);
    }

}
