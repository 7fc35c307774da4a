/*
 * Robolectric test of the picker in "addImage" mode against a fake media store holding a single
 * red photo. The app's navigation graph starts at the editor destination, which is replaced by a
 * plain Fragment, and the test navigates from there to the picker. It lays out the grid, clicks
 * the tagged photo cell and then checks two things. The path lands in the application view model's
 * selectedImageData, and navigation pops back to the editor destination.
 */
package com.pririren.photo.pro.ui.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import app.base.activity.BaseApplication;
import app.photo.navigation.FragmentDirections;
import app.photo.navigation.PhotoApplication;

/**
 * Image select control in "addImage" mode: the picker lists the device's photos from the media
 * store, and tapping one hands its path to the application's shared picked-image state.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectControlFragmentTest {

    /**
     * Twenty rounds of 100 ms looper time with 20 ms real sleeps, so media store queries on
     * background threads can finish and post their results.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Test
    public void tappingAPhotoHandsItToTheSharedState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The fake store is installed before the image is added, so the query finds it.
        TestMediaStore.install();
        // Dated a minute ago, so the photo counts as a recent camera image.
        File photo = TestMediaStore.addImage(app, "Camera", "picked.jpg", System.currentTimeMillis() - 60_000, Color.RED);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        // the app's graph; a plain page stands at the editor's place, which opens the picker for an added image
        NavGraph graph = nav.getNavInflater().inflate(com.brivirix.photo.pro.R.xml.main_navigation);
        graph.setStartDestination(com.brivirix.photo.pro.R.id.editFragment);
        ((FragmentNavigator.Destination) graph.findNode(com.brivirix.photo.pro.R.id.editFragment)).setClassName(Fragment.class.getName());
        nav.setGraph(graph);
        nav.navigate(FragmentDirections.toImageSelectControl(ImageSelectControlFragment.addImageMode));
        idle();
        ImageSelectControlFragment picker = (ImageSelectControlFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        RecyclerView grid = picker.requireView().findViewById(R.id.rv_images);
        // The grid is measured and laid out by hand so its cells exist as children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View item = null;
        // Children without a tag are skipped; the last tagged one is used.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getTag() != null) {
                item = grid.getChildAt(i);
            }
        }
        assertNotNull("the photo from the media store is in the grid: " + grid.getAdapter().getItemCount() + " items, " + grid.getChildCount() + " children", item);
        item.performClick();
        idle();

        // The picked path reaches the application's shared view model, not the picker's own state.
        PhotoApplication application = (PhotoApplication) BaseApplication.getInstance();
        assertEquals(photo.getAbsolutePath(), application.getViewModel().selectedImageData.getValue());
        // the picker closed, back on the screen that asked
        assertEquals(com.brivirix.photo.pro.R.id.editFragment, nav.getCurrentDestination().getId());
    }
}
