/*
 * Views and variables of the fragment_puzzle_model layout (the template collage screen): the canvas
 * with its background, puzzle and sticker layers, the tool lists, the panel containers and the
 * text panel; the variables are the list model and the save/back handler.
 */
package com.pririren.photo.pro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pririren.photo.pro.ui.puzzle.PuzzleModelFragment;
import com.rennelia.imagelibrary.view.CommonRecyclerViewLayout;
import com.rennelia.imagelibrary.view.FillImageView;
import com.rennelia.imagelibrary.view.StickerGroupLayout;
import com.rennelia.imagelibrary.view.StickerImageGroupLayout;
import com.rennelia.imagelibrary.view.addtext.AddTextLayout;
import com.rennelia.imagelibrary.view.puzzle.PuzzleModelLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import app.ui.stickers.model.PuzzleModelListViewModel;

/**
 * Holds typed references to twelve views of the collage screen and two bindable variables. The
 * subclass FragmentPuzzleModelBindingImpl resolves the views from the inflated tree and implements
 * both setters.
 */
public abstract class FragmentPuzzleModelBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout canvasContainer;
    @NonNull
    public final FillImageView backgroundView;
    @NonNull
    public final PuzzleView puzzleView;
    @NonNull
    public final StickerImageGroupLayout stickerView;
    @NonNull
    public final StickerGroupLayout textStickerView;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final CommonRecyclerViewLayout bottomList;
    @NonNull
    public final CommonRecyclerViewLayout selectedEditList;
    @NonNull
    public final PuzzleModelLayout puzzleModelLayout;
    @NonNull
    public final FrameLayout bottomContainer;
    @NonNull
    public final FrameLayout subPanelContainer;
    @NonNull
    public final AddTextLayout addTextLayout;

    /**
     * Assigned by setViewModel in the subclass, which also sets a dirty bit and requests a rebind,
     * so callers should use the setter rather than write the field.
     */
    @Bindable
    protected PuzzleModelListViewModel mViewModel;
    /**
     * executeBindings in the subclass copies this into a local and makes it the click target of
     * the back and save buttons; while it is null, both buttons have no listener.
     */
    @Bindable
    protected PuzzleModelFragment.SaveActionHandler mClick;

    /**
     * Every view parameter is positional and several share a type, such as the two
     * CommonRecyclerViewLayout lists and the three FrameLayouts, so the subclass must pass its
     * slots 1 to 12 in exactly this order. Swapping two views of the same type would still compile
     * but bind the wrong view.
     */
    protected FragmentPuzzleModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         FrameLayout canvasContainer, FillImageView backgroundView, PuzzleView puzzleView,
                                         StickerImageGroupLayout stickerView, StickerGroupLayout textStickerView,
                                         LinearLayout bottomLayout, CommonRecyclerViewLayout bottomList,
                                         CommonRecyclerViewLayout selectedEditList, PuzzleModelLayout puzzleModelLayout,
                                         FrameLayout bottomContainer, FrameLayout subPanelContainer, AddTextLayout addTextLayout) {
        // The subclass passes 0 as the local field count, so the base class watches no observable
        // fields for this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.canvasContainer = canvasContainer;
        this.backgroundView = backgroundView;
        this.puzzleView = puzzleView;
        this.stickerView = stickerView;
        this.textStickerView = textStickerView;
        this.bottomLayout = bottomLayout;
        this.bottomList = bottomList;
        this.selectedEditList = selectedEditList;
        this.puzzleModelLayout = puzzleModelLayout;
        this.bottomContainer = bottomContainer;
        this.subPanelContainer = subPanelContainer;
        this.addTextLayout = addTextLayout;
    }

    /**
     * Abstract so that the subclass can store the value, mark the binding dirty and schedule a
     * rebind in one call.
     */
    public abstract void setViewModel(@Nullable PuzzleModelListViewModel viewModel);

    public abstract void setClick(@Nullable PuzzleModelFragment.SaveActionHandler click);
}
