/*
 * Seeds two image files into the app's save folder with modification times three days apart. It
 * then hosts the main navigation graph in a bare activity, starting at the works list, and checks
 * the day headers, the preview opened by a tap, deletion from the preview, and the preview rebuilt
 * after recreation. A second test sorts TimeItem values directly to check that a header and a
 * later work of the same day put the header first. Helpers poll the looper, find the preview among
 * the nav host's children, and collect cards by their cv_item view.
 */
package com.pririren.photo.pro.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivirix.photo.pro.R;
import com.pridelor.libalbum.TestMediaStore;
import app.homevideo.bean.StringValue;
import app.homevideo.bean.TimeItem;
import com.pririren.photo.pro.ui.album.preview.ImagePreviewFragment;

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
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * My works: the saved pictures list by day, newest first; tapping one previews it (each work once),
 * and deleting it from the preview removes that file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductFragmentTest {

    /**
     * Polls at most 100 rounds, each 100 ms of looper time plus 20 ms of real sleep. It returns
     * silently if the condition never holds, and the next assertion reports the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static ImagePreviewFragment preview(NavHostFragment host) {
        // Looks only at the nav host's direct children, and returns null while the preview dialog
        // has not yet been added.
        for (androidx.fragment.app.Fragment shown : host.getChildFragmentManager().getFragments()) {
            if (shown instanceof ImagePreviewFragment) {
                return (ImagePreviewFragment) shown;
            }
        }
        return null;
    }

    /**
     * Lays the list out at screen size so it binds its rows. Rows without a cv_item view, the day
     * headers, are skipped.
     */
    private static List<View> works(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.cv_item);
            if (card != null) {
                cards.add(card);
            }
        }
        return cards;
    }

    @Test
    public void worksListByDayAndADeletedWorkIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted on the shadow app before any screen reads the save
        // folder.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // two works saved by the app, on two days
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.save_root_path));
        long now = System.currentTimeMillis();
        File today = TestMediaStore.writeImage(new File(dir, "work_today.png"), 64, 64, Color.RED, Color.BLUE);
        // Backdated by one minute, so this stays the newest work and keeps today's date.
        today.setLastModified(now - 60_000);
        File older = TestMediaStore.writeImage(new File(dir, "work_older.png"), 64, 64, Color.GREEN, Color.BLUE);
        // Three days of 86_400_000 ms each put this work on a different day from the first, so the
        // list needs two headers.
        older.setLastModified(now - 3 * 86_400_000L);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // Set before setup creates and inflates the activity, so the app's layouts are inflated
        // with the app theme's attributes.
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        // The app's main graph is inflated and its start destination switched to the works list
        // before setGraph, so the host opens that screen directly.
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        graph.setStartDestination(R.id.productFragment);
        nav.setGraph(graph);
        // Waits for both the primary fragment and its two bound cards, since the works load after
        // the screen is created.
        idleUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() != null
                && works(host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.product_list)).size() == 2);
        ProductFragment page = (ProductFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = page.requireView().findViewById(R.id.product_list);
        // two day headers and two works
        assertEquals(4, list.getAdapter().getItemCount());
        List<View> cards = works(list);
        assertEquals(2, cards.size());

        // tapping the newest opens its preview
        cards.get(0).performClick();
        // The first card is the newest work, today's.
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.imagePreviewFragment);
        assertEquals(R.id.imagePreviewFragment, nav.getCurrentDestination().getId());
        // the preview is a dialog over the list
        idleUntil(() -> preview(host) != null && preview(host).getView() != null);
        ImagePreviewFragment dialog = preview(host);
        assertEquals(today.getAbsolutePath(), ImagePreviewFragment.getCurrentPath(dialog));
        // one page per work
        assertEquals(2, ((ViewPager) dialog.requireView().findViewById(R.id.pager)).getAdapter().getCount());

        // delete in the preview: the work's file goes
        dialog.requireView().findViewById(R.id.counter_text).performClick();
        // Waits for the file itself to vanish; the older work must still exist afterwards.
        idleUntil(() -> !today.exists());
        assertFalse(today.exists());
        assertTrue(older.exists());

        // turning the phone builds the preview again: one page for the work that is left
        controller.recreate();
        // recreate builds a new activity and fragment manager, so the nav host is fetched again
        // from the content container; the old host reference no longer holds the shown screen.
        NavHostFragment rebuilt = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        idleUntil(() -> preview(rebuilt) != null && preview(rebuilt).getView() != null);
        // A single page shows that the rebuilt preview does not bring the deleted work back.
        assertEquals(1, ((ViewPager) preview(rebuilt).requireView().findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aWorkSavedLaterThatDayIsListedUnderItsDayHeader() {
        // Calendar.getInstance is now in the default time zone; only the hour is set to 12, so
        // minutes and seconds keep their current values.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // the day's header comes from a work saved at noon; another work was saved an hour later
        TimeItem header = new TimeItem(noon.getTimeInMillis(), true);
        // One hour (3_600_000 ms) after the header's time, which is still the same day because the
        // header sits at noon.
        TimeItem later = new TimeItem(noon.getTimeInMillis() + 3_600_000L, new StringValue("/works/later.png"));
        List<TimeItem> items = new ArrayList<>();
        // Added in reverse order so the sort has to move the header in front.
        items.add(later);
        items.add(header);
        Collections.sort(items);
        // assertSame checks identity, so it must be exactly the header object first and the later
        // work second.
        assertSame(header, items.get(0));
        assertSame(later, items.get(1));
    }
}
