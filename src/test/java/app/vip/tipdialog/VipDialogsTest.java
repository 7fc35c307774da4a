/*
 * Tests VipTipDialog and LimitNumDialog under Robolectric, with LocalServerRule answering the
 * network calls. startPaySdk starts the pay controller and waits until PayDataStore reports pay
 * open with a non-empty HAS_PAY_KEY value. The first three tests call it before a dialog is shown;
 * the last test does not, so its tap finds no pay data. show builds an activity, shows the dialog
 * and runs the looper so the dialog's view exists. Each outcome is read from the activity's next
 * started intent and from whether the dialog is still added.
 */
package app.vip.tipdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.pridelor.galriza.R;
import com.pridelor.libbase.paylibrary.PayDataStore;
import com.pridelor.libbase.paylibrary.PayPageController;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.galriza.limitnum.LimitNumDialog;
import localserver.LocalServerRule;

/**
 * The VIP tip and the daily-limit dialogs the face-swap screen shows: their open-VIP button leads
 * to the pay page once the pay data is in, their cancel button only closes them, and without pay
 * data the tap reports the network and reloads it.
 */
@RunWith(RobolectricTestRunner.class)
public class VipDialogsTest {
    /**
     * Each test gets its own local server, and the last test reads that server's request log.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    /**
     * Searches depth first in child order and returns the first TextView whose text starts with
     * the given text, or null when none does.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pay SDK as the app starts it once the privacy agreement is accepted. */
    private static void startPaySdk() {
        PayPageController.getInstance().initSdkDefault(RuntimeEnvironment.getApplication());
        // Both conditions are needed: pay must be open and the stored value must be present before
        // the pay page can be reached.
        LocalServerRule.idleUntil(() -> PayDataStore.getInstance().isPayOpen()
                && !PayDataStore.getInstance().getString(PayDataStore.HAS_PAY_KEY).isEmpty());
    }

    private static AppCompatActivity show(DialogFragment dialog) {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog.show(screen.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        // Showing a dialog commits a fragment transaction that runs later; running the looper
        // makes it take effect before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.getView());
        return screen;
    }

    @Test
    public void vipTipOpensThePayPage() {
        startPaySdk();
        VipTipDialog dialog = VipTipDialog.newInstance();
        AppCompatActivity screen = show(dialog);
        String open = screen.getString(R.string.qnet_pay_open_vip);

        ((View) viewWithText(dialog.getView(), open).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayExecuteActivity.class.getName(), next.getComponent().getClassName());
        // A successful tap also dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void vipTipCancelOnlyCloses() {
        startPaySdk();
        VipTipDialog dialog = VipTipDialog.newInstance();
        AppCompatActivity screen = show(dialog);
        // Finds the close view by position (first child of the root's first child), so a change to
        // the layout's nesting breaks this lookup.
        View close = ((ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(0)).getChildAt(0);

        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isAdded());
        // Null means no activity was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void dailyLimitShowsTheLimitAndOpensThePayPage() {
        startPaySdk();
        // The controller is kept so the activity can be recreated later.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        LimitNumDialog dialog = LimitNumDialog.newInstance(3);
        dialog.showDialog(controller.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        AppCompatActivity screen = controller.get();
        TextView title = dialog.getView().findViewById(R.id.tv_limit_num_title);
        // The limit passed to newInstance is formatted into the title as "3".
        assertEquals(screen.getString(R.string.limit_num_title, "3"), title.getText().toString());

        // turning the phone makes the screen and the dialog anew, and it still shows the limit
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The old activity is destroyed, so the new one is read again.
        screen = controller.get();
        // Assumes the restored dialog is the only fragment.
        dialog = (LimitNumDialog) screen.getSupportFragmentManager().getFragments().get(0);
        title = dialog.getView().findViewById(R.id.tv_limit_num_title);
        assertEquals(screen.getString(R.string.limit_num_title, "3"), title.getText().toString());

        dialog.getView().findViewById(R.id.tv_limit_num_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The started intent is read on the recreated activity, the one that owns the restored
        // dialog.
        assertEquals(PayExecuteActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void withoutPayDataTheTapReportsTheNetworkAndReloads() {
        LimitNumDialog dialog = LimitNumDialog.newInstance(3);
        AppCompatActivity screen = show(dialog);

        // The assertions that follow run without idling first, so the toast and the absence of any
        // start come straight from the click.
        dialog.getView().findViewById(R.id.tv_limit_num_confirm).performClick();

        assertEquals(screen.getString(R.string.qnet_text_ad_net_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The reload runs in the background, so the test waits until pay reports open.
        LocalServerRule.idleUntil(() -> PayDataStore.getInstance().isPayOpen());
        // Exactly one member-info request proves the tap started one reload.
        assertEquals(1, server.server().requests("/app/member/info").size());
    }
}
