package facebeauty.core.beauty.engine.callback;

/**
 * Receives a processed picture as JPEG bytes with its size.
 */
public interface ProcessCallback {
    void onProcessed(byte[] jpeg, int width, int height);
}
