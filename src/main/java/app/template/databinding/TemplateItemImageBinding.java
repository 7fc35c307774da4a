/*
 * Binding of one saved work cell (template_item_image): the card, its thumbnail, the check box and
 * the video duration, with the ImageBean it shows. ImageThumbItemBinding is its implementation.
 */
package app.template.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.bean.ImageBean;

public abstract class TemplateItemImageBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView thumbImage;
    @NonNull
    public final TextView durationText;
    @Bindable
    protected ImageBean imageBean;

    protected TemplateItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox checkBox, CardView cardView, ImageView thumbImage, TextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.cardView = cardView;
        this.thumbImage = thumbImage;
        this.durationText = durationText;
    }

    public abstract void setImageBean(@Nullable ImageBean imageBean);

    @Nullable
    public ImageBean getImageBean() {
        return imageBean;
    }
}
