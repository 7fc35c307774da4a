/*
 * Declares the binding for album_selector_fragment. The layout has a toolbar with icon and title,
 * text views for the folder name, time filter, classification and multi-choice, the media
 * RecyclerView with its empty view, and a bottom bar. The bottom bar holds the selected-count
 * text, the selected list and the confirm, share and delete buttons. The concrete subclass from
 * inflate or bind passes each view to the constructor, which stores it in a final field, and
 * implements the setters for the AlbumViewModel and the ActionHandler. The getters return those
 * two fields, null until set.
 */
package app.base.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import album.viewmodel.AlbumViewModel;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** The views and variables of album_selector_fragment (what the data binding compiler writes for it). */
public abstract class AlbumSelectorFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView toolbarIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout folderAnchor;

    @NonNull
    public final TextView folderNameView;

    @NonNull
    public final TextView timeFilterView;

    @NonNull
    public final TextView classificationAnchor;

    @NonNull
    public final TextView multiChoiceView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final RecyclerView mediaList;

    @NonNull
    public final FrameLayout bottomBar;

    @NonNull
    public final LinearLayout selectedBar;

    @NonNull
    public final TextView selectedCountText;

    @NonNull
    public final RecyclerView selectedList;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView shareButton;

    @NonNull
    public final TextView deleteButton;

    /**
     * Protected, so only the concrete binding writes it; the layout's expressions and getViewModel
     * read it.
     */
    @Bindable
    protected AlbumViewModel mViewModel;

    /**
     * The ActionHandler is shared with layout_clean's binding, so both layouts can be given the
     * same handler.
     */
    @Bindable
    protected AlbumSelectorFragment.ActionHandler mClickHandler;

    /**
     * The subclass passes the views in exactly this parameter order, each annotated non-null.
     * Adding a view to the layout means adding a parameter and a field here.
     */
    protected AlbumSelectorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView toolbarIcon,
            TextView titleText,
            LinearLayout folderAnchor,
            TextView folderNameView,
            TextView timeFilterView,
            TextView classificationAnchor,
            TextView multiChoiceView,
            TextView emptyView,
            RecyclerView mediaList,
            FrameLayout bottomBar,
            LinearLayout selectedBar,
            TextView selectedCountText,
            RecyclerView selectedList,
            TextView confirmButton,
            TextView shareButton,
            TextView deleteButton) {
        // super receives the root and the number of observed local fields before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarIcon = toolbarIcon;
        this.titleText = titleText;
        this.folderAnchor = folderAnchor;
        this.folderNameView = folderNameView;
        this.timeFilterView = timeFilterView;
        this.classificationAnchor = classificationAnchor;
        this.multiChoiceView = multiChoiceView;
        this.emptyView = emptyView;
        this.mediaList = mediaList;
        this.bottomBar = bottomBar;
        this.selectedBar = selectedBar;
        this.selectedCountText = selectedCountText;
        this.selectedList = selectedList;
        this.confirmButton = confirmButton;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
    }

    /**
     * Abstract: the concrete binding supplies the body that records the view model.
     */
    public abstract void setViewModel(@Nullable AlbumViewModel viewModel);

    @Nullable
    public AlbumViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setClickHandler(@Nullable AlbumSelectorFragment.ActionHandler clickHandler);

    @Nullable
    public AlbumSelectorFragment.ActionHandler getClickHandler() {
        return mClickHandler;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the caller attaches the
     * returned view.
     */
    @NonNull
    public static AlbumSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.pridelor.libalbum.R.layout.album_selector_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlbumSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, com.pridelor.libalbum.R.layout.album_selector_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view whose layout is album_selector_fragment; the result is cast to this type.
     */
    public static AlbumSelectorFragmentBinding bind(@NonNull View view) {
        return (AlbumSelectorFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.pridelor.libalbum.R.layout.album_selector_fragment);
    }
}
