/*
 * Shows the device's photos and videos in a paged three-column grid, with each group under a date
 * header, and lets the user browse them, pick one, or pick several within a minimum and maximum,
 * and delete or export what is selected. onCreate copies the Bundle arguments into the
 * fragment-scoped AlbumViewModel and starts a permission check and a folder load on a background
 * executor. initObserver then feeds the view model's LiveData results back into the paging
 * adapter, the folder popup and the selected-image strip. Multi-select picks are kept in two
 * places: selectedPaths holds their order for the strip and the confirm button, and selectedCounts
 * holds a per-path count for the repeat badge. Results go back through the activity-scoped app.album.AlbumViewModel
 * LiveData before the fragment navigates up. Most LiveData here act as one-shot flags that the
 * observer resets to null or false right after handling them.
 */
package com.pridelor.libalbum.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pridelor.libalbum.R;
import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libalbum.bean.VideoData;
import com.pridelor.libbase.file.FileHelper;
import com.pridelor.libbase.libplayer.videolist.widget.TextureVideoView;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.ui.selector.FolderSpinnerAdapter;
import com.pridelor.libbase.utils.DurationFormatter;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.base.activity.AppExecutors;
import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.album.entity.PhotoEntity;
import app.base.album.databinding.AlbumSelectorFragmentBinding;
import album.viewmodel.AlbumViewModel;
import app.clean.loading.LoadingDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;

/**
 * binding, layoutManager, mediaAdapter and selectedAdapter are only assigned in onLazyInit, and
 * clickHandler only in getDataBindingConfig. Any method that touches them needs those calls to
 * have run first.
 */
public class AlbumSelectorFragment extends BaseLazyFragment {
    private static final String TAG = AlbumSelectorFragment.class.getSimpleName();
    /**
     * Holds the same list instance that folderAdapter shows. It is replaced in place only when a
     * non-empty folder list arrives, and onFolderSelected indexes it by popup row.
     */
    private final List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Paths picked in multi mode, in pick order. This list drives the strip, the confirm button,
     * the count label and the limit check in onAlbumBeanToggled. Removal drops only the first
     * matching entry.
     */
    private final List<String> selectedPaths = new ArrayList<>();
    /**
     * Per-path pick counts, shown as a badge when multiRepeat is on. Counts go up on select and
     * down on deselect, but the key is never removed, so a path can stay mapped to 0, and 0 hides
     * the mask.
     */
    private final HashMap<String, Integer> selectedCounts = new HashMap<>();
    /**
     * Paths to reselect once the first non-empty album list arrives. initObserver replays them on
     * the main thread and then clears the list, so the replay happens only once.
     */
    public final ArrayList<String> restoreSelectList = new ArrayList<>();
    /**
     * Keys for the argument Bundle. onCreate reads them and applies the defaults shown there.
     */
    public static final String KEY_SHOW_NORMAL_BAR = "extra_show_normal_bar";
    public static final String KEY_MULTI_REPEAT = "extra_multi_repeat";
    public static final String KEY_SELECT_TYPE = "extra_select_type";
    public static final String KEY_RESTORE_SELECT_LIST = "extra_restore_select_list";
    public static final String KEY_SHOW_SELECT_LIST = "EXTRA_SHOW_SELECT_LIST";
    public static final String KEY_RESTORE = "EXTRA_RESTORE";
    public static final String KEY_LONG_ENABLE = "extra_long_enable";
    public static final String KEY_FACE = "extra_face";
    public static final String KEY_FOLDER_DATA = "extra_folder_data";
    public static final String KEY_FOLDER_ID = "extra_folder_id";
    public static final String KEY_MULTI_MIN = "extra_multi_min";
    public static final String KEY_ALBUM_TYPE = "extra_album_type";
    public static final String KEY_SHOW_TITLE_BAR = "extra_show_title_bar";
    public static final String KEY_MULTI_MAX = "extra_multi_max";
    public static final String KEY_ACTION_CHOOSE_CHANGE = "EXTRA_ACTION_CHOOSE_CHAGE";
    /**
     * Comes from KEY_FOLDER_ID, with -1 when the argument is absent. It is passed to
     * viewModel.loadFolderData on every loadData call.
     */
    public long folderId;
    private AlbumSelectorFragmentBinding binding;
    private ActionHandler clickHandler;
    public app.album.AlbumViewModel activityViewModel;
    public AlbumViewModel viewModel;
    private FileHelper permissionHelper;
    /**
     * Also gives collectVisibleVideos the visible position range. It stays null until onLazyInit
     * runs, and collectVisibleVideos then does nothing.
     */
    private SafeGridLayoutManager layoutManager;
    private ListPopupWindow folderPopup;
    private FolderSpinnerAdapter folderAdapter;
    private SelectedImageAdapter selectedAdapter;
    private MediaPagingAdapter mediaAdapter;
    /**
     * Request code used both to launch the delete IntentSender in initObserver and to recognise
     * its result in onActivityResult.
     */
    private static final int REQUEST_CODE_DELETE = 4147;
    /**
     * Created on the first delete confirmation and reused afterwards. It is dismissed when the
     * next albumsLiveData emission is handled.
     */
    private LoadingDialogFragment loadingDialog;
    /**
     * When true, media cells show the selection mask and the per-path count from selectedCounts.
     */
    private boolean multiRepeat;
    /**
     * Defaults to true. When false, long presses on media cells do nothing and are not consumed.
     */
    private boolean longEnable;
    /**
     * Only when true does refreshSelectedBar show or hide the strip. Otherwise the strip's
     * visibility is left as the layout set it.
     */
    private boolean showSelectList;
    /**
     * When true, choice-mode changes from startSelectLiveData are also passed on to
     * activityViewModel.actionLiveData.
     */
    private boolean actionChooseChange = false;
    private boolean videoPlaying = false;

    public AlbumSelectorFragment() {
    }

    /**
     * Delegates to the view model's select-mode flag. Long-press handling checks it before
     * entering multi-choice.
     */
    private boolean isPickingMode() {
        return viewModel.isSelectMode();
    }

    public static AlbumSelectorFragment newInstance() {
        return new AlbumSelectorFragment();
    }

    /**
     * Builds arguments for album type 0 in multi mode. pageCount becomes the minimum and moreCount
     * the maximum; onCreate passes them to setTimeFilter and setPageSize, and confirmSelection
     * enforces both. KEY_SHOW_SELECT_LIST is always written as false here, so the strip is never
     * toggled visible.
     */
    public static Bundle buildSelectArgs(boolean isFaceMode, boolean showSelectList, int pageCount, int moreCount) {
        Bundle args = new Bundle();
        args.putInt(KEY_ALBUM_TYPE, 0);
        args.putBoolean(KEY_SHOW_TITLE_BAR, true);
        args.putBoolean(KEY_FACE, isFaceMode);
        args.putBoolean(KEY_SHOW_SELECT_LIST, false);
        args.putInt(KEY_MULTI_MIN, pageCount);
        args.putInt(KEY_MULTI_MAX, moreCount);
        args.putString(KEY_SELECT_TYPE, AlbumViewModel.multiMode);
        return args;
    }

    public void initArguments() {

    }

    /**
     * Single-pick arguments for album type 1. No min or max is written, so onCreate falls back to
     * 1 and 10.
     */
    public static Bundle buildChooseArgs(boolean isFaceMode) {
        Bundle args = new Bundle();
        args.putInt(KEY_ALBUM_TYPE, 1);
        args.putBoolean(KEY_SHOW_TITLE_BAR, true);
        args.putBoolean(KEY_FACE, isFaceMode);
        args.putString(KEY_SELECT_TYPE, AlbumViewModel.onlyMode);
        return args;
    }

