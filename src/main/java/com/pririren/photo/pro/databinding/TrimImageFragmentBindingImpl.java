/*
 * Binds the home screen layout to a view model, two list adapters and an action handler, and
 * routes taps on eleven views to that handler. Setters record a change as a bit in mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits, then does only the view
 * work those bits call for. The top-entries LiveData is observed in field slot 0, and its changes
 * come back through onFieldChange. Every click arrives at _internalCallbackOnClick with the id its
 * listener was built with.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.trim.CustomFrameLayout;
import com.pridelor.libbase.recyclerview.RecyclerViewBindings;
import com.youth.banner.Banner;

import com.brivirix.photo.pro.BR;
import app.homevideo.bean.HomeVideoEditBean;
import app.homevideo.listener.ClickListener;
import app.home.HomeViewModel;
import app.home.EditHomeFragment.HomeActions;

import java.util.List;

public class TrimImageFragmentBindingImpl extends TrimImageFragmentBinding implements ClickListener.BindingCallback {

    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final AppCompatImageView ivBack;
    @NonNull
    private final ImageView ivAdd;
    @NonNull
    private final ImageView ivMore;
    @NonNull
    private final AppCompatImageView ivShare;
    @NonNull
    private final AppCompatImageView ivSettings;
    @Nullable
    private final View.OnClickListener backClickListener;
    @Nullable
    private final View.OnClickListener moreClickListener;
    @Nullable
    private final View.OnClickListener searchClickListener;
    @Nullable
    private final View.OnClickListener doneClickListener;
    @Nullable
    private final View.OnClickListener settingsClickListener;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    @Nullable
    private final View.OnClickListener shareClickListener;
    @Nullable
    private final View.OnClickListener addClickListener;
    @Nullable
    private final View.OnClickListener refreshClickListener;
    @Nullable
    private final View.OnClickListener closeClickListener;
    @Nullable
    private final View.OnClickListener helpClickListener;
    /**
     * Bits are 0x1 for list content, 0x2 for view model, 0x8 for adapter, 0x10 for action handler
     * and 0x20 for everything. The field starts at -1 (all bits set) until the constructor's
     * invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Slots 13 to 21 of the binding array are found by view id. Slots 0 to 12 are the tagged
     * views, so together they fill the 22 slots that mapBindings is asked for.
     */
    static
    {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.textView, 15);
        sViewsWithIds.put(R.id.iv_logo, 16);
        sViewsWithIds.put(R.id.recycler_top_entry, 17);
        sViewsWithIds.put(R.id.ll_bottom_function_list, 18);
        sViewsWithIds.put(R.id.ll_top, 19);
        sViewsWithIds.put(R.id.iv_down, 20);
        sViewsWithIds.put(R.id.content, 21);
    }

    public TrimImageFragmentBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
    {
        this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 22, sIncludes, sViewsWithIds));
    }

    private TrimImageFragmentBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
    {
        // The 1 is the number of observed fields: the single LiveData slot 0 that executeBindings
        // registers.
        super(paramDataBindingComponent, paramView, 1, (Banner)paramArrayOfObject[13], (CustomFrameLayout)paramArrayOfObject[21], (ImageView)paramArrayOfObject[5], (ImageView)paramArrayOfObject[8], (ImageView)paramArrayOfObject[6], (ImageView)paramArrayOfObject[7], (ImageView)paramArrayOfObject[20], (ImageView)paramArrayOfObject[9], (AppCompatImageView)paramArrayOfObject[16], (ImageView)paramArrayOfObject[10], (LinearLayoutCompat)paramArrayOfObject[18], (LinearLayout)paramArrayOfObject[19], (RecyclerView)paramArrayOfObject[4], (LinearLayout)paramArrayOfObject[17], (AppCompatImageView)paramArrayOfObject[15], (MaterialToolbar)paramArrayOfObject[14]);
        // Each setTag(null) clears the tag a view carried in the layout, which mapBindings used to
        // place it in the array.
        this.cancelView.setTag(null);
        this.doneView.setTag(null);
        this.helpView.setTag(null);
        this.closeView.setTag(null);
        this.refreshView.setTag(null);
        this.searchView.setTag(null);
        this.scrollView = ((NestedScrollView)paramArrayOfObject[0]);
        this.scrollView.setTag(null);
        this.ivBack = ((AppCompatImageView)paramArrayOfObject[1]);
        this.ivBack.setTag(null);
        this.ivAdd = ((ImageView)paramArrayOfObject[11]);
        this.ivAdd.setTag(null);
        this.ivMore = ((ImageView)paramArrayOfObject[12]);
        this.ivMore.setTag(null);
        this.ivShare = ((AppCompatImageView)paramArrayOfObject[2]);
        this.ivShare.setTag(null);
        this.ivSettings = ((AppCompatImageView)paramArrayOfObject[3]);
        this.ivSettings.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(paramView);
        // Each listener carries the id that _internalCallbackOnClick switches on. The number is
        // what picks the action, not the field name: backClickListener is id 1, which runs
        // openFilter.
        this.backClickListener = new ClickListener(this, 1);
        this.moreClickListener = new ClickListener(this, 11);
        this.searchClickListener = new ClickListener(this, 9);
        this.doneClickListener = new ClickListener(this, 7);
        this.settingsClickListener = new ClickListener(this, 3);
        this.cancelClickListener = new ClickListener(this, 4);
        this.shareClickListener = new ClickListener(this, 2);
        this.addClickListener = new ClickListener(this, 10);
        this.refreshClickListener = new ClickListener(this, 8);
        this.closeClickListener = new ClickListener(this, 6);
        this.helpClickListener = new ClickListener(this, 5);
        // Setting 0x20 here makes the first executeBindings attach every listener, bind the
        // adapter and read the list.
        invalidateAll();
    }

    /**
     * Marks the list bit only for a BR._all change. Any other id returns false, so no
     * rebind is scheduled.
     */
    private boolean onChangeDataList(MutableLiveData<List<HomeVideoEditBean>> paramMutableLiveData, int paramInt)
    {
        if (paramInt == BR._all)
            synchronized (this)
            {
                this.mDirtyFlags = (1L | this.mDirtyFlags);
                return true;
            }
        return false;
    }

    @Override
    public void setTopAdapter(@Nullable RecyclerView.Adapter paramAdapter)
    {
        // Sets no dirty bit and requests no rebind, and executeBindings never reads topAdapter, so
        // this value is only kept on the field.
        this.topAdapter = paramAdapter;
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter paramAdapter)
    {
        this.adapter = paramAdapter;
        synchronized (this)
        {
            // Bit 0x8 is the only one set here. That is enough for executeBindings to call
            // bindAdapter, but not to re-read the list.
            this.mDirtyFlags = (8L | this.mDirtyFlags);
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void executeBindings()
    {
        long l1 = 0L;
        long l2;
        // Flags are copied and zeroed under the lock. A setter that runs while the views are being
        // updated therefore sets fresh bits for a later pass, and its change is not wiped out.
        synchronized (this)
        {
            l2 = this.mDirtyFlags;
            this.mDirtyFlags = l1;
        }
        HomeViewModel localHomeViewModel = this.viewModel;
        RecyclerView.Adapter localAdapter = this.adapter;
        List localList = null;
        // 0x1: list changed, 0x2: view model set, 0x8: adapter set, 0x20: full rebind
        if ((l2 & 0x23) != l1)
        {
            LiveData localLiveData = null;
            if (localHomeViewModel != null)
                localLiveData = localHomeViewModel.topEntries;
            // Moves observation in slot 0 to the current topEntries, or drops it when the view
            // model or its LiveData is null. Example: after setViewModel the flags are 0x2, 0x2 &
            // 0x23 is nonzero, so this re-registers and re-reads the list.
            updateLiveDataRegistration(0, localLiveData);
            if (localLiveData != null)
                localList = (List)localLiveData.getValue();
        }
        // The listener objects are final, so they only need attaching on a full rebind.
        if ((l2 & 0x20) != l1)
        {
            this.cancelView.setOnClickListener(this.cancelClickListener);
            this.doneView.setOnClickListener(this.doneClickListener);
            this.helpView.setOnClickListener(this.helpClickListener);
            this.closeView.setOnClickListener(this.closeClickListener);
            this.refreshView.setOnClickListener(this.refreshClickListener);
            this.searchView.setOnClickListener(this.searchClickListener);
            this.ivBack.setOnClickListener(this.backClickListener);
            this.ivAdd.setOnClickListener(this.addClickListener);
            this.ivMore.setOnClickListener(this.moreClickListener);
            this.ivShare.setOnClickListener(this.shareClickListener);
            this.ivSettings.setOnClickListener(this.settingsClickListener);
        }
        // Example: flags 0x8 from setAdapter give 0x8 & 0x28 = 0x8, so the adapter is bound. 0x8 &
        // 0x23 = 0, so bindSubmitList below is skipped.
        if ((l2 & 0x28) != l1)
            RecyclerViewBindings.bindAdapter(this.recyclerView, localAdapter);
        // localList is still null here when there is no view model or no LiveData, and that null
        // is what gets submitted.
        if ((l2 & 0x23) != l1)
            RecyclerViewBindings.bindSubmitList(this.recyclerView, localList);
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            boolean bool;
            if (this.mDirtyFlags != 0L)
                bool = true;
            else
                bool = false;
            return bool;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns rather than ORs. This drops no work, since 0x20 is inside both 0x23 and
            // 0x28.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
    {
        // Field id 0 is the topEntries LiveData registered in executeBindings. Returning true
        // reports the change so a rebind follows.
        if ((paramInt1 == 0) && (onChangeDataList((MutableLiveData)paramObject, paramInt2)))
            return true;
        return false;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel paramHomeViewModel)
    {
        this.viewModel = paramHomeViewModel;
        synchronized (this)
        {
            // Bit 0x2 makes executeBindings re-register the LiveData and re-read its value.
            this.mDirtyFlags = (2L | this.mDirtyFlags);
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int paramInt, View paramView)
    {
        // bool starts true and is cleared when no handler is set, so taps before setActionHandler
        // do nothing.
        boolean bool = true;
        // Several ids share an action: 4 and 8 run openAddImage, 2 and 9 run openPosterTemplate,
        // and 7 and 10 run openLimitedSelect.
        switch (paramInt)
        {
        default:
            break;
        case 1:
            HomeActions homeActions5 = this.actionHandler;
            if (homeActions5 == null)
                bool = false;
            if (bool)
                homeActions5.openFilter();
            break;
        case 2:
            HomeActions homeActions6 = this.actionHandler;
            if (homeActions6 == null)
                bool = false;
            if (bool)
                homeActions6.openPosterTemplate();
            break;
        case 3:
            HomeActions homeActions7 = this.actionHandler;
            if (homeActions7 == null)
                bool = false;
            if (bool)
                homeActions7.openPuzzle();
            break;
        case 4:
            HomeActions homeActions8 = this.actionHandler;
            if (homeActions8 == null)
                bool = false;
            if (bool)
                homeActions8.openAddImage();
            break;
        case 5:
            HomeActions homeActions9 = this.actionHandler;
            if (homeActions9 == null)
                bool = false;
            if (bool)
                homeActions9.openFreePuzzle();
            break;
        case 6:
            HomeActions homeActions10 = this.actionHandler;
            if (homeActions10 == null)
                bool = false;
            if (bool)
                homeActions10.openCamera();
            break;
        case 7:
            HomeActions homeActions11 = this.actionHandler;
            if (homeActions11 == null)
                bool = false;
            if (bool)
                homeActions11.openLimitedSelect();
            break;
        case 8:
            HomeActions homeActions12 = this.actionHandler;
            if (homeActions12 == null)
                bool = false;
            if (bool)
                homeActions12.openAddImage();
            break;
        case 9:
            HomeActions homeActions13 = this.actionHandler;
            if (homeActions13 == null)
                bool = false;
            if (bool)
                homeActions13.openPosterTemplate();
            break;
        case 10:
            HomeActions homeActions14 = this.actionHandler;
            if (homeActions14 == null)
                bool = false;
            if (bool)
                homeActions14.openLimitedSelect();
            break;
        case 11:
            HomeActions homeActions15 = this.actionHandler;
            if (homeActions15 == null)
                bool = false;
            if (bool)
                homeActions15.openSettings();
            break;
        }
    }

    @Override
    public void setActionHandler(@Nullable HomeActions paramHomeActions)
    {
        this.actionHandler = paramHomeActions;
        synchronized (this)
        {
            // No mask in executeBindings tests 0x10. The handler is read at click time, so a new
            // one takes effect on the next tap without a view update.
            this.mDirtyFlags = (0x10L | this.mDirtyFlags);
        }
        notifyPropertyChanged(BR.actionHandler);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int paramInt, @Nullable Object paramObject)
    {
        // Returns false for variable ids this layout does not declare, leaving the value unset.
        if (BR.viewModel == paramInt)
            setViewModel((HomeViewModel)paramObject);
        else if (BR.topAdapter == paramInt)
            setTopAdapter((RecyclerView.Adapter)paramObject);
        else if (BR.adapter == paramInt)
            setAdapter((RecyclerView.Adapter)paramObject);
        else if (BR.actionHandler == paramInt)
            setActionHandler((HomeActions)paramObject);
        else
            return false;
        return true;
    }
}
