/*
 * Opens the face beautify destination of the app graph on a flat PNG before each test, then drives
 * it through its slot words, slider and reset dialog. Levels are checked in two places: the
 * SharedPreferences named by PREFS_NAME, under the keys in BEAUTY_KEYS, and the fragment's private
 * levels array, read by reflection. Slider progress maps to a level by dividing by 100, so 30
 * becomes 0.3 and 80 becomes 0.8. Index 8 is the All slot, so indices 0 to 7 are the single slots
 * that reset clears.
 */
package app.base.facebeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.brivirix.photo.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import com.pririren.photo.pro.ui.beautify.FaceBeautifyFragment;

/**
 * Face beautify slots: each slot word brings back its own saved level, the slider writes only
 * the picked slot (or all nine for "All"), and reset puts the eight single slots at 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceBeautySlotsTest {
    /**
     * Set by openTheScreen and used by every test and helper; root is the fragment's view, where
     * all lookups start.
     */
    private AppCompatActivity activity;
    private FaceBeautyFragment screen;
    private View root;

    /**
     * Runs before each test, so every test starts from a newly built activity and fragment on the
     * same photo.
     */
    @Before
    public void openTheScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 160, 140));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        graph.setStartDestination(R.id.faceBeautifyFragment);
        Bundle args = new Bundle();
        args.putString(FaceBeautyFragment.EXTRA_IMAGE_PATH, photo.getAbsolutePath());
        nav.setGraph(graph, args);
        // Advancing 100 ms lets the graph's start fragment be created before it is fetched as the
        // primary navigation fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(fragment instanceof FaceBeautifyFragment);
        screen = (FaceBeautyFragment) fragment;
        root = fragment.requireView();
    }

    /**
     * Finds the slot words by layout position: the sibling just before confirm_text in their
     * shared parent is the row, and the row's first child holds one TextView per word. It clicks
     * the first word whose text equals the argument and throws an AssertionError naming the word
     * if none matches. A change to that layout order breaks this lookup.
     */
    private void tapWord(String word) {
        ViewGroup row = (ViewGroup) ((ViewGroup) root.findViewById(R.id.confirm_text).getParent())
                .getChildAt(((ViewGroup) root.findViewById(R.id.confirm_text).getParent())
                        .indexOfChild(root.findViewById(R.id.confirm_text)) - 1);
        ViewGroup words = (ViewGroup) row.getChildAt(0);
        for (int i = 0; i < words.getChildCount(); i++) {
            TextView child = (TextView) words.getChildAt(i);
            if (word.contentEquals(child.getText())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no " + word);
    }

    /**
     * Reads the fragment's private levels array by reflection, because the asserts need the
     * in-memory values as well as the stored preferences.
     */
    private float level(int slot) throws Exception {
        Field levels = FaceBeautyFragment.class.getDeclaredField("levels");
        levels.setAccessible(true);
        return ((float[]) levels.get(screen))[slot];
    }

    @Test
    public void slotsKeepTheirOwnLevelsAndAllSetsEveryOne() throws Exception {
        // Opened with the fragment's own name and private mode, so it reads the same values the
        // slider writes.
        SharedPreferences prefs = activity.getSharedPreferences(FaceBeautyFragment.PREFS_NAME, Context.MODE_PRIVATE);
        SeekBar slider = root.findViewById(R.id.seek_bar);
        // slim face starts at the default 60 and keeps 30 once moved there
        tapWord(activity.getString(R.string.face_beauty_small_face));
        // 60 is the default progress for a slot with nothing saved yet.
        assertEquals(60, slider.getProgress());
        slider.setProgress(30);
        // Moving the slider writes at once: progress 30 is stored as 0.3 under beauty_small_face
        // and in slot 2 of levels.
        assertEquals(0.3f, prefs.getFloat("beauty_small_face", 0f), 0.001f);
        assertEquals(0.3f, level(2), 0.001f);
        // big eyes has its own level
        tapWord(activity.getString(R.string.face_beauty_big_eye));
        slider.setProgress(90);
        assertEquals(0.9f, prefs.getFloat("beauty_big_eye", 0f), 0.001f);
        // Slim face still holds 0.3 after big eyes was set, so a slider change touches only the
        // picked slot.
        assertEquals(0.3f, prefs.getFloat("beauty_small_face", 0f), 0.001f);
        tapWord(activity.getString(R.string.face_beauty_small_face));
        // Tapping slim face again brings back 30 from its saved 0.3, not the 90 left on the slider
        // by big eyes.
        assertEquals(30, slider.getProgress());

        // "All" writes one level into all nine
        tapWord(activity.getString(R.string.face_beauty_all));
        slider.setProgress(80);
        // Nine keys, the eight single slots plus All, each take 0.8 from progress 80.
        for (int i = 0; i < 9; i++) {
            assertEquals(0.8f, prefs.getFloat(FaceBeautyFragment.BEAUTY_KEYS[i], 0f), 0.001f);
            assertEquals(0.8f, level(i), 0.001f);
        }

        // reset: the eight single slots go to 0, the slider to 0, "All" stays picked
        root.findViewById(R.id.value_text).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, slider.getProgress());
        // The fallback of 1f makes a missing key fail, so each of the eight must really be stored
        // as 0.
        for (int i = 0; i < 8; i++) {
            assertEquals(0f, prefs.getFloat(FaceBeautyFragment.BEAUTY_KEYS[i], 1f), 0.001f);
        }
        // Index 8 is All, which stays the picked slot after the reset.
        assertEquals(8, screen.viewModel.selectedIndex);
    }

    @Test
    public void resetWithTheSliderAtZeroClearsTheLevelsTheSaveUses() throws Exception {
        SeekBar slider = root.findViewById(R.id.seek_bar);
        tapWord(activity.getString(R.string.face_beauty_small_face));
        slider.setProgress(30);
        tapWord(activity.getString(R.string.face_beauty_big_eye));
        // The slider is already at 0, so moving it cannot clear anything; the reset alone must
        // bring slim face's 0.3 down to 0.
        slider.setProgress(0);

        root.findViewById(R.id.value_text).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        for (int i = 0; i < 8; i++) {
            // Checks the in-memory levels rather than the preferences, for all eight single slots.
            assertEquals(0f, level(i), 0.001f);
        }
    }
}
