/*
 * Draws one texture over a full-screen quad with a GLSL program compiled from the given vertex and
 * fragment sources, as a base for subclassed filters. init must run on the GL thread before any
 * draw: it compiles the program, looks up the attribute and uniform locations, then calls
 * onInitialized. Uniform setters only queue tasks; onDraw binds the program, drains the queue,
 * binds the texture and draws, calling onDrawArraysPre just before the draw. destroy deletes the
 * program and calls onDestroy. Static helpers load shader text and bitmaps from assets and raw
 * resources.
 */
package valrora.filter;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Scanner;

import app.camera.GlUtils;

public class GpuFilter {
    /**
     * Passes positions and texture coordinates straight through with no matrix, so any transform
     * must already be in the vertex data.
     */
    public final static String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";


    /**
     * Samples an external (OES) texture; only a source equal to this exact string makes onDraw
     * bind to GL_TEXTURE_EXTERNAL_OES.
     */
    public final static String FRAGMENT_SHADER_OES = "#extension GL_OES_EGL_image_external : require\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    public final static String FRAGMENT_SHADER_2D = "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";


    public static final float CUBE_VERTICES[] = {
            -1.0f, -1.0f, // 0 left bottom
            1.0f, -1.0f, // 1 right bottom
            -1.0f, 1.0f, // 2 left top
            1.0f, 1.0f, // 3 right top
    };

