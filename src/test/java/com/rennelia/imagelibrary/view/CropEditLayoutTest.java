/*
 * Covers CropEditLayout through its tool list: one test rotates, flips and square-crops a picture
 * and checks the saved bitmap's size and pixels, the other confirms with no photo set. The tap
 * helper finds a list row by its title text, and the into helper turns a one-slot array into the
 * save listener. Each step follows a fixed order: set the photo, lay out, idle the looper, lay out
 * again, then tap. The list and crop views only have children to find once they have been laid
 * out.
 */
package com.rennelia.imagelibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The crop and rotate tool: rotate a quarter turn, flip, crop to 1:1, and hand the result back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropEditLayoutTest {

    /**
     * Fixed 320 x 470 exact specs; unlike a real frame nothing is drawn, only measured and placed.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }

    /** Taps the tool (or ratio) of the list whose title is this text. */
    private static void tap(RecyclerView list, String title) {
        // Advances the main looper clock by 100 ms so delayed posts run before the list's children
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Only rows currently attached as children are searched, so a title whose row is not laid
        // out is reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            android.widget.TextView text = item.findViewById(R.id.title);
            // contentEquals compares the String with whatever CharSequence getText returns, which
            // need not be a String.
            if (title.contentEquals(text.getText())) {
                item.performClick();
                return;
            }
        }
        // On a miss, every child's title is joined as "a|b|" into the failure message to show what
        // the list held.
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            seen.append(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.title)).getText()).append('|');
        }
        throw new AssertionError("no item " + title + " among " + list.getChildCount() + ": " + seen);
    }

    /**
     * Returns a listener whose onSave stores the bitmap in result[0] and whose onClose does
     * nothing.
     */
    private static CropEditLayout.YesOrCloseListener into(Bitmap[] result) {
        return new CropEditLayout.YesOrCloseListener() {
            @Override
            public void onSave(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onClose() {
            }
        };
    }

    @Test
    public void rotateFlipAndSquareCropReachTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropEditLayout panel = new CropEditLayout(activity);
        activity.setContentView(panel);
        final Bitmap[] result = new Bitmap[1];
        panel.setYesOrCloseListener(into(result));
        // 200 x 100: the left quarter red, the rest blue.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 50; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        panel.setInputBitmap(photo);
        layout(panel);
        shadowOf(Looper.getMainLooper()).idle();
        // Laid out again after idling so views added by posted setup have a size before the tools
        // are tapped.
        layout(panel);

        RecyclerView tools = panel.findViewById(R.id.recycler_view);
        tap(tools, activity.getString(R.string.edit_rotate_90));
        tap(tools, activity.getString(R.string.edit_vertical));

        // A quarter turn to the right puts the red strip on top; the vertical flip moves it down.
        panel.findViewById(R.id.btn_yes).performClick();
        assertNotNull(result[0]);
        // Worked numbers: 200 x 100 turned a quarter becomes 100 x 200; red columns 0..49 become
        // rows 0..49, and the vertical flip moves them to rows 150..199. Pixel (50, 190) is
        // therefore red and (50, 10) blue.
        assertEquals(100, result[0].getWidth());
        assertEquals(200, result[0].getHeight());
        assertEquals(Color.RED, result[0].getPixel(50, 190));
        assertEquals(Color.BLUE, result[0].getPixel(50, 10));

        // Crop: the square ratio keeps the middle 100 x 100 of the 100 x 200 picture.
        tap(tools, activity.getString(R.string.edit_crop));
        CropLayout crop = panel.findViewById(R.id.crop_layout);
        assertEquals(View.VISIBLE, crop.getVisibility());
        // The crop view just became visible, so it is laid out before its ratio list is searched
        // for rows.
        layout(panel);
        RecyclerView ratios = crop.findViewById(R.id.recycler_view);
        tap(ratios, activity.getString(R.string.edit_crop_1_1));
        crop.findViewById(R.id.btn_yes).performClick();
        assertEquals(View.GONE, crop.getVisibility());

        // Cleared so the next assertions read the result of this confirm only.
        result[0] = null;
        panel.findViewById(R.id.btn_yes).performClick();
        // 1:1 on 100 x 200 keeps the shorter side for both edges, giving 100 x 100.
        assertEquals(100, result[0].getWidth());
        assertEquals(100, result[0].getHeight());
    }

    @Test
    public void confirmBeforeAPhotoIsSetHandsNothingBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropEditLayout panel = new CropEditLayout(activity);
        activity.setContentView(panel);
        final Bitmap[] result = new Bitmap[1];
        panel.setYesOrCloseListener(into(result));

        // No input bitmap was set, so the expectation is that onSave is never called and result
        // stays null.
        panel.findViewById(R.id.btn_yes).performClick();
        assertNull(result[0]);
    }
}
