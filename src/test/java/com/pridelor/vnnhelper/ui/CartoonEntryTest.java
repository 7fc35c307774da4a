/*
 * Drives the app from a real start through the edit home tab into the cartoon style list and makes
 * two pictures there: first a single image in the comic style, then the 12-frame face reenact
 * style. The test finds the comic face entry by its title text in the home grid, after laying the
 * grid out at the configured screen size. For each style it taps the item, goes through the album
 * page by setting the picked path directly, and waits until the preview shows with no progress
 * dialog left in the nav host. The flow is one sequence, and the back press after the comic style
 * is what returns to the list for the second style. The final preview is drawn to a PNG under
 * target/screens.
 */
package com.pridelor.vnnhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import androidx.lifecycle.ViewModelProvider;

import app.album.AlbumViewModel;
import app.cartoon.ui.AssetCopier;
import app.cartoon.ui.BitmapViewModel;
import app.home.EditHomeFragment;
import com.pridelor.vnnhelper.ui.dialog.CartoonProgressFragment;
import com.pridelor.vnnhelper.ui.template.CartoonTemplateFragment;
import localserver.LocalServerRule;

/**
 * From the app's start: the comic face entry of the edit home tab opens the cartoon style list; a
 * picture made there, an image and then an MP4, shows in the preview with no progress dialog left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartoonEntryTest {

    /**
     * Local server rule; the count check below relies on the config response it gives the app, and
     * its idleUntil waits for the home grid and the style list.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void theComicFaceEntryOpensTheStylesWhosePicturesLeaveNoDialogOverThePreview() throws Exception {
        // Granted before the app starts, so the start does not depend on a permission request
        // being answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = AppStart.startAndAgree();
        EditHomeFragment home = AppStart.openTab(activity, activity.getString(R.string.home_tab_trim_image), EditHomeFragment.class);
        // The grid is reached through the data binding attached to the home fragment's root view,
        // not by an id lookup.
        RecyclerView grid = ((com.pririren.photo.pro.databinding.TrimImageFragmentBinding) androidx.databinding.DataBindingUtil.findBinding(home.requireView())).recyclerView;
        String title = activity.getString(R.string.text_home_comic_face);
        // the config the server returned hides nothing, so the comic face entry is in the grid
        int entries = activity.getResources().getStringArray(R.array.array_home_top_entry_title).length;
        // Waits until the adapter holds one item per title in the string array, for example 8
        // titles means 8 items; that equality is what shows the config hid no entry.
        LocalServerRule.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == entries);
        // the entry is the grid's fifth
        grid.scrollToPosition(4);
        // Without this explicit layout the scrolled-to item may not be measured and placed, and
        // the text search would not find it.
        layout(grid.getRootView());
        findClickable(itemWithText(grid, title)).performClick();
        idle();

        NavController nav = NavHostFragment.findNavController(home);
        assertEquals(R.id.cartoonTemplateFragment, nav.getCurrentDestination().getId());
        // The list fragment may sit inside child fragment managers, so find searches them
        // recursively rather than only the top level.
        RecyclerView styles = find(activity.getSupportFragmentManager().getFragments()).requireView().findViewById(R.id.recycler_view);
        LocalServerRule.idleUntil(() -> styles.getAdapter() != null && styles.getAdapter().getItemCount() == 5);
        assertEquals(5, styles.getAdapter().getItemCount());

        // the comic style as an image, then back on the list the face reenact style (the first) as an MP4
        String files = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath();
        // The face reenact style needs its model data and music in the external files folder
        // before it runs; they are copied once, before the loop.
        AssetCopier.copyAsset(RuntimeEnvironment.getApplication(), "vnn_models/vnn_face_reenactment_data",
                files + "/vnn_models/vnn_face_reenactment_data");
        AssetCopier.copyAsset(RuntimeEnvironment.getApplication(), "music_face_reenactment.mp3", files + "/music_face_reenactment.mp3");
        // Comic style at position 4 first, then the face reenact style at position 0; the order
        // matters because only the comic pass presses back.
        for (int style : new int[]{4, 0}) {
            // After the back press the list must be resumed again before its recycler view is
            // looked up, or the old view could be used.
            idleUntil(() -> AppStart.current(activity) instanceof CartoonTemplateFragment && AppStart.current(activity).isResumed());
            RecyclerView list = AppStart.current(activity).requireView().findViewById(R.id.recycler_view);
            idleUntil(() -> list.findViewHolderForAdapterPosition(style) != null);
            list.findViewHolderForAdapterPosition(style).itemView.performClick();
            java.util.ArrayList<View> pick = new java.util.ArrayList<>();
            list.getRootView().findViewsWithText(pick, activity.getString(R.string.cartoon_pick_photo), View.FIND_VIEWS_WITH_TEXT);
            pick.get(0).performClick();
            idleUntil(() -> nav.getCurrentDestination().getId() == R.id.albumSelectorFragment);
            // Stands for the album's answer: the path goes into the activity-scoped view model,
            // and navigating up closes the album page.
            new ViewModelProvider(activity).get(AlbumViewModel.class).pathLiveData.setValue(CartoonFacesTest.photo(true).getAbsolutePath());
            nav.navigateUp();
            // Both conditions are waited for together; reaching the preview alone would not prove
            // the progress dialog was removed.
            idleUntil(() -> nav.getCurrentDestination().getId() == R.id.cartoonPreviewFragment && dialogs(activity) == 0);
            assertEquals(R.id.cartoonPreviewFragment, nav.getCurrentDestination().getId());
            assertEquals(0, dialogs(activity));
            // The face reenact style yields 12 frames and the comic style yields 1 picture.
            assertEquals(style == 0 ? 12 : 1, new ViewModelProvider(activity).get(BitmapViewModel.class).getBitmaps().length);
            if (style == 4) {
                // Only after the comic style, which returns to the list for the next pass; after
                // the last pass the preview stays on screen for the capture below.
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        }
        // the preview as the user sees it (the welcome guide of the first start stands over the whole window)
        View preview = AppStart.current(activity).requireView();
        // The bitmap matches the laid-out preview size, and draw renders the whole view hierarchy
        // into it.
        Bitmap png = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(png));
        new File("target/screens").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screens/cartoon-preview.png")) {
            assertTrue(png.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /** Progress dialogs the nav host still holds. */
    private static int dialogs(MainActivity activity) {
        // Counts CartoonProgressFragment instances among the children of the primary navigation
        // fragment, which this relies on being the nav host.
        int n = 0;
        for (Fragment f : activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments()) {
            n += f instanceof CartoonProgressFragment ? 1 : 0;
        }
        return n;
    }

    /**
     * Runs at most 300 rounds, each advancing the main looper 100 ms and sleeping 20 ms of real
     * time so background work can progress; on timeout it returns quietly, so callers assert
     * afterwards.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search through nested fragment managers; returns the first
     * CartoonTemplateFragment found, or null.
     */
    private static CartoonTemplateFragment find(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof CartoonTemplateFragment) return (CartoonTemplateFragment) f;
            // Child managers are queried only for added fragments, because asking an unattached
            // fragment for its child manager throws.
            CartoonTemplateFragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Searches only the grid's currently attached children, which is why the entry has to be
     * scrolled into view first.
     */
    private static View itemWithText(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (hasText(grid.getChildAt(i), title)) return grid.getChildAt(i);
        }
        throw new AssertionError("no grid entry " + title);
    }

    private static boolean hasText(View view, String text) {
        // Compares the whole text, so a partial match does not count; TextView subclasses are
        // compared as well.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The tappable view of a grid item. */
    private static View findClickable(View view) {
        // Returns the view itself when it has a listener, otherwise the first descendant with one
        // in depth-first order, or null.
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(View view) {
        // 720 by 1280 pixels is 360 by 640 dp at xhdpi (2x), matching the configured screen
        // qualifiers.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        idle();
    }

    private static void idle() {
        // Advances the main looper clock by 100 ms, running every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
