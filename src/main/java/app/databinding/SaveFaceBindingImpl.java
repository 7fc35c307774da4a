// Data binding implementation of the face_save_fragment layout, as the data binding compiler writes it: the views
// are found by their ids; the save text shows the view model's hint and the two buttons call the actions.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.galriza.R;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ImageView;
import com.google.android.exoplayer2.ui.PlayerView;
import androidx.lifecycle.MutableLiveData;

import galberio.save.ui.SaveFaceFragment;
import galberio.save.ui.SaveFaceViewModel;

/**
 * Shows the view model's save hint in the untagged text view, keeps that LiveData observed, and
 * sends taps on the play button and the save text to the current actions.
 */
public class SaveFaceBindingImpl extends SaveFaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The four id'd views take slots 1 to 4; the save text has no id and takes slot 5 through
        // its binding tag.
        sViewsWithIds.put(R.id.cover_image, 1);
        sViewsWithIds.put(R.id.play_button, 2);
        sViewsWithIds.put(R.id.player_container, 3);
        sViewsWithIds.put(R.id.player_view, 4);
    }

    /**
     * The bits are 0x1 for a change in the observed save hint LiveData, 0x2 for a new view model
     * and 0x4 for new actions; -1 marks everything dirty.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView mboundView5;

    public SaveFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the four id'd views and the tagged save text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SaveFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the save hint LiveData that `executeBindings` registers.
        super(bindingComponent, root, 1,
            (ImageView) bindings[1],
            (ImageView) bindings[2],
            (FrameLayout) bindings[3],
            (PlayerView) bindings[4]);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        // These listeners read `mActions` at tap time, so actions set after construction still
        // work without a rebind, and taps made while it is null are ignored.
        this.playButton.setOnClickListener(v -> {
            if (mActions != null) {
                mActions.onPlayerToggled();
            }
        });
        this.mboundView5.setOnClickListener(v -> {
            if (mActions != null) {
                mActions.onSaveClicked();
            }
        });
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SaveFaceViewModel) variable);
        } else if (BR.actions == variableId) {
            setActions((SaveFaceFragment.SaveFaceActions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable SaveFaceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setActions(@Nullable SaveFaceFragment.SaveFaceActions actions) {
        this.mActions = actions;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.actions);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when the LiveData in slot 0 changes. Returning true tells the runtime that a
        // rebind is needed, and the 0x1 bit records why. Any other slot or field id reports no
        // change.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading the view model, so a change that arrives while binding marks
            // the binding dirty again.
            mDirtyFlags = 0;
        }
        // A null view model gives a null LiveData and so null text.
        MutableLiveData<String> saveHint = mViewModel != null ? mViewModel.getSaveHint() : null;
        // Slot 0 stops observing any LiveData it held before and starts observing this one, so
        // later changes to the hint reach `onFieldChange`. A LiveData is only observed once a
        // lifecycle owner has been set on the binding.
        updateLiveDataRegistration(0, saveHint);
        mboundView5.setText(saveHint != null ? saveHint.getValue() : null);
    }
}
