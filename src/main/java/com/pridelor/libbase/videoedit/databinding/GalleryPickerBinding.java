/*
 * Binds the gallery picker layout to a VideoSelectorViewModel and a SelectorListener, keeping view
 * state in step with the model's mergeMode and hasSelection LiveData. Setting a variable or a
 * LiveData change sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes and
 * clears those bits under the lock and updates only the views whose masks match. The toolbar, back
 * button and tvMerge share one click path: each ViewClickListener carries a source id, and
 * _internalCallbackOnViewClick switches on that id to call the current listener. The constructor
 * must end with invalidateAll so that the first pass sets every binding.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.videoedit.R;

public class GalleryPickerBinding extends MediaSelectorFragmentBinding implements com.pridelor.libbase.videoedit.generated.callback.ViewClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view found only by id to its slot in the bindings array, which the private
        // constructor casts; for example R.id.gallery goes to slot 10 and becomes the RecyclerView
        // passed second to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 6);
        sViewsWithIds.put(R.id.view_top, 7);
        sViewsWithIds.put(R.id.pop_anchor, 8);
        sViewsWithIds.put(R.id.tv_folder_name, 9);
        sViewsWithIds.put(R.id.gallery, 10);
        sViewsWithIds.put(R.id.tv_selected_count_hint, 11);
        sViewsWithIds.put(R.id.rc_selected_list, 12);
        sViewsWithIds.put(R.id.tv_drag_hint, 13);
        sViewsWithIds.put(R.id.iv_empty, 14);
        sViewsWithIds.put(R.id.tv_empty, 15);
    }
    /**
     * Root view of the layout from slot 0, held here only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * View from slot 5, driven only by hasSelection through applyState in executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Created once in the constructor and attached only on the initial pass; mCallback3,
     * mCallback2 and mCallback1 serve tvMerge, backButton and toolbar.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public GalleryPickerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the bindings array at 16, so slots run from 0 to 15: slots 0 to 5 come from tagged
        // views and slots 6 to 15 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private GalleryPickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count and matches the two LiveData slots used by
        // updateLiveDataRegistration and onFieldChange: 0 for mergeMode and 1 for hasSelection.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[7]
            );
        // Clears the binding tags on slots 0 to 5 once their views have been captured.
        this.constraintRoot.setTag(null);
        this.backButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView1.setTag(null);
        this.toolbar.setTag(null);
        this.durationText.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        mCallback3 = new com.pridelor.libbase.videoedit.generated.callback.ViewClickListener(this, 3);
        mCallback2 = new com.pridelor.libbase.videoedit.generated.callback.ViewClickListener(this, 2);
        mCallback1 = new com.pridelor.libbase.videoedit.generated.callback.ViewClickListener(this, 1);
        // Runs last, after the callbacks exist, because the initial pass in executeBindings
        // attaches mCallback1 to mCallback3.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones start value with only the
                // initial bit 0x10; every mask in executeBindings contains 0x10, so the next pass
                // refreshes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including listener's 0x8, even though executeBindings
            // acts on no view for that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel or BR.clickHandler, meaning this layout has no
        // such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setVideo((com.pridelor.libbase.videoedit.selector.video.VideoSelectorViewModel) variable);
        }
        else if (BR.clickHandler == variableId) {
            setListener((com.pridelor.libbase.videoedit.selector.video.BaseVideoSelectorFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideo(@Nullable com.pridelor.libbase.videoedit.selector.video.VideoSelectorViewModel Video) {
        // Stored before the flag is set under the lock, and executeBindings reads mVideo only
        // after taking the flags, so that pass sees this model.
        this.mVideo = Video;
        synchronized(this) {
            // 0x4 lies in both 0x15 and 0x16, so a new model makes executeBindings re-read and
            // re-register both mergeMode and hasSelection.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.pridelor.libbase.videoedit.selector.video.BaseVideoSelectorFragment.ClickHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings contains 0x8, so no view changes; the click handler reads
            // mListener at click time, so the new listener takes effect at once.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0 for mergeMode and 1 for
        // hasSelection; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoMergeMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVideoHasSelection((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoMergeMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VideoMergeMode, int fieldId) {
        // Only a whole-value change (BR._all) sets flag 0x1 and returns true; any other fieldId
        // leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoHasSelection(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VideoHasSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during this pass
        // sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> videoMergeMode = null;
        com.pridelor.libbase.videoedit.selector.video.VideoSelectorViewModel video = mVideo;
        androidx.lifecycle.LiveData<java.lang.Boolean> videoHasSelection = null;
        boolean videoMergeModeGet = false;
        boolean videoHasSelectionGet = false;

        // 0x17 covers mergeMode, hasSelection, video and the initial pass, so a change to the
        // listener alone (0x8) skips all LiveData reads.
        if ((dirtyFlags & 0x17L) != 0) {


            // Example: after setVideo the flags are 0x4, and 0x4 & 0x15 = 0x4, so this block runs;
            // after a change to hasSelection alone, 0x2 & 0x15 = 0, so mergeMode is neither
            // re-read nor re-registered.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (video != null) {
                        // read video.mergeMode
                        videoMergeMode = video.mergeMode;
                    }
                    // Called even when videoMergeMode is null, so a null model replaces whatever
                    // slot 0 observed before.
                    updateLiveDataRegistration(0, videoMergeMode);


                    // A null model, a null LiveData or a null value all leave videoMergeModeGet
                    // false, because safeUnbox turns a null Boolean into false.
                    if (videoMergeMode != null) {
                        // read video.mergeMode.getValue()
                        videoMergeModeGet = ViewDataBinding.safeUnbox(videoMergeMode.getValue());
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (video != null) {
                        // read video.hasSelection
                        videoHasSelection = video.hasSelection;
                    }
                    // Same pattern for slot 1, so hasSelection is observed only while the current
                    // model provides it.
                    updateLiveDataRegistration(1, videoHasSelection);


                    if (videoHasSelection != null) {
                        // read video.hasSelection.getValue()
                        videoHasSelectionGet = ViewDataBinding.safeUnbox(videoHasSelection.getValue());
                    }
            }
        }
        // Uses the same 0x15 mask as the read above, so both views get the value just computed, or
        // false when nothing could be read.
        if ((dirtyFlags & 0x15L) != 0) {

            com.pridelor.libbase.binding.ViewBindingAdapters.applyVisibleGone(this.constraintRoot, videoMergeModeGet);
            com.pridelor.libbase.binding.ViewBindingAdapters.applyVisibleGone(this.durationText, videoMergeModeGet);
        }
        // Listeners are attached only on the initial pass (0x10) and stay attached through later
        // rebinds.
        if ((dirtyFlags & 0x10L) != 0) {

            this.backButton.setOnClickListener(mCallback2);
            this.toolbar.setOnClickListener(mCallback1);
            this.durationText.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            com.pridelor.libbase.binding.ViewBindingAdapters.applyVisibleGone(this.mboundView1, videoHasSelectionGet);
        }
    }
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        boolean listenerJavaLangObjectNull = false;
        // mListener is read once per click, so a click before setListener, or after the listener
        // is set to null, does nothing.
        com.pridelor.libbase.videoedit.selector.video.BaseVideoSelectorFragment.ClickHandler listener = mListener;
        boolean listenerJavaLangObjectNull1 = false;
        boolean listenerJavaLangObjectNull2 = false;


        // The id is the one given to each ViewClickListener in the constructor: 1 is toolbar, 2 is
        // backButton and 3 is tvMerge; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // listener != null
                listenerJavaLangObjectNull1 = (listener) != (null);
                if (listenerJavaLangObjectNull1) {

                    listener.onFolderClick();
                }
                break;
            }
            case 2: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {

                    listener.onBackClick();
                }
                break;
            }
            case 3: {
                // listener != null
                listenerJavaLangObjectNull2 = (listener) != (null);
                if (listenerJavaLangObjectNull2) {

                    listener.onConfirmClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): video.mergeMode
        flag 1 (0x2L): video.hasSelection
        flag 2 (0x4L): video
        flag 3 (0x8L): listener
        flag 4 (0x10L): initial bindings
    flag mapping end*/
}
