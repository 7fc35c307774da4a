/*
 * Modes of the body reshape filter: PREVIEW warps the body, any other mode marks the keypoints.
 */
package app.camera.controller.common;

public class ReshapeModes {
    public enum ReshapeMode {
        PREVIEW
    }
}
