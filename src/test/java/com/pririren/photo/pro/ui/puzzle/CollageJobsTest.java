/*
 * Robolectric tests drive the collage screens end to end inside a NavHostFragment hosted by a
 * plain AppCompatActivity. openPicker inflates the app's navigation graph with the picker as start
 * destination. photos writes solid-colour PNGs, and confirming them moves to the collage
 * destination that the mode selects. The helpers run the main looper, force a 360x640 layout,
 * repeat layouts with real sleeps so background loads land, and tap list rows by their title.
 * saveAndOpenResult saves and waits for save-complete, then decodes the written file, and
 * coloursShown checks which photos reached it. The activity, host and nav fields come from
 * openPicker, so every test calls it first.
 */
package com.pririren.photo.pro.ui.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.select.ImageSelectControlFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.pririren.photo.pro.databinding.FragmentPuzzleFreeBinding;
import app.editor.template.sticker.puzzle.PuzzleTemplates;
import app.storage.StoragePaths;
import localserver.LocalServerRule;

/**
 * Collages as the app reaches them: the picker in a collage mode, several photos confirmed, the
 * collage screen, and its save, which renders the collage to a file and opens save-complete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CollageJobsTest {

    /**
     * The rule's static idleUntil is used below to wait until navigation reaches a destination.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Null until openPicker runs; photos, layout, current and the save helper all read these
     * fields.
     */
    private AppCompatActivity activity;
    private NavHostFragment host;
    private NavController nav;

    /**
     * Runs before each test, ahead of any activity being built.
     */
    @org.junit.Before
    public void freshProcess() throws Exception {
        com.pridelor.libbase.appbase.AppStart.freshProcess();
    }

    /**
     * Advances the main looper's clock by 100 ms and runs every task due in that window; tasks
     * posted further ahead stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Measures the root at exactly 360x640 px, which matches the w360dp-h640dp-mdpi qualifier
     * since mdpi makes one dp one pixel, then idles so work posted during layout runs.
     */
    private void layout() {
        View view = host.requireView().getRootView();
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 640);
        idle();
    }

    /** The photos load in the background and are placed over a few layouts. */
    private void settle() {
        // Ten rounds of layout with a 30 ms real sleep each give background threads about 300 ms
        // of wall time, and the next round's idle runs whatever they posted back to the main
        // looper.
        for (int i = 0; i < 10; i++) {
            layout();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of cutting the wait short silently.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The primary navigation fragment of the host's child manager is the fragment showing the
     * current destination.
     */
    private Fragment current() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the picker in the given mode. */
    private void openPicker(String mode) {
        // Permissions are granted before the activity is built, so the picker already holds them
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        // The theme must be set before setup so the AppCompat views inflate under the app's theme.
        activity.setTheme(com.brivirix.photo.pro.R.style.AppTheme);
        controller.setup();
        host = new NavHostFragment();
        // commitNow attaches the host synchronously, so its NavController exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(com.brivirix.photo.pro.R.xml.main_navigation);
        // The graph starts at the picker, and the "type" argument passed with setGraph tells it
        // which collage mode to open.
        graph.setStartDestination(R.id.imageSelectControlFragment);
        Bundle pick = new Bundle();
        pick.putString("type", mode);
        nav.setGraph(graph, pick);
        idle();
    }

    /** Photos of plain colours (red, green, blue, ...), written where the picker would find them. */
    private ArrayList<String> photos(int count) throws Exception {
        // Colours cycle by index: photo 0 is red, 1 green, 2 blue, and a fourth would be red
        // again. Files named photo0.png and so on are overwritten when a test asks again.
        ArrayList<String> paths = new ArrayList<>();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < count; i++) {
            File file = new File(activity.getCacheDir(), "photo" + i + ".png");
            Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i % colours.length]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG keeps the solid colours exact, so coloursShown's thresholds see pure channel
                // values.
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Opens the picker in the given mode and confirms three photos (red, green, blue). */
    private void pickThreePhotos(String mode) throws Exception {
        // The selection is handed straight to onSelectionConfirmed rather than tapped in the grid.
        openPicker(mode);
        ((ImageSelectControlFragment) current()).onSelectionConfirmed(photos(3));
        idle();
    }

    /** Taps the row of a list whose title is the given text. */
    private void tapTitled(View view, String title) {
        View item = findTitled(view, title);
        RecyclerView list = findList(view);
        // A second search only happens when the title was not found and the view holds a
        // RecyclerView to scroll.
        if (item == null && list != null) {
            // the row scrolls sideways: the last entries come into view at its end
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout();
            item = findTitled(view, title);
        }
        if (item == null) {
            throw new AssertionError("no item " + title);
        }
        // findTitled only returns a view with a RecyclerView ancestor, so this climb always ends,
        // on the row view the list holds, which is what receives the click.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
    }

    /**
     * Depth first in child order; the view itself counts, and the first RecyclerView met is
     * returned.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth first; a TextView matches only if its text equals the title and some ancestor is a
     * RecyclerView, so the same words in a heading or button outside a list are skipped.
     * contentEquals compares any CharSequence, spans included.
     */
    private static View findTitled(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText()) && view.getParent() != null) {
            for (android.view.ViewParent p = view.getParent(); p != null; p = p.getParent()) {
                if (p instanceof RecyclerView) {
                    return view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTitled(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * saveId differs by screen: the template collage saves with save_button, the free collage with
     * tv_save.
     */
    private Bitmap saveAndOpenResult(int saveId) {
        // the photos load in the background and are placed after layout
        settle();
        // the screen draws a frame, which places the photos where the layout put them
        drawFrame();
        current().requireView().findViewById(saveId).performClick();
        idle();
        // where the app's ad config has a save slot, the save dialog asks first: the user confirms
        for (Fragment f : current().getChildFragmentManager().getFragments()) {
            if (f instanceof com.pridelor.libbase.appbase.ad.dialog.AdDialog) {
                ((com.pridelor.libbase.appbase.databinding.VideoEditSaveBinding) DataBindingUtil.findBinding(f.requireView())).confirmButton.performClick();
                idle();
            }
        }
        // Saving finishes off the main thread, so the test waits on the destination rather than a
        // fixed number of idles.
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.saveCompleteFragment);
        String saved = current().requireArguments().getString("filePath");
        // The path is the failure message, so a file written elsewhere shows where it went.
        assertTrue(saved, saved.startsWith(StoragePaths.getPuzzleDir(activity).getPath()));
        return BitmapFactory.decodeFile(saved);
    }

    /** Counts how many of the three photo colours show in the picture. */
    private static int coloursShown(Bitmap bitmap) {
        boolean red = false, green = false, blue = false;
        for (int x = 0; x < bitmap.getWidth(); x += 4) {
            for (int y = 0; y < bitmap.getHeight(); y += 4) {
                int c = bitmap.getPixel(x, y);
                red |= Color.red(c) > 200 && Color.green(c) < 50 && Color.blue(c) < 50;
                green |= Color.green(c) > 200 && Color.red(c) < 50 && Color.blue(c) < 50;
                blue |= Color.blue(c) > 200 && Color.red(c) < 50 && Color.green(c) < 50;
            }
        }
        return (red ? 1 : 0) + (green ? 1 : 0) + (blue ? 1 : 0);
    }

    @Test
    public void templateCollageOfThreePhotosIsSavedWithEachPhotoInIt() throws Exception {
        pickThreePhotos(ImageSelectControlFragment.modelFreeMode);
        // The template mode lands on the model collage screen.
        assertEquals(R.id.puzzleModelFragment, nav.getCurrentDestination().getId());

        Bitmap saved = saveAndOpenResult(R.id.save_button);

        assertEquals(3, coloursShown(saved));
    }

    @Test
    public void freeCollageAtRatioThreeToFourIsSavedInThatShape() throws Exception {
        pickThreePhotos(ImageSelectControlFragment.puzzleFreeMode);
        layout();
        FragmentPuzzleFreeBinding screen = (FragmentPuzzleFreeBinding) DataBindingUtil.findBinding(current().requireView());

        // bottom bar: background, then the ratio tab of the panel and its 3:4 entry
        tapTitled(screen.bottomEditList, activity.getString(R.string.puzzle_background));
        assertEquals(View.VISIBLE, screen.puzzleFreeLayout.getVisibility());
        ViewGroup tabs = screen.puzzleFreeLayout.findViewById(com.rennelia.imagelibrary.R.id.tab_layout);
        // Tab index 1 is the ratio tab of the panel.
        tabs.getChildAt(1).performClick();
        layout();
        // The ratio view wraps its RecyclerView as its first child.
        RecyclerView ratios = (RecyclerView) ((ViewGroup) screen.puzzleFreeLayout.findViewById(com.rennelia.imagelibrary.R.id.ratio_view)).getChildAt(0);
        layout();
        // Child 2 is the 3:4 entry; two layouts settle the list before and after the tap.
        ratios.getChildAt(2).performClick();
        layout();
        // Checks 3h against 4w within 4 px, for example a 300x400 container gives 1200 on both
        // sides.
        assertEquals(3 * screen.containerLayout.getHeight(), 4 * screen.containerLayout.getWidth(), 4);

        Bitmap saved = saveAndOpenResult(R.id.tv_save);

        // 1920 by 2560 keeps the same 3:4 ratio in the saved file.
        assertEquals(1920, saved.getWidth());
        assertEquals(2560, saved.getHeight());
    }

    @Test
    public void aCollageNeedsTwoPhotosOrTheCountHintShows() throws Exception {
        // A single photo is fewer than a collage accepts.
        openPicker(ImageSelectControlFragment.puzzleFreeMode);

        ((ImageSelectControlFragment) current()).onSelectionConfirmed(photos(1));
        idle();

        // The picker stays put instead of navigating, and the toast gives the reason.
        assertEquals(R.id.imageSelectControlFragment, nav.getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.puzzle_select_count_limit_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeletedPieceLeavesTheCollageWithTheOtherTwoPhotos() throws Exception {
        pickThreePhotos(ImageSelectControlFragment.modelFreeMode);
        settle();
        com.xiaopo.flying.puzzle.PuzzleView puzzle = current().requireView().findViewById(R.id.puzzle_view);
        // One piece per confirmed photo.
        assertEquals(3, puzzle.getPuzzlePieces().size());

        // a tap on the first piece selects it and shows the piece tools; delete takes it out
        android.graphics.RectF first = puzzle.getPuzzlePieces().get(0).getShape().getAreaRect();
        press(puzzle, first.centerX(), first.centerY());
        View tools = current().requireView().findViewById(R.id.selected_edit_list);
        assertEquals(View.VISIBLE, tools.getVisibility());
        layout();
        tapTitled(tools, activity.getString(R.string.puzzle_model_delete));
        settle();

        // With the red, green or blue piece gone, two photos and two colours remain.
        assertEquals(2, puzzle.getPuzzlePieces().size());
        assertEquals(2, coloursShown(saveAndOpenResult(R.id.save_button)));
    }

    @Test
    public void aCroppedPieceStaysWhenPhotosAreAdded() throws Exception {
        pickThreePhotos(ImageSelectControlFragment.modelFreeMode);
        settle();
        com.xiaopo.flying.puzzle.PuzzleView puzzle = current().requireView().findViewById(R.id.puzzle_view);
        android.graphics.RectF first = puzzle.getPuzzlePieces().get(0).getShape().getAreaRect();
        press(puzzle, first.centerX(), first.centerY());
        layout();
        // the first piece is cropped as it stands
        tapTitled(current().requireView().findViewById(R.id.selected_edit_list), activity.getString(R.string.edit_crop));
        layout();
        current().requireView().findViewById(R.id.bottom_container).findViewById(R.id.btn_yes).performClick();
        idle();

        // "add" opens the picker with the collage's photos chosen; the user confirms them
        tapTitled(current().requireView().findViewById(R.id.bottom_list), activity.getString(R.string.text_add));
        // Add returns to the picker; confirming with its preselected photos sends the user back.
        assertEquals(R.id.imageSelectControlFragment, nav.getCurrentDestination().getId());
        current().requireView().findViewById(R.id.btn_confirm).performClick();
        LocalServerRule.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.puzzleModelFragment);
        settle();

        // The cropped piece survives the return, no piece stays selected and all three colours
        // still save.
        assertEquals(3, puzzle.getPuzzlePieces().size());
        assertEquals(View.GONE, current().requireView().findViewById(R.id.selected_edit_list).getVisibility());
        assertEquals(3, coloursShown(saveAndOpenResult(R.id.save_button)));
    }

    @Test
    public void aLayoutChangeClosesThePieceTools() throws Exception {
        pickThreePhotos(ImageSelectControlFragment.modelFreeMode);
        settle();
        View root = current().requireView();
        com.xiaopo.flying.puzzle.PuzzleView puzzle = root.findViewById(R.id.puzzle_view);
        android.graphics.RectF first = puzzle.getPuzzlePieces().get(0).getShape().getAreaRect();
        press(puzzle, first.centerX(), first.centerY());
        layout();
        tapTitled(root.findViewById(R.id.bottom_list), activity.getString(R.string.puzzle_model_layout));
        layout();
        RecyclerView layouts = root.findViewById(R.id.puzzle_layout_list);
        // Child 1 is the second layout offered, a different one from the current.
        layouts.getChildAt(1).performClick();
        root.findViewById(com.rennelia.imagelibrary.R.id.confirm_button).performClick();
        idle();
        layout();

        // the new layout has no piece selected: the piece tools are closed, not left on a piece
        // that is gone
        assertEquals(View.GONE, root.findViewById(R.id.puzzle_model_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.selected_edit_list).getVisibility());
    }

    /** The screen draws a frame, which lays out the stickers and their buttons. */
    private void drawFrame() {
        View root = host.requireView().getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger goes down and up at one point of the view. */
    private void press(View view, float x, float y) {
        // Down and up share the down time t, with the up 50 ms later, at the same point, so no
        // movement is reported.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * The frame drawn after the press lets the sticker view place its buttons for the new
     * selection state.
     */
    private void tap(View view, float x, float y) {
        press(view, x, y);
        drawFrame();
    }

    /** Adds a text through the collage's text tool and its dialog; returns the new sticker. */
    private app.editor.sticker.StickerView addText(View root, String text) {
        // The text tool in the bottom list opens the add-text dialog, found next by its tag.
        tapTitled(root.findViewById(R.id.bottom_list), activity.getString(R.string.text_add_text));
        app.textedit.dialog.AddTextDialog dialog = (app.textedit.dialog.AddTextDialog) current().getChildFragmentManager().findFragmentByTag("AddTextDialog");
        dialog.getEditText().setText(text);
        dialog.getDialog().findViewById(R.id.ib_dialog_yes).performClick();
        idle();
        layout();
        drawFrame();
        ViewGroup texts = root.findViewById(R.id.text_sticker_view);
        // The new sticker is taken as the last child of the text sticker view.
        return (app.editor.sticker.StickerView) texts.getChildAt(texts.getChildCount() - 1);
    }

    @Test
    public void collageTextsAnswerOnlyTheButtonsTheyShowAndDeletedOnesLeaveTheSave() throws Exception {
        pickThreePhotos(ImageSelectControlFragment.modelFreeMode);
        settle();
        View root = current().requireView();
        ViewGroup texts = root.findViewById(R.id.text_sticker_view);
        View panel = root.findViewById(R.id.add_text_layout);
        app.editor.sticker.StickerView first = addText(root, "HELLO");
        assertEquals(View.VISIBLE, panel.getVisibility());

        // a tap beside the text deselects it: its box and buttons go, and so does the style panel
        tap(texts, 2, 2);
        assertEquals(View.GONE, panel.getVisibility());
        // a tap where its edit button shows while it is selected opens no text dialog
        android.graphics.RectF box = new android.graphics.RectF(first.getContentRect());
        // The bottom-left corner of the content box is where the edit button appears once the text
        // is selected.
        tap(texts, box.left, box.bottom);
        assertEquals(null, current().getChildFragmentManager().findFragmentByTag("AddTextDialog"));
        // that tap selected it; now its edit button shows, and the same tap opens the dialog
        tap(texts, box.left, box.bottom);
        assertTrue(current().getChildFragmentManager().findFragmentByTag("AddTextDialog") != null);
        ((app.textedit.dialog.AddTextDialog) current().getChildFragmentManager().findFragmentByTag("AddTextDialog")).getDialog().findViewById(R.id.ib_dialog_close).performClick();
        idle();

        // the text is deleted with its delete button, and a second text is added
        tap(texts, box.left, box.top);
        assertEquals(View.GONE, first.getVisibility());
        app.editor.sticker.StickerView second = addText(root, "WORLD");
        assertEquals(View.VISIBLE, panel.getVisibility());
        // a tap beside it deselects it, the only text left, and closes the style panel
        tap(texts, 2, 2);
        assertEquals(View.GONE, panel.getVisibility());

        // the second is deleted too; the saved collage shows no text
        android.graphics.RectF box2 = new android.graphics.RectF(second.getContentRect());
        // The first tap selects the text; the second hits its delete button.
        tap(texts, box2.centerX(), box2.centerY());
        tap(texts, box2.left, box2.top);
        assertEquals(View.GONE, second.getVisibility());
        com.xiaopo.flying.puzzle.PuzzleView puzzle = root.findViewById(R.id.puzzle_view);
        // Piece areas are copied before saving so the pixel check below maps them onto the saved
        // file.
        List<android.graphics.RectF> areas = new ArrayList<>();
        for (app.puzzle.engine.piece.PuzzlePiece piece : puzzle.getPuzzlePieces()) {
            areas.add(new android.graphics.RectF(piece.getShape().getAreaRect()));
        }
        Bitmap saved = saveAndOpenResult(R.id.save_button);

        // inside each photo, away from its edges, where the texts stood: only the photo's colour
        float scale = (float) saved.getWidth() / texts.getWidth();
        int looked = 0, marks = 0;
        for (android.graphics.RectF area : areas) {
            // Insetting by 4 px keeps piece borders out; intersect shrinks the area to its overlap
            // with the second text's box and is false where there is none.
            area.inset(4, 4);
            if (!area.intersect(box2)) {
                continue;
            }
            // One more pixel is dropped on each side after scaling, against rounding at the edges.
            for (int x = (int) (area.left * scale) + 1; x < area.right * scale - 1; x++) {
                for (int y = (int) (area.top * scale) + 1; y < area.bottom * scale - 1; y++) {
                    int c = saved.getPixel(x, y);
                    // A pure photo pixel has exactly one channel above 230 and two below 25, for
                    // example red gives high 1 and low 2; any text stroke or blend breaks that.
                    int high = (Color.red(c) > 230 ? 1 : 0) + (Color.green(c) > 230 ? 1 : 0) + (Color.blue(c) > 230 ? 1 : 0);
                    int low = (Color.red(c) < 25 ? 1 : 0) + (Color.green(c) < 25 ? 1 : 0) + (Color.blue(c) < 25 ? 1 : 0);
                    looked++;
                    if (high != 1 || low != 2) {
                        marks++;
                    }
                }
            }
        }
        // More than 1000 sampled pixels keeps the zero-marks check from passing over an empty
        // overlap.
        assertTrue(looked > 1000);
        assertEquals(0, marks);
    }

    @Test
    public void aFlippedPieceIsSavedMirrored() throws Exception {
        // The picker opens first, since photos needs the activity's cache dir.
        openPicker(ImageSelectControlFragment.modelFreeMode);
        // two photos whose left half is red and right half green
        ArrayList<String> paths = photos(2);
        for (String path : paths) {
            Bitmap halves = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            halves.eraseColor(Color.GREEN);
            // The left 60 of 120 px are red and the rest stays green.
            new Canvas(halves).drawRect(0, 0, 60, 90, solidPaint(Color.RED));
            try (FileOutputStream out = new FileOutputStream(path)) {
                halves.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ((ImageSelectControlFragment) current()).onSelectionConfirmed(paths);
        idle();
        settle();
        com.xiaopo.flying.puzzle.PuzzleView puzzle = current().requireView().findViewById(R.id.puzzle_view);
        // Copied before the flip so the original bounds stay known.
        android.graphics.RectF first = new android.graphics.RectF(puzzle.getPuzzlePieces().get(0).getShape().getAreaRect());
        press(puzzle, first.centerX(), first.centerY());
        layout();
        tapTitled(current().requireView().findViewById(R.id.selected_edit_list), activity.getString(R.string.edit_horizontal));
        // The view width is read before the save navigates away.
        int viewWidth = puzzle.getWidth();

        Bitmap saved = saveAndOpenResult(R.id.save_button);

        // the first piece now shows green on its left and red on its right
        float scale = (float) saved.getWidth() / viewWidth;
        // Samples a quarter of the piece's width in from each side at its vertical centre, for
        // example a piece 0 to 180 px wide gives 45 and 135 view px, then scales to the saved
        // file.
        int left = saved.getPixel((int) ((first.left + first.width() / 4) * scale), (int) (first.centerY() * scale));
        int right = saved.getPixel((int) ((first.right - first.width() / 4) * scale), (int) (first.centerY() * scale));
        // The pixel in hex is the failure message.
        assertTrue(Integer.toHexString(left), Color.green(left) > 200 && Color.red(left) < 60);
        assertTrue(Integer.toHexString(right), Color.red(right) > 200 && Color.green(right) < 60);
    }

    /**
     * A new Paint fills by default, so drawRect paints a solid block.
     */
    private static android.graphics.Paint solidPaint(int colour) {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(colour);
        return paint;
    }

    /** Opens the sticker picker with the given tool of the bottom list and closes it, twice. */
    private int stickerPickersAfterTwoSessions(View bottomList, int tool) {
        for (int i = 0; i < 2; i++) {
            tapTitled(bottomList, activity.getString(tool));
            current().requireView().findViewById(R.id.btn_close).performClick();
            idle();
        }
        int pickers = 0;
        for (Fragment f : current().getChildFragmentManager().getFragments()) {
            if (f instanceof app.editor.sticker.StickerFragment) pickers++;
        }
        return pickers;
    }

    @Test
    public void theFreeCollageStickerPickerIsKeptOnceAcrossSessions() throws Exception {
        pickThreePhotos(ImageSelectControlFragment.puzzleFreeMode);
        layout();
        FragmentPuzzleFreeBinding screen = (FragmentPuzzleFreeBinding) DataBindingUtil.findBinding(current().requireView());
        // One picker after two sessions means the second reused the first.
        assertEquals(1, stickerPickersAfterTwoSessions(screen.bottomEditList, R.string.puzzle_sticker));
    }

    @Test
    public void theTemplateCollageAddImagePickerOpensAndIsKeptOnce() throws Exception {
        pickThreePhotos(ImageSelectControlFragment.modelFreeMode);
        layout();
        // The template screen's add-image tool is checked the same way.
        assertEquals(1, stickerPickersAfterTwoSessions(current().requireView().findViewById(R.id.bottom_list), R.string.text_add_image));
    }

    @Test
    public void freeCollageOfThreePhotosIsSavedWithEachPhotoInIt() throws Exception {
        pickThreePhotos(ImageSelectControlFragment.puzzleFreeMode);
        // The free mode lands on the free collage screen.
        assertEquals(R.id.puzzleFreeFragment, nav.getCurrentDestination().getId());

        Bitmap saved = saveAndOpenResult(R.id.tv_save);

        assertEquals(3, coloursShown(saved));
    }

    @Test
    public void sixPhotosAreOfferedNoLayoutTwice() {
        List<com.xiaopo.flying.puzzle.PuzzleLayout> layouts = PuzzleTemplates.getLayouts(6);
        for (int a = 0; a < layouts.size(); a++) {
            for (int b = a + 1; b < layouts.size(); b++) {
                boolean same = true;
                for (int i = 0; i < 6; i++) {
                    same &= layouts.get(a).getArea(i).equals(layouts.get(b).getArea(i));
                }
                assertTrue("layouts " + a + " and " + b + " are the same", !same);
            }
        }
    }
}
