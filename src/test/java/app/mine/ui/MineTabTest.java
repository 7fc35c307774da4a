/*
 * Walks the Me tab from a fresh app start: the entry list in MineListFragment, the settings page
 * it opens, and from there feedback, about, version and language, plus a single-choice dialog.
 * mineList, mineRow, openSettings and settingRow call each other, so every test opens pages in the
 * order a user would. row waits until the adapter count and the attached child count equal the
 * expected array length before it matches a title. Started activities are read back one at a time
 * with getNextStartedActivity.
 */
package app.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pririren.photo.pro.R;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.ui.about.AboutFragment;
import com.pridelor.libbase.dialog.SingleChoiceDialogFragment;
import com.pririren.photo.pro.ui.my.MySettingFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServerRule;

/**
 * The "Me" tab as a user reaches it from the launcher: its list of entries (MineListFragment) and
 * the settings page it opens (MySettingFragment) with feedback, about (and its agreements), version
 * and language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTabTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppStart.freshProcess();
        activity = AppStart.startAndAgree();
    }

    private MineListFragment mineList() {
        MyFragment me = AppStart.openTab(activity, activity.getString(R.string.home_tab_me), MyFragment.class);
        Fragment list = me.getChildFragmentManager().findFragmentById(R.id.fragment_container_view);
        // Fails here if the tab's container holds another fragment, instead of failing later at
        // the cast.
        assertTrue(list instanceof MineListFragment);
        return (MineListFragment) list;
    }

    /** The row whose text (one of the given ids) equals title, once the list shows all rows. */
    private static View row(RecyclerView rows, int count, int titleId, String title) {
        LocalServerRule.idleUntil(() -> {
            AppStart.idle();
            // Both counts must equal the title array length, so every row is attached before
            // matching; only attached children are searched below.
            return rows.getAdapter() != null && rows.getAdapter().getItemCount() == count && rows.getChildCount() == count;
        });
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows with another view type may lack this id, so text can be null and is skipped.
            TextView text = rows.getChildAt(i).findViewById(titleId);
            if (text != null && title.equals(text.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private View mineRow(String title) {
        RecyclerView rows = mineList().getView().findViewById(R.id.rv_entry_list);
        int count = activity.getResources().getStringArray(R.array.array_set_item_title).length;
        // Returns the row's click target, which is the view that carries the click.
        return row(rows, count, R.id.tv_entry_title, title).findViewById(R.id.item_click_target);
    }

    private MySettingFragment openSettings() {
        mineRow(activity.getString(R.string.my_item_title_set)).performClick();
        AppStart.idle();
        // AppStart.current reads the fragment now on top, which after the click should be the
        // settings page.
        Fragment shown = AppStart.current(activity);
        assertTrue(shown instanceof MySettingFragment);
        return (MySettingFragment) shown;
    }

    private View settingRow(MySettingFragment settings, String title) {
        RecyclerView rows = settings.getView().findViewById(R.id.recycler_view);
        // The settings list is expected to show one row per entry of this title array.
        int count = activity.getResources().getStringArray(R.array.array_my_setting_title).length;
        return row(rows, count, R.id.tv_title, title);
    }

    @Test
    public void mineListFeedbackOpensTheFeedbackPageAndSettingsOpensTheSettingsPage() {
        mineRow(activity.getString(R.string.my_feedback)).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // Feedback from the Me list is expected to open the browser activity in appbase.ui.web
        // with FEEDBACK_URL2, which differs from the activity and URL the settings page uses
        // below.
        assertEquals(com.pridelor.libbase.appbase.ui.web.BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(com.pridelor.libbase.appbase.ui.web.BrowserActivity.FEEDBACK_URL2, web.getDataString());

        openSettings();
    }

    @Test
    public void settingsPageShowsVersionAndOpensFeedbackAndAbout() {
        MySettingFragment settings = openSettings();
        View version = settingRow(settings, activity.getString(R.string.my_version_code));
        TextView versionText = version.findViewById(R.id.tv_version);
        assertEquals(View.VISIBLE, versionText.getVisibility());
        // The version text must begin with the version name followed by an underscore.
        assertTrue(versionText.getText().toString().startsWith(
                com.pridelor.libbase.utils.AppInfoUtils.getVersionName(activity) + "_"));
        // no one is signed in: the account row stays hidden
        assertEquals(View.GONE, settingRow(settings, activity.getString(R.string.user_info_title))
                .findViewById(R.id.layout_item).getVisibility());

        // Settings rows are clicked through their layout_item child.
        settingRow(settings, activity.getString(R.string.my_feedback)).findViewById(R.id.layout_item).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.pridelor.libbase.ui.browser.BrowserActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(com.pridelor.libbase.ui.browser.BrowserActivity.FEEDBACK_URL, feedback.getDataString());

        settingRow(settings, activity.getString(R.string.text_about)).findViewById(R.id.layout_item).performClick();
        AppStart.idle();
        assertTrue(AppStart.current(activity) instanceof AboutFragment);

        // the about page's agreements: privacy policy and user agreement, each in the browser
        RecyclerView aboutRows = AppStart.current(activity).getView().findViewById(R.id.rv_about_list);
        String privacy = activity.getString(R.string.about_fragment_text_setting_private);
        String terms = activity.getString(R.string.about_fragment_text_setting_terms_of_service);
        // The about list fills after the page opens, so the wait idles until both agreement rows
        // are present.
        LocalServerRule.idleUntil(() -> {
            AppStart.idle();
            return aboutRow(aboutRows, privacy) != null && aboutRow(aboutRows, terms) != null;
        });
        // Each click is checked against the URL of the next started Intent, so the two clicks must
        // be read back in order.
        aboutRow(aboutRows, privacy).performClick();
        assertEquals(com.pridelor.libbase.appbase.ui.web.BrowserActivity.LICENSE_URL,
                shadowOf(activity).getNextStartedActivity().getDataString());
        aboutRow(aboutRows, terms).performClick();
        assertEquals(com.pridelor.libbase.appbase.ui.web.BrowserActivity.PRIVACY_URL,
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The about page's row showing label. */
    private static View aboutRow(RecyclerView rows, String label) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (viewWithText(rows.getChildAt(i), label) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void choosingAnotherLanguageRelaunchesTheMainScreen() {
        MySettingFragment settings = openSettings();
        settingRow(settings, activity.getString(R.string.text_language)).findViewById(R.id.layout_item).performClick();
        AppStart.idle();
        SingleChoiceDialogFragment dialog = null;
        // Keeps the last SingleChoiceDialogFragment found among the settings page's child
        // fragments, and stays null if there is none.
        for (Fragment f : settings.getChildFragmentManager().getFragments()) {
            if (f instanceof SingleChoiceDialogFragment) {
                dialog = (SingleChoiceDialogFragment) f;
            }
        }
        assertNotNull(dialog);
        // Matched by the label text shown in the dialog window's view tree.
        View chinese = viewWithText(dialog.getDialog().getWindow().getDecorView(), "简体中文");
        assertNotNull(chinese);
        ((View) chinese.getParent()).performClick();
        AppStart.idle();
        // Choosing a language is expected to start MainActivity again and finish the current
        // activity.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChoiceDialogSetNotCancelableStaysOnBack() {
        MySettingFragment settings = openSettings();
        // Built by hand with a title and two choices, then set as not cancelable before it is
        // shown.
        SingleChoiceDialogFragment dialog = SingleChoiceDialogFragment.newInstance();
        dialog.setArgument(SingleChoiceDialogFragment.KEY_TITLE, "title");
        dialog.setArgument(SingleChoiceDialogFragment.KEY_ARRAY, new String[]{"a", "b"});
        dialog.setDialogCancelable(false);
        dialog.show(settings.getChildFragmentManager(), "choice");
        AppStart.idle();
        // A Dialog cancels on back only while it is cancelable, so the dialog must still be
        // showing afterwards.
        dialog.getDialog().onBackPressed();
        AppStart.idle();
        assertTrue(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    private static View viewWithText(View view, String text) {
        // Compared through toString, so styled text matches by its characters.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
