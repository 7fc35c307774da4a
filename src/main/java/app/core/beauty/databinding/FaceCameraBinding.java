/*
 * Abstract binding base for the face camera layout: it holds the root LinearLayout, the toolbar
 * and the SurfaceView, plus a bindable listener. Its static inflate and bind methods create the
 * concrete binding for that layout through ViewDataBinding, and subclasses supply setListener.
 */
package app.core.beauty.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.facefusionbeauty.R;
import com.pridelor.facefusionbeauty.ui.camera.FaceCameraFragment;

public abstract class FaceCameraBinding extends ViewDataBinding {
    /**
     * Written directly by the subclass setter, and getListener returns whatever was last set,
     * possibly null.
     */
    @Bindable
    public FaceCameraFragment.ActionCallback listener;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final android.view.SurfaceView surfaceView;

    public FaceCameraBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout rootLayout
            , com.google.android.material.appbar.MaterialToolbar toolbar
            , android.view.SurfaceView surfaceView
    ) {
        // The view fields are final and assigned once here from the mapped views.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.surfaceView = surfaceView;
    }

    /**
     * The implementation stores the value, marks it dirty and requests a rebind.
     */
    public abstract void setListener(@Nullable FaceCameraFragment.ActionCallback listener);

    @Nullable
    public FaceCameraFragment.ActionCallback getListener() {
        return listener;
    }

    @NonNull
    public static FaceCameraBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FaceCameraBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root view.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FaceCameraBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FaceCameraBinding>inflateInternal(inflater, R.layout.face_camera_beauty_fragment, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FaceCameraBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FaceCameraBinding>inflateInternal(inflater, R.layout.face_camera_beauty_fragment, root, attachToRoot, component);
    }

    public static FaceCameraBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FaceCameraBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is bound against the face_camera_beauty_fragment layout, and the result is cast
        // to this type.
        return (FaceCameraBinding) bind(component, view, R.layout.face_camera_beauty_fragment);
    }
}
