package app.clean.cache.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libalbum.bean.AlbumBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The picture-cache cleaner: the screen lists the hidden cached pictures that the gallery does not
 * know, one or two folders deep, and clearing the ticked one deletes it; a visible picture stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CleanCacheFragmentTest {

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static List<View> cells(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getTag() instanceof AlbumBean) {
                cells.add(grid.getChildAt(i));
            }
        }
        return cells;
    }

    @Test
    public void theTickedCachedPictureIsCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        TestMediaStore.install();
        File root = Environment.getExternalStorageDirectory();
        File cache = new File(root, "Apps/thumbs");
        File thumb1 = TestMediaStore.writeImage(new File(root, "Apps/.thumb1.png"), 32, 32, Color.RED, Color.BLUE);
        File thumb2 = TestMediaStore.writeImage(new File(cache, ".thumb2.png"), 32, 32, Color.GREEN, Color.BLUE);
        File visible = TestMediaStore.writeImage(new File(cache, "visible.png"), 32, 32, Color.RED, Color.BLUE);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        // the cache tab's screen opened as a page of the app's graph
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        graph.setStartDestination(R.id.albumSelectorFragment);
        ((FragmentNavigator.Destination) graph.findNode(R.id.albumSelectorFragment)).setClassName(CleanCacheFragment.class.getName());
        nav.setGraph(graph);
        idleUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() != null);
        CleanCacheFragment screen = (CleanCacheFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView grid = screen.requireView().findViewById(R.id.media_list);
        idleUntil(() -> cells(grid).size() == 2);
        List<View> cells = cells(grid);
        assertEquals(2, cells.size());

        // the one a folder below the storage's top folder
        View cell = ((AlbumBean) cells.get(0).getTag()).getRealPath().equals(thumb1.getAbsolutePath()) ? cells.get(0) : cells.get(1);
        String ticked = ((AlbumBean) cell.getTag()).getRealPath();
        cell.findViewById(R.id.cb_check).performClick();
        idleUntil(() -> screen.viewModel.getSelectedCount() == 1);
        screen.requireView().findViewById(R.id.tv_clear).performClick();
        idleUntil(() -> new File(ticked).exists() == false);

        assertFalse(thumb1.exists());
        assertTrue(thumb2.exists());
        assertTrue(visible.exists());
    }
}