    /**
     * Same as buildSelectArgs but for album type 1. KEY_SHOW_SELECT_LIST is not written, so
     * onCreate reads its default of false.
     */
    public static Bundle buildMultiArgs(boolean isFaceMode, int pageCount, int moreCount) {
        Bundle args = new Bundle();
        args.putInt(KEY_ALBUM_TYPE, 1);
        args.putBoolean(KEY_SHOW_TITLE_BAR, true);
        args.putBoolean(KEY_FACE, isFaceMode);
        args.putInt(KEY_MULTI_MIN, pageCount);
        args.putInt(KEY_MULTI_MAX, moreCount);
        args.putString(KEY_SELECT_TYPE, AlbumViewModel.multiMode);
        return args;
    }

    /**
     * When permission is missing, loading happens later: onGranted calls loadData only if
     * WRITE_EXTERNAL_STORAGE is among the granted names.
     */
    public void checkPermissionAndLoad() {
        if (isExternalStoragePermissionGranted()) {
            loadData();
        } else {
            requestExternalStoragePermission();
        }

    }

    /**
     * A GridLayoutManager that catches and prints any exception from layout and scrolling instead
     * of letting it propagate. It also turns off predictive item animations, so RecyclerView skips
     * the extra pre-layout pass those animations need.
     */
    public static class SafeGridLayoutManager extends GridLayoutManager {
        public SafeGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public SafeGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public SafeGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        /**
         * If super throws, the children stay in whatever state super reached before the exception.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The grid never reports horizontal scrolling.
        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.scrollHorizontallyBy(dx, recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Returns the distance super actually scrolled, or 0 if it threw. RecyclerView then treats
         * the gesture as having moved nothing.
         */
        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            int scrollRange = 0;
            try {
                scrollRange = super.scrollVerticallyBy(dy, recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return scrollRange;
        }
    }

    /**
     * These four checks compare the label currently shown in timeFilterView with localized
     * strings. A match depends on the exact text, so at most one of them is true at a time.
     */
    public boolean isAllFilter() {
        String menuText = binding.timeFilterView.getText().toString();
        return mActivity.getString(R.string.text_all).equals(menuText);
    }

    public boolean isWeekendFilter() {
        String menuText = binding.timeFilterView.getText().toString();
        return mActivity.getString(R.string.text_weekend).equals(menuText);
    }

    public boolean isMonthFilter() {
        String menuText = binding.timeFilterView.getText().toString();
        return mActivity.getString(R.string.text_month).equals(menuText);
    }

    public boolean isOverMonthFilter() {
        String menuText = binding.timeFilterView.getText().toString();
        return mActivity.getString(R.string.text_over_month).equals(menuText);
    }

    /**
     * onCreate stores the KEY_SELECT_TYPE string as the filter key. This is therefore true
     * whenever a non-empty select type was passed in, and it blocks long-press entry and
     * back-to-reset.
     */
    public boolean hasSearchText() {
        return !TextUtils.isEmpty(viewModel.getFilterKey());
    }

    /**
     * The minimum comes from getTimeFilter (KEY_MULTI_MIN) and the maximum from getPageSize
     * (KEY_MULTI_MAX). Example with min 1 and max 10: 0 paths gives the minimum toast, 11 gives
     * the maximum toast, and 3 are published. A null or empty list always fails, even when the
     * minimum is 0.
     */
    public void confirmSelection(List<String> list) {
        if (list == null || list.isEmpty() || list.size() < viewModel.getTimeFilter()) {
            ToastUtils.showShort(mActivity, "至少" + viewModel.getTimeFilter() + "张");
            return;
        }
        if (list.size() > viewModel.getPageSize()) {
            ToastUtils.showShort(mActivity, "最多" + viewModel.getPageSize() + "张");
            return;
        }
        // setValue has to run on the main thread. Navigating up right after publishing lets the
        // previous destination read the list from the shared view model.
        activityViewModel.imagesLiveData.setValue(list);
        nav().navigateUp();
    }

    /**
     * Row for item type 900. The span lookup in onLazyInit gives it all three columns, and the
     * item decoration gives it no inset.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {

        private final TextView timeText;
        private final TextView selectText;
        private final View itemRoot;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView;
            timeText = itemView.findViewById(R.id.album_select_time);
            selectText = itemView.findViewById(R.id.tv_album_select);

        }
    }

    /**
     * Cell for media items. videoView and thumbImage swap visibility through showPlayer and
     * hidePlayer. selectedMask and countText come from the libbase ids and are only updated when
     * multiRepeat is on.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        private final View itemRoot;
        private final ImageView thumbImage;
        private final TextureVideoView videoView;
        private ConstraintLayout selectedMask;
        private TextView countText;
        private final TextView faceText;
        private final ImageView optimalIcon;
        private final TextView durationText;
        private final ImageButton checkBox;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView;
            thumbImage = itemView.findViewById(R.id.iv_thumb_image);
            durationText = itemView.findViewById(R.id.tv_video_duration);
            faceText = itemView.findViewById(R.id.tv_face);
            checkBox = itemView.findViewById(R.id.cb_check);
            optimalIcon = itemView.findViewById(R.id.iv_optimal);
            videoView = itemView.findViewById(R.id.vv_home_day_video);
            selectedMask = itemView.findViewById(com.pridelor.libbase.R.id.cl_selected_mask);
            countText = itemView.findViewById(com.pridelor.libbase.R.id.tv_count);
        }
    }

    /**
     * Horizontal strip of picked paths. refreshSelectedBar and setupSelectedList replace its data
     * with setList(selectedPaths).
     */
    public class SelectedImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements DraggableModule {
        public SelectedImageAdapter() {
            super(R.layout.item_album_image_select);
        }

        private void onRemoveClick(String path, View view) {
            removeSelectedPath(path);
        }

        /**
         * Uses the bound item as the path, so each cell follows the strip's own data order,
         * including after a drag.
         */
        @Override
        public void convert(@NonNull final BaseViewHolder holder, String item) {
            int position = holder.getBindingAdapterPosition();
            final String path = item;

            ImageView mediaIcon = holder.itemView.findViewById(R.id.iv_media_icon);
            // Loads the path into the icon through the Glide request chain, the same chain the
            // grid cells use.
            Glide.with(mediaIcon)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(mediaIcon);

            View removeIcon = holder.itemView.findViewById(R.id.iv_remove);
            // The listener captures the path as it was at bind time, so a tap removes that path
            // even if the list has changed since.
            removeIcon.setOnClickListener(view -> onRemoveClick(path, view));
        }

    }

    /**
     * Paged grid adapter. Rows are diffed with AlbumBean.DiffCallback, and getItemType chooses
     * between the two holder types.
     */
    public class MediaPagingAdapter extends PagingDataAdapter<AlbumBean, RecyclerView.ViewHolder> {

        public MediaPagingAdapter(@NonNull DiffUtil.ItemCallback<AlbumBean> diffCallback) {
            super(diffCallback);
        }

        // Item type 900 is a date header, 901 a media item.
        @Override
        public int getItemViewType(int position) {

            // getItem returns null for placeholders that have not loaded yet. Those are reported
            // as 901, so they get a MediaViewHolder, and onBindViewHolder leaves them untouched.
            AlbumBean item = getItem(position);
            if (item != null) {
                return item.getItemType();
            }
            return 901;
        }

