/*
 * Exercises MattingLayout on a solid green 320 x 200 photo. The first test erases two strokes,
 * undoes the second, confirms and checks where the cut-out is transparent. The second taps confirm
 * before the posted setup has run and checks the editor stays visible. The drawing view is the
 * first child of rootLayout and exists only after the main looper has been idled. Each stroke
 * computes its height from the view's current size, so the view is laid out again before touching.
 */
package com.rennelia.imagelibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.rennelia.imagelibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The matting tool: erase part of the photo with a stroke, undo it, and take the cut-out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MattingLayoutTest {

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }

    /** A finger drawn across the whole width at this fraction of the height. */
    private static void stroke(View view, float fraction) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() * fraction;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        // The middle point at half the width gives the path a segment before the finger lifts at
        // the far edge.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }

    @Test
    public void erasedStrokeIsTransparentInTheCutOutAndUndoBringsItBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MattingLayout panel = new MattingLayout(activity);
        activity.setContentView(panel);
        // Adding a background is turned off, which is why requestAddBackground in the callback is
        // left empty.
        panel.setEnableAddBackground(false);
        final Bitmap[] result = new Bitmap[1];
        panel.setCallback(new MattingLayout.EditorCallback() {
            @Override
            public void requestAddBackground(MattingBackgroundLayout.BitmapCallback selectImageListener) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(Bitmap bitmap) {
                result[0] = bitmap;
            }
        });
        Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        panel.setBitmap(photo);
        layout(panel);
        shadowOf(Looper.getMainLooper()).idle();
        // Laid out again so the drawing view built by the posted setup gets a size.
        layout(panel);

        RelativeLayout root = panel.findViewById(R.id.rootLayout);
        View drawView = root.getChildAt(0);
        assertNotNull(drawView);
        // One more layout so drawView.getHeight() is non-zero when stroke turns 0.15 and 0.85 into
        // y coordinates.
        layout(panel);
        stroke(drawView, 0.15f);
        stroke(drawView, 0.85f);
        // The second stroke is taken back; only the first stays erased.
        panel.findViewById(R.id.ib_editor_last).performClick();

        panel.findViewById(R.id.ib_editor_yes).performClick();
        // Polls up to 50 times, each a 10 ms sleep followed by a main looper idle, about half a
        // second in all.
        for (int i = 0; i < 50 && result[0] == null; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(result[0]);
        int w = result[0].getWidth();
        int h = result[0].getHeight();
        // Pixels are read at the same height fractions as the strokes, so the check holds whatever
        // scale lies between view and bitmap. For a 320 x 200 result that is (160, 30)
        // transparent, (160, 170) green after undo, and (160, 120) untouched green.
        assertEquals(0, Color.alpha(result[0].getPixel(w / 2, (int) (h * 0.15f))));
        assertEquals(Color.GREEN, result[0].getPixel(w / 2, (int) (h * 0.85f)));
        assertEquals(Color.GREEN, result[0].getPixel(w / 2, (int) (h * 0.6f)));
    }

    @Test
    public void confirmBeforeThePhotoIsReadyKeepsTheEditorOpen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MattingLayout panel = new MattingLayout(activity);
        activity.setContentView(panel);
        // No layout and no idle happen before the tap, so the drawing view does not exist yet.
        panel.setBitmap(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));

        // The tap comes before the posted setup has built the drawing view.
        panel.findViewById(R.id.ib_editor_yes).performClick();
        // The sleep gives any background work time, and the idle then delivers its posts before
        // visibility is read.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // matting_layout still being visible shows that the early confirm did not close the
        // editor.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.matting_layout).getVisibility());
    }
}
