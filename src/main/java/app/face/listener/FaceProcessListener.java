/*
 * Callback contract reporting status changes, a result with its position, and cancellation.
 */
package app.face.listener;

public interface FaceProcessListener {

    void onPageSelected(int status, boolean selected);

    void onResult(boolean success, int position);

    void onCancel();
}
