/*
 * Writes an animated cut-out template to a GIF: one picture per frame, at the template's size,
 * made of the background frame, the stickers (moving with the template's animation when it is on)
 * and the foreground frame, each shown for the template's frame duration, looping.
 */
package app.editor.core.util.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.rennelia.imagelibrary.bean.togif.CutoutDynamicTemplateZipEntity;
import com.rennelia.imagelibrary.view.sticker.StickerView2GroupLayout;

import java.util.List;

import app.editor.image.sticker.view.StickerView;

/**
 * Renders each frame on one reused bitmap and hands it to Glide's `AnimatedGifEncoder`; the return
 * value is false when there is nothing to render, when the file cannot be started, or when
 * `finish` fails.
 */
public class DynamicTemplateExporter {

    public static boolean export(CutoutDynamicTemplateZipEntity entity, StickerView2GroupLayout stickerLayout,
                                 boolean animEnabled, AnimationConfig animationConfig, String savePath) {
        CutoutDynamicTemplateZipEntity.TemplateData data = entity.getTemplateData();
        List<CutoutDynamicTemplateZipEntity.TemplateData.BackgroundBean> backgrounds = data.getBackgroundList();
        List<CutoutDynamicTemplateZipEntity.TemplateData.ForegroundBean> foregrounds = data.getForegroundList();
        // Fails early when there is no background frame or the sticker layout has not been laid
        // out; a width of 0 would also divide by zero in `toTemplate`.
        if (backgrounds == null || backgrounds.isEmpty() || stickerLayout.getWidth() == 0) {
            return false;
        }
        // The first background sets the GIF's size, and every background and foreground frame is
        // stretched to it.
        Bitmap first = backgrounds.get(0).getBitmap();
        int width = first.getWidth();
        int height = first.getHeight();
        // The longer list sets the frame count, and the shorter one wraps by modulo. For example,
        // 10 backgrounds and 4 foregrounds give 10 frames, with foregrounds 0,1,2,3,0,1,2,3,0,1.
        int frames = Math.max(backgrounds.size(), foregrounds == null ? 0 : foregrounds.size());
        // A duration below 1 is raised to 1, so the animation time `i * duration` still moves
        // forward between frames.
        int duration = Math.max(1, data.getFrameDuration());
        // Converts on-screen layout pixels to template pixels: a 1080-wide template over a
        // 540-wide layout gives 2.
        float toTemplate = (float) width / stickerLayout.getWidth();

        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        if (!encoder.start(savePath)) {
            return false;
        }
        // A repeat count of 0 makes the GIF loop forever.
        encoder.setRepeat(0);
        encoder.setDelay(duration);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Transformation transformation = new Transformation();
        for (int i = 0; i < frames; i++) {
            // The frame bitmap is reused, so it is cleared to transparent first to keep the
            // previous frame from showing through.
            frame.eraseColor(0);
            canvas.drawBitmap(backgrounds.get(i % backgrounds.size()).getBitmap(), null, new RectF(0, 0, width, height), null);
            for (StickerView sticker : stickerLayout.getAllStickerView()) {
                canvas.save();
                if (animEnabled) {
                    // the sticker's movement at this frame's time, about the sticker's own box
                    RectF box = sticker.getContentRect();
                    Animation animation = animationConfig.getAnimation();
                    // The animation is sized to the sticker's box so that its self-relative pivot,
                    // the centre, falls at the middle of the box.
                    animation.initialize((int) box.width(), (int) box.height(), stickerLayout.getWidth(), stickerLayout.getHeight());
                    // With the start time at 0, the time passed below is the time since the
                    // animation began.
                    animation.setStartTime(0);
                    transformation.clear();
                    // Frame i is sampled at i × duration ms; with a duration of 100, frame 3 uses
                    // 300 ms, halfway into the 600 ms pulse.
                    animation.getTransformation((long) i * duration, transformation);
                    // These five steps apply the animation's matrix in layout units about the
                    // box's top-left corner: move to the box, scale to layout units, animate,
                    // scale back and move back, so template-space drawing gets the same movement.
                    canvas.translate(box.left * toTemplate, box.top * toTemplate);
                    canvas.scale(toTemplate, toTemplate);
                    canvas.concat(transformation.getMatrix());
                    canvas.scale(1 / toTemplate, 1 / toTemplate);
                    canvas.translate(-box.left * toTemplate, -box.top * toTemplate);
                }
                sticker.drawScaled(canvas);
                // Restoring here keeps one sticker's movement from carrying over to the next
                // sticker.
                canvas.restore();
            }
            if (foregrounds != null && !foregrounds.isEmpty()) {
                canvas.drawBitmap(foregrounds.get(i % foregrounds.size()).getBitmap(), null, new RectF(0, 0, width, height), null);
            }
            encoder.addFrame(frame);
        }
        // Once the loop ends, the encoder is done with the shared frame, so it is recycled before
        // the file is finished.
        frame.recycle();
        return encoder.finish();
    }
}
