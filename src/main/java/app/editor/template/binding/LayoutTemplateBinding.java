/*
 * Abstract data-binding class for the template editor layout, exposing its bottom bar, close and
 * confirm buttons, template list, frame template view and title text as final fields. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.layout_template. The bind
 * overloads attach to a view that was already inflated from that layout.
 */
package app.editor.template.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.RectCommonRecyclerViewLayout;
import com.rennelia.imagelibrary.view.template.FrameTemplateView;

public abstract class LayoutTemplateBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ImageButton editorCloseButton;
    @NonNull
    public final ImageButton editorYesButton;
    @NonNull
    public final RectCommonRecyclerViewLayout templateList;
    @NonNull
    public final FrameTemplateView contentLayout;
    @NonNull
    public final TextView mirrorTitle;

    /**
     * The tvTitle argument is stored in the mirrorTitle field. _localFieldCount is passed on to
     * ViewDataBinding as the number of observed fields.
     */
    public LayoutTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout bottomLayout, ImageButton editorCloseButton, ImageButton editorYesButton, RectCommonRecyclerViewLayout templateList, FrameTemplateView contentLayout, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.editorCloseButton = editorCloseButton;
        this.editorYesButton = editorYesButton;
        this.templateList = templateList;
        this.contentLayout = contentLayout;
        this.mirrorTitle = tvTitle;
    }

    @NonNull
    public static LayoutTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default DataBindingComponent from DataBindingUtil, which
        // is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the caller must add
        // the view itself.
        return ViewDataBinding.<LayoutTemplateBinding>inflateInternal(inflater, R.layout.layout_template, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view is inflated with no parent layout parameters
        // and is not attached.
        return ViewDataBinding.<LayoutTemplateBinding>inflateInternal(inflater, R.layout.layout_template, null, false, component);
    }

    public static LayoutTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTemplateBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from layout_template for the cast to this type to hold.
        return (LayoutTemplateBinding) bind(component, view, R.layout.layout_template);
    }
}
