/*
 * Binding of the layout layout_add_background: the add-background panel: the photo over the painted background, the tabs (ratio, background), the ratio list, the background picker and the close / apply buttons.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.CommonBackgroundLayout;
import com.rennelia.imagelibrary.view.FillImageView;
import com.rennelia.imagelibrary.view.RectCommonRecyclerViewLayout;
import com.rennelia.imagelibrary.view.tagflexboxlayout.TagFlexboxLayout;

/**
 * Holds the views of the add-background panel, each found by its id. It has no variables, so all
 * filling of these views is done by the code that owns the binding, through the public fields.
 */
public class LayoutAddBackgroundBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout previewContainer;
    @NonNull
    public final FillImageView backgroundView;
    @NonNull
    public final android.widget.ImageView selectedIndex;
    @NonNull
    public final TagFlexboxLayout tabLayout;
    @NonNull
    public final RectCommonRecyclerViewLayout ratioListView;
    @NonNull
    public final CommonBackgroundLayout backgroundLayout;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.ImageButton applyButton;


    /**
     * Zero local fields go to the base since nothing is observed. Each view is looked up once
     * here, so a view swapped into the layout later is not seen by these fields.
     */
    public LayoutAddBackgroundBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        previewContainer = root.findViewById(R.id.preview_container);
        backgroundView = root.findViewById(R.id.background_view);
        selectedIndex = root.findViewById(R.id.selected_index);
        tabLayout = root.findViewById(R.id.tab_layout);
        ratioListView = root.findViewById(R.id.ratio_list_view);
        backgroundLayout = root.findViewById(R.id.background_layout);
        closeButton = root.findViewById(R.id.close_button);
        applyButton = root.findViewById(R.id.apply_button);

        // Tags the root so the binding can be fetched again from the view.
        setRootTag(root);
    }

    /** Set by every change of a variable (through requestRebind) and cleared by executeBindings. */
    private boolean mPendingBindings = true;

    @Override
    protected void requestRebind() {
        // Raised before the base schedules the rebind, so a query made in between already reports
        // pending work.
        mPendingBindings = true;
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // There are no dirty flags to reset, so invalidating all only schedules a rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flag; no view here is set from data.
        mPendingBindings = false;

    }
}
