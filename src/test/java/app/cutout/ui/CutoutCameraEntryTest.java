/*
 * Hosts the app's navigation graph in MainActivity, with CutoutFragment added as the start
 * destination. It clicks the camera entry through the page's data binding and checks that
 * navigation reached cameraFragment with BEAUTY_SELFIE_TYPE as its beauty_type argument. A 100 ms
 * looper idle after the graph is set, and another after the click, lets the page's view and the
 * navigation complete before anything is read.
 */
package app.cutout.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.pridelor.libbase.appbase.ui.MainActivity;
import androidx.databinding.DataBindingUtil;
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

import java.time.Duration;

import com.pririren.photo.pro.databinding.FragmentCutoutBinding;

/**
 * The cutout tab as MainFragment creates it for the cutout type: tapping its camera entry opens
 * the camera screen with the selfie beauty type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CutoutCameraEntryTest {

    @Test
    public void tappingTheCameraEntryOpensTheCameraScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the page reads the activity's UI state, so it is hosted by the app's MainActivity
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        // The theme is set before setup, because AppCompat views created in onCreate need an
        // AppCompat theme.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host synchronously, so getNavController works right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        // Built in code with a generated id and made the start destination, so the graph opens on
        // CutoutFragment while cameraFragment stays in the inflated graph.
        FragmentNavigator.Destination tab = new FragmentNavigator.Destination(nav.getNavigatorProvider().getNavigator(FragmentNavigator.class));
        tab.setId(View.generateViewId());
        tab.setClassName(CutoutFragment.class.getName());
        graph.addDestination(tab);
        graph.setStartDestination(tab.getId());
        // The arguments of a normally created instance become the start destination's arguments.
        nav.setGraph(graph, CutoutFragment.newInstance().getArguments());
        idle();

        View page = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        // findBinding returns the binding attached to the page's root view; it is null if the
        // layout was not inflated through data binding.
        FragmentCutoutBinding binding = DataBindingUtil.findBinding(page);
        // the binding routes the camera entry's click to ClickHandler.openCameraPage
        binding.subtitleText.performClick();
        idle();

        assertEquals(R.id.cameraFragment, nav.getCurrentDestination().getId());
        // getBackStackEntry throws if cameraFragment is not on the back stack, so this line also
        // fails when navigation went elsewhere.
        assertEquals(zaldezo.ZaldeZoFragment.BEAUTY_SELFIE_TYPE, nav.getBackStackEntry(R.id.cameraFragment).getArguments().getString("beauty_type"));
    }

    private static void idle() {
        // Advances the main looper by 100 ms, running what was posted or delayed within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
