/*
 * Shows a bitmap as an OpenGL ES 2 texture that the shared ReshapeApi instance draws with the
 * selected reshape mode and strengths. The view is its own renderer and draws only on request. The
 * texture upload and ReshapeApi initialisation happen only in onSurfaceCreated, so setBitmap must
 * run before the surface is created, or again before it is recreated after onPause clears both.
 * Once a bitmap exists, a main-thread task resizes the view to the image's aspect ratio.
 */
package com.pririren.photo.pro.ui.beautify.body;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.camera.controller.effects.reshape.api.ReshapeApi;
import app.executor.GlBuffers;

public class AwReshapeImageRender extends GLSurfaceView implements GLSurfaceView.Renderer {
    private Context context;

    private Bitmap bitmap;
    private int imageWidth;
    private int imageHeight;
    /**
     * -1 means no texture is held. onSurfaceCreated uploads only in that state, and onPause
     * restores it.
     */
    private int textureId = -1;
    /**
     * Written by onSurfaceChanged on the GL thread, and read there by onDrawFrame and on the main
     * thread by updateAspectRatio.
     */
    private int surfaceHeight;
    private int surfaceWidth;
    /**
     * Main-thread handler, needed because layout changes must not run on the GL thread where the
     * renderer callbacks arrive.
     */
    private Handler handler;

    public AwReshapeImageRender(Context context) {
        this(context, null);
    }

    public AwReshapeImageRender(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.setEGLContextClientVersion(2);
        this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.getHolder().setFormat(PixelFormat.RGBA_8888);
        this.setRenderer(this);
        // Frames are drawn only after requestRender, for example from setBitmap or
        // requestRenderOnGlThread.
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Letterboxes the view to the image ratio. For example, a 1000x500 image (ratio 2.0) on a
     * 1080x1920 surface (0.5625) takes the else branch and gives 1080x540.
     */
    private void updateAspectRatio() {
        // Skipped until setBitmap supplies a size, which avoids dividing by zero.
        if (imageWidth == 0 || imageHeight == 0) return;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Falls back to the view's current size if onSurfaceChanged has not reported yet.
        if (surfaceWidth == 0 || surfaceHeight == 0) {
            this.surfaceWidth = getWidth();
            this.surfaceHeight = getHeight();
        }
        float tWidth = 1.0f * imageWidth / imageHeight;
        double sWidth = (double) surfaceWidth / surfaceHeight;
        float w;
        float h;
        // The image is relatively narrower than the surface, so it fills the height instead.
        if (tWidth < sWidth) {
            w = surfaceHeight * tWidth;
            h = surfaceHeight;
        } else {
            w = surfaceWidth;
            h = surfaceWidth / tWidth;
        }

        layoutParams.width = (int) w;
        layoutParams.height = (int) h;
        setLayoutParams(layoutParams);
    }

    public static void adjustLayout(AwReshapeImageRender awReshapeImageRender) {
        awReshapeImageRender.updateAspectRatio();
    }

    public void requestRenderOnGlThread() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                requestRender();
            }
        });
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The texture is drawn by ReshapeApi using both image and surface sizes, after the buffer
        // is cleared to transparent black.
        ReshapeApi.getInstance().process(textureId, imageWidth, imageHeight, surfaceWidth, surfaceHeight);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the texture forgotten and ReshapeApi destroyed, the next onSurfaceCreated
        // re-uploads the bitmap and re-initialises.
        textureId = -1;
        GlBuffers.resetTexture(-1);
        ReshapeApi.getInstance().destroy();
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GL10.GL_CULL_FACE);

        if (textureId == -1) {
            textureId = GlBuffers.loadTexture(bitmap, textureId);
        }
        ReshapeApi.getInstance().init(context);

        // Only with a bitmap, because updateAspectRatio returns early without image dimensions.
        if (bitmap != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adjustLayout(AwReshapeImageRender.this);
                }
            });
        }
    }

    public interface PixelReadCallback {
        void onPixelsRead(ByteBuffer pixels, int width, int height);
    }

    /**
     * 异步读取 GL 后缓冲区像素
     */
    public void readPixels(final PixelReadCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Uses the view size, not surfaceWidth/surfaceHeight. A 1080x540 view needs
                // 2,332,800 bytes at 4 RGBA bytes per pixel.
                int width = getWidth();
                int height = getHeight();

                ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
                buffer.order(ByteOrder.LITTLE_ENDIAN);

                GLES20.glReadPixels(0, 0, width, height,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                GlBuffers.checkGlError("glReadPixels");

                // Rewinds so the consumer reads from byte 0. The callback then runs on the GL
                // thread.
                buffer.rewind();

                if (callback != null) {
                    callback.onPixelsRead(buffer, width, height);
                }
            }
        });
    }

    public void cancelPendingCallbacks() {
        if (handler != null) {
            // Drops only pending layout tasks. Events already queued on the GL thread still run.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The bitmap must be non-null. The new pixels reach the GPU only at the next surface
        // creation.
        this.imageWidth = bitmap.getWidth();
        this.imageHeight = bitmap.getHeight();
        requestRender();
    }

    public void setType(int type) {
        // Neither setter requests a render, so the caller must trigger one to see the change.
        ReshapeApi.getInstance().setReshapeMode(type);
    }

    public void setReshapeParam(int type, float value) {
        ReshapeApi.getInstance().setStrength(type, value);
    }

}
