/*
 * Tests the body beautify screen in a bare AppCompatActivity whose NavHostFragment starts the
 * app's graph at the body screen, with a generated photo path as its argument. The screen keeps
 * each mode's slider level in the static BodyBeautifyFragment.progressValues array and applies
 * only the picked mode's level to the EffectParams singleton. Because both outlive a single test,
 * they are reset before each one. The tests pick modes by their bottom bar words, move the slider
 * and check the stored level and the applied value, run the reset dialog, and save to the beautify
 * folder.
 */
package com.pririren.photo.pro.ui.beautify.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import app.photo.navigation.core.edit.beauty.reshape.EffectParams;
import com.pridelor.libbase.appbase.AppStart;
import localserver.LocalServerRule;
import org.junit.Rule;

/**
 * Body beautify on a photo: the photo opens in the body screen, a mode is picked from the bottom
 * bar and its strength set with the slider, and saving writes the picture read back from the
 * renderer and opens the save-complete screen with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BodyBeautifyTest {
    /**
     * Local server rule, applied to each test in this class.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();
    private AppCompatActivity activity;
    private NavController nav;
    private BodyBeautifyFragment screen;
    private View root;

    /**
     * At most 100 rounds, about 10 s of looper time, which is shorter than the cartoon tests'
     * wait.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Before
    public void openTheBodyScreen() throws Exception {
        // Both are static and live on across tests in the same run, so levels from an earlier test
        // would otherwise carry over.
        Arrays.fill(BodyBeautifyFragment.progressValues, 0);
        EffectParams.getInstance().reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "person.png");
        // A 90 by 160 picture in one solid colour, written as a PNG to the cache folder.
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(180, 150, 130));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        nav = host.getNavController();
        // the app's graph, entered at the body screen with the photo (as the confirm screen opens it)
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        graph.setStartDestination(R.id.bodyBeautifyFragment);
        Bundle args = new Bundle();
        args.putString(BodyBeautifyFragment.EXTRA_IMAGE_PATH, photo.getAbsolutePath());
        // The start destination receives these arguments, in the same way the confirm screen
        // passes the image path.
        nav.setGraph(graph, args);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After idling, the primary navigation fragment is the body screen created from the start
        // destination.
        Fragment fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(fragment instanceof BodyBeautifyFragment);
        screen = (BodyBeautifyFragment) fragment;
        root = screen.requireView();
    }

    /**
     * Checks only the bar's direct TextView children and needs an exact text match; if no word
     * matches, the test fails.
     */
    private void tapWord(int textRes) {
        String word = activity.getString(textRes);
        ViewGroup bar = root.findViewById(R.id.bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && word.contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no " + word);
    }

    @Test
    public void slimLegsThenSaveWritesThePictureAndOpensSaveComplete() throws Exception {
        // the slim legs mode with strength 40
        tapWord(R.string.text_body_small_leg);
        SeekBar slider = root.findViewById(R.id.seek_bar);
        slider.setProgress(40);
        // Slim legs is stored at index 2, and its level is applied as progress divided by 100, so
        // 40 becomes 0.4 in the eyeLevel field.
        assertEquals(40, BodyBeautifyFragment.progressValues[2]);
        assertEquals(0.4f, EffectParams.getInstance().eyeLevel, 0.001f);
        // The label beside the slider shows the raw progress as text.
        assertEquals("40", ((TextView) root.findViewById(R.id.tv_cartoon_face)).getText().toString());

        // tapping save reads the picture back from the renderer, writes it and opens save-complete
        View save = ((ViewGroup) root.findViewById(R.id.tv_title).getParent()).getChildAt(2);
        AppStart.adConfigLoaded();
        save.performClick();
        AppStart.confirmAdOffer(screen);
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.saveCompleteFragment);
        assertEquals(R.id.saveCompleteFragment, nav.getCurrentDestination().getId());
        String saved = nav.getCurrentBackStackEntry().getArguments().getString("filePath");
        assertNotNull(saved);
        File file = new File(saved);
        // the app's folder, then the beautify folder
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoPro/美化"), file.getParentFile());
        assertTrue(file.getName().endsWith(".jpg") && file.length() > 0);
    }

    @Test
    public void onlyThePickedModeKeepsItsLevelAndTheChestSliderIsCentred() {
        SeekBar slider = root.findViewById(R.id.seek_bar);
        tapWord(R.string.text_body_small_leg);
        slider.setProgress(40);
        // another mode: the slim legs level is kept but no longer applied
        tapWord(R.string.text_body_heighten);
        // Switching modes sets the applied value of the previous mode to 0, while its stored level
        // stays in the array.
        assertEquals(0f, EffectParams.getInstance().eyeLevel, 0.001f);
        assertEquals(40, BodyBeautifyFragment.progressValues[2]);
        // the slider shows the picked mode's own level
        assertEquals(0, slider.getProgress());
        // back to slim legs: its kept level applies again
        tapWord(R.string.text_body_small_leg);
        assertEquals(0.4f, EffectParams.getInstance().eyeLevel, 0.001f);
        assertEquals(40, slider.getProgress());

        // the chest slider runs from -50 to 50 around its middle
        tapWord(R.string.text_body_breast);
        // The chest slider opens at 50, its middle, which means a stored level of 0.
        assertEquals(50, slider.getProgress());
        slider.setProgress(20);
        // Stored as progress minus 50, so 20 becomes -30, and it is applied as -0.3 to jawLevel.
        assertEquals(-30, BodyBeautifyFragment.progressValues[4]);
        assertEquals(-0.3f, EffectParams.getInstance().jawLevel, 0.001f);
        assertEquals(0f, EffectParams.getInstance().eyeLevel, 0.001f);
    }

    @Test
    public void confirmingResetGoesBackToTheWholeBodyModeAtZero() {
        SeekBar slider = root.findViewById(R.id.seek_bar);
        tapWord(R.string.text_body_thin_waist);
        slider.setProgress(60);
        // The label opens a reset confirmation dialog; nothing is cleared until it is confirmed.
        root.findViewById(R.id.tv_label).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button confirms the reset, which closes the dialog and clears the levels.
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals(0, slider.getProgress());
        // the whole body mode is picked again at 0, and the waist level is cleared too
        assertEquals(0, BodyBeautifyFragment.progressValues[0]);
        assertEquals(0, BodyBeautifyFragment.progressValues[3]);
        assertEquals(0f, EffectParams.getInstance().noseLevel, 0.001f);
        slider.setProgress(25);
        assertEquals(25, BodyBeautifyFragment.progressValues[0]);
        // Whole body is index 0 and is applied to slimLevel, so 25 becomes 0.25.
        assertEquals(0.25f, EffectParams.getInstance().slimLevel, 0.001f);
    }
}
