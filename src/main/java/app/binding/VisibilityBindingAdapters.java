/*
 * Lets a layout bind a boolean to a view's visibility: true shows the view, and false hides it
 * without keeping its layout space.
 */
package app.binding;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class VisibilityBindingAdapters {

    /**
     * True -> Visible, False -> Gone
     */
    @BindingAdapter("visibleGone")
    public static void setVisibleGone(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
