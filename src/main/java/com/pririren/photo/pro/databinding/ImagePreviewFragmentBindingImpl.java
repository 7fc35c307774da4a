/*
 * Connects the image preview screen's views to a PreviewActions value. The constructor resolves
 * eleven views and the root LinearLayout through mapBindings, stores the root and calls
 * invalidateAll. Each setter stores its variable, sets a dirty bit and requests a rebind.
 * executeBindings then clears the flags and rebuilds five click listeners from the current
 * PreviewActions, doing the same work whichever bit was set.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import app.photo.ui.navigation.album.preview.viewmodel.ImagePreviewViewModel;
import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.album.preview.ImagePreviewFragment;
import com.pridelor.libbase.view.HackyViewPager;
import com.brivirix.photo.pro.BR;

/** Binds image_preview_fragment (what the data binding compiler writes for it). */
public class ImagePreviewFragmentBindingImpl extends ImagePreviewFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven ids take slots 1 to 11 and slot 0 holds the root, so mapBindings is asked for 12
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pririren.photo.pro.R.id.back_button, 1);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.photo_view, 2);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.share_button, 3);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.thumbnail_view, 4);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.poster_view, 5);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.title_text, 6);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.counter_text, 7);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.index_text, 8);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.name_text, 9);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.date_text, 10);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.pager, 11);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ImagePreviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ImagePreviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order 1 to 11, and a view of another class at one of these ids
        // throws ClassCastException.
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (AppCompatImageView) bindings[2], (ImageButton) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (HackyViewPager) bindings[11]);
        // The parent class has no field for the root, so it is kept here; the cast requires the
        // root of image_preview_fragment to be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Pending work starts as bit 1, and the setters add bit 2. For example, the flags are
            // 1 after construction, setPreviewState makes them 1 | 2 = 3, and executeBindings sets
            // them to 0.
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
        // Ids are compared with BR constants. Returning false for any other id tells the caller
        // that the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((ImagePreviewViewModel) variable);
            return true;
        }
        if (BR.previewState == variableId) {
            setPreviewState((ImagePreviewFragment.PreviewActions) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ImagePreviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // viewModel and previewState share bit 2, so a change to either one reruns all of
            // executeBindings.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setPreviewState(@Nullable ImagePreviewFragment.PreviewActions previewState) {
        this.mPreviewState = previewState;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.previewState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Each listener captures its own final copy of mPreviewState taken at this rebind, so a
        // later setPreviewState changes what a tap does only after the next rebind. While the
        // value is null, all five views have their listeners cleared.
        final ImagePreviewFragment.PreviewActions backButtonValue = mPreviewState;
        backButton.setOnClickListener(backButtonValue == null ? null : v -> backButtonValue.navigateBack());
        final ImagePreviewFragment.PreviewActions shareButtonValue = mPreviewState;
        shareButton.setOnClickListener(shareButtonValue == null ? null : v -> shareButtonValue.shareCurrentImage());
        final ImagePreviewFragment.PreviewActions nameTextValue = mPreviewState;
        // Here the three text views act as buttons: a tap on the name, date or counter text calls
        // editCurrentImage, openFaceBeautify or deleteCurrentImage.
        nameText.setOnClickListener(nameTextValue == null ? null : v -> nameTextValue.editCurrentImage());
        final ImagePreviewFragment.PreviewActions dateTextValue = mPreviewState;
        dateText.setOnClickListener(dateTextValue == null ? null : v -> dateTextValue.openFaceBeautify());
        final ImagePreviewFragment.PreviewActions counterTextValue = mPreviewState;
        counterText.setOnClickListener(counterTextValue == null ? null : v -> counterTextValue.deleteCurrentImage());
    }
}
