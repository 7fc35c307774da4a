package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.time.Duration;

import localserver.LocalServerRule;

/**
 * The edit home tab as MainFragment creates it for the trim type: its feature grid lists the
 * entries of array_home_top_entry_title, and tapping the camera entry opens the camera screen with the
 * selfie beauty type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditHomeEntryTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void tappingTheCameraEntryOpensTheCameraScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the first tab of the started app, filled once the app config has arrived
        MainActivity activity = AppStart.startAndAgree();
        EditHomeFragment home = AppStart.openTab(activity, activity.getString(R.string.home_tab_trim_image), EditHomeFragment.class);
        RecyclerView grid = ((app.binding3.BaseHomeBinding) androidx.databinding.DataBindingUtil.findBinding(home.requireView())).recyclerView;
        LocalServerRule.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        layout(grid.getRootView());
        View camera = findItem(grid, activity.getString(R.string.text_home_camera));
        camera.performClick();
        idle();

        NavController nav = NavHostFragment.findNavController(home);
        assertEquals(R.id.cameraFragment, nav.getCurrentDestination().getId());
        assertEquals(zaldezo.ZaldeZoFragment.BEAUTY_SELFIE_TYPE, nav.getBackStackEntry(R.id.cameraFragment).getArguments().getString("beauty_type"));
    }

    private static View findItem(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (hasText(grid.getChildAt(i), title)) return grid.getChildAt(i);
        }
        throw new AssertionError("no grid entry " + title);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
