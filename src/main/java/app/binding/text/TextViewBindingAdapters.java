/*
 * Binds a selected state and a font file from the app's assets onto TextViews.
 */
package app.binding.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

public final class TextViewBindingAdapters {

    @BindingAdapter("android:select")
    public static void setTextSelected(TextView textView, boolean select) {
        textView.setSelected(select);
    }

    @BindingAdapter("android:setAssetTypeface")
    public static void setTypefaceFromAsset(TextView textView, String assetTypeface) {
        // A null or empty path falls back to the default typeface, so no asset lookup happens.
        if (TextUtils.isEmpty(assetTypeface)){
            textView.setTypeface(Typeface.DEFAULT);
        }
        else {
            Context context = textView.getContext();
            // The string is a path inside the assets folder, and a new Typeface is created on
            // every bind; a missing file makes createFromAsset throw.
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), assetTypeface));
        }
    }
}
