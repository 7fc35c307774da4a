/*
 * Declares the binding of a sticker grid cell (item_type_sticker, item_type_custom): the image
 * view and the path of the image it shows; the concrete binding loads that image.
 */
package app.editor.template.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PathBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @Bindable
    protected String mImagePath;

    protected PathBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setImagePath(@Nullable String imagePath);

    @Nullable
    public String getImagePath() {
        return mImagePath;
    }
}