    /**
     * Texture (0,0) pairs with the bottom-left vertex, so the image maps directly onto GL's
     * bottom-up texture space.
     */
    public static final float TEXTURE_COORDS[] = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };



    /**
     * Program id from GlUtils.compileProgram; this and the location fields are only set once
     * loadLocations runs.
     */
    public int program;
    private boolean isInitialized;

    private final String vertexShaderSource;
    private final String fragmentShaderSource;

    /**
     * Uniform updates waiting for the next onDraw, which runs them in FIFO order.
     */
    private final LinkedList<Runnable> drawQueue;

    public FloatBuffer cubeBuffer;
    public FloatBuffer textureBuffer;

    private boolean isOes = true;
    public int attribPosition;
    public int attribTexCoord;
    public int uniformTexture;

    public GpuFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER_2D);
    }

    public GpuFilter(String vertexShaderSource, String fragmentShaderSource) {
        // Chosen by exact string equality, so any other fragment source, even one sampling
        // samplerExternalOES, gets a GL_TEXTURE_2D binding.
        isOes = FRAGMENT_SHADER_OES.equals(fragmentShaderSource);
        Log.i("GPUImageFilter", "isOes:" + isOes);
        drawQueue = new LinkedList<>();
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;

        cubeBuffer = ByteBuffer.allocateDirect(CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        cubeBuffer.put(CUBE_VERTICES).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(TEXTURE_COORDS).position(0);
    }

    public static String readStream(InputStream is) {
        // The \A delimiter matches only the start of input, so the single token is the whole
        // stream. An empty stream returns an empty string, and the stream is not closed here.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    public static String readRawResource(Context context, int rawId) {
        StringBuilder body = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = context.getResources().openRawResource(rawId);
            inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String nextLine;
            // Each line gets a trailing newline, so the shader's line structure survives; a
            // non-empty resource therefore always ends with '\n'.
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }
        } catch (IOException e) {
            // Both failures become unchecked exceptions carrying the resource id, and the finally
            // block still closes the reader and then the stream.
            throw new RuntimeException(
                    "Could not open resource: " + rawId, e);
        } catch (Resources.NotFoundException nfe) {
            throw new RuntimeException("Resource not found: "
                    + rawId, nfe);
        } finally {
            closeQuietly(inputStreamReader);
            closeQuietly(inputStream);
        }

        return body.toString();
    }

    /**
     * Accepts null. A failing close is printed and never rethrown, so cleanup in finally cannot
     * replace an exception already in flight.
     */
    private static void closeQuietly(final Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static String loadAsset(String name, Context context) {
        // Any failure, including a missing asset, is printed and returns an empty string instead
        // of throwing, so callers must treat an empty result as not loaded.
        try {
            InputStream inputStream = context.getAssets().open(name);
            String text = readStream(inputStream);
            inputStream.close();
            return text;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null when the asset cannot be opened; BitmapFactory.decodeStream also returns null
     * for undecodable data.
     */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        AssetManager am = context.getResources().getAssets();
        Bitmap bitmap = null;
        InputStream inputStream;
        try {
            inputStream = am.open(name);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void setUniform1fv(final int location, final float[] floatArray) {
        // The count is floatArray.length, so this targets a float-array uniform of that many
        // elements. The array is wrapped rather than copied, so values changed before the next
        // draw are what GL receives.
        addToDrawQueue(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1fv(location,
                        floatArray.length,
                        FloatBuffer.wrap(floatArray));
            }
        });
    }

    public void drawTexture(int textureId) {
        onDraw(textureId, cubeBuffer, textureBuffer);
    }

    public void setUniform2fv(final int location, final float[] value) {
        addToDrawQueue(new Runnable() {
            @Override
            public void run() {
                // The count is 1, so only the first two values form the vec2.
                GLES20.glUniform2fv(location,
                        1,
                        FloatBuffer.wrap(value));
            }
        });
    }

    public final void init() {
        // Must run with the GL context current. loadLocations also sets isInitialized, and
        // onInitialized runs last so subclasses can query the program and its locations.
        loadLocations();
        isInitialized = true;
        onInitialized();
    }

    public void setUniformPoint(final int location, final PointF value) {
        addToDrawQueue(new Runnable() {
            @Override
            public void run() {
                // The PointF is read when the task runs, not when it is queued, so its x and y at
                // draw time are what gets uploaded.
                float[] vec2 = new float[2];
                vec2[0] = value.x;
                vec2[1] = value.y;
                GLES20.glUniform2fv(location, 1, vec2, 0);
            }
        });
    }

    public void addToDrawQueue(Runnable runnable) {
        // Appended under the queue's lock; the task runs only on the next onDraw, after
        // glUseProgram binds this program.
        synchronized (drawQueue) {
            drawQueue.addLast(runnable);
        }
    }

    /**
     * On quit some on GPU resource need to be released here
     */
    public void onDestroy() {
    }

    /**
     * On the EGL initialized, some resources need to be initialized here,
     * OpenGL commands can be sent at this time point
     */
    public void onInitialized() {
    }

    /**
     * This method will be called right before the {@link GLES20#glDrawArrays(int, int, int)} commands
     */
    public void onDrawArraysPre() {

    }

    /**
     * Runs the queued uniform updates; called from onDraw right after the program is bound.
     */
    public void runPendingOnDrawTasks() {
        // de-queued and run OpenGL task
        synchronized (drawQueue) {
            while (!drawQueue.isEmpty()) {
                // Because tasks run in FIFO order, a location set twice before a draw ends with the
                // later value.
                drawQueue.removeFirst().run();
            }
        }
    }

    public int getProgram() {
        return program;
    }

    public int getAttribPosition() {
        return attribPosition;
    }

    public int getUniformTexture() {
        return uniformTexture;
    }

    public int getAttribTexCoord() {
        return attribTexCoord;
    }

    /**
     * Pass the value of uniform with type vec4
     *
     * @param location uniform location
     * @param value    the new value
     */
    public void setUniform4fv(final int location, final float[] value) {
        addToDrawQueue(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform4fv(location,
                        1,
                        FloatBuffer.wrap(value));
            }
        });
    }

    /**
     * Pass the value of uniform with type vec3
     *
     * @param location uniform location
     * @param value    the new value
     */
    public void setUniform3fv(final int location, final float[] value) {
        addToDrawQueue(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform3fv(location,
                        1,
                        FloatBuffer.wrap(value));
            }
        });
    }

    /**
     * Pass the value of uniform with type float
     *
     * @param location uniform location
     * @param value    the new value of uniform1f
     */
    public void setUniform1f(final int location, final float value) {
        addToDrawQueue(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    /**
     * Pass the value of uniform with type int
     *
     * @param location uniform location
     * @param value    the new value of int
     */
    public void setUniform1i(final int location, final int value) {
        addToDrawQueue(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, value);
            }
        });
    }

    /**
     * setUniformMatrix4f
     *
     * @param location uniform location
     * @param value    mat4 value
     */
    public void setUniformMatrix4f(final int location, final float[] value) {
        addToDrawQueue(new Runnable() {
            @Override
            public void run() {
                // Column-major and not transposed; 16 values are read from offset 0.
                GLES20.glUniformMatrix4fv(location, 1, false, value, 0);
            }
        });
    }

    /**
     * setUniformMatrix3f
     *
     * @param location uniform location
     * @param value    mat3 value
     */
    public void setUniformMatrix3f(final int location, final float[] value) {
        addToDrawQueue(new Runnable() {
            @Override
            public void run() {
                // Same convention for mat3: 9 values are read from offset 0.
                GLES20.glUniformMatrix3fv(location, 1, false, value, 0);
            }
        });
    }

    public void loadLocations() {
        // A missing name gives -1 from the glGet*Location calls, so custom shaders must declare
        // position, inputTextureCoordinate and inputImageTexture.
        program = GlUtils.compileProgram(vertexShaderSource, fragmentShaderSource);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        uniformTexture = GLES20.glGetUniformLocation(program,
                "inputImageTexture");
        attribTexCoord = GLES20.glGetAttribLocation(program,
                "inputTextureCoordinate");
        isInitialized = true;
    }


    public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer) {
        // The program is bound first because glUniform* calls in the queued tasks apply to the
        // current program. Tasks run even before init completes, in which case drawing is then
        // skipped.
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        if (!isInitialized) {
            return;
        }
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        GLES20.glVertexAttribPointer(attribTexCoord, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTexCoord);
        // A textureId of -1 skips binding and leaves whatever texture is bound on the active unit;
        // otherwise unit 0 is bound and the sampler is pointed at it.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(isOes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(uniformTexture, 0);
        }
        onDrawArraysPre();
        // The four strip vertices, in CUBE_VERTICES order, form two triangles that cover the whole
        // viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTexCoord);
        // Resets only the GL_TEXTURE_2D binding of the active unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Deletes the program and calls onDestroy().
     */
    public final void destroy() {
        // Cleared first so that any onDraw after destroy returns before setting attributes.
        isInitialized = false;
        GLES20.glDeleteProgram(program);
        onDestroy();
    }
}
