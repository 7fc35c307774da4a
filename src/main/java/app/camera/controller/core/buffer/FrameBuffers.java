/*
 * Holds one process-wide set of frame data: an int index buffer and array sized textureSize
 * squared, a small float point buffer, and plain orientation, size and rotation values. Creating
 * and releasing the two NIO buffers both hold the shared LOCK. After release both buffers are null
 * until the next allocate, so readers of indexBuffer or pointBuffer need allocate to have run
 * first.
 */
package app.camera.controller.core.buffer;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;

public class FrameBuffers {
    public final static int POINT_COUNT = 13 * 2;
    /**
     * Static monitor held by allocate and release around every replacement or clearing of the two
     * buffers.
     */
    public static final Object LOCK = new Object();

    /**
     * Static and read only by allocate, so a change takes effect on the next allocate; at 256 each
     * index map holds 256*256 = 65,536 entries.
     */
    public static int textureSize = 256;
    public IntBuffer indexBuffer;

    public FloatBuffer pointBuffer;

    public int[] indices;

    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static FrameBuffers instance = new FrameBuffers();

    private FrameBuffers() {
        orientation = 0;
        dimensions = new int[2];
        rotation = 0;
        rotationValue = 0;
    }

    public static FrameBuffers getInstance() {
        return instance;
    }

    public void release() {
        synchronized (LOCK) {
            if (indexBuffer != null) {
                indexBuffer.clear();
                indexBuffer = null;
            }
            if (pointBuffer != null) {
                pointBuffer.clear();
                pointBuffer = null;
            }
        }
    }

    public void setDimensions(int width, int height) {
        dimensions[0] = width;
        dimensions[1] = height;
    }

    public void setRotation(int value) {
        rotationValue = value;
    }

    public int getRotation() {
        return rotationValue;
    }

    public int getOrientation() {
        return orientation;
    }

    public void allocate() {
        synchronized (LOCK) {
            if (indexBuffer != null) {
                indexBuffer.clear();
            }
            // A new buffer is made on every call, and the -1 fill marks every slot as unset.
            indexBuffer = IntBuffer.allocate(textureSize * textureSize);
            Arrays.fill(indexBuffer.array(), -1);
            if (pointBuffer != null) {
                pointBuffer.clear();
            }
            pointBuffer = FloatBuffer.allocate(POINT_COUNT);
            // Every point starts at -0.1 until real values are written.
            Arrays.fill(pointBuffer.array(), -0.1f);
        }
        indices = new int[textureSize * textureSize];
        Arrays.fill(indices, -1);
    }

    public void setOrientation(int value) {
        orientation = value;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes the kept width and
     * height.
     */
    public int[] getDimensions() {
        return dimensions;
    }
    private int orientation;
    private int[] dimensions;
    public int rotation;
    private int rotationValue;

}
