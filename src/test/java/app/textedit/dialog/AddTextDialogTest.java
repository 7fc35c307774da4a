/*
 * Shows AddTextDialog on a bare AppCompat activity and drives its confirm and close buttons. Each
 * test sets its listeners before show and idles the main looper so the dialog's view exists. It
 * then clicks a button found in the dialog's own window and idles again before checking what the
 * listeners received and that the dialog is no longer added.
 */
package app.textedit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rennelia.imagelibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Adding text: the dialog shows the text being edited, hands the typed text on and closes. */
@RunWith(RobolectricTestRunner.class)
public class AddTextDialogTest {

    /**
     * The AppCompat theme is set before setup so the dialog's AppCompat widgets inflate; setup
     * then takes the activity through create, start and resume.
     */
    private static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void confirmHandsOnTheTypedTextAndCloses() {
        AppCompatActivity activity = activity();
        AddTextDialog dialog = AddTextDialog.newInstance();
        dialog.setDefaultText("Hello");
        // One-element arrays let the lambdas record results, because locals captured by a lambda
        // must be effectively final.
        final String[] added = new String[1];
        final boolean[] dismissed = new boolean[1];
        dialog.setOnAddTextListener(text -> added[0] = text.getText().toString());
        dialog.setOnDismissListener(() -> dismissed[0] = true);
        dialog.show(activity.getSupportFragmentManager(), "AddTextDialog");
        shadowOf(Looper.getMainLooper()).idle();

        // The default text set before show is what the edit field shows once the dialog's view
        // exists.
        assertEquals("Hello", dialog.getEditText().getText().toString());
        dialog.getEditText().setText("Summer 2026");
        // The button is looked up in the dialog's own window, not in the activity's views.
        dialog.getDialog().findViewById(R.id.ib_dialog_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Summer 2026", added[0]);
        assertTrue(dismissed[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void closeAddsNothing() {
        AppCompatActivity activity = activity();
        AddTextDialog dialog = AddTextDialog.newInstance();
        final TextView[] added = new TextView[1];
        dialog.setOnAddTextListener(text -> added[0] = text);
        dialog.show(activity.getSupportFragmentManager(), "AddTextDialog");
        shadowOf(Looper.getMainLooper()).idle();

        // No default text was set, so the field starts empty.
        assertEquals("", dialog.getEditText().getText().toString());
        dialog.getDialog().findViewById(R.id.ib_dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Closing must never call the add listener, so the slot stays null.
        assertEquals(null, added[0]);
        assertFalse(dialog.isAdded());
    }
}
