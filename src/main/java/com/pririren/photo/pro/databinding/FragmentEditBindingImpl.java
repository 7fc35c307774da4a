/*
 * Binds the edit-screen layout to an UndoViewModel, a RecyclerView adapter and an EditCallback,
 * and routes seven click sources to that callback. Setters and LiveData change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the same lock and refreshes only the views whose masks they hit. Four LiveData fields of
 * the model are observed under local ids 0 to 3, which onFieldChange maps back to bits 0x1 to 0x8.
 * Bit 0x80 marks a full bind and is set by invalidateAll, which the constructor calls last.
 */
package com.pririren.photo.pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.photo.navigation.RequestCodes;

import com.pririren.photo.pro.R;

public class FragmentEditBindingImpl extends FragmentEditBinding implements app.homevideo.listener.ClickListener.BindingCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9 to 15 of the bindings array for views that have an id but no
     * binding expression; mapBindings finds the other slots through their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 9);
        sViewsWithIds.put(R.id.cl_title, 10);
        sViewsWithIds.put(R.id.linear, 11);
        sViewsWithIds.put(R.id.iv_main, 12);
        sViewsWithIds.put(R.id.rl_sticker_layout, 13);
        sViewsWithIds.put(R.id.sigl_sticker_group_layout, 14);
        sViewsWithIds.put(R.id.atl_add_text_layout, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearLayout;
    /**
     * Each listener is a ClickListener built with this binding and a fixed id; a click returns to
     * _internalCallbackOnClick with that id, so the id, not the field name, decides which handler
     * runs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the root tree and fills a 16-slot array, one slot per indexed view, which
     * the private constructor casts into the typed fields.
     */
    public FragmentEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable slots, matching the ids 0 to 3 used with
        // updateLiveDataRegistration and handled in onFieldChange.
        super(bindingComponent, root, 4
            , (com.rennelia.imagelibrary.view.addtext.AddTextLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.rennelia.imagelibrary.view.StickerGroupLayout) bindings[13]
            , (com.rennelia.imagelibrary.view.StickerImageGroupLayout) bindings[14]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        this.leftPanel.setTag(null);
        this.rightPanel.setTag(null);
        this.bottomPanel.setTag(null);
        this.undoButton.setTag(null);
        this.redoButton.setTag(null);
        this.deleteButton.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.itemList.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new app.homevideo.listener.ClickListener(this, 3);
        mCallback1 = new app.homevideo.listener.ClickListener(this, 1);
        mCallback5 = new app.homevideo.listener.ClickListener(this, 5);
        mCallback6 = new app.homevideo.listener.ClickListener(this, 6);
        mCallback4 = new app.homevideo.listener.ClickListener(this, 4);
        mCallback7 = new app.homevideo.listener.ClickListener(this, 7);
        mCallback2 = new app.homevideo.listener.ClickListener(this, 2);
        // Called last so that the first executeBindings does a full bind, including attaching the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing drops earlier bits, which loses nothing because every mask
        // executeBindings tests includes 0x80; bit 0x40 is tested by none of them.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (RequestCodes.CODE_26 == variableId) {
            setStickerItem((photo.editor.ui.UndoViewModel) variable);
        }
        else if (RequestCodes.CODE_8 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (RequestCodes.CALLBACK == variableId) {
            setCallback((com.pririren.photo.pro.ui.edit.EditFragment.EditCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is part of 0x91, 0x92, 0x94 and 0x98, so a new model makes all four LiveData
     * branches run, re-reading each field and re-registering each observer slot.
     */
    @Override
    public void setStickerItem(@Nullable photo.editor.ui.UndoViewModel StickerItem) {
        this.mStickerItem = StickerItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(RequestCodes.CODE_26);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is tested only through mask 0xa0, so a new adapter re-runs bindAdapter and nothing
     * else.
     */
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(RequestCodes.CODE_8);
        super.requestRebind();
    }
    /**
     * The handler is read at click time, so bit 0x40 only requests a rebind; no step in
     * executeBindings tests it.
     */
    @Override
    public void setCallback(@Nullable com.pririren.photo.pro.ui.edit.EditFragment.EditCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(RequestCodes.CALLBACK);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFlagA((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeList((androidx.lifecycle.MutableLiveData<java.util.List<app.homevideo.bean.NamedItem>>) object, fieldId);
            case 2 :
                return onChangeFlagB((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeFlagC((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with field id RequestCodes.CODE_0 sets the bit; any other field id
     * returns false and leaves the flags alone.
     */
    private boolean onChangeFlagA(androidx.lifecycle.MutableLiveData<java.lang.Boolean> flagA, int fieldId) {
        if (fieldId == RequestCodes.CODE_0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeList(androidx.lifecycle.MutableLiveData<java.util.List<app.homevideo.bean.NamedItem>> list, int fieldId) {
        if (fieldId == RequestCodes.CODE_0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagB(androidx.lifecycle.MutableLiveData<java.lang.Boolean> flagB, int fieldId) {
        if (fieldId == RequestCodes.CODE_0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagC(androidx.lifecycle.MutableLiveData<java.lang.Boolean> flagC, int fieldId) {
        if (fieldId == RequestCodes.CODE_0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a change arriving while the views
        // update sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // stickerItem.canUndo.getValue()
        boolean stickerItemCanUndoGet = false;
        // stickerItem.refreshRequested.getValue()
        boolean stickerItemRefreshRequestedGet = false;
        // stickerItem.menuItems.getValue()
        java.util.List<app.homevideo.bean.NamedItem> stickerItemMenuItemsGet = null;
        // stickerItem
        photo.editor.ui.UndoViewModel stickerItem = mStickerItem;
        // adapter
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        // stickerItem.canRedo.getValue()
        boolean stickerItemCanRedoGet = false;

        // 0x9f is the union of the four LiveData masks, so model reads are skipped when only the
        // adapter or callback changed. Example: after onChangeFlagB sets 0x4, 0x4 & 0x9f is
        // nonzero, and only the 0x94 branch runs inside.
        if ((dirtyFlags & 0x9fL) != 0) {


            if ((dirtyFlags & 0x91L) != 0) {
                    // read stickerItem.canUndo
                    androidx.lifecycle.LiveData<java.lang.Boolean> stickerItemCanUndo = null;
                if (stickerItem != null) {
                    // read stickerItem.canUndo
                    stickerItemCanUndo = stickerItem.canUndo;
                }
                // Registration runs even when the model or field is null, so a null value clears
                // whatever LiveData slot 0 observed before.
                updateLiveDataRegistration(0, stickerItemCanUndo);


                // safeUnbox turns a null Boolean into false, so a LiveData with no value reads as
                // false.
                if (stickerItemCanUndo != null) {
                    // read stickerItem.canUndo.getValue()
                    stickerItemCanUndoGet = safeUnbox(stickerItemCanUndo.getValue());
                }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                    // read stickerItem.menuItems
                    androidx.lifecycle.LiveData<java.util.List<app.homevideo.bean.NamedItem>> stickerItemMenuItems = null;
                if (stickerItem != null) {
                    // read stickerItem.menuItems
                    stickerItemMenuItems = stickerItem.menuItems;
                }
                updateLiveDataRegistration(1, stickerItemMenuItems);


                if (stickerItemMenuItems != null) {
                    // read stickerItem.menuItems.getValue()
                    stickerItemMenuItemsGet = stickerItemMenuItems.getValue();
                }
            }
            if ((dirtyFlags & 0x94L) != 0) {
                    // read stickerItem.canRedo
                    androidx.lifecycle.LiveData<java.lang.Boolean> stickerItemCanRedo = null;
                if (stickerItem != null) {
                    // read stickerItem.canRedo
                    stickerItemCanRedo = stickerItem.canRedo;
                }
                updateLiveDataRegistration(2, stickerItemCanRedo);


                if (stickerItemCanRedo != null) {
                    // read stickerItem.canRedo.getValue()
                    stickerItemCanRedoGet = safeUnbox(stickerItemCanRedo.getValue());
                }
            }
            if ((dirtyFlags & 0x98L) != 0) {
                    // read stickerItem.refreshRequested
                    androidx.lifecycle.LiveData<java.lang.Boolean> stickerItemRefreshRequested = null;
                if (stickerItem != null) {
                    // read stickerItem.refreshRequested
                    stickerItemRefreshRequested = stickerItem.refreshRequested;
                }
                updateLiveDataRegistration(3, stickerItemRefreshRequested);


                if (stickerItemRefreshRequested != null) {
                    // read stickerItem.refreshRequested.getValue()
                    stickerItemRefreshRequestedGet = safeUnbox(stickerItemRefreshRequested.getValue());
                }
            }
        }
        // Listeners never change after construction, so they are attached only on a full bind.
        if ((dirtyFlags & 0x80L) != 0) {

            this.leftPanel.setOnClickListener(mCallback7);
            this.rightPanel.setOnClickListener(mCallback5);
            this.bottomPanel.setOnClickListener(mCallback6);
            this.undoButton.setOnClickListener(mCallback1);
            this.redoButton.setOnClickListener(mCallback2);
            this.deleteButton.setOnClickListener(mCallback3);
            this.titleText.setOnClickListener(mCallback4);
        }
        // These updates reuse the masks of the read phase, so a view is touched only when its
        // source was re-read in this pass; otherwise the false or null defaults above would
        // overwrite it.
        if ((dirtyFlags & 0x91L) != 0) {

            com.pridelor.libbase.binding.ViewBindingAdapters.applySelected(this.redoButton, stickerItemCanUndoGet);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            com.pridelor.libbase.binding.ViewBindingAdapters.applySelected(this.deleteButton, stickerItemCanRedoGet);
        }
        // 0xa0 covers a full bind or a new adapter; the adapter comes from the local copy taken at
        // the start.
        if ((dirtyFlags & 0xa0L) != 0) {

            com.pridelor.libbase.recyclerview.RecyclerViewBindings.bindAdapter(this.itemList, adapter);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            com.pridelor.libbase.recyclerview.RecyclerViewBindings.bindNotifyCurrentListChanged(this.itemList, stickerItemRefreshRequestedGet);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            com.pridelor.libbase.recyclerview.RecyclerViewBindings.bindSubmitList(this.itemList, stickerItemMenuItemsGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // dispatch by the id each click listener was created with
        switch (sourceId) {
            // Each case copies mEditHandler to a local before the null check, so a concurrent
            // setCallback cannot clear it between check and call; with no handler the click is
            // ignored.
            case 1: {
                // localize variables for thread safety
                com.pririren.photo.pro.ui.edit.EditFragment.EditCallback editHandler = mCallback;
                if (editHandler != null) {
                    editHandler.onTitleClick();
                }
                break;
            }
            case 2: {
                com.pririren.photo.pro.ui.edit.EditFragment.EditCallback editHandler = mCallback;
                if (editHandler != null) {
                    editHandler.onCounterClick();
                }
                break;
            }
            case 3: {
                com.pririren.photo.pro.ui.edit.EditFragment.EditCallback editHandler = mCallback;
                if (editHandler != null) {
                    editHandler.onIndexClick();
                }
                break;
            }
            case 4: {
                com.pririren.photo.pro.ui.edit.EditFragment.EditCallback editHandler = mCallback;
                if (editHandler != null) {
                    editHandler.onEditClick();
                }
                break;
            }
            // Ids 5, 6 and 7 all call onItemClick, so the handler cannot tell those three clicks
            // apart.
            case 5: {
                com.pririren.photo.pro.ui.edit.EditFragment.EditCallback editHandler = mCallback;
                if (editHandler != null) {
                    editHandler.onItemClick();
                }
                break;
            }
            case 6: {
                com.pririren.photo.pro.ui.edit.EditFragment.EditCallback editHandler = mCallback;
                if (editHandler != null) {
                    editHandler.onItemClick();
                }
                break;
            }
            case 7: {
                com.pririren.photo.pro.ui.edit.EditFragment.EditCallback editHandler = mCallback;
                if (editHandler != null) {
                    editHandler.onItemClick();
                }
                break;
            }
            // Only the seven listeners created in the constructor send ids here, so any other id
            // falls through silently.
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): flagA
        flag 1 (0x2L): list
        flag 2 (0x4L): flagB
        flag 3 (0x8L): flagC
        flag 4 (0x10L): stickerItem
        flag 5 (0x20L): adapter
        flag 6 (0x40L): callback
        flag 7 (0x80L): null
    flag mapping end*/
}
