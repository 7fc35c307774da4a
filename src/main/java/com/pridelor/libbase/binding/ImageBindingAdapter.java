/*
 * Data-binding adapter that loads the imageUrl attribute into an ImageView through the chained
 * CC33yy_2 calls, passing along an optional placeholder resource and request listener.
 */
package com.pridelor.libbase.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import pR3.RyRCC.pCpp3y3R3.CC33yy_2;
import pR3.RyRCC.pCpp3y3R3.CR.Cy33C_2;
import pR3.RyRCC.pCpp3y3R3.CR.Rp_2;

public final class ImageBindingAdapter {

    /**
     * With requireAll false, the adapter runs for any subset of the three attributes. An unset
     * placeholderRes arrives as 0 and an unset listener as null.
     */
    @BindingAdapter(value = {"imageUrl", "placeholderRes", "imageRequestListener"}, requireAll = false)
    public static void loadImage(ImageView imageView, String url,
                                 int placeholerRes, Rp_2<Drawable> imageRequestListener) {
        // A null or empty url returns early, so the view keeps whatever image it already showed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null) {
            return;
        }
        CC33yy_2.y3(context)
                .yCRCC3(url)
                .pR3(new Cy33C_2()
                        .Cyy(placeholerRes))
                .ppyC(imageRequestListener)
                .RyR(imageView);
    }

}
