/*
 * Tests the cartoon feature in a bare AppCompatActivity that hosts a NavHostFragment with the
 * app's navigation graph, started at the style list. The album and save-complete destinations are
 * swapped for plain fragments, so the tests play the album by setting the picked path on the
 * activity-scoped AlbumViewModel and navigating up. Each test taps a style, picks a generated
 * photo, and then checks one of two outcomes: the preview with the BitmapViewModel result and a
 * saved file path passed to save-complete, or a failure toast with the list shown again. The
 * activity, nav controller and host fields are set up before every test, and the helpers read the
 * current screen through the host each time. A media scanner shadow reports scans back the way a
 * device does.
 */
package com.pridelor.vnnhelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.album.AlbumViewModel;
import app.cartoon.ui.AssetCopier;
import app.cartoon.ui.BitmapViewModel;
import app.cartoon.viewmodel.CartoonViewModel;
import com.pridelor.libbase.appbase.AppStart;
import localserver.LocalServerRule;
import org.junit.Rule;

/**
 * Cartoon faces: the style list, the progress dialog running the face engine on the picked photo,
 * the preview of the result and saving it as an image or, for the animated style, as an MP4.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = CartoonFacesTest.DeviceMediaScanner.class)
public class CartoonFacesTest {
    /**
     * Local server rule, applied to each test in this class.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /** The media scanner as a device has it: each scanned file is reported back to the caller. */
    @Implements(MediaScannerConnection.class)
    public static class DeviceMediaScanner {
        /**
         * Calls the callback once for each path, in order, with a file Uri built from that path;
         * with a null callback it reports nothing.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                if (callback != null) {
                    callback.onScanCompleted(path, Uri.fromFile(new File(path)));
                }
            }
        }
    }

    /**
     * Set anew by openTheCartoonList before each test and shared by every helper.
     */
    private AppCompatActivity activity;
    private NavController nav;
    private NavHostFragment host;

    /**
     * At most 300 rounds of 100 ms of looper time plus a 20 ms real sleep; it returns silently on
     * timeout, so every wait is followed by an assertion.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Before
    public void openTheCartoonList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A plain AppCompatActivity rather than the app's main one; the theme is set before setup
        // so the inflated views pick it up.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        host = new NavHostFragment();
        // commitNow creates the host at once, and getNavController on the next line needs that
        // creation to have happened.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        nav = host.getNavController();
        // the app's graph, entered at the cartoon list as the edit tab's entry opens it
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        // Changed before setGraph, so the graph opens at the cartoon list with nothing under it on
        // the back stack.
        graph.setStartDestination(R.id.cartoonTemplateFragment);
        // the album and the save-complete screen are other parts': plain pages stand at their places
        ((FragmentNavigator.Destination) graph.findNode(R.id.albumSelectorFragment)).setClassName(Fragment.class.getName());
        ((FragmentNavigator.Destination) graph.findNode(R.id.saveCompleteFragment)).setClassName(Fragment.class.getName());
        // The destination tweaks above must be made before this call to take effect on the first
        // navigation.
        nav.setGraph(graph);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View screen() {
        // The host's primary navigation fragment is the destination currently shown, so this
        // follows navigation and is looked up again on every call.
        return host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    /** A photo with a face-like area on a plain background, picked in the album (which hands the path back and closes). */
    private void pickPhoto() throws Exception {
        pickPhoto(photo(true));
    }

    /**
     * Static so other tests can reuse it. Builds a 160 by 200 blue picture; with a face it paints
     * an 80 by 100 skin-coloured block over x 40 to 119 and y 50 to 149. It writes a PNG into the
     * cache folder, replacing any earlier file of the same name.
     */
    static File photo(boolean withFace) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), withFace ? "portrait.png" : "sky.png");
        Bitmap bitmap = Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 160));
        for (int y = 50; withFace && y < 150; y++) {
            for (int x = 40; x < 120; x++) {
                bitmap.setPixel(x, y, Color.rgb(230, 190, 160));
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    private void pickPhoto(File photo) throws Exception {
        // The album destination is a plain fragment here; its result is played by setting the path
        // on the activity-scoped view model before navigating up.
        clickPickButton();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.albumSelectorFragment);
        assertEquals(R.id.albumSelectorFragment, nav.getCurrentDestination().getId());
        new ViewModelProvider(activity).get(AlbumViewModel.class).pathLiveData.setValue(photo.getAbsolutePath());
        nav.navigateUp();
    }

    private void clickPickButton() {
        View root = screen();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, activity.getString(R.string.cartoon_pick_photo), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must carry the pick text, so a duplicate button or a missing one fails
        // here.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    private void tapStyle(int position) throws InterruptedException {
        RecyclerView list = screen().findViewById(R.id.recycler_view);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the tasks already due, without advancing the clock, so the tap's immediate effects
        // happen before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Save, past the ad offer (no ad to show). */
    private void tapSave() {
        // adConfigLoaded comes before the tap and confirmAdOffer after it, called with the screen
        // that showed the offer.
        AppStart.adConfigLoaded();
        Toolbar toolbar = screen().findViewById(R.id.toolbar);
        // The save control is the action view of a toolbar menu item, and the click goes to the
        // text view inside it.
        toolbar.getMenu().findItem(R.id.menu_cartoon_save).getActionView().findViewById(R.id.cartoon_save_text).performClick();
        AppStart.confirmAdOffer(host.getChildFragmentManager().getPrimaryNavigationFragment());
    }

    @Test
    public void aStyleMadeOfThePickedPhotoShowsInThePreviewAndSavesAsAnImage() throws Exception {
        RecyclerView list = screen().findViewById(R.id.recycler_view);
        // The list fills asynchronously; five styles are expected.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals(5, list.getAdapter().getItemCount());
        // the comic style
        tapStyle(4);
        pickPhoto();
        // the progress dialog runs the engine, then the preview shows the one result picture
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.cartoonPreviewFragment);
        assertEquals(R.id.cartoonPreviewFragment, nav.getCurrentDestination().getId());
        ImageView result = screen().findViewById(R.id.image_view);
        idleUntil(() -> result.getDrawable() != null);
        assertNotNull(result.getDrawable());
        // Single-picture styles leave one bitmap in the shared view model.
        assertEquals(1, new ViewModelProvider(activity).get(BitmapViewModel.class).getBitmaps().length);

        tapSave();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.saveCompleteFragment);
        assertEquals(R.id.saveCompleteFragment, nav.getCurrentDestination().getId());
        // Save-complete receives the written file through its filePath argument.
        String saved = nav.getCurrentBackStackEntry().getArguments().getString("filePath");
        // The path is the failure message, so a wrong extension or an empty file shows where the
        // file went.
        assertTrue(saved, saved.endsWith(".png") && new File(saved).length() > 0);
    }

    @Test
    public void theFaceReenactStylePlaysFramesAndSavesAsAnMp4() throws Exception {
        // the app's start copies the face models and the music to the external files folder
        // (AssetCopier.copyModels); Robolectric lists an asset folder holding only a folder as nested
        // paths, so the copy is made here from one level down, with the same copier
        String files = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath();
        // Copied one level down: Robolectric lists an asset folder that holds only a folder as
        // nested paths.
        AssetCopier.copyAsset(RuntimeEnvironment.getApplication(), "vnn_models/vnn_face_reenactment_data",
                files + "/vnn_models/vnn_face_reenactment_data");
        AssetCopier.copyAsset(RuntimeEnvironment.getApplication(), "music_face_reenactment.mp3", files + "/music_face_reenactment.mp3");
        // the face reenact style is the first, chosen when the list opens
        pickPhoto();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.cartoonPreviewFragment);
        assertEquals(R.id.cartoonPreviewFragment, nav.getCurrentDestination().getId());
        Bitmap[] frames = new ViewModelProvider(activity).get(BitmapViewModel.class).getBitmaps();
        // The animated style produces 12 frames, and those frames are what gets written as the
        // MP4.
        assertEquals(12, frames.length);
        ImageView result = screen().findViewById(R.id.image_view);
        idleUntil(() -> result.getDrawable() != null);
        assertNotNull(result.getDrawable());

        tapSave();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.saveCompleteFragment);
        assertEquals(R.id.saveCompleteFragment, nav.getCurrentDestination().getId());
        String saved = nav.getCurrentBackStackEntry().getArguments().getString("filePath");
        assertTrue(saved, saved.endsWith(".mp4") && new File(saved).length() > 0);
    }

    /** The progress dialog is gone, its navigation entry too, and the style list shows again. */
    private void assertDialogClosedOverTheList() throws InterruptedException {
        // One child fragment left means the progress dialog was removed; a null previous entry
        // means its navigation entry was popped and the list is the start again.
        idleUntil(() -> host.getChildFragmentManager().getFragments().size() == 1
                && nav.getCurrentDestination().getId() == R.id.cartoonTemplateFragment);
        assertEquals(1, host.getChildFragmentManager().getFragments().size());
        assertEquals(R.id.cartoonTemplateFragment, nav.getCurrentDestination().getId());
        assertNull(nav.getPreviousBackStackEntry());
        Fragment shown = host.getChildFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof com.pridelor.vnnhelper.ui.template.CartoonTemplateFragment);
        assertTrue(shown.isResumed());
    }

    @Test
    public void aPhotoWithoutAFaceClosesTheProgressWithAMessageAndStaysOnTheList() throws Exception {
        tapStyle(4);
        pickPhoto(photo(false));
        // The expected toast text, compared in full; String.valueOf below turns a missing toast
        // into the text null, so the wait simply continues.
        String message = "图片生成失败，请稍后再试";
        idleUntil(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertDialogClosedOverTheList();
        // A failed run leaves no bitmaps in the shared view model.
        assertNull(new ViewModelProvider(activity).get(BitmapViewModel.class).getBitmaps());

        // one back press leaves the list (here the first screen, so the activity closes)
        activity.getSupportFragmentManager().beginTransaction().setPrimaryNavigationFragment(host).commitNow();
        // The list is the graph's start, so the nav controller has nothing to pop and the back
        // press falls through and finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhotoWithoutAFaceInTheFaceReenactStyleClosesTheProgressWithAMessage() throws Exception {
        // the face reenact style is the first, chosen when the list opens
        pickPhoto(photo(false));
        String message = "图片生成失败，请稍后再试";
        idleUntil(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertDialogClosedOverTheList();
    }

    @Test
    public void aFileThatIsNoPictureClosesTheProgressWithAMessage() throws Exception {
        // Text bytes under a .jpg name, so the file cannot be decoded as a picture.
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        pickPhoto(notAPicture);
        // A different expected toast than the no-face case, compared in full.
        String message = "无效图片，请重新选择";
        idleUntil(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertDialogClosedOverTheList();
    }

    @Test
    public void anotherStyleTappedInThePreviewIsMadeThereAndShown() throws Exception {
        tapStyle(4);
        pickPhoto();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.cartoonPreviewFragment);
        // Activity-scoped, so this is the same instance the preview and the list write to.
        BitmapViewModel shared = new ViewModelProvider(activity).get(BitmapViewModel.class);
        idleUntil(() -> shared.getBitmaps() != null);
        Bitmap[] first = shared.getBitmaps();
        // The page records which style made the current pictures; 4 is the comic style tapped on
        // the list.
        assertEquals(4, shared.getPage());
        // the preview's own list: the Disney face style runs in a progress dialog over the preview
        tapStyle(2);
        // Compares the array by identity: the new style's run replaces the array rather than
        // editing it in place.
        idleUntil(() -> shared.getBitmaps() != first);
        idleUntil(() -> shared.getPage() == 2);
        assertEquals(2, shared.getPage());
        assertEquals(1, shared.getBitmaps().length);
        assertEquals(R.id.cartoonPreviewFragment, nav.getCurrentDestination().getId());
        // the dialog only closed: the list is still right under the preview
        assertEquals(R.id.cartoonTemplateFragment, nav.getPreviousBackStackEntry().getDestination().getId());
    }
}
