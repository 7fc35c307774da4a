/*
 * Builds a TouchImageView showing a 400x400 bitmap in a 200x200 layout and zooms it to 2x. It
 * records the x translation, then feeds a hand-built two-finger sequence through onTouchEvent. It
 * checks that lifting the first finger leaves the translation within half a pixel of where it
 * began.
 */
package com.rennelia.imagelibrary.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

    /**
     * Makes one pointer per x value, with ids counting up from firstId and every y at 100; the
     * remaining obtain arguments set times, meta, button, device, edge, source and flags to zero
     * and both precisions to 1.
     */
    private static MotionEvent event(int action, int firstId, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = firstId + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void liftingTheFirstFingerOfAPinchDoesNotMoveTheImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchImageView view = new TouchImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setZoom(2f);
        float before = view.getTransForm().x;

        // Two fingers 100 px apart rest on the image, the first one lifts, the second stays still.
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 50));
        // The index shifted into the action marks pointer index 1 as the one going down.
        view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 50, 150));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 50, 150));
        // No index bits are set, so pointer index 0 (id 0) is the one lifting; the move after it
        // carries only id 1, still at x 150.
        view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 0, 50, 150));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 1, 150));

        assertEquals(before, view.getTransForm().x, 0.5f);
    }
}
