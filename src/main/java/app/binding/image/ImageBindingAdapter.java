/*
 * Binds android:select on a NiceImageView to a border: true draws a border of width 2 in
 * color_fff44338, false sets the width to 0 and leaves the color unchanged.
 */
package app.binding.image;

import androidx.databinding.BindingAdapter;

import com.pridelor.poster.ui.view.NiceImageView;
import com.pridelor.template.R;

public class ImageBindingAdapter {
    @BindingAdapter("android:select")
    public static void setSelectBorder(NiceImageView imageView, boolean select) {
        if (select) {
            imageView.setBorderWidth(2);
            imageView.setBorderColor(imageView.getResources().getColor(R.color.color_fff44338));
        } else {
            imageView.setBorderWidth(0);
        }
    }
}
