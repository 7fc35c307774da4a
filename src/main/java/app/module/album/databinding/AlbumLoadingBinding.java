/*
 * Keeps a loading dialog's tip text in step with a LoadingViewModel. The constructor picks the
 * root, progress bar and tip text out of the inflated view, then marks everything dirty so the
 * first rebind runs executeBindings. Setting the viewModel variable stores it and requests a
 * rebind. executeBindings then watches the model's tipLiveData as local field 0 and copies its
 * current value into tipText. Each later change of that LiveData comes back through onFieldChange
 * and triggers another pass.
 */
package app.module.album.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;

import app.clean.loading.LoadingViewModel;

/** Binds album_dialog_beautify_loading (what the data binding compiler writes for it): the loading dialog with its tip. */
public class AlbumLoadingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridelor.libalbum.R.id.progress_bar, 1);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.tip_text, 2);
    }

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tipText;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true before the first
     * executeBindings. Only zero versus non-zero is ever tested.
     */
    private long mDirtyFlags = -1L;
    private LoadingViewModel mViewModel;

    public AlbumLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array: slot 0 is the root, and slots 1 and 2 are the progress
        // bar and tip text, as numbered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AlbumLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watched local fields; executeBindings registers tipLiveData under
        // id 0.
        super(bindingComponent, root, 1);
        this.progressBar = (ProgressBar) bindings[1];
        this.tipText = (TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so the caller learns this layout has no such variable.
        if (BR.viewModel == variableId) {
            mViewModel = (LoadingViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        final LoadingViewModel viewModel = mViewModel;
        // A null viewModel drops the registration, and the next line clears the tip text to null.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.tipLiveData);
        tipText.setText(viewModel == null ? null : viewModel.tipLiveData.getValue());
    }
}
