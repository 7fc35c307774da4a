/*
 * Data-binding adapter that gives a NiceImageView a colored border of width 2 when android:select
 * is true, and removes it otherwise.
 */
package app.ui.binding;

import androidx.databinding.BindingAdapter;

import com.pridelor.libvideo.R;
import com.pridelor.libvideo.ui.view.NiceImageView;

public class SelectBindingAdapter {

    @BindingAdapter("android:select")
    public static void setSelectBorder(NiceImageView view, boolean select) {
        if (select) {
            view.setBorderWidth(2);
            view.setBorderColor(view.getResources().getColor(R.color.color_fff44338));
        } else {
            // Only the width is reset; the border color keeps its last value.
            view.setBorderWidth(0);
        }
    }
}
