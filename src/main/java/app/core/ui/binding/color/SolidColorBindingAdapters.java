/*
 * Passes a color array with a gradient angle, and a stroke flag, from layout attributes to a
 * SolidColorView. Because requireAll is false, either attribute alone triggers setSolidColors, and
 * the one left out arrives as its Java default (null array or angle 0).
 */
package app.core.ui.binding.color;

import androidx.databinding.BindingAdapter;

import com.rennelia.imagelibrary.view.SolidColorView;

public final class SolidColorBindingAdapters {

    @BindingAdapter(value = {"setSolidColors", "solidColorsAngle"}, requireAll = false)
    public static void setSolidColors(SolidColorView solidColorView, int[] colors, int angle){
        solidColorView.setColors(colors, angle);
    }

    @BindingAdapter("isShowStroke")
    public static void setShowStroke(SolidColorView solidColorView, boolean isShow){
        solidColorView.setIsShowStroke(isShow);
    }
}
