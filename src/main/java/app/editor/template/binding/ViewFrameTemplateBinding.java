/*
 * Binding of the layout view_frame_template: the frame-template view: the template picture, the frame over its window holding the movable photo, and the mask around the window.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.OverView;
import com.rennelia.imagelibrary.view.RotateZoomImageView;

public class ViewFrameTemplateBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView inputImage;
    @NonNull
    public final android.widget.RelativeLayout templateFrame;
    @NonNull
    public final RotateZoomImageView rotateZoomView;
    @NonNull
    public final OverView overlayView;


    public ViewFrameTemplateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        inputImage = root.findViewById(R.id.input_image);
        templateFrame = root.findViewById(R.id.template_frame);
        rotateZoomView = root.findViewById(R.id.rotate_zoom_view);
        overlayView = root.findViewById(R.id.overlay_view);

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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mPendingBindings = false;

    }
}
