package com.rennelia.imagelibrary.view;

import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The background view of the add-background tool: a blurred background is drawn blurred. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FillImageViewTest {

    @Test
    public void blurBackgroundSetTwiceBeforeADrawIsStillBlurred() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FillImageView view = new FillImageView(activity);
        // 40 x 40: the left half red, the right half blue.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 20; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        // The add-background preview hands the same photo again on every redraw.
        view.setBlurBackground(photo);
        view.setBlurBackground(photo);

        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The first draw starts the blur on a worker; later draws show its result.
        for (int i = 0; i < 100; i++) {
            view.drawContent(new Canvas(shown));
            if (shown.getPixel(21, 20) != Color.BLUE) break;
            Thread.sleep(10);
        }
        // Blurred, the blue next to the border takes on some of the red.
        assertNotEquals(Color.BLUE, shown.getPixel(21, 20));
    }
}
