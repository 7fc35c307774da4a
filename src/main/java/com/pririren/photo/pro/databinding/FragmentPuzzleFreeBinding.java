/*
 * Exposes the views of the fragment_puzzle_free layout as final typed fields: the puzzle area, its
 * background, the sticker and text layers, the edit lists and containers, the title bar and the
 * status bar view. It declares no bindable variables, so it only gives code direct access to the
 * views. Instances come from the static inflate and bindView methods. The non-deprecated overloads
 * fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which pass
 * the layout id to ViewDataBinding and cast the result.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pririren.photo.pro.R;
import com.rennelia.imagelibrary.view.CommonRecyclerViewLayout;
import com.rennelia.imagelibrary.view.FillImageView;
import com.rennelia.imagelibrary.view.StickerGroupLayout;
import com.rennelia.imagelibrary.view.StickerImageGroupLayout;
import com.rennelia.imagelibrary.view.addtext.AddTextLayout;
import com.rennelia.imagelibrary.view.puzzle.PuzzleFreeLayout;

public abstract class FragmentPuzzleFreeBinding extends ViewDataBinding {
    @NonNull
    public final AddTextLayout addTextLayout;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final CommonRecyclerViewLayout bottomEditList;
    @NonNull
    public final CommonRecyclerViewLayout stickerEditList;
    @NonNull
    public final FrameLayout bottomContainer;
    @NonNull
    public final FrameLayout editFullContainer;
    /**
     * A plain ImageView kept separate from backgroundFill; which view lands here is fixed only by
     * the constructor argument order.
     */
    @NonNull
    public final ImageView backgroundImage;
    /**
     * 背景图片
     */
    @NonNull
    public final FillImageView backgroundFill;
    /**
     * 拼图视图
     */
    @NonNull
    public final PuzzleFreeLayout puzzleFreeLayout;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final StickerImageGroupLayout imageGroupLayout;
    /**
     * Distinct from imageGroupLayout, which is a StickerImageGroupLayout; the two layers are
     * separate views.
     */
    @NonNull
    public final StickerGroupLayout stickerGroupLayout;
    @NonNull
    public final View statusBarView;

    @NonNull
    public final TextView saveText;

    /**
     * Takes fourteen views after the three base arguments and stores each under a new name:
     * clImageContainer goes to containerLayout, ivBackgroundView to backgroundFill, siglImageGroup
     * to imageGroupLayout, and tvSave to saveText. The two FrameLayouts and the two
     * CommonRecyclerViewLayouts share a type, so swapping either pair compiles silently and binds
     * the wrong view.
     */
    public FragmentPuzzleFreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        AddTextLayout addTextLayout, ConstraintLayout clImageContainer,
                                        CommonRecyclerViewLayout crvlBottomEditList, CommonRecyclerViewLayout crvlStickerEditList,
                                        FrameLayout flBottomContainer, FrameLayout flEditFullContainer, ImageView ivBackgroundImage, FillImageView ivBackgroundView,
                                        PuzzleFreeLayout pfflPuzzleFreeLayout, RelativeLayout rlTitle, StickerImageGroupLayout siglImageGroup,
                                        StickerGroupLayout siglStickerGroup, View statusBar, TextView tvSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addTextLayout = addTextLayout;
        this.containerLayout = clImageContainer;
        this.bottomEditList = crvlBottomEditList;
        this.stickerEditList = crvlStickerEditList;
        this.bottomContainer = flBottomContainer;
        this.editFullContainer = flEditFullContainer;
        this.backgroundImage = ivBackgroundImage;
        this.backgroundFill = ivBackgroundView;
        this.puzzleFreeLayout = pfflPuzzleFreeLayout;
        this.titleLayout = rlTitle;
        this.imageGroupLayout = siglImageGroup;
        this.stickerGroupLayout = siglStickerGroup;
        this.statusBarView = statusBar;
        this.saveText = tvSave;
    }

    /**
     * Inflates with the default component; when attachToRoot is false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentPuzzleFreeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Always inflates without a parent and without attaching the view.
     */
    @NonNull
    public static FragmentPuzzleFreeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflateWithoutParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must already come from fragment_puzzle_free, because bind checks it against that
     * layout id.
     */
    public static FragmentPuzzleFreeBinding bindView(@NonNull android.view.View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPuzzleFreeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object bindingComponent
    ) {
        // The cast assumes inflateInternal returns the binding registered for
        // fragment_puzzle_free.
        return (FragmentPuzzleFreeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_puzzle_free, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentPuzzleFreeBinding inflateWithoutParent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentPuzzleFreeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_puzzle_free, null, false, bindingComponent);
    }

    @Deprecated
    public static FragmentPuzzleFreeBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentPuzzleFreeBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_puzzle_free);
    }
}
