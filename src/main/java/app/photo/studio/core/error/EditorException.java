/*
 * An editing step that failed (a picture could not be saved or a folder made); reported to the
 * crash log and to the screen's error observer.
 */
package app.photo.studio.core.error;

public class EditorException extends Exception {
    public EditorException(String message) {
        super(message);
    }
}