        /**
         * In select or multi mode a tap on the cell does nothing, because the checkbox handles
         * picking there. In only-mode the tapped path goes back through pathLiveData, unless
         * isPathDisabled says no. Otherwise a video opens the player destination and an image
         * starts a preview.
         */
        private void onMediaClick(final AlbumBean bean, final long duration, View view) {
            if (AlbumSelectorFragment.this.viewModel.isSelectMode() || AlbumSelectorFragment.this.viewModel.isMultiMode()) {
                return;
            }
            if (AlbumSelectorFragment.this.viewModel.isOnlyMode()) {

                if (!AlbumSelectorFragment.this.isPathDisabled(bean.getRealPath())) {
                    AlbumSelectorFragment.this.activityViewModel.pathLiveData.setValue(bean.getRealPath());
                    AlbumSelectorFragment.getNavigatorOf(AlbumSelectorFragment.this).navigateUp();
                }
            } else {
                String realPath = bean.getRealPath();
                // A positive duration marks a video here, in onBindViewHolder and in
                // collectVisibleVideos alike.
                if (duration > 0L) {
                    Bundle args = new Bundle();
                    args.putString("EXTRA_VIDEO_PATH", realPath);
                    NavController navController = AlbumSelectorFragment.getNavController(AlbumSelectorFragment.this);
                    navController.navigate(R.id.showAlbumPlayerFragment, args);
                } else {
                    // Copies the current selection into an array. The tapped path goes into
                    // emptyMessage and the copy into permissionsLiveData before onPreviewMedia is
                    // called.
                    String[] array = AlbumSelectorFragment.this.viewModel.getSelectedPaths().toArray(new String[0]);
                    AlbumSelectorFragment.this.activityViewModel.emptyMessage = realPath;
                    AlbumSelectorFragment.this.activityViewModel.permissionsLiveData.setValue(array);
                    AlbumSelectorFragment.this.onPreviewMedia(realPath, array);
                }
            }
        }

        /**
         * Holders are recycled, so every visibility, text and listener below is set on every bind.
         * Skipping one would leave the value from the previous item.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AlbumBean bean = getItem(position);
            if (bean == null) return;
            int itemViewType = bean.getItemType();
            if (itemViewType == 900) {
                // Guards against a holder whose type no longer matches, such as a
                // placeholder-typed media holder later bound with a header bean.
                if (!(holder instanceof DateViewHolder)) return;
                DateViewHolder dateViewHolder = (DateViewHolder) holder;
                dateViewHolder.timeText.setText(bean.getFormatDate());
                dateViewHolder.selectText.setText(bean.getGroupSelectText());
                // When a filter key is set the group select text is always hidden. Otherwise it
                // shows only for beans in choose mode.
                if (viewModel.hasFilterKey()) {
                    dateViewHolder.selectText.setVisibility(viewModel.hasFilterKey() ? View.GONE : View.VISIBLE);
                } else {
                    dateViewHolder.selectText.setVisibility(bean.isChooseMode() ? View.VISIBLE : View.GONE);
                }
                dateViewHolder.selectText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selects the whole date group of this header through the view model.
                        viewModel.selectGroup(bean);
                    }
                });
            } else {
                if (!(holder instanceof MediaViewHolder)) return;
                MediaViewHolder mediaHolder = (MediaViewHolder) holder;
                // The bean is stored as the cell's tag so code holding only the view can reach its
                // data.
                mediaHolder.itemRoot.setTag(bean);
                String realPath = bean.getRealPath();
                // A bean with an empty path hides the whole cell view instead of showing a broken
                // thumbnail.
                if (TextUtils.isEmpty(realPath)) {
                    mediaHolder.itemRoot.setVisibility(View.GONE);
                } else {
                    mediaHolder.itemRoot.setVisibility(View.VISIBLE);
                }
                mediaHolder.thumbImage.setVisibility(View.VISIBLE);
                Glide.with(mediaHolder.itemView)
                        .load(bean.getRealPath()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mediaHolder.thumbImage);

                // The mask shows only for a count above 0. The containsKey checks come before get,
                // so no null Integer is unboxed for a path that was never picked.
                if (multiRepeat) {
                    mediaHolder.selectedMask.setVisibility(selectedCounts.containsKey(realPath) && selectedCounts.get(realPath) > 0 ? View.VISIBLE : View.GONE);
                    if (selectedCounts.containsKey(realPath)) {
                        mediaHolder.countText.setText(String.valueOf(selectedCounts.get(realPath)));
                    }
                }

                final long duration = bean.getDuration();
                if (duration > 0) {
                    mediaHolder.durationText.setVisibility(View.VISIBLE);
                    mediaHolder.durationText.setText(DurationFormatter.format(bean.getDuration()));
                } else {
                    mediaHolder.durationText.setVisibility(View.GONE);
                }
                // The face label shows when the bean reports at least one face.
                mediaHolder.faceText.setVisibility(bean.getFaceCount() > 0 ? View.VISIBLE : View.GONE);
                bindMediaItem(mediaHolder, bean);
                mediaHolder.itemRoot.setOnClickListener(view -> onMediaClick(bean, duration, view));
                mediaHolder.optimalIcon.setVisibility(bean.isOptimal() ? View.VISIBLE : View.GONE);
                // Returning false when long press is disabled, search text is present or picking
                // is active leaves the press unhandled. The normal click then still fires on
                // release.
                mediaHolder.itemRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        if (!longEnable) {
                            return false;
                        }

                        if (hasSearchText() || AlbumSelectorFragment.this.isPickingMode()) {
                            return false;
                        }
                        viewModel.enterMultiChoice();
                        return true;
                    }
                });
                // The checkbox shows only in choose mode, and its selected state mirrors
                // bean.isSelect() from the view model.
                mediaHolder.checkBox.setVisibility(bean.isChooseMode() ? View.VISIBLE : View.GONE);
                mediaHolder.checkBox.setSelected(bean.isSelect());
                mediaHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAlbumBeanToggled(bean);
                    }
                });
            }
        }

        /**
         * Any type other than 900, including the 901 used for placeholders, gets the media layout.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 900) {
                return new DateViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_album_date, parent, false));
            } else {
                return new MediaViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_album_image_selector, parent, false));
            }
        }
    }

    /**
     * activityViewModel is shared with the host activity and carries results out of this screen.
     * viewModel is scoped to this fragment.
     */
    @Override
    public void initViewModel() {
        activityViewModel = getActivityViewModel(app.album.AlbumViewModel.class);
        viewModel = getFragmentViewModel(AlbumViewModel.class);
        permissionHelper = FileHelper.getInstance();
    }

    /**
     * clickHandler is created here. onBackPressed goes through it, so it is null until data
     * binding has been configured. The view model is bound under BR.viewModel and the handler
     * as an extra, so the layout calls ActionHandler methods directly.
     */
    @Override
    public ViewModelItem getDataBindingConfig() {
        clickHandler = new ActionHandler();
        return new ViewModelItem(R.layout.album_selector_fragment, BR.viewModel, viewModel)
                .putExtra(BR.clickHandler, clickHandler);
    }

    @Override
    public boolean needBackPressed() {
        return true;
    }

    /**
     * Both flags are set in onCreate. Before then either value may still be null, and the result
     * is false.
     */
    @Override
    public boolean isAddStatusBarPadding() {
        Boolean chooseMode = viewModel.chooseModeLiveData.getValue();
        Boolean groupSelect = viewModel.groupSelectableLiveData.getValue();
        return chooseMode != null && groupSelect != null && (chooseMode || groupSelect);
    }

