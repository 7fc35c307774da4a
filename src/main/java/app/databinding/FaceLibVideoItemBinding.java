/*
 * Abstract binding for the face_lib_video_item layout, holding final references to a card, two
 * image views, a constraint layout, a title text and a video view. It declares no bindable
 * variables, so callers use it only to reach those views. Every static inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.face_lib_video_item. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.galriza.R;

public abstract class FaceLibVideoItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageView previewImage;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final AppCompatImageView thumbnailView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final VideoView videoView;

    /**
     * The views arrive already resolved from the inflated layout, and _localFieldCount tells
     * ViewDataBinding how many observable fields the subclass tracks.
     */
    public FaceLibVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView, AppCompatImageView previewImage, ConstraintLayout constraintLayout,
        AppCompatImageView thumbnailView, TextView titleText, VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.previewImage = previewImage;
        this.constraintLayout = constraintLayout;
        this.thumbnailView = thumbnailView;
        this.titleText = titleText;
        this.videoView = videoView;
    }

    /**
     * When attachToRoot is false, the item is still inflated against root's layout params but not
     * added to it, the usual choice for list items.
     */
    @NonNull
    public static FaceLibVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FaceLibVideoItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FaceLibVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return FaceLibVideoItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FaceLibVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the layout is inflated detached, so its root layout params are not
        // resolved against any container.
        return ViewDataBinding.<FaceLibVideoItemBinding>inflateInternal(inflater, R.layout.face_lib_video_item, null, false, component);
    }

    @NonNull
    @Deprecated
    public static FaceLibVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FaceLibVideoItemBinding>inflateInternal(inflater, R.layout.face_lib_video_item, root, attachToRoot, component);
    }
    /**
     * The view passed in must be the root of an already inflated face_lib_video_item; the result
     * is cast to this type.
     */
    public static FaceLibVideoItemBinding bind(@NonNull View view) {
        return FaceLibVideoItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FaceLibVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (FaceLibVideoItemBinding)bind(component, view, R.layout.face_lib_video_item);
    }
}
