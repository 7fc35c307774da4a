// Data binding implementation of the template_image_preview_fragment layout, as the data binding compiler writes it: the views
// are found by their ids, the variables are kept (the fragment hands its view model in as viewModel) and the
// back button calls the presenter.
package app.template.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.template.R;
import androidx.appcompat.widget.AppCompatImageView;
import com.pridelor.libbase.view.HackyViewPager;
import com.pridelor.template.ui.preview.ImagePreviewFragment;
import android.widget.ImageButton;
import app.viewmodel.imagepreview.ImagePreviewViewModel;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds no view to the view model. The only binding is the back button's click listener, which is
 * built from the presenter each time executeBindings runs.
 */
public class ImagePreviewFragmentBindingImpl extends ImagePreviewFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The view for each id goes into bindings at this index, and the superclass receives
        // indices 1 to 11 in that order. The root is at index 0 and is passed to the superclass
        // only as root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.title_icon, 2);
        sViewsWithIds.put(R.id.menu_button, 3);
        sViewsWithIds.put(R.id.thumb_image, 4);
        sViewsWithIds.put(R.id.placeholder_image, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
        sViewsWithIds.put(R.id.page_counter, 8);
        sViewsWithIds.put(R.id.duration_text, 9);
        sViewsWithIds.put(R.id.index_text, 10);
        sViewsWithIds.put(R.id.pager, 11);
    }

    /**
     * -1L has every bit set, so a new binding reports pending work until executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public ImagePreviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers the root plus the eleven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ImagePreviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (ImageButton) bindings[1],
            (AppCompatImageView) bindings[2],
            (ImageButton) bindings[3],
            (ImageView) bindings[4],
            (ImageView) bindings[5],
            (TextView) bindings[6],
            (TextView) bindings[7],
            (TextView) bindings[8],
            (TextView) bindings[9],
            (TextView) bindings[10],
            (HackyViewPager) bindings[11]);
        // Removes the layout's tag from the root before setRootTag stores this binding there.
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
            // A wrong type throws ClassCastException from the cast. Any other id returns false,
            // and nothing is stored.
            setListBinding((ImagePreviewViewModel) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((ImagePreviewFragment.Presenter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setListBinding(@Nullable ImagePreviewViewModel listBinding) {
        // The view model is stored as mListBinding. The dirty bit, the property notice and the
        // rebind request follow, in the same order setPresenter uses.
        this.mListBinding = listBinding;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable ImagePreviewFragment.Presenter presenter) {
        // Changing the presenter schedules a rebind, and that rebind builds a new back-button
        // listener.
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The lambda captures this local copy, so each listener calls the presenter that was
        // current when it was bound. A null presenter removes the back button's listener.
        ImagePreviewFragment.Presenter presenter = this.presenter;
        backButton.setOnClickListener(presenter == null ? null : v -> presenter.onBack());
    }
}
