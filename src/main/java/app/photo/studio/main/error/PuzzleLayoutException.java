/*
 * The template collage found no layout for the number of photos chosen; reported to the crash log.
 */
package app.photo.studio.main.error;

public class PuzzleLayoutException extends Exception {
    public PuzzleLayoutException(String message) {
        super(message);
    }
}
