/*
 * Puts a PuzzleFreeLayout in a Robolectric activity with a listener that turns each callback into
 * a string in a list. The test then clicks through the tab strip, a ratio item, the border slider
 * and the two buttons, checking the newest strings after each step. After each tab switch the
 * panel is laid out again so newly shown views have children to click.
 */
package com.rennelia.imagelibrary.view.puzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.CommonBackgroundLayout;
import com.rennelia.imagelibrary.view.bubble.BubbleSeekBar;
import com.rennelia.imagelibrary.view.tagflexboxlayout.TagFlexboxLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.editor.template.model.BackgroundBean;

/** The free collage's panel: its tabs show background, ratio and border; a ratio and a border width reach the collage. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleFreeLayoutTest {

    /**
     * Exact 320x470 layout followed by draining the main looper, so posted work such as a
     * RecyclerView creating its rows has run before the test looks at children.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsRatioAndBorderReachTheCollage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PuzzleFreeLayout panel = new PuzzleFreeLayout(activity);
        activity.setContentView(panel);
        // Assertions read only the tail of this list, so each step checks the callbacks it just
        // caused.
        final List<String> events = new ArrayList<>();
        panel.setPuzzleFreeListener(new PuzzleFreeLayout.PuzzleFreeListener() {
            @Override
            public void onProgressChanged(int progress) {
                events.add("border " + progress);
            }

            // Background and pattern picks record nothing; this test never triggers them.
            @Override
            public void onBackgroundSelected(CommonBackgroundLayout.CustomBackgroundCallback selectedBackgroundCallback) {
            }

            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onRatioChanged(String ratio) {
                events.add("ratio " + ratio);
            }

            @Override
            public void onAddBackground() {
                events.add("add background");
            }

            @Override
            public void onPatternSelected(BackgroundBean selectedPattern) {
            }
        });
        layout(panel);

        // Tabs: background (checked at the start), ratio, border.
        TagFlexboxLayout tabs = panel.findViewById(R.id.tab_layout);
        // Three tabs: background, ratio, border, with the ratio tab's label checked against its
        // string resource.
        assertEquals(3, tabs.getChildCount());
        assertEquals(activity.getString(R.string.add_tab_ratio), ((TextView) tabs.getChildAt(1).findViewById(R.id.tab_text)).getText().toString());
        // Clicking the tab view switches the panel: the ratio view shows and the background panel
        // hides.
        tabs.getChildAt(1).performClick();
        layout(panel);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ratio_view).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.background_layout).getVisibility());
        // The ratio list is the first child of the ratio container.
        RecyclerView ratios = (RecyclerView) ((ViewGroup) panel.findViewById(R.id.ratio_view)).getChildAt(0);
        // Laid out again so the list has bound its item views before child 2 is clicked.
        layout(panel);
        // Child 2 is the third ratio shown, which the listener receives as 3:4.
        ratios.getChildAt(2).performClick();
        assertEquals("ratio 3:4", events.get(events.size() - 1));

        tabs.getChildAt(2).performClick();
        layout(panel);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.stroke_panel).getVisibility());
        BubbleSeekBar border = panel.findViewById(R.id.stroke_seek_bar);
        // Setting the progress in code still reaches onProgressChanged as the int 40 and updates
        // the value label.
        border.setProgress(40f);
        assertEquals("border 40", events.get(events.size() - 1));
        assertEquals("40", ((TextView) panel.findViewById(R.id.stroke_value_text)).getText().toString());

        panel.findViewById(R.id.add_background_button).performClick();
        panel.findViewById(R.id.close_button).performClick();
        // Both clicks are recorded in order, so the add-background event is second to last.
        assertEquals("add background", events.get(events.size() - 2));
        assertEquals("close", events.get(events.size() - 1));
    }
}
