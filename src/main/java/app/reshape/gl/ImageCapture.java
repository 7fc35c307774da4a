/*
 * Reads the currently drawn GL surface back as RGBA pixels, reorients the bitmap, encodes it as
 * JPEG and passes the bytes with their size to a ProcessCallback. Like any glReadPixels use, it
 * needs the GL context current on the calling thread. process also prepares an effect bitmap from
 * raw bytes or a given bitmap. When the static saveOriginal flag is set, it compresses that bitmap
 * and reports it a second time with zero width and height.
 */
package app.reshape.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.camera.controller.session.callback.ProcessCallback;
import app.camera.controller.session.state.FrameBufferRegistry;
import app.camera.controller.executor.BitmapUtils;
import app.executor.GlBuffers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ImageCapture extends BodyReshapeFilter {
    private static boolean saveOriginal;
    private ProcessCallback callback;

    public ImageCapture(Context context) {
        this(context, null, null);
    }

    public ImageCapture(final Context context, String vertex, String fragment) {
        // The vertex and fragment arguments are not used; the shaders always come from the
        // parent's builders at highp precision.
        super(context, getVertexShader(), buildFragmentShader("highp"));
    }

    private void readPixelsToJpeg(ByteArrayOutputStream outputStream) {
        // Four bytes per RGBA pixel: a 1080 by 1920 surface needs 1080*1920*4 = 8,294,400 bytes,
        // and the buffer is allocated again on every capture.
        ByteBuffer buffer = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GlBuffers.checkGlError("glReadPixels");

        // Rewinding puts the position back at zero so copyPixelsFromBuffer starts at the first
        // pixel.
        buffer.rewind();
        Bitmap bitmap = Bitmap.createBitmap(surfaceWidth,
                surfaceHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // glReadPixels returns rows starting from the bottom-left origin, so the bitmap is
        // reoriented before encoding.
        bitmap = BitmapUtils.rotateBitmap(bitmap, 180, true);
        bitmap = BitmapUtils.flipBitmap(bitmap, true);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        if (callback != null) {
            // The callback receives everything written to outputStream so far, not only this JPEG.
            callback.onProcessed(outputStream.toByteArray(), bitmap.getWidth(), bitmap.getHeight());
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Same readback as readPixelsToJpeg, except that it returns without encoding or calling back
     * when the reoriented bitmap is null.
     */
    private void readPixelsGuarded(ByteArrayOutputStream output) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(surfaceWidth
                * surfaceHeight * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GlBuffers.checkGlError("glReadPixels");
        buffer.rewind();
        Bitmap bmp = Bitmap.createBitmap(surfaceWidth, surfaceHeight,
                Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buffer);
        bmp = BitmapUtils.rotateBitmap(bmp, 180, true);
        bmp = BitmapUtils.flipBitmap(bmp, true);
        if (bmp == null) {
                return;
        }
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (this.callback != null) {
            this.callback.onProcessed(output.toByteArray(), bmp.getWidth(), bmp.getHeight());
        }
        if (!bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    public void process(byte[] data, Bitmap effectBitmap, boolean applyEffect, ProcessCallback callback) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Bitmap effect;
        if(effectBitmap == null) {
            // With no bitmap given, the raw bytes are decoded; a null result skips both the effect
            // step and the later save.
            effect = BitmapUtils.decodeBitmap(data, 1);
        }else{
            effect = Bitmap.createBitmap(effectBitmap);
        }
        if (applyEffect && effect != null) {
            effect = BitmapUtils.applyEffect(effect, true, false, true);
        }
        // Stored on the instance because the readback helpers take no callback parameter and
        // report through this field.
        this.callback = callback;
        // An orientation of exactly 1 picks the unguarded readback; any other value uses the
        // null-checked path.
        boolean needToLoad = FrameBufferRegistry.getFrameBuffers().getOrientation() == 1;
        if (needToLoad) {
            readPixelsToJpeg(output);
            try {
                // Closing a ByteArrayOutputStream has no effect, so the later save can still write
                // to the same stream.
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            readPixelsGuarded(output);
        }

        if (saveOriginal && effect != null) {
            Bitmap saveB = Bitmap.createBitmap(effect);
            saveB.compress(Bitmap.CompressFormat.JPEG, 100, output);
            saveB.recycle();
            if(this.callback != null){
                this.callback.onProcessed(output.toByteArray(), 0, 0);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
