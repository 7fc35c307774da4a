/*
 * Holds a throwable cause and a message, both fixed at construction and exposed only through
 * getters.
 */
package app.ui.photo;

public class ErrorReason {
    private Throwable cause;
    private String  message;

    public ErrorReason(Throwable cause, String message) {
        this.cause = cause;
        this.message = message;
    }


    public Throwable getCause() {
        return cause;
    }

    public String getMessage() {
        return message;
    }
}
