/*
 * Declares the binding of the sticker-group tab layout item_sticker_tab: the thumbnail view and
 * the GalleryItem variable it shows; the concrete binding loads the item's thumbnail.
 */
package app.editor.template.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.editor.template.model.GalleryItem;

public abstract class GalleryItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @Bindable
    protected GalleryItem mData;

    protected GalleryItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setData(@Nullable GalleryItem data);

    @Nullable
    public GalleryItem getData() {
        return mData;
    }
}
