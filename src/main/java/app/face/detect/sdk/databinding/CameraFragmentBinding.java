// Data binding implementation of the beauty_camera_fragment layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the shutter, the beauty item words (binding_21..30) and the level item
// words (binding_31..37) call the listener.
package app.face.detect.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.lormerex.facedetect.sdk.R;
import androidx.appcompat.widget.AppCompatImageView;
import com.aiworks.view.AspectFrameLayout;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.FrameLayout;
import android.opengl.GLSurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.view.SurfaceView;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Binds the camera fragment's view tree to the fields of ZaldeZoFragmentBinding and connects click
 * handlers to the fragment's BeautyActions listener. The public constructor walks the root once
 * through mapBindings. That fills a 38-slot array from sViewsWithIds, the include table and the
 * layout's binding tags, and the private constructor passes those views to the superclass and
 * attaches the handlers. mDirtyFlags is the shared state: the setters and invalidateAll mark it,
 * executeBindings clears it and runs the included beauty layout, and hasPendingBindings reads it
 * together with the included binding's own state.
 */
public class CameraFragmentBinding extends ZaldeZoFragmentBinding {

    /**
     * Include table handed to mapBindings; it is built once in the static block and shared by
     * every instance.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 12 holds the include and slots 21
     * to 37 are views found by their binding tags, so neither appears here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 38 is the slot count, one more than the highest index, 37, read by the private
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        // Root slot 0 includes beauty_include, and its binding goes into slot 12, which the
        // private constructor casts to BeautyIncludeBinding.
        sIncludes.setIncludes(0, new String[]{"beauty_include"}, new int[]{12}, new int[]{R.layout.beauty_include});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.face_seek_bar, 1);
        sViewsWithIds.put(R.id.beauty_switch, 2);
        sViewsWithIds.put(R.id.beauty_toggle, 3);
        sViewsWithIds.put(R.id.smooth_seek_bar, 4);
        sViewsWithIds.put(R.id.preview_image, 5);
        sViewsWithIds.put(R.id.action_button, 6);
        sViewsWithIds.put(R.id.aspect_layout, 7);
        sViewsWithIds.put(R.id.preview_surface, 8);
        sViewsWithIds.put(R.id.root_layout, 9);
        sViewsWithIds.put(R.id.title_text, 10);
        sViewsWithIds.put(R.id.content_frame, 11);
        // Index 12 is skipped because that slot belongs to the included layout's binding.
        sViewsWithIds.put(R.id.value_text, 13);
        sViewsWithIds.put(R.id.controls_layout, 14);
        sViewsWithIds.put(R.id.back_image, 15);
        sViewsWithIds.put(R.id.camera_image, 16);
        sViewsWithIds.put(R.id.bottom_layout, 17);
        sViewsWithIds.put(R.id.switch_camera_button, 18);
        sViewsWithIds.put(R.id.camera_surface, 19);
        sViewsWithIds.put(R.id.capture_button, 20);
    }

    /**
     * -1L has every bit set, so a new binding starts with everything owed a rebind; 0 means
     * nothing is pending.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings runs as the argument of this(...), since a constructor cannot do work before it
     * delegates.
     */
    public CameraFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the view type in the layout, or a ClassCastException is thrown here.
     */
    private CameraFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0,
            (SeekBar) bindings[1],
            (Switch) bindings[2],
            (Switch) bindings[3],
            (SeekBar) bindings[4],
            (AppCompatImageView) bindings[5],
            (Button) bindings[6],
            (AspectFrameLayout) bindings[7],
            (GLSurfaceView) bindings[8],
            (ConstraintLayout) bindings[9],
            (TextView) bindings[10],
            (FrameLayout) bindings[11],
            (BeautyIncludeBinding) bindings[12],
            (TextView) bindings[13],
            (LinearLayout) bindings[14],
            (AppCompatImageView) bindings[15],
            (ImageView) bindings[16],
            (LinearLayout) bindings[17],
            (Button) bindings[18],
            (SurfaceView) bindings[19]);
        // Clears the tag that mapBindings used to identify the root, so the view's tag is free
        // again.
        root.setTag(null);
        // android:onClick="@{() -> listener.refreshRotation()}" on the shutter button
        ((View) bindings[20]).setOnClickListener(v -> {
            // The listener field is read when the click happens, not when the handler is made, so
            // a listener set after construction is still used.
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.refreshRotation();
            }
        });
        // android:onClick="@{() -> listener.selectSmallFace()}" ... on the beauty item words
        ((View) bindings[21]).setTag(null);
        ((View) bindings[21]).setOnClickListener(v -> {
            // With no listener set the click does nothing; every handler here repeats this null
            // check.
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectSmallFace();
            }
        });
        ((View) bindings[22]).setTag(null);
        ((View) bindings[22]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.showBigEye();
            }
        });
        ((View) bindings[23]).setTag(null);
        ((View) bindings[23]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectBrightEyeLevel();
            }
        });
        ((View) bindings[24]).setTag(null);
        ((View) bindings[24]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectBigNose();
            }
        });
        ((View) bindings[25]).setTag(null);
        ((View) bindings[25]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectSmoothFaceLevel();
            }
        });
        ((View) bindings[26]).setTag(null);
        ((View) bindings[26]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectBrightWhiteLevel();
            }
        });
        ((View) bindings[27]).setTag(null);
        ((View) bindings[27]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectDetailEye();
            }
        });
        ((View) bindings[28]).setTag(null);
        ((View) bindings[28]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectDetailNose();
            }
        });
        ((View) bindings[29]).setTag(null);
        ((View) bindings[29]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectBeautyAll();
            }
        });
        ((View) bindings[30]).setTag(null);
        ((View) bindings[30]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.showResetDialogDefault();
            }
        });
        // android:onClick="@{() -> listener.selectSelfieMode()}" ... on the level item words
        ((View) bindings[31]).setTag(null);
        ((View) bindings[31]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectSelfieMode();
            }
        });
        ((View) bindings[32]).setTag(null);
        ((View) bindings[32]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectBigEye();
            }
        });
        ((View) bindings[33]).setTag(null);
        ((View) bindings[33]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectBrightEye();
            }
        });
        ((View) bindings[34]).setTag(null);
        ((View) bindings[34]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectBigNoseLevel();
            }
        });
        ((View) bindings[35]).setTag(null);
        ((View) bindings[35]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectSmoothFace();
            }
        });
        ((View) bindings[36]).setTag(null);
        ((View) bindings[36]).setOnClickListener(v -> {
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.selectBrightWhite();
            }
        });
        ((View) bindings[37]).setTag(null);
        ((View) bindings[37]).setOnClickListener(v -> {
            // Slot 37 calls showResetDialog, while slot 30 among the beauty words calls
            // showResetDialogDefault.
            zaldezo.ZaldeZoFragment.BeautyActions actions = listener;
            if (actions != null) {
                actions.showResetDialog();
            }
        });
        // Makes the included beauty binding a child of this one before the first rebind is
        // requested.
        setContainedBinding(this.includedBeautify);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Schedules the first bind last, so every view and handler is in place when
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps setters and executeBindings from changing mDirtyFlags at the same time.
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // The included binding is invalidated too, so a full refresh reaches its views.
        includedBeautify.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is owed; the included binding is checked only when this
            // one is clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBeautify.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for the two declared variables. For example, setVariable(BR.listener,
     * actions) ends in setListener(actions), and any other id returns false with nothing stored. A
     * value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((zaldezo.FaceCaptureState) variable);
        } else if (BR.listener == variableId) {
            setListener((zaldezo.ZaldeZoFragment.BeautyActions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable zaldezo.FaceCaptureState viewModel) {
        // The field is set before the flag, so the rebind that follows sees the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 stands for both variables; setListener sets the same bit.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable zaldezo.ZaldeZoFragment.BeautyActions listener) {
        // Handlers read this field on each click, so the new listener takes effect at the next
        // click even before the rebind runs.
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout's LiveData bindings follow the same lifecycle owner as
        // this one.
        includedBeautify.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this returns false for every change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing first means a setter that runs during the rest of this method marks the
            // binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // The layout binds no expressions of its own, so the only work left is to run the pending
        // bindings of the included beauty layout.
        executeBindingsOn(includedBeautify);
    }
}
