// Data binding implementation of the face_beautify_fragment layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; cancel, save and the nine slot words (binding_13..21) call the presenter.
package app.module.facebeautify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.facebeautify.R;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import app.base.facebeauty.BeautyViewModel;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.opengl.GLSurfaceView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;

/**
 * Click behaviour is fixed once in the constructor, and each listener reads the presenter field at
 * tap time, so setting a presenter later takes effect without another bind pass. executeBindings
 * only clears the dirty flags.
 */
public class FaceBeautifyFragmentBindingImpl extends FaceBeautifyFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seek_bar, 1);
        sViewsWithIds.put(R.id.constraint_layout, 2);
        sViewsWithIds.put(R.id.gl_surface_view, 3);
        sViewsWithIds.put(R.id.image_button, 4);
        sViewsWithIds.put(R.id.image_view, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.top_divider, 7);
        sViewsWithIds.put(R.id.cancel_text, 8);
        sViewsWithIds.put(R.id.confirm_text, 9);
        sViewsWithIds.put(R.id.value_text, 10);
        sViewsWithIds.put(R.id.left_divider, 11);
        sViewsWithIds.put(R.id.right_divider, 12);
    }

    /**
     * Starts at -1 with every bit set. invalidateAll also restores -1, while both setters OR in
     * the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public FaceBeautifyFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-two slots: slot 0 is the root, slots 1 to 12 come from sViewsWithIds, and slots
        // 13 to 21 hold views that have no entry there and are reached through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FaceBeautifyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no watched local fields. The twelve casts follow the slot order of
        // sViewsWithIds, from seek_bar in slot 1 to right_divider in slot 12.
        super(bindingComponent, root, 0,
            (SeekBar) bindings[1],
            (ConstraintLayout) bindings[2],
            (GLSurfaceView) bindings[3],
            (AppCompatImageButton) bindings[4],
            (AppCompatImageView) bindings[5],
            (TextView) bindings[6],
            (View) bindings[7],
            (TextView) bindings[8],
            (TextView) bindings[9],
            (TextView) bindings[10],
            (View) bindings[11],
            (View) bindings[12]);
        // The root is not kept as a field, so its tag is cleared here once mapBindings has used
        // it.
        root.setTag(null);
        // android:onClick="@{() -> presenter.navigateBack()}" on cancel, "@{() -> presenter.showHint()}" on save
        this.cancelText.setOnClickListener(v -> {
            // presenter is read when the tap happens. A tap before setPresenter, or after
            // presenter is set to null, does nothing.
            if (presenter != null) {
                presenter.navigateBack();
            }
        });
        // The image button in slot 4 forwards to showHint under the same null check.
        this.imageButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.showHint();
            }
        });
        // android:onClick="@{() -> presenter.selectSmooth()}" ... "@{() -> presenter.selectAll()}" on the slot words
        ((View) bindings[13]).setTag(null);
        ((View) bindings[13]).setOnClickListener(v -> {
            // Slots 13 to 21 map in order to selectSmooth, selectWhite, selectSmallFace,
            // selectNose, selectBigEye, selectBrightEye, selectDetailEye, selectDetailNose and
            // selectAll. The action a word triggers depends only on the slot its view's tag puts
            // it in.
            if (presenter != null) {
                presenter.selectSmooth();
            }
        });
        ((View) bindings[14]).setTag(null);
        ((View) bindings[14]).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.selectWhite();
            }
        });
        ((View) bindings[15]).setTag(null);
        ((View) bindings[15]).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.selectSmallFace();
            }
        });
        ((View) bindings[16]).setTag(null);
        ((View) bindings[16]).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.selectNose();
            }
        });
        ((View) bindings[17]).setTag(null);
        ((View) bindings[17]).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.selectBigEye();
            }
        });
        ((View) bindings[18]).setTag(null);
        ((View) bindings[18]).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.selectBrightEye();
            }
        });
        ((View) bindings[19]).setTag(null);
        ((View) bindings[19]).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.selectDetailEye();
            }
        });
        ((View) bindings[20]).setTag(null);
        ((View) bindings[20]).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.selectDetailNose();
            }
        });
        ((View) bindings[21]).setTag(null);
        ((View) bindings[21]).setOnClickListener(v -> {
            if (presenter != null) {
                presenter.selectAll();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 marks every bit dirty at once, so hasPendingBindings turns true whatever bits
            // were set before.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending; the flags are only tested for zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only model and presenter are accepted, and any other id returns false. A value of the
        // wrong type fails its cast before the setter runs.
        if (BR.model == variableId) {
            setModel((BeautyViewModel) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((app.base.facebeauty.FaceBeautyFragment.BeautyModeActions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(@Nullable BeautyViewModel model) {
        // Stored in the parent's field. Both setters share bit 0x1, so after either call the flags
        // hold 1 and cannot tell which variable changed.
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable app.base.facebeauty.FaceBeautyFragment.BeautyModeActions presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so returning false never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The listeners were already installed in the constructor, so resetting the flags is
            // all a bind pass does here.
            mDirtyFlags = 0;
        }
    }
}
