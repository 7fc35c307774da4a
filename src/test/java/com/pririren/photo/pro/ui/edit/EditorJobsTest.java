/*
 * Hosts the app's main navigation graph in a plain AppCompatActivity, entered at a chosen
 * destination with chosen arguments, instead of running the full app start. Most tests open the
 * picker in single-pick mode, hand it a blue 200x100 PNG, apply one tool (text, doodle or sticker)
 * and then save. saveAndOpenResult waits for save-complete, checks that the file lies under the
 * beautify directory and decodes it. countNotBlue then measures how much of the saved photo has
 * left plain blue, which shows that the tool's result reached the written file. start sets the
 * activity, host and nav fields, so it must run before every other helper.
 */
package com.pririren.photo.pro.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.select.ImageSelectControlFragment;
import com.rennelia.imagelibrary.view.DoodleViewLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import com.pririren.photo.pro.databinding.FragmentEditBinding;
import app.editor.sticker.StickerTabFragment;
import app.editor.template.StickerManager;
import app.editor.template.model.GalleryItem;
import app.imageutil.AssetUtils;
import app.storage.StoragePaths;
import app.textedit.dialog.AddTextDialog;
import localserver.LocalServerRule;

/**
 * Editing one photo as the app reaches it: the picker (single-pick mode) hands the tapped photo to
 * the editor; a tool's result becomes the photo and save writes it and opens save-complete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EditorJobsTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private AppCompatActivity activity;
    private NavHostFragment host;
    private NavController nav;

    /**
     * Runs the main-looper tasks due within the next 100 ms of fake time, so posted navigation and
     * fragment work finish before assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * 360x640 px is w360dp-h640dp at mdpi (1x). Exact specs let the tool row and grids bind the
     * children the tests read.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 640);
        idle();
    }

    /** The app's graph, entered at the given destination with the given arguments. */
    private void start(int destination, Bundle args) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        // The theme is set on the not yet created activity, before setup, so the views inflated
        // later use the app's theme.
        activity.setTheme(com.brivirix.photo.pro.R.style.AppTheme);
        controller.setup();
        host = new NavHostFragment();
        // commitNow attaches the host at once, so its NavController can be fetched on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        nav = host.getNavController();
        // The graph's start destination is overridden, and the arguments given to setGraph go to
        // that destination; with editFragment and null, the editor opens without a photo.
        NavGraph graph = nav.getNavInflater().inflate(com.brivirix.photo.pro.R.xml.main_navigation);
        graph.setStartDestination(destination);
        nav.setGraph(graph, args);
        idle();
    }

    /** A blue 200x100 photo tapped in the picker, which opens it in the editor. */
    private View pickPhoto() throws Exception {
        File file = new File(activity.getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // PNG is lossless, so the editor starts from exactly blue pixels.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((ImageSelectControlFragment) current()).onImageSelected(file.getPath());
        idle();
        assertEquals(R.id.editFragment, nav.getCurrentDestination().getId());
        View root = current().requireView();
        layout(root);
        return root;
    }

    /** The picker opened in single-pick mode, and the photo tapped in it. */
    private View openEditorOnPickedPhoto() throws Exception {
        Bundle pick = new Bundle();
        // The "type" argument set to selectMode opens the picker in single-pick mode, the mode
        // that passes one photo on to the editor.
        pick.putString("type", ImageSelectControlFragment.selectMode);
        start(R.id.imageSelectControlFragment, pick);
        return pickPhoto();
    }

    /**
     * The primary navigation fragment of the host's child manager is the screen the graph shows
     * now.
     */
    private Fragment current() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void tapTool(View root, String title) {
        RecyclerView tools = ((FragmentEditBinding) androidx.databinding.DataBindingUtil.findBinding(root)).itemList;
        // Two passes: the first searches the tools laid out at the start of the row, the second
        // scrolls to the last tool, lays out again and searches once more. A tool visible in
        // neither position is reported missing.
        for (int scroll = 0; scroll < 2; scroll++) {
            // the tool row scrolls sideways: the last tools come into view at its end
            if (scroll > 0) {
                tools.scrollToPosition(tools.getAdapter().getItemCount() - 1);
            }
            layout(root.getRootView());
            for (int i = 0; i < tools.getChildCount(); i++) {
                if (hasText(tools.getChildAt(i), title)) {
                    tools.getChildAt(i).performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no tool " + title);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps save and returns the picture the save-complete screen was handed. */
    private Bitmap saveAndOpenResult(View root) {
        // The save button writes the photo and navigates on its own; the loop below idles until
        // save-complete is shown.
        root.findViewById(R.id.edit_save).performClick();
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.saveCompleteFragment);
        String saved = current().requireArguments().getString("filePath");
        // The path is also the assertion message, so a failure shows where the file went.
        assertTrue(saved, saved.startsWith(StoragePaths.getBeautifyDir(activity).getPath()));
        return BitmapFactory.decodeFile(saved);
    }

    @Test
    public void pickedPhotoOpensInTheEditorAndSaveWritesItAndOpensSaveComplete() throws Exception {
        View root = openEditorOnPickedPhoto();

        Bitmap saved = saveAndOpenResult(root);

        // No tool was used, so the saved size stays 200x100, and the centre pixel (100, 50) must
        // still be strongly blue with little red.
        assertEquals(200, saved.getWidth());
        assertEquals(100, saved.getHeight());
        int centre = saved.getPixel(100, 50);
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 40);
    }

    @Test
    public void editorOpenedWithoutAPhotoAsksForOneFirst() throws Exception {
        // Entered at the editor with no arguments; the assertions require the editor to redirect
        // to the picker in single-pick mode.
        start(R.id.editFragment, null);

        assertEquals(R.id.imageSelectControlFragment, nav.getCurrentDestination().getId());
        assertEquals(ImageSelectControlFragment.selectMode, current().requireArguments().getString("type"));
        View root = pickPhoto();
        // After the pick, the preview's bitmap has the photo's 200 px width.
        assertEquals(200, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) root.findViewById(R.id.iv_main)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void typedTextIsDrawnIntoTheSavedPhoto() throws Exception {
        View root = openEditorOnPickedPhoto();

        tapTool(root, activity.getString(R.string.editor_tool_text));
        // The text dialog is found by its tag in the editor's child fragment manager, not in the
        // activity's.
        AddTextDialog dialog = (AddTextDialog) current().getChildFragmentManager().findFragmentByTag("AddTextDialog");
        dialog.getEditText().setText("HELLO WORLD");
        dialog.getDialog().findViewById(R.id.ib_dialog_yes).performClick();
        idle();
        layout(root);
        // the screen draws a frame, which lays the text out on the photo
        root.draw(new android.graphics.Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));

        Bitmap saved = saveAndOpenResult(root);
        assertEquals(200, saved.getWidth());
        // Some pixels of the photo are no longer the plain blue: the text is on them.
        assertTrue(countNotBlue(saved) > 20);
    }

    @Test
    public void doodleStrokeBecomesPartOfThePhoto() throws Exception {
        View root = openEditorOnPickedPhoto();

        tapTool(root, activity.getString(R.string.editor_tool_doodle));
        ViewGroup panelHost = root.findViewById(R.id.edit_panel_container);
        // The doodle panel is the first child of the panel container once the tool is tapped.
        DoodleViewLayout panel = (DoodleViewLayout) panelHost.getChildAt(0);
        layout(root);
        // Touches go to the first child of the panel's image container, the view that records
        // strokes.
        View paint = ((ViewGroup) panel.findViewById(com.rennelia.imagelibrary.R.id.image_container)).getChildAt(0);
        // One horizontal stroke across the middle of the painting view, from its left edge through
        // its centre to its right edge, with the three events 10 ms apart.
        long t = android.os.SystemClock.uptimeMillis();
        float y = paint.getHeight() / 2f;
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, paint.getWidth() / 2f, y, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, paint.getWidth(), y, 0));
        idle();
        // Confirming applies the stroke; the panel container becomes GONE when that is done, so
        // the loop waits for it.
        panel.findViewById(com.rennelia.imagelibrary.R.id.ib_editor_yes).performClick();
        LocalServerRule.idleUntil(() -> panelHost.getVisibility() == View.GONE);

        Bitmap saved = saveAndOpenResult(root);
        assertEquals(200, saved.getWidth());
        // Any pixel off plain blue is enough here, since one stroke covers fewer pixels than the
        // text or a sticker.
        assertNotEquals(0, countNotBlue(saved));
    }

    @Test
    public void pickedStickerIsDrawnIntoTheSavedPhoto() throws Exception {
        View root = openEditorOnPickedPhoto();
        // The shipped stickers as the catalogue holds them once copied out of the assets (the
        // editor's own reload cannot list asset folders under Robolectric): two groups of three.
        synchronized (StickerManager.getInstance()) {
            File dir = new File(activity.getFilesDir(), "sticker");
            AssetUtils.copyAssets(activity, "sticker", dir.getPath());
            // Inside the lock on the catalogue, the list is cleared and refilled with two groups,
            // each a thumbnail and stickers 1 to 3 in a folder of the group's name, for example
            // marks/1.png.
            StickerManager.getInstance().getItems().clear();
            for (String name : new String[]{"marks", "shapes"}) {
                GalleryItem group = new GalleryItem();
                group.setThumbPath(new File(dir, name + ".png").getPath());
                group.setTitle(name);
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    paths.add(new File(dir, name + "/" + i + ".png").getPath());
                }
                group.setStickerPaths(paths);
                StickerManager.getInstance().getItems().add(group);
            }
        }

        tapTool(root, activity.getString(R.string.editor_tool_sticker));
        Fragment picker = current().getChildFragmentManager().findFragmentByTag("sticker_picker");
        // Several layout passes let the sticker picker create and resume its pages before the
        // search for the resumed StickerTabFragment.
        for (int i = 0; i < 5; i++) {
            layout(root);
        }
        RecyclerView grid = null;
        for (Fragment page : picker.getChildFragmentManager().getFragments()) {
            if (page instanceof StickerTabFragment && page.isResumed()) {
                grid = page.requireView().findViewById(com.rennelia.imagelibrary.R.id.recycler_view);
            }
        }
        layout(root);
        // The first sticker in the grid is tapped; picking it must close the panel, as the
        // assertion checks.
        grid.getChildAt(0).performClick();
        idle();
        assertEquals(View.GONE, root.findViewById(R.id.edit_panel_container).getVisibility());
        layout(root);
        // A frame is drawn before saving, as in the text test, so that the sticker is laid out on
        // the photo.
        root.draw(new android.graphics.Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));

        Bitmap saved = saveAndOpenResult(root);
        assertEquals(200, saved.getWidth());
        assertTrue(countNotBlue(saved) > 20);
    }

    /**
     * Counts pixels that fail the plain-blue test: red above 60, green above 60 or blue below 180.
     * Pure blue (0, 0, 255) is not counted, white (255, 255, 255) is, and small colour shifts in
     * blue pixels stay below the limits.
     */
    private static int countNotBlue(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) > 60 || Color.green(c) > 60 || Color.blue(c) < 180) {
                    count++;
                }
            }
        }
        return count;
    }
}
