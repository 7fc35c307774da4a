/*
 * Drives the album picker screen from an AlbumViewModel and sends its taps to an
 * AlbumSelectorFragment.ActionHandler. The constructor takes sixteen views by the ids in
 * sViewsWithIds and hands them to the parent binding. The setters store the view model or handler,
 * flag the binding dirty, notify observers and request a rebind. executeBindings then watches four
 * LiveData values of the view model as local fields 0 to 3, copies their current values into the
 * title, time filter, multi-choice and empty views, and installs click listeners that forward to
 * the handler. A change in any watched LiveData returns through onFieldChange and causes another
 * full pass.
 */
package app.module.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import album.viewmodel.AlbumViewModel;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import app.base.album.databinding.AlbumSelectorFragmentBinding;
import com.brivirix.photo.pro.BR;

/** Binds album_selector_fragment (what the data binding compiler writes for it). */
public class AlbumSelectorBinding extends AlbumSelectorFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridelor.libalbum.R.id.toolbar_icon, 1);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.title_text, 2);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.folder_anchor, 3);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.folder_name_view, 4);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.time_filter_view, 5);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.classification_anchor, 6);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.multi_choice_view, 7);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.empty_view, 8);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.media_list, 9);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.bottom_bar, 10);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.selected_bar, 11);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.selected_count_text, 12);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.selected_list, 13);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.confirm_button, 14);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.share_button, 15);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.delete_button, 16);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 so the binding counts as pending until the first executeBindings. Setters OR in
     * 2 and field changes OR in 4, but only non-zero is tested, so the bits never select which
     * part is rebound.
     */
    private long mDirtyFlags = -1L;

    public AlbumSelectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: slot 0 is the root LinearLayout, and slots 1 to 16 follow the numbering
        // in sViewsWithIds; for example, slot 9 is media_list and slot 16 is delete_button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private AlbumSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class how many LiveData registrations executeBindings uses, ids 0
        // to 3.
        super(bindingComponent, root, 4, (ImageView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (RecyclerView) bindings[9], (FrameLayout) bindings[10], (LinearLayout) bindings[11], (TextView) bindings[12], (RecyclerView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16]);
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
        // An id matching neither variable returns false. A value of the wrong type fails the cast
        // with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((AlbumViewModel) variable);
            return true;
        }
        if (BR.clickHandler == variableId) {
            setClickHandler((AlbumSelectorFragment.ActionHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AlbumViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls in a row lead to one pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable AlbumSelectorFragment.ActionHandler clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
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
        final AlbumViewModel viewModel = mViewModel;
        // Passing null drops the observer held under that id, so after a view model is swapped or
        // cleared, the old model's LiveData no longer triggers rebinds.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.titleLiveData);
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.allTextLiveData);
        updateLiveDataRegistration(2, viewModel == null ? null : viewModel.selectAllTextLiveData);
        updateLiveDataRegistration(3, viewModel == null ? null : viewModel.displayEmptyLiveData);
        // With no view model, the four views keep whatever they last showed; only the
        // registrations above are cleared.
        if (viewModel != null) {
            titleText.setText(viewModel.titleLiveData.getValue());
            timeFilterView.setText(viewModel.allTextLiveData.getValue());
            multiChoiceView.setText(viewModel.selectAllTextLiveData.getValue());
            Boolean empty = viewModel.displayEmptyLiveData.getValue();
            // The empty view is shown only for a stored true. A null or false value hides it with
            // GONE, so it takes no layout space.
            emptyView.setVisibility(empty != null && empty ? View.VISIBLE : View.GONE);
        }
        // Each listener captures the handler read in this pass. A later setClickHandler flags the
        // binding dirty, and the next pass replaces every listener. A null handler removes the
        // listener, so taps do nothing.
        final AlbumSelectorFragment.ActionHandler toolbarIconValue = mClickHandler;
        toolbarIcon.setOnClickListener(toolbarIconValue == null ? null : v -> toolbarIconValue.onBackClick());
        final AlbumSelectorFragment.ActionHandler folderAnchorValue = mClickHandler;
        folderAnchor.setOnClickListener(folderAnchorValue == null ? null : v -> folderAnchorValue.onSelectCheck());
        final AlbumSelectorFragment.ActionHandler timeFilterViewValue = mClickHandler;
        timeFilterView.setOnClickListener(timeFilterViewValue == null ? null : v -> timeFilterViewValue.onTimeClick());
        final AlbumSelectorFragment.ActionHandler classificationAnchorValue = mClickHandler;
        classificationAnchor.setOnClickListener(classificationAnchorValue == null ? null : v -> classificationAnchorValue.onAddPhotoClick());
        final AlbumSelectorFragment.ActionHandler multiChoiceViewValue = mClickHandler;
        multiChoiceView.setOnClickListener(multiChoiceViewValue == null ? null : v -> multiChoiceViewValue.onMultiChoiceClick());
        final AlbumSelectorFragment.ActionHandler shareButtonValue = mClickHandler;
        // share_button forwards to onRefreshClick and delete_button to onShareClick. Above,
        // folder_anchor goes to onSelectCheck and classification_anchor to onAddPhotoClick.
        shareButton.setOnClickListener(shareButtonValue == null ? null : v -> shareButtonValue.onRefreshClick());
        final AlbumSelectorFragment.ActionHandler deleteButtonValue = mClickHandler;
        deleteButton.setOnClickListener(deleteButtonValue == null ? null : v -> deleteButtonValue.onShareClick());
        final AlbumSelectorFragment.ActionHandler emptyViewValue = mClickHandler;
        emptyView.setOnClickListener(emptyViewValue == null ? null : v -> emptyViewValue.onEmptyAction());
    }
}
