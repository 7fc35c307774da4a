/*
 * Binding of the face_preview_fragment layout: the picked face photo, and the crop task whose
 * methods the layout's buttons call (back, use this photo).
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.galriza.R;
import com.pridelor.galriza.ui.preview.FacePreviewFragment;

/**
 * Declares the face preview layout's image view and its `actions` variable;
 * `PreviewBindingBaseImpl` fills the view and implements `setActions`.
 */
public abstract class PreviewBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView previewImage;

    @Bindable
    protected FacePreviewFragment.FaceCropTask mActions;

    public PreviewBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView previewImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewImage = previewImage;
    }

    public abstract void setActions(@Nullable FacePreviewFragment.FaceCropTask actions);

    @Nullable
    public FacePreviewFragment.FaceCropTask getActions() {
        return mActions;
    }

    /**
     * Binds a view that was already inflated from face_preview_fragment; the result is cast to
     * this type, so the view must come from that layout.
     */
    public static PreviewBindingBase bind(@NonNull View view) {
        return (PreviewBindingBase) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.face_preview_fragment);
    }
}
