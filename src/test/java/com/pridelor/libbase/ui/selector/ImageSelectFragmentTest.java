/*
 * Opens the picker through the app's navigation graph with the arguments the collage's add step
 * passes: two preselected paths and a limit of 18. It then detaches and reattaches the fragment so
 * its view is made a second time. Afterwards the selected-count text must still show 2 of 18.
 */
package com.pridelor.libbase.ui.selector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.pridelor.libbase.R;
import com.pririren.photo.pro.ui.select.ImageSelectControlFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServerRule;

/** The multi-image picker as the collage's "add" opens it, with the pieces' photos preselected. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectFragmentTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Before
    public void freshProcess() throws Exception {
        com.pridelor.libbase.appbase.AppStart.freshProcess();
    }

    private static void idle() {
        // Runs the main-looper work due within the next 100 ms, letting navigation and posted view
        // work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void preselectedPhotosAreCountedOnceWhenTheViewIsMadeAgain() {
        // Storage and phone-state permissions are granted up front, so the picker can start
        // without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // The theme is set before setup, so the activity's views are created with the app theme.
        activity.setTheme(com.brivirix.photo.pro.R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(com.brivirix.photo.pro.R.xml.main_navigation);
        // Making the picker the start destination lets setGraph open it directly, with args as its
        // arguments.
        graph.setStartDestination(com.brivirix.photo.pro.R.id.imageSelectControlFragment);
        Bundle args = new Bundle();
        args.putString("type", ImageSelectControlFragment.puzzleAddMode);
        args.putString("selectType", ImageSelectFragment.SELECT_TYPE_MULTI);
        args.putInt("limitCount", 18);
        args.putSerializable("defaultSelectedList", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        nav.setGraph(graph, args);
        idle();

        // The view goes and comes back, as when the user opens a screen from the picker and returns.
        FragmentManager fragments = host.getChildFragmentManager();
        Fragment picker = fragments.getPrimaryNavigationFragment();
        // commitNow runs each transaction at once, so the view is destroyed and remade before
        // idle() runs, while the fragment object itself stays.
        fragments.beginTransaction().detach(picker).commitNow();
        fragments.beginTransaction().attach(picker).commitNow();
        idle();

        TextView count = picker.requireView().findViewById(R.id.tv_selected_count);
        // Counting the two preselected photos again on the second view would give 4/18 instead of
        // 2/18.
        assertEquals("已选择2/18张", count.getText().toString());
    }
}
