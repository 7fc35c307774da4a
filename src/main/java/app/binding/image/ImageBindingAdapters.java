/*
 * Binding adapters that let layouts load images from URLs and mark image views as selected. URL
 * attributes go through ImageLoader, and a null or empty URL leaves the view unchanged. Selection
 * on a ShapeableImageView is shown as a stroke whose width is converted from dp with dpToPx.
 */
package app.binding.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ImageBindingAdapters {

    @BindingAdapter("android:url")
    public static void loadUrl(final ImageView imageView, String url){
        // A null or empty URL starts no request, so whatever image the view already shows stays in
        // place.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext())
                 .load(url)
                 .into(imageView);
        }
    }

    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, int id){
        imageView.setImageResource(id);
    }

    @BindingAdapter("android:select")
    public static void setSelected(ImageView imageView, boolean select){
        imageView.setSelected(select);
    }

    public static int dpToPx(final Context context, final float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; for example 2 dp at density
        // 2.75 gives 5.5 + 0.5 = 6 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @BindingAdapter("android:select")
    public static void setSelectedStroke(ShapeableImageView imageView, boolean select){
        // Selected draws a 2 dp stroke, and unselected sets the width to 0 so no stroke is drawn.
        if (select){
            imageView.setStrokeWidth(dpToPx(imageView.getContext(), 2));
        }
        else{
            imageView.setStrokeWidth(0);
        }
    }

    @BindingAdapter("android:urlThumb")
    public static void loadThumbnail(final ImageView imageView, String url){
        if (!TextUtils.isEmpty(url)) {
            ((RequestBuilder) Glide.with(imageView.getContext())
                    .load(url)
                    .centerCrop())
                    .thumbnail(0.1f)
                    .into(imageView);
        }
    }
}
