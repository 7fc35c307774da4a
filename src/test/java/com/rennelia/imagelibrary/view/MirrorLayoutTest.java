/*
 * Tests MirrorLayout at a 1080 x 1920 size. One test confirms and checks that the output shows the
 * photo beside its mirror image, using a red strip on the photo's left edge. The other drags one
 * half of design 4 and checks that the other half's scroll position mirrors it vertically. Results
 * come back through Callback.onBitmapReady, which is polled for while the main looper is idled,
 * because the bitmap arrives asynchronously.
 */
package com.rennelia.imagelibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorLayoutTest {

    @Test
    public void confirmGivesPhotoBesideItsMirror() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MirrorLayout mirror = new MirrorLayout(activity);
        activity.setContentView(mirror);
        // A 200 x 100 blue photo whose columns 0..39 are painted red, giving a strip that marks
        // the left edge.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 40; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        final Bitmap[] result = new Bitmap[1];
        mirror.setCallback(new MirrorLayout.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onBitmapReady(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onCancel() {
            }
        });
        mirror.setBitmap(photo);
        mirror.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mirror.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        mirror.findViewById(com.rennelia.imagelibrary.R.id.ib_editor_yes).performClick();
        // Polls up to 100 times, each a 20 ms sleep and a main looper idle, about two seconds.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The left half is the photo turned over, the right half the photo: the red strip of the
        // photo's left edge meets itself at the seam, and the blue rest lies outside.
        assertNotNull(result[0]);
        int seam = result[0].getWidth() / 2;
        int middle = result[0].getHeight() / 2;
        // Two pixels either side of the seam fall inside the mirrored red strip; five pixels in
        // from either outer edge fall in the blue.
        assertEquals(Color.RED, result[0].getPixel(seam - 2, middle));
        assertEquals(Color.RED, result[0].getPixel(seam + 2, middle));
        assertEquals(Color.BLUE, result[0].getPixel(5, middle));
        assertEquals(Color.BLUE, result[0].getPixel(result[0].getWidth() - 5, middle));
    }

    @Test
    public void upsideDownHalfFollowsAVerticalDragMirrored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MirrorLayout mirror = new MirrorLayout(activity);
        activity.setContentView(mirror);
        // The picture's content does not matter here, only the scroll positions of the two halves.
        mirror.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        MirrorLayout.setDesign(mirror, 4);
        mirror.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mirror.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // img1 is the half that is dragged; img2 is the half whose position is expected to follow.
        TouchImageView left = mirror.findViewById(com.rennelia.imagelibrary.R.id.img1);
        TouchImageView right = mirror.findViewById(com.rennelia.imagelibrary.R.id.img2);
        left.setZoom(3f);

        // The user drags the left half 30 px down.
        long t = SystemClock.uptimeMillis();
        // Down at y 100, move and up at y 130 on the left half: a 30 px drag downwards.
        left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, 130, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20, 130, 0));

        // The right half is the photo turned upside down, so it moves the other way.
        float y = left.getScrollPosition().y;
        // Scroll positions here are fractions of the image; y must fall below the 0.5 centre after
        // dragging down.
        assertTrue(y < 0.5f);
        // Mirrored means the right half sits at 1 - y within 0.01; for example a left position of
        // 0.4 expects 0.6.
        assertEquals(1 - y, right.getScrollPosition().y, 0.01f);
    }
}
