/*
 * Carries the outcome of a task as an int code, meant to be compared with the STATUS constants,
 * plus an optional exception. Both fields can be replaced through setters after construction.
 */
package app.result;

public class TaskResult {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_PROCESSING = 2;
    public static final int STATUS_FAILED = 512 + 1;

    private int code;
    private Exception exception;

    public TaskResult(int code, Exception exception) {
        this.code = code;
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