    /**
     * loadFolderData runs on a network-executor thread, so the view model's results have to reach
     * the UI through LiveData. Permission is checked again because observers also call this after
     * deletes and refreshes.
     */
    public void loadData() {
        QLog.logDebug(TAG, "loadData");
        if (isExternalStoragePermissionGranted()) {
            new AppExecutors().getNetworkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    viewModel.loadFolderData(folderId);
                }
            });

        } else {
            requestExternalStoragePermission();
        }
    }

    /**
     * Setup order matters. binding has to be assigned first. setupFolderPopup anchors to
     * binding.folderAnchor. The span lookup further down casts the layout manager installed just
     * above.
     */
    @Override
    public void onLazyInit() {
        binding = (AlbumSelectorFragmentBinding) getBinding();
        FrameLayout frameLayout = binding.bottomBar;
        setupBottomBar(frameLayout);
        setupFolderPopup();
        RecyclerView recyclerView = binding.mediaList;
        // Turning off change animations stops cells from cross-fading each time
        // notifyDataSetChanged rebinds them after a selection change.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        layoutManager = new SafeGridLayoutManager(mActivity, 3);
        binding.mediaList.setLayoutManager(layoutManager);
        mediaAdapter = new MediaPagingAdapter(new AlbumBean.DiffCallback());
        binding.mediaList.setAdapter(mediaAdapter);

        // When a scroll comes to rest over a non-empty list, the visible videos are recomputed.
        binding.mediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mediaAdapter.getItemCount() > 0) {
                        collectVisibleVideos();
                    }
                }
            }
        });

        // Single-span media cells get a 1dp inset on every side. Full-width date headers get none,
        // so headers line up with the grid edges.
        binding.mediaList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
                int spanSize = lookup.getSpanSize(parent.getChildAdapterPosition(view));
                if (spanSize == 1) {
                    // The int cast truncates. At density 2.625, 1dp becomes 2.625px and the inset
                    // is 2px; at density 3.0 it is 3px.
                    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, AlbumSelectorFragment.getResourceActivity(AlbumSelectorFragment.this).getResources().getDisplayMetrics());
                    outRect.set(px, px, px, px);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });

        GridLayoutManager layout = (GridLayoutManager) binding.mediaList.getLayoutManager();
        Objects.requireNonNull(layout);
        // The position check keeps getItemViewType from being called past the end during layout.
        // Example: with 10 items, a query for position 10 returns 1 without touching the adapter.
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Date headers take the whole row.
                return mediaAdapter.getItemCount() > position && mediaAdapter.getItemViewType(position) == 900 ? 3 : 1;
            }
        });

        // Confirm sends the current selectedPaths through confirmSelection's min and max checks.
        binding.confirmButton.setOnClickListener(view -> onConfirmClick(view));
        setupSelectedList();
    }

    public void onAddPhotos() {
    }

    public void setupBottomBar(FrameLayout bottomBar) {

    }

    /**
     * In select mode with no search text, back clears the selection instead of leaving the screen.
     * In every other case it navigates up.
     */
    public void onBackNavigate() {
        if (viewModel.isSelectMode() && !hasSearchText()) {
            viewModel.exitMultiChoice();
        } else {
            nav().navigateUp();
        }
    }

    /**
     * Back goes through the handler so that actionLiveData gets false before the navigation
     * decision is made.
     */
    @Override
    public void onBackPressed() {
        clickHandler.onBackClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initObserver();
    }

    private void onConfirmClick(View view) {
        confirmSelection(selectedPaths);
    }

    /**
     * position indexes folders directly, because folderAdapter was built over the same list.
     */
    private void onFolderSelected(AdapterView<?> parent, View view, int position, long id) {
        loadFolderMedia(folders.get(position));
        dismissFolderPopup();
    }

    /**
     * This touches views, so it must run on the main thread; notifySelectionChanged posts it
     * there. It pushes selectedPaths to the strip, scrolls to the newest pick, and shows the
     * confirm button only for one or more picks. The count label is formatted from the list size.
     */
    private void refreshSelectedBar() {
        if (selectedAdapter != null) {
            selectedAdapter.setList(selectedPaths);
        }

        viewModel.postSelectionChanged();
        // Scrolls to the last index so the most recent pick is in view.
        binding.selectedList.scrollToPosition(selectedPaths.size() - 1);
        if (showSelectList) {
            binding.selectedBar.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        }
        binding.confirmButton.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        String text = mActivity.getString(R.string.album_image_selected_count_hint, String.valueOf(selectedPaths.size()));
        binding.selectedCountText.setText(text);
    }

    /**
     * Builds the strip with a horizontal LinearLayoutManager and fills it with the current
     * selectedPaths. Of the three itemDragListener callbacks registered on getDraggableModule(),
     * onItemDragStart redraws the whole strip and onItemDragEnd copies the strip's order back into
     * selectedPaths.
     */
    private void setupSelectedList() {
        selectedAdapter = new SelectedImageAdapter();
        selectedAdapter.getDraggableModule().setDragEnabled(true);
        OnItemDragListener itemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
                if (selectedAdapter != null) {
                    selectedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                if (selectedAdapter != null) {
                    selectedPaths.clear();
                    selectedPaths.addAll(selectedAdapter.getData());
                }
            }
        };
        selectedAdapter.getDraggableModule().setOnItemDragListener(itemDragListener);
        binding.selectedList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.selectedList.setAdapter(selectedAdapter);
        selectedAdapter.setList(selectedPaths);
    }

    /**
     * The popup is modal, 217dp wide, wraps its height and is anchored under folderAnchor. Because
     * the adapter wraps folders, the popup reflects new folders once folderAdapter is notified.
     */
    private void setupFolderPopup() {
        folderPopup = new ListPopupWindow(mActivity);
        folderAdapter = new FolderSpinnerAdapter(mActivity, folders);
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setWidth(ScreenUtils.dipToPx(mActivity, 217.0F));
        folderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        folderPopup.setAnchorView(binding.folderAnchor);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener((parent, view, position, id) -> onFolderSelected(parent, view, position, id));
    }

    /**
     * The selection-changed signal is posted to the list, so it runs after the current frame
     * instead of in the middle of layout.
     */
    private void stopVideoPlaying() {
        videoPlaying = false;
        binding.mediaList.post(new Runnable() {
            @Override
            public void run() {
                viewModel.postSelectionChanged();
            }
        });
    }

    /**
     * progressLiveData is true while the menu is open and false when it is dismissed, whether or
     * not an item was picked. The chosen item's title goes to allTextLiveData before its time
     * filter runs.
     */
    private void showTimeMenu() {
        viewModel.progressLiveData.setValue(true);
        PopupMenu timeMenu = new PopupMenu(mActivity, binding.timeFilterView);
        timeMenu.getMenuInflater().inflate(R.menu.menu_album_time, timeMenu.getMenu());
        timeMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int mId = item.getItemId();
                Menu menu = timeMenu.getMenu();
                // Looks the item up by id again only to read its title.
                MenuItem menuItem = menu.findItem(mId);
                CharSequence title = menuItem.getTitle();
                viewModel.allTextLiveData.setValue(title.toString());
                // An id that matches none of the four filters still updates the title text and is
                // reported as handled.
                if (mId == R.id.all) {
                    viewModel.filterAllData();
                } else if (mId == R.id.weekend) {
                    viewModel.filterWithinWeek();
                } else if (mId == R.id.month) {
                    viewModel.filterWithinMonth();
                } else if (mId == R.id.over_month) {
                    viewModel.filterOverMonth();
                }
                return true;
            }
        });
        timeMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                viewModel.progressLiveData.setValue(false);
            }
        });

        timeMenu.show();
    }

    /**
     * Items are handled by onAlbumMenuItem. The dismiss listener does nothing.
     */
    private void showClassificationMenu() {
        PopupMenu classifyMenu = new PopupMenu(mActivity, binding.classificationAnchor);
        classifyMenu.getMenuInflater().inflate(R.menu.menu_album_classfication, classifyMenu.getMenu());
        classifyMenu.setOnMenuItemClickListener(item -> {
            return onAlbumMenuItem(item);
        });
        classifyMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
        classifyMenu.show();
    }

    /**
     * Always returns true, so the menu counts every click as handled, even one on an id not listed
     * here.
     */
    private boolean onAlbumMenuItem(MenuItem item) {
        int mId = item.getItemId();
        if (mId == R.id.add_photo) {
            onAddPhoto();
        } else if (mId == R.id.update_album) {
            onUpdateAlbum();
        } else if (mId == R.id.multiple_choice) {
            viewModel.toggleSelectAll();
        } else if (mId == R.id.delete_album) {
            onDeleteAlbum();
        }
        return true;
    }

    /**
     * Does nothing in this class. It is public and non-final, so a subclass can supply the
     * behaviour. onAddPhotos, setupBottomBar, onDeleteAlbum, onUpdateAlbum, onPreviewMedia,
     * onChoiceModeChanged and onItemCheckChanged are the same kind of hook.
     */
    public void onAddPhoto() {
    }

    public void onDeleteAlbum() {

    }

    public void onUpdateAlbum() {

    }

    /**
     * Click targets for the layout, handed over as a data-binding extra in getDataBindingConfig.
     * Each method forwards to the fragment or its view model.
     */
    public class ActionHandler {
        public void onEmptyAction() {
        }

        public void onTimeClick() {
            showTimeMenu();
        }

        /**
         * Ignored until foldersLiveData has delivered at least one folder, so an empty popup never
         * opens.
         */
        public void onSelectCheck() {
            if (folders.isEmpty()) {
                return;
            }
            showFolderPopup();
        }

        /**
         * The loading dialog is created once and reused. It stays up until the next albumsLiveData
         * emission calls dismissLoadingDialog.
         */
        private void onConfirmDelete(DialogInterface dialog, int which) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialogFragment.newInstanceWithTip(getPermissionActivity(AlbumSelectorFragment.this).getString(R.string.text_deleting));
            }

            loadingDialog.show(getChildFragmentManager(), "LoadingDialogFragment");
            viewModel.deleteSelected();
        }

        public void onRefreshClick() {
            viewModel.performShare();
        }

        public void onCloseClick() {
            onAddPhotos();
        }

        public void onAddPhotoClick() {
            showClassificationMenu();
        }

        /**
         * Runs on a plain thread and walks displayList, taking only non-null type-901 beans whose
         * isSelect is true. Each one is removed from the source and its path collected for a media
         * scan, which onMediaScanned completes. With an empty displayList nothing happens. With no
         * selected beans, the loading indicator is hidden and nothing is scanned.
         */
        public void onUploadClick() {
            if (!viewModel.displayList.isEmpty()) {
                showUpLoading();
                new Thread() {
                    @Override
                    public void run() {
                        List<String> list = new ArrayList<>();
                        for (AlbumBean object : viewModel.displayList) {
                            if (object == null) {
                                continue;
                            }
                            if (object.getItemType() != 901) {
                                continue;
                            }
                            if (!object.isSelect()) {
                                continue;
                            }
                            viewModel.removeFromSource(object);
                            list.add(object.getRealPath());
                        }
                        if (list.isEmpty()) {
                            ContextCompat.getMainExecutor(mActivity).execute(() -> hideUpLoading());
                            return;
                        }
                        scanSelectedFiles(list);
                    }
                }.start();
            }
        }

        /**
         * Despite its name, this asks to delete the selected files. With at least one selected, it
         * goes through FileHelper.requestDelete on newer platforms, or through a confirmation
         * dialog followed by onConfirmDelete. With none selected, a toast asks the user to pick an
         * image first.
         */
        public void onShareClick() {
            int numUploadFiles = viewModel.getSelectedCount();
            if (numUploadFiles > 0) {
                // Both the device SDK and the app's targetSdkVersion must be at least R (API 30)
                // to take the FileHelper path.
                boolean p = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getHostActivity(AlbumSelectorFragment.this).getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R;
                if (p) {
                    ArrayList<String> list = new ArrayList<>();
                    for (AlbumBean selected : viewModel.selectedList) {
                        list.add(selected.getRealPath());
                    }
                    FileHelper helper = FileHelper.getInstance();
                    helper.requestDelete(getDialogActivity(AlbumSelectorFragment.this), list);
                } else {
                    new MaterialAlertDialogBuilder(getDeleteActivity(AlbumSelectorFragment.this))
                            .setTitle(getString(R.string.dialog_text_delelte_alert, numUploadFiles))
                            .setNegativeButton(R.string.dialog_text_cancel, (dialog, which) -> {
                                dialog.dismiss();

                            })
                            .setPositiveButton(R.string.text_delete, (dialog, which) -> {
                                onConfirmDelete(dialog, which);
                            }).show();
                }
            } else {
                String hint = getString(R.string.text_no_select_image);
                ToastUtils.showShort(AlbumSelectorFragment.getPromptActivity(AlbumSelectorFragment.this), hint);
            }
        }

        public void onMultiChoiceClick() {
            viewModel.toggleSelectAll();
        }

        /**
         * Sends false to actionLiveData first, then lets onBackNavigate choose between clearing
         * the selection and leaving.
         */
        public void onBackClick() {
            activityViewModel.actionLiveData.postValue(false);
            onBackNavigate();
        }
    }

    /**
     * Both popup helpers check for null, since folderPopup exists only after onLazyInit.
     */
    private void showFolderPopup() {
        if (folderPopup != null) {
            folderPopup.show();
        }
    }

    private void dismissFolderPopup() {
        if (folderPopup != null) {
            folderPopup.dismiss();
        }
    }

    /**
     * The folder label is updated at once on the calling thread, while the media list is handed to
     * the view model on a background thread. A folder with a null media list only changes the
     * label.
     */
    private void loadFolderMedia(LocalMediaFolder folder) {
        binding.folderNameView.setText(folder.getName());
        new AppExecutors().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<LocalMedia> mediaList = folder.getMediaList();
                if (mediaList != null) {
                    viewModel.loadMediaList(mediaList);
                }
            }
        });

    }

    /**
     * Always returns false here, so every only-mode tap returns its path.
     */
    public boolean isPathDisabled(String path) {
        return false;
    }

    private void bindMediaItem(MediaViewHolder holder, AlbumBean bean) {
    }

    /**
     * INVISIBLE keeps the hidden view's layout space, so swapping between thumbnail and player
     * never changes the cell's size.
     */
    private void showPlayer(MediaViewHolder holder) {
        holder.videoView.setVisibility(View.VISIBLE);
        holder.thumbImage.setVisibility(View.INVISIBLE);
    }

    private void hidePlayer(MediaViewHolder holder) {
        holder.videoView.setVisibility(View.INVISIBLE);
        holder.thumbImage.setVisibility(View.VISIBLE);
    }

    public void onPreviewMedia(String path, String[] allPaths) {
    }

    /**
     * Removes the first occurrence of path and lowers its count without dropping the key. It then
     * toggles the matching bean in the view model so the grid checkbox clears too, and schedules a
     * strip refresh.
     */
    private void removeSelectedPath(String path) {
        selectedPaths.remove(path);
        if (selectedCounts.containsKey(path)) {
            selectedCounts.put(path, selectedCounts.get(path) - 1);
        }
        viewModel.toggleItem(viewModel.getAlbumByPath(path));
        notifySelectionChanged();
    }

    /**
     * The limit is checked only in multi mode and only when adding. Removing is always allowed.
     * Example: with a page size of 10 and 10 picks, an 11th is refused with a toast. With a page
     * size of 0 the first pick still passes, because the list is empty, and the second is refused.
     */
    private void onAlbumBeanToggled(AlbumBean bean) {
        boolean isMultiMode = viewModel.isMultiMode();
        if (isMultiMode && !bean.isSelect() && !selectedPaths.isEmpty() && selectedPaths.size() >= viewModel.getPageSize()) {
            ToastUtils.showShort(mActivity, "最多" + viewModel.getPageSize() + "张");
            return;
        }
        // toggleItem flips the bean first, so the isSelect read below is already the new state.
        viewModel.toggleItem(bean);
        if (viewModel.isMultiMode()) {
            String realPath = bean.getRealPath();
            if (bean.isSelect()) {
                selectedPaths.add(realPath);
                if (selectedCounts.containsKey(realPath)) {
                    selectedCounts.put(realPath, selectedCounts.get(realPath) + 1);
                } else {
                    selectedCounts.put(realPath, 1);
                }
            } else {
                selectedPaths.remove(realPath);
                if (selectedCounts.containsKey(realPath)) {
                    selectedCounts.put(realPath, selectedCounts.get(realPath) - 1);
                }
            }
            // The refresh is posted to the main executor, so the strip updates on the main
            // thread.
            notifySelectionChanged();
        }
    }

    public void onChoiceModeChanged(boolean chooseMode) {
    }

    public void onItemCheckChanged() {

    }

    /**
     * Posts refreshSelectedBar to the main thread instead of calling it directly, so the strip and
     * its labels are updated there.
     */
    private void notifySelectionChanged() {
        ContextCompat.getMainExecutor(mActivity).execute(this::refreshSelectedBar);
    }

    /**
     * Every observer is tied to the view lifecycle and registered from onViewCreated. The
     * flag-style LiveData are reset inside their observers so the same value is not handled twice.
     */
    private void initObserver() {
        viewModel.deleteIntentLiveData.observe(getViewLifecycleOwner(), new Observer<IntentSender>() {
            @Override
            public void onChanged(IntentSender sender) {
                // Clears the sender before launching it, so a re-attached observer does not launch
                // the same request again. postValue means the clearing itself is delivered later.
                if (sender != null) {
                    viewModel.deleteIntentLiveData.postValue(null);
                    try {
                        // The user's answer comes back in onActivityResult under
                        // REQUEST_CODE_DELETE.
                        startIntentSenderForResult(sender, REQUEST_CODE_DELETE, null, 0
                                , 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        viewModel.queryDoneLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loadPaging) {
                QLog.logDebug(TAG, "mViewModel.loadPaging:" + loadPaging);
                // A true value is reset to null and then starts observing the paging stream. Each
                // new PagingData page set is submitted to the grid.
                if (loadPaging != null && loadPaging) {
                    viewModel.queryDoneLiveData.setValue(null);

                    viewModel.getPagingData().observe(getViewLifecycleOwner(), new Observer<PagingData<AlbumBean>>() {
                        @Override
                        public void onChanged(PagingData<AlbumBean> albumBeanPagingData) {
                            if (albumBeanPagingData != null) {
                                // submitData is tied to the fragment's lifecycle, and the view
                                // model's empty flag is cleared once a page set has arrived.
                                mediaAdapter.submitData(getLifecycle(), albumBeanPagingData);
                                viewModel.clearEmptyFlag();
                            }
                        }
                    });
                }
            }
        });

        viewModel.foldersLiveData.observe(getViewLifecycleOwner(), new Observer<List<LocalMediaFolder>>() {
            @Override
            public void onChanged(List<LocalMediaFolder> folderList) {
                QLog.logDebug(TAG, "mViewModel.folders:" + folderList);
                // A null or empty folder list leaves the folders already shown in the popup
                // unchanged.
                if (folderList != null && !folderList.isEmpty()) {
                    folders.clear();
                    folders.addAll(folderList);
                    folderAdapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.albumsLiveData.observe(getViewLifecycleOwner(), new Observer<List<AlbumBean>>() {
            @Override
            public void onChanged(List<AlbumBean> albumBeans) {
                QLog.logDebug(TAG, "mViewModel.albumDatas:" + albumBeans);
                if (albumBeans != null && !albumBeans.isEmpty()) {
                    RecyclerView list = binding.mediaList;
                    int scrollState = list.getScrollState();
                    boolean isComputing = list.isComputingLayout();
                    // Skips the update while the list is scrolling or computing layout. Returning
                    // here also skips dismissLoadingDialog below.
                    if (scrollState != RecyclerView.SCROLL_STATE_IDLE || isComputing) {
                        return;
                    }
                    QLog.logDebug(TAG, "queryData,albumBeans:" + albumBeans.size());
                    // The restore is replayed on the main thread, and restoreSelectList is
                    // cleared afterwards so it runs only once. With a filter key each path goes
                    // through onAlbumBeanToggled, which also fills selectedPaths and
                    // selectedCounts and applies the limit. Without one, only the view model's
                    // selection is toggled.
                    if (!restoreSelectList.isEmpty()) {

                        new Runnable() {
                            @Override
                            public void run() {

                                if (viewModel.hasFilterKey()) {
                                    for (String realPath : restoreSelectList) {
                                        AlbumBean object = viewModel.getAlbumByPath(realPath);
                                        if (object != null) {
                                            onAlbumBeanToggled(object);
                                        }
                                    }
                                } else {
                                    for (String realPath : restoreSelectList) {
                                        AlbumBean object = viewModel.getAlbumByPath(realPath);
                                        if (object != null) {
                                            viewModel.toggleItem(object);
                                        }
                                    }
                                }
                                restoreSelectList.clear();
                            }
                        }.run();
                    }

                } else {
                    QLog.logDebug(TAG, "queryData,albumBeans,empty:");
                }

                // Every handled emission, empty or not, closes the loading dialog opened by a
                // delete.
                dismissLoadingDialog();
            }
        });

        viewModel.selectionChangedLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean notifySelectionChanged) {
                QLog.logDebug(TAG, "mViewModel.notifyCurrentListChanged:" + notifySelectionChanged);
                // postSelectionChanged elsewhere ends up here. The flag is cleared, and then every
                // bound cell is redrawn from the current bean and count state.
                if (notifySelectionChanged != null && notifySelectionChanged) {
                    viewModel.selectionChangedLiveData.setValue(null);
                    if (mediaAdapter != null) {
                        mediaAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        viewModel.startSelectLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean choiceModeIsChange) {
                QLog.logDebug(TAG, "mViewModel.choiceModeIsChange:" + choiceModeIsChange);
                // Any non-null value counts as a choice-mode change. It is cleared, optionally
                // passed on to the activity, and then handed to the onChoiceModeChanged hook.
                if (choiceModeIsChange != null) {
                    viewModel.startSelectLiveData.setValue(null);
                    if (actionChooseChange) {
                        activityViewModel.actionLiveData.setValue(choiceModeIsChange);
                    }
                    onChoiceModeChanged(choiceModeIsChange);
                }
            }
        });

        viewModel.deleteDoneLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean deleteFinish) {
                QLog.logDebug(TAG, "mViewModel.deleteFinish:" + deleteFinish);
                // After a delete or export finishes, the flag is reset, the selection cleared and
                // the albums reloaded. The activity is also told to show its loading state and set
                // visibleLiveData.
                if (deleteFinish) {
                    viewModel.deleteDoneLiveData.setValue(false);
                    refreshAlbums();
                    loadData();

                    activityViewModel.showLoading();
                    activityViewModel.visibleLiveData.postValue(true);
                }
            }
        });

        activityViewModel.checkedLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean updateAlbumPage) {
                QLog.logDebug(TAG, "mAlbumGlobalViewModel.updateAlbumPage:" + updateAlbumPage);
                // A true value from the shared view model resets the flag and reloads the folder
                // data.
                if (updateAlbumPage) {
                    activityViewModel.checkedLiveData.setValue(false);
                    loadData();
                }
            }
        });

        viewModel.updateLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean itemCheckChange) {
                QLog.logDebug(TAG, "mViewModel.itemCheckChange:" + itemCheckChange);
                // The reset uses postValue, so the false value arrives after onItemCheckChanged
                // has already run.
                if (itemCheckChange) {
                    viewModel.updateLiveData.postValue(false);
                    onItemCheckChanged();
                }
            }
        });

        viewModel.getFaceLiveData().observe(getViewLifecycleOwner(), new Observer<List<PhotoEntity>>() {
            private void loadFaceFolder() {
                viewModel.loadFaceFolder();
            }

            @Override
            public void onChanged(List<PhotoEntity> pickedPhotoEntities) {
                QLog.logDebug(TAG, "mViewModel.getFaceLiveData():" + pickedPhotoEntities);
                // Each face-list emission starts one background loadFaceFolder that then redraws
                // the strip on the main thread, a second background loadFaceFolder through the
                // local helper, and startFaceLoad on the calling thread.
                new Thread() {
                    @Override
                    public void run() {
                        viewModel.loadFaceFolder();

                        ContextCompat.getMainExecutor(getExecutorActivity(AlbumSelectorFragment.this)).execute(new Runnable() {
                            @Override
                            public void run() {
                                selectedAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }.start();
                new Thread(() -> loadFaceFolder()).start();
                viewModel.startFaceLoad();
            }
        });

        viewModel.iconLiveData.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer iconResId) {
                QLog.logDebug(TAG, "mViewModel.toolbarIconId:" + iconResId);
                // The icon id comes straight from the view model and is applied to the toolbar
                // icon each time it changes.
                AlbumSelectorFragmentBinding layoutBinding = getLayoutBinding(AlbumSelectorFragment.this);
                ImageView imageView = layoutBinding.toolbarIcon;
                imageView.setImageResource(iconResId.intValue());
            }
        });


        // Paths that FileHelper publishes are handed to deleteAndNotify. A null list is ignored, and
        // so is the list already held when this view subscribes: FileHelper is app-wide and keeps
        // the last deleted paths, which belong to an earlier screen's delete.
        List<String> earlierPaths = permissionHelper.pathsLiveData.getValue();
        permissionHelper.pathsLiveData.observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> paths) {
                if (paths != null && paths != earlierPaths) {
                    viewModel.deleteAndNotify(paths);
                }
            }
        });
    }


    /**
     * Only clears the view-model selection. The deleteDone observer calls loadData separately.
     */
    public void refreshAlbums() {
        viewModel.exitMultiChoice();
    }

    /**
     * Re-applies the dark status bar and recomputes visible videos each time the screen comes back
     * to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkTrue();
        collectVisibleVideos();
    }

    /**
     * The range runs from the first visible position to the last completely visible one, and
     * displayList is indexed by those adapter positions. Example: with first 0 and last 8, indexes
     * 0 to 8 are checked and each type-901 bean with a positive duration is kept. videoData is
     * replaced only when at least one video is found.
     */
    private void collectVisibleVideos() {
        if (layoutManager != null) {
            int fPos = layoutManager.findFirstVisibleItemPosition();
            int lPos = layoutManager.findLastCompletelyVisibleItemPosition();
            if (fPos > -1 && lPos > -1) {
                List<AlbumBean> list = new ArrayList<>();
                int pos = fPos;
                while (pos <= lPos) {
                    if (pos >= 0 && pos < viewModel.displayList.size()) {
                        AlbumBean bean = viewModel.displayList.get(pos);
                        if (bean.getItemType() == 901 && bean.getDuration() > 0) {
                            list.add(bean);
                        }
                    }
                    pos++;
                }
                if (!list.isEmpty()) {
                    viewModel.videoData = new VideoData(0, list);
                }

                // The selection-changed signal is posted so the grid redraws after the current
                // layout pass.
                binding.mediaList.post(() -> viewModel.postSelectionChanged());
            } else {
                // Layout not ready yet, retry on the next frame.
                Handler handler = new Handler();
                // The Handler uses the calling thread's looper, which is the main thread here. The
                // check repeats once per loop pass until the layout reports visible positions.
                handler.post(() -> collectVisibleVideos());
            }

        }
    }

    /**
     * viewModel is dereferenced right after super.onCreate, so initViewModel must already have run
     * by then. All arguments are read here, before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
        viewModel.currentFolder = (LocalMediaFolder) getParcelableArgument(KEY_FOLDER_DATA);
        boolean showSelectList = getBooleanArgument(KEY_SHOW_SELECT_LIST, false);
        this.showSelectList = showSelectList;
        long folderId = getLongArgument(KEY_FOLDER_ID, -1L);
        this.folderId = folderId;
        int albumType = getIntArgument(KEY_ALBUM_TYPE);
        boolean isTitleBar = getBooleanArgument(KEY_SHOW_TITLE_BAR, true);
        boolean isNormalBar = getBooleanArgument(KEY_SHOW_NORMAL_BAR, false);
        multiRepeat = getBooleanArgument(KEY_MULTI_REPEAT, false);
        actionChooseChange = getBooleanArgument(KEY_ACTION_CHOOSE_CHANGE, false);
        boolean isFace = getBooleanArgument(KEY_FACE);
        // Defaults: a minimum of 1 and a maximum of 10 picks when the caller gives no limits.
        int pageCount = getIntArgument(KEY_MULTI_MIN, 1);
        int moreCount = getIntArgument(KEY_MULTI_MAX, 10);
        longEnable = getBooleanArgument(KEY_LONG_ENABLE, true);
        viewModel.setFaceMode(isFace);
        viewModel.setTimeFilter(pageCount);
        viewModel.setPageSize(moreCount);
        String selectType = getStringArgument(KEY_SELECT_TYPE);
        // The select type string becomes the filter key, which hasSearchText, onBindViewHolder and
        // the restore replay all check.
        viewModel.setFilterKey(selectType);
        viewModel.setFolderType(albumType);
        // The title-bar flag drives choose mode. The normal-bar flag drives both allowMultiSelect
        // and group selection, and together they decide isAddStatusBarPadding.
        viewModel.chooseModeLiveData.setValue(isTitleBar);
        viewModel.allowMultiSelect = isNormalBar;
        viewModel.groupSelectableLiveData.setValue(isNormalBar);
        ArrayList<String> restoreList = getStringArrayListArgument(KEY_RESTORE_SELECT_LIST);
        if (null != restoreList && !restoreList.isEmpty()) {
            restoreSelectList.addAll(restoreList);
        }
        // Loading starts before the view exists. LiveData keeps its latest value, so the observers
        // registered in onViewCreated still receive results that arrived earlier.
        loadInitialData();
    }

    private void loadInitialData() {

        checkPermissionAndLoad();

    }

    private void dismissLoadingDialog() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each granted name is logged through BuglyLog. Only WRITE_EXTERNAL_STORAGE triggers a load,
     * so other grants leave the grid empty.
     */
    @Override
    public void onGranted(String... permissions) {
        super.onGranted(permissions);
        for (String name : permissions) {
            BuglyLog.d(TAG, name);
            if (name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                loadData();
            }
        }
    }

    @Override
    public void onDenied(String... permissions) {
        super.onDenied(permissions);
        ToastUtils.showShort(requireActivity(), getString(R.string.permission_not_read_write_external_storage));
    }

    /**
     * Approval opens a second confirmation showing the current selected count, and the positive
     * button runs onDeleteConfirmed. Any other result shows a toast asking the user to allow
     * modifying files.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DELETE) {
            if (resultCode == Activity.RESULT_OK) {
                new MaterialAlertDialogBuilder(mActivity)
                        .setTitle(getString(R.string.dialog_text_delelte_alert, viewModel.getSelectedCount()))
                        .setNegativeButton(R.string.dialog_text_cancel, (dialog, which) -> {
                            dialog.dismiss();

                        })
                        .setPositiveButton(R.string.text_delete, (dialog, which) -> {
                            onDeleteConfirmed(dialog, which);
                        }).show();

            } else {
                ToastUtils.showShort(mActivity, "请允许修改文件的权限");
            }

        }

    }

    public void scanSelectedFiles(List<String> mPaths) {
        if (mPaths != null && !mPaths.isEmpty()) {
            String[] paths = new String[mPaths.size()];
            mPaths.toArray(paths);
            String lastPath = mPaths.get(mPaths.size() - 1);
            MediaScannerConnection.scanFile(mActivity, paths, new String[]{"image/*", "video/*"},
                    (p, u) -> onMediaScanned(lastPath, p, u));
        }
    }

    /**
     * The scanner callback can arrive on a background thread, so the UI work is moved to the main
     * executor.
     */
    private void onMediaScanned(String lastPath, String p, Uri u) {
        // Reload once the last file has been scanned.
        if (p.equals(lastPath)) {
            ContextCompat.getMainExecutor(mActivity).execute(new Runnable() {
                @Override
                public void run() {
                    hideUpLoading();
                    loadData();

                    // Posting true to deleteDone also triggers its observer, which clears the
                    // selection and reloads the data.
                    viewModel.deleteDoneLiveData.postValue(true);
                    ToastUtils.showShort(getShareActivity(AlbumSelectorFragment.this), "导出成功");
                }
            });

        }
    }

    /**
     * Like onConfirmDelete but calls deleteFiles, and it runs after the system delete request has
     * been approved.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstanceWithTip(mActivity.getString(R.string.text_deleting));
        }
        loadingDialog.show(getChildFragmentManager(), "LoadingDialogFragment");
        viewModel.deleteFiles();

    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * These static accessors expose private state as-is. The Activity-returning ones all return
     * the same mActivity. Lists and maps come back live and unwrapped, so changes made through
     * them skip the counts and refreshes that removeSelectedPath and onAlbumBeanToggled keep.
     */
    public static AppCompatActivity getHostActivity(AlbumSelectorFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity getDialogActivity(AlbumSelectorFragment fragment) {
        return fragment.mActivity;
    }

    public static NavController getNavController(AlbumSelectorFragment fragment) {
        return fragment.nav();
    }

    public static boolean isActionChooseChange(AlbumSelectorFragment fragment) {
        return fragment.actionChooseChange;
    }

    /**
     * Returns the live selectedPaths as a raw List. Edits made through it change neither
     * selectedCounts nor the strip.
     */
    public static List getSelectedPaths(AlbumSelectorFragment fragment) {
        return fragment.selectedPaths;
    }

    public static FolderSpinnerAdapter getFolderAdapter(AlbumSelectorFragment fragment) {
        return fragment.folderAdapter;
    }

    public static boolean isLongEnabled(AlbumSelectorFragment fragment) {
        return fragment.longEnable;
    }

    public static void triggerFolderPopup(AlbumSelectorFragment fragment) {
        fragment.showFolderPopup();
    }

    public static boolean isPickingModeOf(AlbumSelectorFragment fragment) {
        return fragment.isPickingMode();
    }

    public static MediaPagingAdapter getMediaAdapter(AlbumSelectorFragment fragment) {
        return fragment.mediaAdapter;
    }

    public static AppCompatActivity getDeleteActivity(AlbumSelectorFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity getResourceActivity(AlbumSelectorFragment fragment) {
        return fragment.mActivity;
    }

    public static NavController getNavigatorOf(AlbumSelectorFragment fragment) {
        return fragment.nav();
    }

    public static void onScrollIdle(AlbumSelectorFragment fragment) {
        fragment.collectVisibleVideos();
    }

    public static LoadingDialogFragment getLoadingDialog(AlbumSelectorFragment fragment) {
        return fragment.loadingDialog;
    }

    public static boolean isMultiRepeat(AlbumSelectorFragment fragment) {
        return fragment.multiRepeat;
    }

    public static void removeSelectedPathStatic(AlbumSelectorFragment fragment, String path) {
        fragment.removeSelectedPath(path);
    }

    public static AlbumSelectorFragmentBinding getLayoutBinding(AlbumSelectorFragment fragment) {
        return fragment.binding;
    }

    public static void bindMediaExtras(AlbumSelectorFragment fragment, MediaViewHolder holder, AlbumBean bean) {
        fragment.bindMediaItem(holder, bean);
    }

    public static void triggerTimeMenu(AlbumSelectorFragment fragment) {
        fragment.showTimeMenu();
    }

    public static AppCompatActivity getShareActivity(AlbumSelectorFragment fragment) {
        return fragment.mActivity;
    }

    public static AppCompatActivity getPermissionActivity(AlbumSelectorFragment fragment) {
        return fragment.mActivity;
    }

    public static SelectedImageAdapter getSelectedAdapter(AlbumSelectorFragment fragment) {
        return fragment.selectedAdapter;
    }

    public static AppCompatActivity getExecutorActivity(AlbumSelectorFragment fragment) {
        return fragment.mActivity;
    }

    public static void onAlbumsLoaded(AlbumSelectorFragment fragment) {
        fragment.dismissLoadingDialog();
    }

    public static void toggleAlbumBean(AlbumSelectorFragment fragment, AlbumBean bean) {
        fragment.onAlbumBeanToggled(bean);
    }

    public static AppCompatActivity getPromptActivity(AlbumSelectorFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Replaces the cached dialog and returns the same instance, so the next delete shows this one.
     */
    public static LoadingDialogFragment setLoadingDialog(AlbumSelectorFragment fragment, LoadingDialogFragment loadingDialogFragment) {
        fragment.loadingDialog = loadingDialogFragment;
        return loadingDialogFragment;
    }

    public static void triggerClassificationMenu(AlbumSelectorFragment fragment) {
        fragment.showClassificationMenu();
    }

    /**
     * Returns the live count map as a raw HashMap, so keys and values are unchecked for callers.
     */
    public static HashMap getSelectedCounts(AlbumSelectorFragment fragment) {
        return fragment.selectedCounts;
    }

    public static List getFolders(AlbumSelectorFragment fragment) {
        return fragment.folders;
    }
}
