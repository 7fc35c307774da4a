/*
 * Writes a flat-coloured 120 by 160 PNG to the cache folder and hosts the app's navigation graph
 * in a bare AppCompatActivity, starting at the face beautify destination with that path as its
 * argument. After the preview shows, it presses save, calls the AppStart ad steps around the
 * click, and waits for navigation to reach the save-complete destination. The file the view model
 * wrote must exist, be non-empty and be the filePath argument of the new back stack entry.
 */
package app.base.facebeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.brivirix.photo.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.pririren.photo.pro.ui.beautify.FaceBeautifyFragment;
import com.pridelor.libbase.appbase.AppStart;
import localserver.LocalServerRule;
import org.junit.Rule;

/**
 * Face beautify on a photo: the photo opens in the beautify screen and saving writes the beautified
 * picture and opens the save-complete screen with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceBeautifyTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Advances the main looper's clock by 100 ms and sleeps 20 ms for background work, for at most
     * 100 rounds. It returns on timeout without failing, so the assert after each call decides the
     * result.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void savingOpensTheSaveCompleteScreenWithTheBeautifiedPicture() throws Exception {
        // Storage permissions are granted up front so that loading and saving the photo do not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 160, 140));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host at once, so getNavController below has a created fragment to
        // work with.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        // the app's graph, entered at the face beautify screen with the photo (as the confirm screen opens it)
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        graph.setStartDestination(R.id.faceBeautifyFragment);
        // the save-complete screen is another part's; here a plain page stands at its place in the graph
        ((FragmentNavigator.Destination) graph.findNode(R.id.saveCompleteFragment)).setClassName(Fragment.class.getName());
        Bundle args = new Bundle();
        args.putString(FaceBeautyFragment.EXTRA_IMAGE_PATH, photo.getAbsolutePath());
        nav.setGraph(graph, args);
        // Lets the navigation transaction run so the start fragment exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(fragment instanceof FaceBeautifyFragment);
        FaceBeautyFragment screen = (FaceBeautyFragment) fragment;
        View root = fragment.requireView();
        ImageView preview = root.findViewById(R.id.image_view);
        // the photo shows
        idleUntil(() -> preview.getDrawable() != null);
        assertNotNull(preview.getDrawable());

        // tapping save writes the picture and opens the save-complete screen with its path
        AppStart.adConfigLoaded();
        root.findViewById(R.id.image_button).performClick();
        AppStart.confirmAdOffer(fragment);
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.saveCompleteFragment);
        assertEquals(R.id.saveCompleteFragment, nav.getCurrentDestination().getId());
        // downloadFile holds the path the view model wrote, and a length above zero shows that
        // real bytes were saved.
        String saved = screen.viewModel.downloadFile;
        assertNotNull(saved);
        assertTrue(new File(saved).length() > 0);
        // The save-complete screen must receive that same file under the key filePath.
        assertEquals(saved, nav.getCurrentBackStackEntry().getArguments().getString("filePath"));
    }
}
