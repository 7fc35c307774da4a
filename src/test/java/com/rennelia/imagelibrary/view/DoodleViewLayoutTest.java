/*
 * Tests the doodle panel and its eraser variant through real touch events on the drawing view,
 * which is the first child of image_container. The stroke helper draws a horizontal line at a
 * fraction of the view's height, and into turns a one-slot array into a DoodleCallback. waitFor
 * polls for the saved bitmap, since saving finishes off the test thread. The first test checks
 * that undo removes the last stroke, the second that the eraser leaves transparent pixels, and the
 * third that switching between eraser and paint hides and restores the colour picker of the
 * dotted-line template.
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
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The doodle tool: a brush stroke is drawn into the photo; undo takes a stroke back; the eraser tool clears the photo under its stroke. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoodleViewLayoutTest {

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }

    /**
     * Sends down, move and up events sharing down time t, 10 ms apart, going from x 0 through the
     * middle to the full width at one height. Example: a 200-high view at 0.25 draws along y 50.
     */
    private static void stroke(View view, float fraction) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() * fraction;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }

    /**
     * Tries up to 100 times, about one second in all: each sleep lets background threads run, and
     * each idle delivers what they posted to the main thread. It fails if result[0] is still null.
     */
    private static Bitmap waitFor(Bitmap[] result) {
        for (int i = 0; i < 100 && result[0] == null; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        return result[0];
    }

    private static DoodleViewLayout.DoodleCallback into(Bitmap[] result) {
        return new DoodleViewLayout.DoodleCallback() {
            @Override
            public void onDoodleSaved(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onCancel() {
            }
        };
    }

    @Test
    public void brushStrokeIsDrawnIntoThePhotoAndUndoTakesTheSecondBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoodleViewLayout panel = new DoodleViewLayout(activity);
        activity.setContentView(panel);
        final Bitmap[] result = new Bitmap[1];
        panel.setCallback(into(result));
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        panel.setBitmap(photo);
        layout(panel);
        shadowOf(Looper.getMainLooper()).idle();

        // Touches go straight to the drawing view, bypassing the panel's own dispatch.
        View doodle = ((FrameLayout) panel.findViewById(R.id.image_container)).getChildAt(0);
        // Strokes at a quarter and three quarters of the height, far enough apart that each can be
        // checked alone.
        stroke(doodle, 0.25f);
        stroke(doodle, 0.75f);
        // The undo tap comes before confirm, so the saved bitmap holds only the first stroke.
        panel.findViewById(R.id.ib_editor_last).performClick();
        panel.findViewById(R.id.ib_editor_yes).performClick();

        Bitmap drawn = waitFor(result);
        // (100, 50) lies on the kept quarter-height stroke and is expected white, while (100,
        // 150), under the undone stroke, keeps the photo's blue.
        assertEquals(Color.WHITE, drawn.getPixel(100, 50));
        assertEquals(Color.BLUE, drawn.getPixel(100, 150));
    }

    @Test
    public void eraserClearsThePhotoUnderItsStroke() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EraserBitmapLayout panel = new EraserBitmapLayout(activity);
        activity.setContentView(panel);
        final Bitmap[] result = new Bitmap[1];
        panel.setCallback(into(result));
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        panel.setBitmap(photo);
        layout(panel);
        shadowOf(Looper.getMainLooper()).idle();

        View doodle = ((FrameLayout) panel.findViewById(R.id.image_container)).getChildAt(0);
        stroke(doodle, 0.5f);
        panel.findViewById(R.id.ib_editor_yes).performClick();
        // Advances the main looper by two seconds so delayed posts of the save fire.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        Bitmap erased = waitFor(result);
        // The eraser stroke ran across half height, so the centre pixel has alpha 0, while row 10
        // stays blue.
        assertEquals(0, Color.alpha(erased.getPixel(100, 100)));
        assertEquals(Color.BLUE, erased.getPixel(100, 10));
    }

    @Test
    public void penAfterEraserBringsBackTheColourPickerOfTheDottedLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoodleViewLayout panel = new DoodleViewLayout(activity);
        activity.setContentView(panel);
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // No callback is set and the photo is left blank; this test only reads view visibility.
        panel.setBitmap(photo);
        layout(panel);
        shadowOf(Looper.getMainLooper()).idle();
        // A second layout gives the template list its child rows, so getChildAt(1) is not null.
        layout(panel);

        // The second template is the dotted line, which takes its colour from the picker.
        RecyclerView templates = panel.findViewById(R.id.rv_mirror);
        templates.getChildAt(1).performClick();
        View picker = panel.findViewById(R.id.colorPickerView);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // Switching to the eraser is expected to hide the picker.
        panel.findViewById(R.id.ib_editor_eraser).performClick();
        assertEquals(View.GONE, picker.getVisibility());

        // Choosing the pen again is expected to show the picker, because the dotted template is
        // still selected.
        panel.findViewById(R.id.ib_editor_paint).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
    }
}
