/*
 * Binding of the layout layout_common_background: the background picker: the row of background groups and, over it, the panel of one group (its colours or pictures) with cancel and confirm.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.ColorRecyclerViewLayout;
import com.rennelia.imagelibrary.view.RectCommonRecyclerViewLayout;

public class CommonBackgroundBinding extends ViewDataBinding {
    @NonNull
    public final RectCommonRecyclerViewLayout groupList;
    @NonNull
    public final android.widget.LinearLayout panel;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final ColorRecyclerViewLayout colorList;
    @NonNull
    public final RectCommonRecyclerViewLayout imageList;
    @NonNull
    public final android.widget.ImageButton cancelButton;
    @NonNull
    public final android.widget.ImageButton confirmButton;


    /**
     * Each view is looked up by id in the inflated root, so the layout must hold every one of
     * these ids or its field is null. The local field count is 0 because the binding observes
     * nothing.
     */
    public CommonBackgroundBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        groupList = root.findViewById(R.id.group_list);
        panel = root.findViewById(R.id.panel);
        titleText = root.findViewById(R.id.title_text);
        colorList = root.findViewById(R.id.color_list);
        imageList = root.findViewById(R.id.image_list);
        cancelButton = root.findViewById(R.id.cancel_button);
        confirmButton = root.findViewById(R.id.confirm_button);

        // Tags the root with this binding so the data binding library can find it again from the
        // view.
        setRootTag(root);
    }

    /** Set by every change of a variable (through requestRebind) and cleared by executeBindings. */
    private boolean mPendingBindings = true;

    @Override
    protected void requestRebind() {
        mPendingBindings = true;
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Only marks bindings as pending and schedules a rebind; no view is reset.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused and the views are filled
        // directly through the public fields.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; a run only clears the flag that hasPendingBindings
        // reports.
        mPendingBindings = false;

    }
}
