/*
 * Binding of the layout layout_puzzle_model: the bottom panel of the template collage: layouts (tab 0), border padding and corner radius (tab 1), background (tab 2) and ratio (tab 3, entered with the ratio button); the variables are the click handler and the current tab, which shows the page of that tab.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.CommonBackgroundLayout;
import com.rennelia.imagelibrary.view.RectCommonRecyclerViewLayout;
import com.rennelia.imagelibrary.view.bubble.BubbleSeekBar;
import com.rennelia.imagelibrary.view.puzzle.PuzzleModelLayout;
import com.rennelia.imagelibrary.view.tagflexboxlayout.TagFlexboxLayout;

/**
 * Holds the template collage's bottom panel. Its two inputs are set by direct calls rather than
 * through setVariable. setHandler wires the three buttons to a ClickHandler, and setCurrentTab
 * chooses which of the four pages is visible. Neither input goes through executeBindings, so each
 * takes effect at once on the calling thread.
 */
public class PuzzleModelBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView puzzleLayoutList;
    @NonNull
    public final android.widget.LinearLayout borderPanel;
    @NonNull
    public final BubbleSeekBar paddingSeekBar;
    @NonNull
    public final android.widget.TextView paddingValueText;
    @NonNull
    public final BubbleSeekBar progressSeekBar;
    @NonNull
    public final android.widget.TextView progressValueText;
    @NonNull
    public final CommonBackgroundLayout backgroundLayout;
    @NonNull
    public final RectCommonRecyclerViewLayout ratioView;
    @NonNull
    public final android.widget.LinearLayout bottomBar;
    @NonNull
    public final TagFlexboxLayout tabLayout;
    @NonNull
    public final android.widget.ImageButton ratioButton;
    @NonNull
    public final android.widget.ImageButton addBackgroundButton;
    @NonNull
    public final android.widget.ImageButton confirmButton;

    /**
     * Read when a button is clicked rather than copied into the listeners, so replacing it changes
     * the target of later clicks.
     */
    @Nullable
    private PuzzleModelLayout.ClickHandler mHandler;
    /**
     * Only stored for getCurrentTab; the visible page is set directly by setCurrentTab.
     */
    private int mCurrentTab;

    /**
     * Passes zero local fields since nothing is observed; the thirteen views are found once by id.
     */
    public PuzzleModelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        puzzleLayoutList = root.findViewById(R.id.puzzle_layout_list);
        borderPanel = root.findViewById(R.id.border_panel);
        paddingSeekBar = root.findViewById(R.id.padding_seek_bar);
        paddingValueText = root.findViewById(R.id.padding_value_text);
        progressSeekBar = root.findViewById(R.id.progress_seek_bar);
        progressValueText = root.findViewById(R.id.progress_value_text);
        backgroundLayout = root.findViewById(R.id.background_layout);
        ratioView = root.findViewById(R.id.ratio_view);
        bottomBar = root.findViewById(R.id.bottom_bar);
        tabLayout = root.findViewById(R.id.tab_layout);
        ratioButton = root.findViewById(R.id.ratio_button);
        addBackgroundButton = root.findViewById(R.id.add_background_button);
        confirmButton = root.findViewById(R.id.confirm_button);

        // Tags the root so the binding can be recovered from the view.
        setRootTag(root);
    }

    /** Set by every change of a variable (through requestRebind) and cleared by executeBindings. */
    private boolean mPendingBindings = true;

    @Override
    protected void requestRebind() {
        // Sets the pending flag before the base schedules the rebind.
        mPendingBindings = true;
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // There is no dirty state, so invalidating everything is a single rebind request.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the handler and the tab cannot arrive through
        // setVariable. They must be set with setHandler and setCurrentTab.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the pending flag is cleared; the handler and tab are applied by their setters, not
        // here.
        mPendingBindings = false;

    }

    /**
     * Each call replaces the click listeners of the ratio, add-background and confirm buttons.
     * Passing null keeps the listeners but turns their clicks into no-ops.
     */
    public void setHandler(@Nullable PuzzleModelLayout.ClickHandler handler) {
        mHandler = handler;
        // The ratio button reports a tab switch. Entering the ratio page itself is left to the
        // handler, for example by calling setCurrentTab with 3.
        ratioButton.setOnClickListener(v -> {
            // The null check runs at click time, so a click after the handler is cleared does
            // nothing instead of throwing.
            if (mHandler != null) mHandler.onTabSwitchClick(v);
        });
        addBackgroundButton.setOnClickListener(v -> {
            if (mHandler != null) mHandler.onAddBackgroundClick(v);
        });
        confirmButton.setOnClickListener(v -> {
            if (mHandler != null) mHandler.onConfirmClick(v);
        });
    }

    @Nullable
    public PuzzleModelLayout.ClickHandler getHandler() {
        return mHandler;
    }

    /** Shows the page of the tab: 0 layouts, 1 border, 2 background, 3 ratio (which hides the tabs). */
    public void setCurrentTab(int currentTab) {
        // Until this is first called, the pages keep the visibility the layout gave them, although
        // getCurrentTab already reports 0.
        mCurrentTab = currentTab;
        // Exactly one page is shown for tabs 0 to 3. For example, with 1 only the border panel is
        // visible. Any other value hides all four pages while the tabs stay visible.
        puzzleLayoutList.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
        borderPanel.setVisibility(currentTab == 1 ? View.VISIBLE : View.GONE);
        backgroundLayout.setVisibility(currentTab == 2 ? View.VISIBLE : View.GONE);
        ratioView.setVisibility(currentTab == 3 ? View.VISIBLE : View.GONE);
        // The ratio page hides the tabs with INVISIBLE rather than GONE, so the tab row keeps its
        // space and the bottom bar does not shift. The bottom bar's own visibility is never
        // changed here.
        tabLayout.setVisibility(currentTab == 3 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Returns the last value given to setCurrentTab, or 0 if it was never called.
     */
    public int getCurrentTab() {
        return mCurrentTab;
    }
}
