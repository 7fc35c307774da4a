/*
 * Contains two tests of the sticker editor parts. The first copies the bundled sticker assets into
 * app files and fills the StickerManager singleton with two groups of three paths. It then
 * attaches StickerFragment, lays it out and idles it for five rounds, checks the tab row, finds
 * the resumed page and taps its first cell, expecting the listener to receive the path of
 * shapes/1.png. The second places a StickerView in a laid-out container, sends a down event and
 * twenty moves of half a pixel, and expects the integer centerX to have moved by ten. Both tests
 * size views through the same 320×470 px layout helper.
 */
package app.editor.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

import app.editor.template.StickerManager;
import app.editor.template.model.GalleryItem;
import app.imageutil.AssetUtils;

/** The sticker list as the editors use it: groups from the shipped stickers, tapping a sticker hands its file on. */
@RunWith(RobolectricTestRunner.class)
public class StickerFragmentTest {

    private static void layout(View view) {
        // Exact 320×470 px, laid out at the origin, makes RecyclerViews bind children; it runs no
        // looper tasks by itself.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }

    @Test
    public void tappingAStickerHandsItsFileToTheEditor() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        // The shipped stickers, copied out of the assets, make the catalogue: two groups of three.
        // (Robolectric lists asset folders recursively, so the manager's own copy check cannot
        // run here; the groups are put into its list as it would read them.)
        File dir = new File(activity.getFilesDir(), "sticker");
        // Copies the asset folder "sticker" to files/sticker, so the paths built below point at
        // real files.
        AssetUtils.copyAssets(activity, "sticker", dir.getPath());
        // The manager is a process-wide singleton: clearing it first leaves exactly the two groups
        // added here, whatever it held before.
        StickerManager.getInstance().getItems().clear();
        for (String group : new String[]{"marks", "shapes"}) {
            GalleryItem item = new GalleryItem();
            // For each group the thumb is files/sticker/<group>.png and its stickers are
            // <group>/1.png to 3.png; for example the shapes group gives
            // files/sticker/shapes/1.png.
            item.setThumbPath(new File(dir, group + ".png").getPath());
            item.setTitle(group);
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                paths.add(new File(dir, group + "/" + i + ".png").getPath());
            }
            item.setStickerPaths(paths);
            StickerManager.getInstance().getItems().add(item);
        }

        FrameLayout container = new FrameLayout(activity);
        // A fragment transaction adds to a container by id, so the container needs one before the
        // picker is added.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        StickerFragment picker = StickerFragment.newInstance();
        // A one-element array lets the anonymous listener store a result, because a captured local
        // must be effectively final.
        final String[] chosen = new String[1];
        picker.setStickerListener(new StickerFragment.StickerListener() {
            @Override
            public void onStickerSelected(String stickerPath) {
                chosen[0] = stickerPath;
            }

            @Override
            public void onAddCustomClicked() {
            }

            @Override
            public void onCustomStickerRequested() {
            }

            @Override
            public void onClose() {
            }
        });
        // commitNow attaches the picker synchronously; the rounds below then build and bind its
        // pages.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), picker).commitNow();
        // Each round lays out the container so the tab row and pager bind, then runs what that
        // layout posted, such as creating the page fragments.
        for (int i = 0; i < 5; i++) {
            layout(container);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Two groups in the tab row; the second group's page is shown.
        RecyclerView tabs = picker.getView().findViewById(R.id.tab_recycler_view);
        assertEquals(2, tabs.getAdapter().getItemCount());
        Fragment page = null;
        for (Fragment f : picker.getChildFragmentManager().getFragments()) {
            // Pages that are created but not shown are not resumed, so isResumed picks the page on
            // display.
            if (f instanceof StickerTabFragment && f.isResumed()) {
                page = f;
            }
        }
        assertNotNull(page);
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        // The page's grid is laid out on its own so its three cells exist before the first is
        // tapped.
        layout(grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();

        assertNotNull(chosen[0]);
        // The path itself is the failure message, and only its end is checked, so the test does
        // not depend on where the files directory is.
        assertTrue(chosen[0], chosen[0].endsWith("sticker/shapes/1.png"));
    }

    @Test
    public void aStickerDraggedInSmallStepsFollowsTheFinger() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        StickerView sticker = new StickerView(activity, StickerView.TYPE_IMAGE, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        FrameLayout container = new FrameLayout(activity);
        container.addView(sticker, new FrameLayout.LayoutParams(320, 470));
        activity.setContentView(container);
        layout(container);
        // Drawn once on an off-screen 320×470 canvas before any touch, so the sticker has been
        // through a draw pass as it would on screen.
        sticker.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));

        // A slow drag: twenty moves of half a pixel each, ten pixels in all.
        int startX = sticker.centerX;
        // centerX is an int, so the start x is kept as an int and the assertion compares whole
        // pixels.
        float y = sticker.centerY;
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, startX, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Moves are 16 ms apart and x grows by 0.5 px each; at i = 20, x = startX + 10. The
            // expected 10 px is reached only if the half-pixel steps add up instead of each being
            // dropped.
            sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, startX + i * 0.5f, y, 0));
        }

        assertEquals(startX + 10, sticker.centerX);
    }
}
