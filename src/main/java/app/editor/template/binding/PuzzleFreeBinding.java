/*
 * Binding of the layout layout_puzzle_free: the bottom panel of the free collage: the tabs (background, ratio, stroke), the background picker, the ratio list, the stroke slider and the add-background / close buttons.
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
import com.rennelia.imagelibrary.view.tagflexboxlayout.TagFlexboxLayout;

/**
 * Holds the free collage's bottom panel views: the tabs, background picker, ratio list, stroke
 * slider with its value text, and two buttons. No variable is bound, so switching between these
 * pages and filling them is done by the owning code through the public fields.
 */
public class PuzzleFreeBinding extends ViewDataBinding {
    @NonNull
    public final CommonBackgroundLayout backgroundLayout;
    @NonNull
    public final RectCommonRecyclerViewLayout ratioView;
    @NonNull
    public final android.widget.LinearLayout strokePanel;
    @NonNull
    public final BubbleSeekBar strokeSeekBar;
    @NonNull
    public final android.widget.TextView strokeValueText;
    @NonNull
    public final android.widget.LinearLayout bottomBar;
    @NonNull
    public final TagFlexboxLayout tabLayout;
    @NonNull
    public final android.widget.ImageButton addBackgroundButton;
    @NonNull
    public final android.widget.ImageButton closeButton;


    /**
     * Zero local fields because nothing is observed. The nine views are found once by id; a later
     * change to the view tree does not update these fields.
     */
    public PuzzleFreeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        backgroundLayout = root.findViewById(R.id.background_layout);
        ratioView = root.findViewById(R.id.ratio_view);
        strokePanel = root.findViewById(R.id.stroke_panel);
        strokeSeekBar = root.findViewById(R.id.stroke_seek_bar);
        strokeValueText = root.findViewById(R.id.stroke_value_text);
        bottomBar = root.findViewById(R.id.bottom_bar);
        tabLayout = root.findViewById(R.id.tab_layout);
        addBackgroundButton = root.findViewById(R.id.add_background_button);
        closeButton = root.findViewById(R.id.close_button);

        // Tags the root with this binding so the binding can be recovered from the view.
        setRootTag(root);
    }

    /** Set by every change of a variable (through requestRebind) and cleared by executeBindings. */
    private boolean mPendingBindings = true;

    @Override
    protected void requestRebind() {
        // Raised before the base schedules the pass, so hasPendingBindings reads true until
        // executeBindings runs.
        mPendingBindings = true;
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // There are no dirty flags to reset, so invalidating everything just requests a rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending flag and nothing more; no view here is set from data.
        mPendingBindings = false;

    }
}
