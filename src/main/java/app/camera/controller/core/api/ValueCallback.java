/*
 * Listener receiving one float value tagged by an integer id.
 */
package app.camera.controller.core.api;

public interface ValueCallback {
    void onValue(int id, float v);
}
