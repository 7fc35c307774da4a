/*
 * Drives the whole app from MainActivity to the save-complete screen and checks its buttons.
 * AppStart starts a fresh process and agrees, and the trim-image tab opens. Clicking its filter
 * entry puts imageSelectControlFragment on the stack. A red 40 × 40 PNG is then written to the
 * cache and the test navigates to the save-complete screen with its path. The share buttons are
 * checked through the next started activity's intent, and assertReadableByTheReceiver opens the
 * sent URI. openSaveComplete runs twice because back leaves the screen before the finish button is
 * tested.
 */
package app.ui.savecomplete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirix.photo.pro.R;
import com.pridelor.libbase.appbase.AppStart;
import com.pridelor.libbase.appbase.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.home.EditHomeFragment;
import localserver.LocalServerRule;

/**
 * The save-complete screen as the editors open it on a saved picture (showSaveCompleteFragment with
 * the file's path): "more" and WeChat share the file as a content URI the receiver may read, back
 * continues on the screen the user came from, and
 * the finish button returns to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveCompleteButtonsTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void shareBackAndHomeDoWhatTheySay() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppStart.freshProcess();
        MainActivity activity = AppStart.startAndAgree();
        EditHomeFragment home = AppStart.openTab(activity, activity.getString(R.string.home_tab_trim_image), EditHomeFragment.class);
        // Reads the tab's data binding from its root view to reach the grid.
        RecyclerView grid = ((com.pririren.photo.pro.databinding.TrimImageFragmentBinding) androidx.databinding.DataBindingUtil.findBinding(home.requireView())).recyclerView;
        // Waits until the grid has items, then lays out the whole window so the grid has child
        // views for the search below.
        LocalServerRule.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        layout(activity.getWindow().getDecorView());
        // the user is on a screen of a job (the filter's picker) when a save completes
        String filter = activity.getString(R.string.text_home_filter);
        // Clicks every grid child whose subtree holds the filter label text.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (hasText(grid.getChildAt(i), filter)) grid.getChildAt(i).performClick();
        }
        AppStart.idle();
        NavController nav = NavHostFragment.findNavController(home);
        // Confirms the picker is current before the save, so "back" later has a screen to return
        // to.
        assertEquals(R.id.imageSelectControlFragment, nav.getCurrentDestination().getId());

        File saved = new File(activity.getCacheDir(), "saved.png");
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // try-with-resources closes the stream, so the PNG is fully written before any share reads
        // it.
        try (FileOutputStream out = new FileOutputStream(saved)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openSaveComplete(activity, nav, saved);
        AppStart.current(activity).requireView().findViewById(R.id.tv_share_more).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull(share);
        // The share may be wrapped in a chooser; then the send intent is its EXTRA_INTENT,
        // otherwise it is the started intent itself.
        Intent sent = Intent.ACTION_CHOOSER.equals(share.getAction()) ? share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertReadableByTheReceiver(activity, sent, saved);
        // WeChat installed: the picture goes straight to its share screen, the same way
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        AppStart.current(activity).requireView().findViewById(R.id.tv_share_wechat).performClick();
        // This intent is addressed by component to the registered app and must carry the same
        // readable URI.
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertReadableByTheReceiver(activity, wechat, saved);

        // back: continue where the user was
        AppStart.current(activity).requireView().findViewById(R.id.iv_back).performClick();
        AppStart.idle();
        assertEquals(R.id.imageSelectControlFragment, nav.getCurrentDestination().getId());

        // the finish button: back to the main screen's tabs
        openSaveComplete(activity, nav, saved);
        TextView finish = AppStart.current(activity).requireView().findViewById(R.id.tv_label);
        // Checks the label reads as the home string before clicking it.
        assertEquals(activity.getString(R.string.save_complete_home), finish.getText().toString());
        finish.performClick();
        AppStart.idle();
        // The finish button leads to mainFragment, not back to the picker.
        assertEquals(R.id.mainFragment, nav.getCurrentDestination().getId());
    }

    /** A content URI of the app's file provider with a read grant, which opens as the saved picture. */
    private static void assertReadableByTheReceiver(MainActivity activity, Intent sent, File saved) throws Exception {
        // ACTION_SEND carries the shared file's URI in EXTRA_STREAM.
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority must be the package name plus ".fileprovider"; for a package "p" that is
        // "p.fileprovider".
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        // Tests the read-grant bit, without which the receiving app could not open the URI.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Decoding the stream and finding width 40 proves the URI opens the picture written
            // above.
            assertEquals(40, android.graphics.BitmapFactory.decodeStream(in).getWidth());
        }
    }

    private static void openSaveComplete(MainActivity activity, NavController nav, File saved) {
        nav.navigate(R.id.showSaveCompleteFragment, SaveCompleteFragment.fileArgs(saved.getPath()));
        AppStart.idle();
        assertEquals(R.id.saveCompleteFragment, nav.getCurrentDestination().getId());
        layout(activity.getWindow().getDecorView());
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the text by content, because getText can return a Spanned rather
        // than a String.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void layout(View view) {
        // 720 × 1280 px at xhdpi (2×) is 360 × 640 dp, the screen size set in the qualifiers.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        AppStart.idle();
    }
}
