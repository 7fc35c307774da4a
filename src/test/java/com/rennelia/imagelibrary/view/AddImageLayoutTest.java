/*
 * Drives AddImageLayout through one full edit: a 200 x 200 photo, a laid-out frame, a 50 x 50
 * sticker, another frame, then two confirm taps. Each bitmap handed to onYes is caught in a
 * one-slot array. The main looper is idled after each step so posted work has run before the next
 * one. LocalServerRule.idleUntil waits for each result, since the composition arrives
 * asynchronously.
 */
package com.rennelia.imagelibrary.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.template.TemplateLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import localserver.LocalServerRule;

/** The add-image tool: a picture sticker laid over the photo is composed into the result on confirm. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddImageLayoutTest {

    /**
     * Measures, lays out and draws at exactly 320 x 470, so the panel's size does not depend on
     * the activity window.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
        // A frame is drawn, which places the sticker's content rect.
        view.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void confirmingTwiceComposesTheStickerBothTimes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddImageLayout panel = new AddImageLayout(activity);
        activity.setContentView(panel);
        // A one-element array lets the anonymous listener hand back a bitmap, because a captured
        // local must be effectively final.
        final Bitmap[] result = new Bitmap[1];
        panel.setYesOrCloseListener(new TemplateLayout.YesOrCloseListener() {
            @Override
            public void onYes(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onClose() {
            }
        });
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        panel.setInputBitmap(photo);
        layout(panel);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap sticker = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.RED);
        panel.setStickerBitmap(sticker);
        shadowOf(Looper.getMainLooper()).idle();
        // A second frame after the sticker is set gives the sticker its placed rect before the
        // confirm tap.
        layout(panel);
        shadowOf(Looper.getMainLooper()).idle();

        panel.findViewById(R.id.btn_confirm).performClick();
        LocalServerRule.idleUntil(() -> result[0] != null);
        // The result is 200 wide, the photo's width rather than the panel's 320, so the
        // composition is made at photo size.
        assertEquals(200, result[0].getWidth());

        // The sticker stays on screen after the first confirm, so a second confirm composes it again.
        result[0] = null;
        // Result was cleared first, so this wait can only finish on a new callback and not on the
        // first result.
        panel.findViewById(R.id.btn_confirm).performClick();
        LocalServerRule.idleUntil(() -> result[0] != null);
        assertEquals(200, result[0].getWidth());
    }
}
