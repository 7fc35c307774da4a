/*
 * Data binding adapter for visibleInvisible: false hides the view but keeps its layout space.
 */
package app.binding.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class ViewBindingAdapter {

    @BindingAdapter("visibleInvisible")
    public static void setVisibleInvisible(View view, boolean visible){
        view.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }
}
