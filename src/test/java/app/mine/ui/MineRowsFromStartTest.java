/*
 * Starts the app fresh, agrees, opens the Me tab and taps rows of its entry list by title, then
 * checks what each row starts. tapRow waits until the adapter count and the attached child count
 * both equal the length of the row title array, so every row is present before matching. The works
 * test first writes an image into the app's save folder, then walks the permission tip and retry,
 * grants what was asked for and waits for the list to fill. The other two tests read the Intent
 * the activity started.
 */
package app.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pririren.photo.pro.R;
import com.pridelor.libalbum.TestMediaStore;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pririren.photo.pro.ui.product.ProductFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import localserver.LocalServerRule;

/**
 * The rows of the Me tab's list that MineTabTest does not take: my works (listed once the storage the
 * app asks for is granted), join the QQ group and
 * rate the app, each tapped from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineRowsFromStartTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppStart.freshProcess();
        activity = AppStart.startAndAgree();
    }

    private void tapRow(int titleId) {
        // Opening the tab is done inside tapRow, so each test starts from the Me tab.
        MyFragment me = AppStart.openTab(activity, activity.getString(R.string.home_tab_me), MyFragment.class);
        Fragment list = me.getChildFragmentManager().findFragmentById(R.id.fragment_container_view);
        RecyclerView rows = list.requireView().findViewById(R.id.rv_entry_list);
        // The expected row count is the length of this string array.
        int count = activity.getResources().getStringArray(R.array.array_set_item_title).length;
        LocalServerRule.idleUntil(() -> {
            AppStart.idle();
            // The child count check makes sure every row is attached, since the loop below
            // searches attached children only.
            return rows.getAdapter() != null && rows.getAdapter().getItemCount() == count && rows.getChildCount() == count;
        });
        String title = activity.getString(titleId);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.tv_entry_title);
            if (title.equals(text.getText().toString())) {
                // The click goes to the row's click target view, not to the row itself.
                rows.getChildAt(i).findViewById(R.id.item_click_target).performClick();
                AppStart.idle();
                return;
            }
        }
        // Reached only when no attached row shows the title.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void myWorksRowOpensTheProductPage() throws Exception {
        // The image goes under external storage, in the folder named by the save root path string,
        // so the works list has something to show.
        File work = new File(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.save_root_path)), "work.png");
        // A small 64 by 64 image in two colors.
        TestMediaStore.writeImage(work, 64, 64, Color.RED, Color.BLUE);
        tapRow(R.string.text_product);
        assertTrue(AppStart.current(activity) instanceof ProductFragment);
        // without storage permission the page says so, and its retry asks for the photos again
        View page = AppStart.current(activity).requireView();
        assertTrue(shown(page, activity.getString(R.string.text_permission_tip)).isShown());
        TextView retry = shown(page, activity.getString(R.string.text_retry));
        assertTrue(retry.isShown() && retry.isEnabled());
        // Retry is clicked before the grant, so there is a pending request for grantRequested to
        // answer.
        retry.performClick();
        AppStart.idle();
        // granted what the app asked for, the page lists the saved work
        AppStart.grantRequested(activity);
        RecyclerView works = page.findViewById(R.id.product_list);
        // The list loads after the grant, so the test keeps idling until the adapter has items.
        LocalServerRule.idleUntil(() -> {
            AppStart.idle();
            return works.getAdapter() != null && works.getAdapter().getItemCount() > 0;
        });
        assertTrue(works.getAdapter().getItemCount() > 0);
    }

    /** The text view under view that shows the given text. */
    private static TextView shown(View view, String text) {
        // Compared through toString, so text styling does not affect the match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group never
        // enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void joinQqRowOpensTheGroupLink() {
        tapRow(R.string.my_join_qq);
        // getNextStartedActivity takes the next Intent recorded for this activity and gives null
        // when none was started.
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals(activity.getString(R.string.join_qq_link), join.getDataString());
    }

    @Test
    public void rateRowOpensTheAppsStorePage() {
        tapRow(R.string.my_evaluate);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The message is the Intent's string form, so a failure shows what was started; a null
        // Intent fails the check instead of throwing.
        assertTrue(String.valueOf(store), store != null && store.getDataString().contains(activity.getPackageName()));
    }
}
