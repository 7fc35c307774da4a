/*
 * Copies an android.media.Image plane's bytes and strides into a heap buffer that is separate from
 * the plane's own buffer. A pixel is found at row × rowStride + column × pixelStride.
 */
package camera.image;

import android.media.Image;

import java.nio.ByteBuffer;

public class PlaneBuffer {

    private int pixelStride;
    private int rowStride;
    private ByteBuffer buffer;

    public PlaneBuffer(Image.Plane plane) {
        rowStride = plane.getRowStride();
        pixelStride = plane.getPixelStride();
        int bufferSize = plane.getBuffer().remaining();
        byte[] temp = new byte[bufferSize];
        plane.getBuffer().get(temp);
        byte[] data = new byte[bufferSize];
        System.arraycopy(temp, 0, data, 0, bufferSize);
        buffer = ByteBuffer.wrap(data);
    }

    public int getPixelStride() {
        return pixelStride;
    }

    public int getRowStride() {
        return rowStride;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    /**
     * After release, getBuffer returns null, and calling release again does nothing.
     */
    public void release() {
        if (buffer != null) {
            buffer.clear();
            buffer = null;
        }
    }
}
