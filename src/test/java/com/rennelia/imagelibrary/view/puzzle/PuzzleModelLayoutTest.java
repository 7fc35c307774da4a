/*
 * Puts a PuzzleModelLayout in a Robolectric activity and records each listener callback as a
 * string. The test picks a layout for four photos, moves the border tab's padding slider, then
 * picks a ratio and confirms in ratio mode. After each step it checks the newest string and which
 * panels are visible. getCurrentSelectedPuzzleLayout exposes the chosen layout's areas for the
 * geometry check.
 */
package com.rennelia.imagelibrary.view.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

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

/** The template collage's panel: layouts for the photo count, the border tab, and the ratio mode. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleModelLayoutTest {

    /**
     * Exact 320x470 layout, then the main looper is drained so lists have created their rows.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void layoutsBorderAndRatioReachTheCollage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PuzzleModelLayout panel = new PuzzleModelLayout(activity);
        activity.setContentView(panel);
        final List<String> events = new ArrayList<>();
        // The two sliders report separately: onProgressChanged is recorded as radius,
        // onPaddingChanged as padding.
        panel.setPuzzleFreeListener(new PuzzleModelLayout.PuzzleModelListener() {
            @Override
            public void onProgressChanged(int progress) {
                events.add("radius " + progress);
            }

            @Override
            public void onPaddingChanged(int progress) {
                events.add("padding " + progress);
            }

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
            public void onLayoutSelected(int position) {
                events.add("layout " + position);
            }

            @Override
            public void onAddBackground() {
            }

            @Override
            public void onPatternSelected(BackgroundBean selectedPattern) {
            }
        });
        // Four photos: grids 1x4, 2x2, 4x1, then a big photo beside a column and above a row.
        panel.setPuzzlePieceCount(4);
        // The piece count must be set before layout for the list below to offer the four-photo
        // layouts.
        layout(panel);
        RecyclerView layouts = panel.findViewById(R.id.puzzle_layout_list);
        // Five layouts for four photos, the ones listed in the comment above.
        assertEquals(5, layouts.getAdapter().getItemCount());
        // Clicking the second row reports position 1 and makes it the current layout.
        layouts.getChildAt(1).performClick();
        assertEquals("layout 1", events.get(events.size() - 1));
        // The second layout is the 2 x 2 grid.
        assertEquals(0.5f, panel.getCurrentSelectedPuzzleLayout().getArea(3).left, 0.001f);
        // Area 3 is the fourth photo; in a 2x2 grid it is the bottom-right cell, so both its left
        // and its top are half of the collage.
        assertEquals(0.5f, panel.getCurrentSelectedPuzzleLayout().getArea(3).top, 0.001f);

        // The border tab shows the two sliders; moving one tells the collage.
        panel.setTabSelectPosition(1);
        layout(panel);
        // setTabSelectPosition(1) picks the border tab by position rather than by a click, and the
        // border panel then shows.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.border_panel).getVisibility());
        // The layout list hides while the border panel shows.
        assertEquals(View.GONE, layouts.getVisibility());
        BubbleSeekBar padding = panel.findViewById(R.id.padding_seek_bar);
        // Programmatic progress 30 reaches onPaddingChanged as the int 30.
        padding.setProgress(30f);
        assertEquals("padding 30", events.get(events.size() - 1));

        // Ratio mode: picking 16:9 applies it at once; the check button leaves the mode going back
        // to the ratio kept before (the first, 1:1), and the panel returns to the border tab.
        panel.findViewById(R.id.ratio_button).performClick();
        layout(panel);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ratio_view).getVisibility());
        // The ratio list is the ratio container's first child; the panel is laid out once more
        // before clicking so its rows exist.
        RecyclerView ratios = (RecyclerView) ((android.view.ViewGroup) panel.findViewById(R.id.ratio_view)).getChildAt(0);
        layout(panel);
        // Child 4 is the fifth ratio, reported as 16:9 at once, before any confirm.
        ratios.getChildAt(4).performClick();
        assertEquals("ratio 16:9", events.get(events.size() - 1));
        // Confirm reports the kept ratio again, so the latest event goes back to 1:1.
        panel.findViewById(R.id.confirm_button).performClick();
        assertEquals("ratio 1:1", events.get(events.size() - 1));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.border_panel).getVisibility());
        TagFlexboxLayout tabs = panel.findViewById(R.id.tab_layout);
        assertNotNull(tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }
}
