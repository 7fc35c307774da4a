/*
 * Drives the AwSoftenBeautyApi native beautifier for camera frames through a handle created in the
 * constructor. On each frame, updateFaces stores the first detected face and converts its
 * landmarks into transformedPoints for the current orientation, mirroring and scale. drawFrame
 * then renders the input texture into the given framebuffer, using either a face or a no-face
 * native call based on that shared state. setWeight fills beautyWeights, which every later
 * drawFrame passes on, and release frees the handle, after which isReady reports false.
 */
package valrora.filter;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.aiworks.android.AwSoftenBeautyApi;
import com.aiworks.facesdk.FaceInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SoftenBeautyFilter {
    public static final int WEIGHT_INDEX_ALL = 4;
    /**
     * Full-screen quad in triangle-strip order (bottom-left, bottom-right, top-left, top-right),
     * matched point for point by TEXTURE_COORDS.
     */
    private static final float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] TEXTURE_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    /**
     * 4x4 identity, used by drawFrame when no transform matrix is given.
     */
    private static final float[] IDENTITY_MATRIX = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    public static final int MODE_TRANSPOSE = 0;
    public static final int MODE_FLIP_VERTICAL = 1;
    public static final int MODE_ROTATE_90 = 2;
    public static final int MODE_ROTATE_180 = 3;
    private static final String logTag = "BeautyFrame";
    /**
     * Four strengths already scaled by setWeight; every native drawFrame call passes them in
     * order, and all start at zero.
     */
    private final float[] beautyWeights = new float[4];
    private FaceInfo faceInfo;
    /**
     * Native instance id; a negative value means init failed or release ran, which isReady
     * reports.
     */
    private int handle = -1;
    private boolean hasFace = false;
    private final Context context;
    /**
     * Interleaved x,y output of transformPoints with room for 150 points. It is written one slot
     * per input float, so the first face's points array must fit in 300 entries, and it keeps its
     * last values when no orientation case matches.
     */
    private final float[] transformedPoints = new float[300];
    private FloatBuffer textureBuffer;
    private FloatBuffer vertexBuffer;

    public SoftenBeautyFilter(Context context) {
        this.context = context;
        float[] vertexCoords = VERTEX_COORDS;
        // Vertex data goes into direct, native-order buffers sized at 4 bytes per float.
        this.vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(vertexCoords).position(0);
        float[] textureCoords = TEXTURE_COORDS;
        this.textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(textureCoords).position(0);
        initNative();
    }

    private void initNative() {
        // setUseOES runs only on a valid handle; a failed init just logs, leaving the handle
        // negative so isReady is false.
        this.handle = AwSoftenBeautyApi.init(this.context);
        int initResult = this.handle;
        if (initResult < 0) {
            Log.e(logTag, "AwSoftenBeautyApi init failed!");
            return;
        }
        AwSoftenBeautyApi.setUseOES(initResult, 1);
        Log.d(logTag, "AwSoftenBeautyApi init success:" + AwSoftenBeautyApi.getVersion());
    }

    // Distance between two landmark pair midpoints, relative to 4/3 of a reference span along the same axis
    private static float computeFaceRatio(PointF[] points, int orientation) {
        float mid1;
        float mid2;
        float span;
        // Even orientation measures along y and odd along x; at least 58 points are needed.
        // Example: mid1 = 100, mid2 = 130 and span = 60 give 30 / 80 = 0.375. A zero span yields
        // Infinity or NaN, and neither is below the 0.23 threshold in drawFrame.
        if (orientation % 2 == 0) {
            mid1 = (1.0f * (points[39].y + points[45].y)) / 2.0f;
            mid2 = (1.0f * (points[51].y + points[57].y)) / 2.0f;
            span = ((1.0f * (points[17].y + points[18].y)) / 2.0f) - ((1.0f * (points[0].y + points[1].y)) / 2.0f);
        } else {
            mid1 = (1.0f * (points[39].x + points[45].x)) / 2.0f;
            mid2 = (1.0f * (points[51].x + points[57].x)) / 2.0f;
            span = ((1.0f * (points[17].x + points[18].x)) / 2.0f) - ((1.0f * (points[0].x + points[1].x)) / 2.0f);
        }
        return Math.abs(mid2 - mid1) / ((4.0f * Math.abs(span)) / 3.0f);
    }

    /**
     * Maps raw landmark floats (x,y pairs) into transformedPoints for one of eight
     * mirror/orientation cases, then multiplies both coordinates by scale. An orientation outside
     * 0..3 writes nothing.
     */
    private void transformPoints(FaceInfo faceInfo, int height, int width, boolean mirrored, int orientation, float scale) {
        float[] points = faceInfo.points;
        if (mirrored) {
            // Mirrored: 0 swaps x and y; 1 keeps x and uses height - y; 2 gives (width - y, height
            // - x); 3 gives (width - x, y). Example for 0 with scale 0.5: (10, 20) becomes (10,
            // 5).
            if (orientation == 0) {
                int k = 0;
                while (k < points.length) {
                    float[] out = this.transformedPoints;
                    int next = k + 1;
                    out[k] = points[next];
                    out[next] = points[k];
                    out[k] = out[k] * scale;
                    out[next] = out[next] * scale;
                    k += 2;
                }
                return;
            } else if (orientation == 1) {
                int k = 0;
                while (k < points.length) {
                    float[] out = this.transformedPoints;
                    int next = k + 1;
                    out[k] = points[k];
                    out[next] = height - points[next];
                    out[k] = out[k] * scale;
                    out[next] = out[next] * scale;
                    k += 2;
                }
                return;
            } else if (orientation == 2) {
                int k = 0;
                while (k < points.length) {
                    float[] out = this.transformedPoints;
                    int next = k + 1;
                    out[k] = width - points[next];
                    out[next] = height - points[k];
                    out[k] = out[k] * scale;
                    out[next] = out[next] * scale;
                    k += 2;
                }
                return;
            } else if (orientation != 3) {
                return;
            } else {
                int k = 0;
                while (k < points.length) {
                    float[] out = this.transformedPoints;
                    out[k] = width - points[k];
                    int next = k + 1;
                    out[next] = points[next];
                    out[k] = out[k] * scale;
                    out[next] = out[next] * scale;
                    k += 2;
                }
                return;
            }
        } else if (orientation == 0) {
            int k = 0;
            while (k < points.length) {
                float[] out = this.transformedPoints;
                int next = k + 1;
                out[k] = points[next];
                out[next] = height - points[k];
                out[k] = out[k] * scale;
                out[next] = out[next] * scale;
                k += 2;
            }
        } else if (orientation == 1) {
            int k = 0;
            while (k < points.length) {
                float[] out = this.transformedPoints;
                out[k] = points[k];
                int next = k + 1;
                out[next] = points[next];
                out[k] = out[k] * scale;
                out[next] = out[next] * scale;
                k += 2;
            }
        } else if (orientation == 2) {
            int k = 0;
            while (k < points.length) {
                float[] out = this.transformedPoints;
                int next = k + 1;
                out[k] = width - points[next];
                out[next] = points[k];
                out[k] = out[k] * scale;
                out[next] = out[next] * scale;
                k += 2;
            }
        } else if (orientation != 3) {
        } else {
            int k = 0;
            while (k < points.length) {
                float[] out = this.transformedPoints;
                out[k] = width - points[k];
                int next = k + 1;
                out[next] = height - points[next];
                out[k] = out[k] * scale;
                out[next] = out[next] * scale;
                k += 2;
            }
        }
    }

    public int drawFrame(int textureId, float[] matrix, int[] inputSize, int[] outputSize, int frameBuffer, int outputTexture) {
        // A non-positive output size or a negative framebuffer or texture id returns -1 before any
        // GL state is touched.
        if (outputSize[0] <= 0 || outputSize[1] <= 0 || outputTexture < 0 || frameBuffer < 0) {
            return -1;
        }
        float[] transform = matrix == null ? IDENTITY_MATRIX : matrix;
        GLES20.glViewport(0, 0, outputSize[0], outputSize[1]);
        // The framebuffer is handed to the native instance before drawing; on success the caller's
        // outputTexture id is returned as is.
        AwSoftenBeautyApi.setFrameBuffer(this.handle, frameBuffer);
        if (this.hasFace) {
            FaceInfo faceInfo;
            int faceMode = 3;
            // Face mode starts at 3 and drops to 1 when the raw landmarks, not transformedPoints,
            // give a ratio under 0.23. Because orientation 1 is passed, the ratio is always
            // measured along x.
            if ((faceInfo = this.faceInfo) != null && computeFaceRatio(faceInfo.getPointsArray(), 1) < 0.23f) {
                faceMode = 1;
            }
            AwSoftenBeautyApi.drawFrame(this.handle, inputSize[0], inputSize[1], 1, 1, 1, outputSize[0], outputSize[1], faceMode, textureId, this.vertexBuffer, this.textureBuffer, transform, this.transformedPoints, this.beautyWeights[0], this.beautyWeights[1], this.beautyWeights[2], this.beautyWeights[3], 0.6f);
        } else {
            // The no-face path passes null points and face mode 1, so stale transformedPoints from
            // an earlier frame are not used here.
            AwSoftenBeautyApi.drawFrame(this.handle, inputSize[0], inputSize[1], 1, 0, 0, outputSize[0], outputSize[1], 1, textureId, this.vertexBuffer, this.textureBuffer, transform, null, this.beautyWeights[0], this.beautyWeights[1], this.beautyWeights[2], this.beautyWeights[3], 0.6f);
        }
        return outputTexture;
    }

    /**
     * Only faces[0] is used. A null or empty array clears the face state so the next drawFrame
     * takes the no-face path. height is passed before width, matching transformPoints.
     */
    public void updateFaces(FaceInfo[] faces, int height, int width, boolean mirrored, int orientation, float scale) {
        if (faces == null || faces.length == 0) {
            this.hasFace = false;
            this.faceInfo = null;
            return;
        }
        this.hasFace = true;
        this.faceInfo = faces[0];
        transformPoints(faces[0], height, width, mirrored, orientation, scale);
    }

    public void setWeight(int index, float value) {
        // Indices 0 and 1 store value as is, 2 stores 70% and 3 stores 50%. WEIGHT_INDEX_ALL (4)
        // sets all four but gives index 3 60%, so a value of 1.0 yields [1, 1, 0.7, 0.6]. Other
        // indices are ignored.
        if (index == 0) {
            this.beautyWeights[0] = value * 1.0f;
        } else if (index == 1) {
            this.beautyWeights[1] = value * 1.0f;
        } else if (index == 2) {
            this.beautyWeights[2] = value * 0.7f;
        } else if (index == 3) {
            this.beautyWeights[3] = value * 0.5f;
        } else if (index == 4) {
            float[] weights = this.beautyWeights;
            weights[0] = value * 1.0f;
            weights[1] = weights[0];
            weights[2] = value * 0.7f;
            weights[3] = value * 0.6f;
        }
    }

    public boolean isReady() {
        return this.handle >= 0;
    }

    public void release() {
        // Resets handle to -1 even when init had failed, so isReady turns false, and drops both
        // quad buffers.
        synchronized (this) {
            if (this.handle >= 0) {
                AwSoftenBeautyApi.release(this.handle);
            }
            this.handle = -1;
            this.vertexBuffer.clear();
            this.vertexBuffer = null;
            this.textureBuffer.clear();
            this.textureBuffer = null;
            Log.d(logTag, "AwSoftenBeautyApi destroy success");
        }
    }
}
