/*
 * Binding of the layout layout_light: the light panel: the photo, the light picture the user places over it, the compare button, the list of lights and the close / confirm buttons.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.RectCommonRecyclerViewLayout;
import com.rennelia.imagelibrary.view.RotateZoomImageView;

/**
 * Holds the light panel's views: the photo, the container and movable light image, the compare
 * button, the light list and two buttons. No variable is bound, so all state of these views is set
 * by the owning code through the public fields.
 */
public class LayoutLightBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView inputImage;
    @NonNull
    public final android.widget.RelativeLayout lightContainer;
    @NonNull
    public final RotateZoomImageView lightImage;
    @NonNull
    public final android.widget.ImageButton compareView;
    @NonNull
    public final RectCommonRecyclerViewLayout lightList;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.ImageButton confirmButton;


    /**
     * Passes zero local fields, there being no observables. The seven views are found by id once
     * at construction.
     */
    public LayoutLightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        inputImage = root.findViewById(R.id.input_image);
        lightContainer = root.findViewById(R.id.light_container);
        lightImage = root.findViewById(R.id.light_image);
        compareView = root.findViewById(R.id.compare_view);
        lightList = root.findViewById(R.id.light_list);
        closeButton = root.findViewById(R.id.close_button);
        confirmButton = root.findViewById(R.id.confirm_button);

        // Tags the root with this binding so it can be fetched back from the view.
        setRootTag(root);
    }

    /** Set by every change of a variable (through requestRebind) and cleared by executeBindings. */
    private boolean mPendingBindings = true;

    @Override
    protected void requestRebind() {
        // Raised first, so a query made while the base schedules the rebind already reports
        // pending work.
        mPendingBindings = true;
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // With no dirty flags to reset, invalidating everything only requests a rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all this pass does.
        mPendingBindings = false;

    }
}
