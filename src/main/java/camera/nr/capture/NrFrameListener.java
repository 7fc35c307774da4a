/*
 * Callback that receives frame bytes together with an integer progress value.
 */
package camera.nr.capture;

public interface NrFrameListener {
    void onFrame(byte[] frameData, int progress);
}
