/*
 * Binding of the face_item_image layout: one face photo cell of the face handler screen, the image
 * and the mark shown on the selected one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.galriza.R;

/**
 * Base binding for face_item_image: it holds the two image views, and its static methods inflate
 * the layout or bind an existing view, both through the default binding component.
 */
public abstract class FaceItemImageBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView cardView;
    @NonNull
    public final AppCompatImageView previewImage;

    /**
     * The subclass passes the views in after finding them by id; _localFieldCount is the number of
     * observed fields.
     */
    public FaceItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView cardView, AppCompatImageView previewImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.previewImage = previewImage;
    }

    @NonNull
    public static FaceItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root; root may be null when
        // nothing is attached.
        return ViewDataBinding.<FaceItemImageBinding>inflateInternal(inflater, R.layout.face_item_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FaceItemImageBinding bind(@NonNull View view) {
        // The view must come from face_item_image, or the lookup for that layout id has nothing to
        // bind.
        return (FaceItemImageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.face_item_image);
    }
}
