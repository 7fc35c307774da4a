/*
 * Checks that confirming the light-effect panel leaves the overlay bitmap it shows still usable.
 * The test writes a yellow 80 x 60 PNG into the cache directory and adds an ImageItem pointing at
 * it to the shared LightResourceManager list, so the panel offers it. It then picks that row,
 * confirms and waits for onResult. The finally block removes the item again, because the list
 * belongs to a singleton that outlives the test.
 */
package com.rennelia.imagelibrary.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.editor.template.LightResourceManager;
import app.editor.template.model.ImageItem;
import localserver.LocalServerRule;

/** The light-effect panel: lay an overlay over the photo and bake it in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightLayoutTest {

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }

    @Test
    public void confirmLeavesTheShownOverlayUsable() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "light.png");
        Bitmap light = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        light.eraseColor(Color.YELLOW);
        // Try-with-resources closes the stream, so the PNG is fully on disk before the panel reads
        // it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            light.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.setIconPath(file.getPath());
        // The item is appended to the singleton's list before the panel is built, so the panel's
        // list sees it.
        LightResourceManager.getInstance().getItems().add(item);
        try {
            LightLayout panel = new LightLayout(activity);
            activity.setContentView(panel);
            Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            panel.setInputBitmap(photo);
            final Bitmap[] result = new Bitmap[1];
            panel.setLightListener(new LightLayout.LightListener() {
                @Override
                public void onResult(Bitmap bitmap) {
                    result[0] = bitmap;
                }

                @Override
                public void onClose() {
                }
            });
            layout(panel);
            shadowOf(Looper.getMainLooper()).idle();

            // The user picks the overlay in the list and confirms.
            RecyclerView list = (RecyclerView) ((FrameLayout) panel.findViewById(R.id.light_list)).getChildAt(0);
            // findViewByPosition returns null for a row that is not laid out, so this relies on
            // the layout and idle above.
            list.getLayoutManager().findViewByPosition(1).performClick();
            // Laid out again after picking so the shown overlay has a size before confirm.
            layout(panel);
            panel.findViewById(R.id.confirm_button).performClick();
            LocalServerRule.idleUntil(() -> result[0] != null);

            assertNotNull(result[0]);
            // The overlay is still on screen and must still be drawable.
            ImageView lightImage = panel.findViewById(R.id.light_image);
            // The cast assumes light_image holds a BitmapDrawable; isRecycled being false shows
            // that confirm did not recycle the bitmap still on screen.
            assertFalse(((BitmapDrawable) lightImage.getDrawable()).getBitmap().isRecycled());
        } finally {
            // Runs even when an assertion fails, so later tests do not see the extra item.
            LightResourceManager.getInstance().getItems().remove(item);
        }
    }
}
