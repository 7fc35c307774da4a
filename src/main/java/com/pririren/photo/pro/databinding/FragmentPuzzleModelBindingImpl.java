// Data binding implementation of the fragment_puzzle_model layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the back and save buttons call the click handler.
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.brivirix.photo.pro.R;
import com.rennelia.imagelibrary.view.addtext.AddTextLayout;
import com.rennelia.imagelibrary.view.CommonRecyclerViewLayout;
import com.rennelia.imagelibrary.view.FillImageView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.rennelia.imagelibrary.view.puzzle.PuzzleModelLayout;
import app.photo.navigation.RequestCodes;
import app.ui.stickers.model.PuzzleModelListViewModel;
import com.pririren.photo.pro.ui.puzzle.PuzzleModelFragment;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.rennelia.imagelibrary.view.StickerGroupLayout;
import com.rennelia.imagelibrary.view.StickerImageGroupLayout;

/**
 * Keeps the back and save buttons in private fields, because the parent class declares no fields
 * for them.
 */
public class FragmentPuzzleModelBindingImpl extends FragmentPuzzleModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to a slot in the array that mapBindings fills. Fourteen ids take slots
        // 1 to 14 and slot 0 holds the root, which is why 15 entries are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.canvas_container, 1);
        sViewsWithIds.put(R.id.background_view, 2);
        sViewsWithIds.put(R.id.puzzle_view, 3);
        sViewsWithIds.put(R.id.sticker_view, 4);
        sViewsWithIds.put(R.id.text_sticker_view, 5);
        sViewsWithIds.put(R.id.bottom_layout, 6);
        sViewsWithIds.put(R.id.bottom_list, 7);
        sViewsWithIds.put(R.id.selected_edit_list, 8);
        sViewsWithIds.put(R.id.puzzle_model_layout, 9);
        sViewsWithIds.put(R.id.bottom_container, 10);
        sViewsWithIds.put(R.id.sub_panel_container, 11);
        sViewsWithIds.put(R.id.add_text_layout, 12);
        sViewsWithIds.put(R.id.back_button, 13);
        sViewsWithIds.put(R.id.save_button, 14);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final View backButton;
    @NonNull
    private final View saveButton;

    public FragmentPuzzleModelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root tree once and puts each view found under these ids into its
        // slot; the private constructor then casts the slots to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentPuzzleModelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (FrameLayout) bindings[1],
            (FillImageView) bindings[2],
            (PuzzleView) bindings[3],
            (StickerImageGroupLayout) bindings[4],
            (StickerGroupLayout) bindings[5],
            (LinearLayout) bindings[6],
            (CommonRecyclerViewLayout) bindings[7],
            (CommonRecyclerViewLayout) bindings[8],
            (PuzzleModelLayout) bindings[9],
            (FrameLayout) bindings[10],
            (FrameLayout) bindings[11],
            (AddTextLayout) bindings[12]);
        // Slots 13 and 14 are held as plain View, so the two buttons can be of any view class.
        this.backButton = (View) bindings[13];
        this.saveButton = (View) bindings[14];
        // Clears the root's tag before setRootTag stores this binding on the root, which is the
        // step that lets the binding be found again from that view.
        root.setTag(null);
        setRootTag(root);
        // Sets the dirty bits, so the first executeBindings runs even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets all 64 bits, so hasPendingBindings reports true until executeBindings clears
            // them.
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
        // The id is matched against RequestCodes constants. Any other id returns false, which
        // tells the caller that this layout has no such variable.
        if (RequestCodes.CODE_26 == variableId) {
            setViewModel((PuzzleModelListViewModel) variable);
        } else if (RequestCodes.CALLBACK == variableId) {
            setClick((PuzzleModelFragment.SaveActionHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable PuzzleModelListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // setViewModel and setClick set the same bit 0x1, so a change to either one reruns the
            // whole of executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs the callbacks registered on this binding. requestRebind
        // then schedules executeBindings rather than running it at once.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable PuzzleModelFragment.SaveActionHandler click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before the views are touched. A setter called
            // during the rest of this method therefore marks the binding dirty again instead of
            // being lost.
            mDirtyFlags = 0;
        }
        // Copied into a final local so that the lambdas keep the handler seen at this rebind; a
        // later setClick takes effect only at the next rebind. For example, setClick(h) sets bit
        // 1, and after the rebind a tap on back calls h.onBackClicked(); setClick(null) then
        // removes both listeners at the following rebind.
        final PuzzleModelFragment.SaveActionHandler click = mClick;
        backButton.setOnClickListener(click == null ? null : v -> click.onBackClicked());
        saveButton.setOnClickListener(click == null ? null : v -> click.onSaveClicked());
    }
}
