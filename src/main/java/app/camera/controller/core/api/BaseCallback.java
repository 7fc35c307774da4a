/*
 * Groups shared callback types; Finished signals a completed step.
 */
package app.camera.controller.core.api;

public interface BaseCallback {
    interface Finished {
        void onFinished();
    }
}
