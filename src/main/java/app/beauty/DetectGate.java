package app.beauty;

/**
 * Tells the renderer whether face detection may run on the current frame.
 */
public interface DetectGate {
    boolean canDetect();
}
