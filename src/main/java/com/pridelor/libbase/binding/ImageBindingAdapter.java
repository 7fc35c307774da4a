/*
 * Data-binding adapter that loads the imageUrl attribute into an ImageView through the chained
 * Glide calls, passing along an optional placeholder resource and request listener.
 */
package com.pridelor.libbase.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class ImageBindingAdapter {

    /**
     * With requireAll false, the adapter runs for any subset of the three attributes. An unset
     * placeholderRes arrives as 0 and an unset listener as null.
     */
    @BindingAdapter(value = {"imageUrl", "placeholderRes", "imageRequestListener"}, requireAll = false)
    public static void loadImage(ImageView imageView, String url,
                                 int placeholerRes, RequestListener<Drawable> imageRequestListener) {
        // A null or empty url returns early, so the view keeps whatever image it already showed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(placeholerRes))
                .listener(imageRequestListener)
                .into(imageView);
    }

}
