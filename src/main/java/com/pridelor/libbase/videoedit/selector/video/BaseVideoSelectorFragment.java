/*
 * Drives a video picker screen. Once storage permission is granted, it loads media folders on a
 * background executor, posts them through VideoSelectorViewModel, and shows the first folder's
 * videos in a grid; a popup list lets the user switch folders. Subclasses supply the edit type and
 * receive the chosen file paths. In MERGE mode, taps toggle videos in an ordered selectedItems
 * list, which feeds both a numbered badge on each tile and a draggable thumbnail strip; confirm
 * returns every path once two or more are chosen. In other modes a single tap returns that video's
 * path at once. A ContentObserver reloads folders whenever the video store changes.
 */
package com.pridelor.libbase.videoedit.selector.video;

import android.Manifest;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.ui.selector.FolderSpinnerAdapter;
import com.pridelor.libbase.utils.DurationFormatter;
import com.pridelor.libbase.utils.FileUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.bean.VideoInfo;
import com.pridelor.libbase.videoedit.config.MEDIA_EDIT_TYPE;
import com.pridelor.libbase.videoedit.databinding.MediaSelectorFragmentBinding;

import java.util.ArrayList;
import java.util.List;

import app.base.activity.AppExecutors;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import org.jetbrains.annotations.NotNull;

/**
 * 功能描述: BaseVideoSelectorFragment抽象fragment
 */
public abstract class BaseVideoSelectorFragment extends BaseFragment {

    private static final int POPUP_MAX_HEIGHT = 220;

    private VideoSelectorViewModel viewModel;
    private MediaAdapter mediaAdapter;
    /**
     * The same list instance is given to FolderSpinnerAdapter, so it is refilled in place and
     * never reassigned; the popup's click positions index into it.
     */
    private List<LocalMediaFolder> folders = new ArrayList<>();
    private FolderSpinnerAdapter folderAdapter;
    private ListPopupWindow folderPopup;
    private MEDIA_EDIT_TYPE editType;
    private MediaSelectorFragmentBinding binding;
    private SelectedMediaAdapter selectedAdapter;
    /**
     * Ordered selection shared by the grid badges, the confirm action and the thumbnail strip
     * adapter, which is built over this very list instance.
     */
    private ArrayList<VideoInfo> selectedItems = new ArrayList<>();
    /**
     * Stays null until the first background load registers it, which is why onDestroy checks it.
     */
    private ContentObserver mediaObserver;


    public class ClickHandler {

        public void onBackClick() {
            nav().navigateUp();
        }

        public void onFolderClick() {
            // Without loaded folders the popup would open on an empty list.
            if (folders.isEmpty()) return;

            showFolderPopup();
        }

        public void onConfirmClick() {
            // updateSelectedUi marks durationText selected only when more than one video is
            // chosen. Zero or one selection therefore makes confirm do nothing; with two picks,
            // both paths go out in list order.
            if (binding.durationText.isSelected()) {
                if (selectedItems != null && selectedItems.size() != 0) {
                    //进行选择的合并项返回
                    ArrayList<String> paths = new ArrayList<>();
                    for (VideoInfo item : selectedItems) {
                        paths.add(item.getPath());
                    }
                    onMediaSelected(paths, editType);
                }
            }
        }
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Exposes the view model and a fresh ClickHandler to the layout as the viewModel and
        // clickHandler binding variables.
        return new ViewModelItem(R.layout.media_selector_fragment, BR.viewModel, viewModel)
                .putExtra(BR.clickHandler, new ClickHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(VideoSelectorViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取编辑类型
        editType = resolveEditType();

        //获取viewbinding
        binding = (MediaSelectorFragmentBinding) getBinding();

        // Has to follow the binding cast, since the popup is anchored to binding.divider.
        initFolderPopup();

        //配置media列表
        mediaAdapter = new MediaAdapter(new LocalMedia.LocalMediaDiffCallback());
        binding.mediaList.setAdapter(mediaAdapter);

        //配置多选列表
        if (MEDIA_EDIT_TYPE.MERGE == editType) viewModel.mergeMode.postValue(true);
        //监听folders数据的变化
        viewModel.folders.observe(getViewLifecycleOwner(), localMediaFolders -> onFoldersLoaded(localMediaFolders));
        //监听选择的媒体数据的变化
        viewModel.mediaList.observe(getViewLifecycleOwner(), mediaAdapter::submitList);

        //请求异步加载
        requestStoragePermission();

        // When the edit type is not MERGE, mergeMode never gets a value, so this observer never
        // fires and no thumbnail strip adapter is created.
        viewModel.mergeMode.observe(getViewLifecycleOwner(), aBoolean -> onSelectionModeChanged(aBoolean));
    }

    //退出界面后断开监听
    @Override
    public void onDestroy() {
        // Covers the case where the fragment is destroyed before any load has registered the
        // observer.
        if (getActivity() != null && getActivity().getContentResolver() != null && mediaObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mediaObserver);
        }
        super.onDestroy();
    }

    /**
     * 媒体选择模式变化后
     *
     * @param mergeMode 是否合并模式
     */
    private void onSelectionModeChanged(Boolean mergeMode) {
        // The argument is not used; setupSelectedList reads viewModel.mergeMode itself, and
        // updateSelectedUi refreshes the counters for the current selection.
        setupSelectedList();
        updateSelectedUi();
    }

    /**
     * 功能描述: 适配底部选择列表
     */
    private void setupSelectedList() {
        if (!viewModel.mergeMode.getValue()) return;
        // The adapter wraps selectedItems directly, so adding or removing entries in the grid is
        // reflected after notifyDataSetChanged.
        selectedAdapter = new SelectedMediaAdapter(R.layout.item_media_merge_selected, selectedItems);
        selectedAdapter.getDraggableModule().setDragEnabled(true);
        selectedAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            // Grid badges show each item's index + 1 in selectedItems, so after a reorder the
            // whole grid is rebound to renumber them.
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int to) {//拖动完成,刷新列表
                if (mediaAdapter != null) {
                    mediaAdapter.notifyDataSetChanged();
                }
            }
        });
        binding.thumbnailList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.thumbnailList.setAdapter(selectedAdapter);
    }

    /**
     * 功能描述:相册列表被选中
     */
    private void onFolderSelected(AdapterView<?> parent, View view, int position, long id) {
        // position matches the order of folders, because the popup adapter shows that same list.
        LocalMediaFolder folder = folders.get(position);
        binding.hintText.setText(folder.getName());
        List<LocalMedia> mediaList = folder.getMediaList();
        // Selecting an empty folder updates the hint text but keeps the previous grid content.
        if (mediaList != null && !mediaList.isEmpty()) {
            viewModel.mediaList.postValue(mediaList);
        }
        dismissFolderPopup();
    }

    /**
     * 功能描述: 初始化文件夹选择器
     */
    private void initFolderPopup() {
        folderPopup = new ListPopupWindow(mActivity);
        folderAdapter = new FolderSpinnerAdapter(mActivity, folders);
        folderPopup.setAdapter(folderAdapter);

        // The popup is fixed at 217dp wide and sized to its content in height.
        folderPopup.setWidth(ScreenUtils.dipToPx(mActivity, 217f));

        folderPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        folderPopup.setAnchorView(binding.divider);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener((parent, view, position, id) -> onFolderSelected(parent, view, position, id));
    }

    /**
     * 开启folderpopup
     */
    private void showFolderPopup() {
        if (folderPopup != null) folderPopup.show();
    }

    private void dismissFolderPopup() {
        if (folderPopup != null) folderPopup.dismiss();
    }

    /**
     * 请求读取媒体数据的权限
     */
    private void requestStoragePermission() {
        requestExternalStoragePermission();
    }

    //权限获取成功后
    @Override
    public void onGranted(String... permission) {
        super.onGranted(permission);
        for (String item : permission) {
            // Only a WRITE_EXTERNAL_STORAGE grant starts loading; any other granted permission in
            // the array is ignored.
            if (item.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                loadMediaFolders();
            }
        }
    }

    /**
     * 功能描述: 获取权限后读取媒体
     */
    private void loadMediaFolders() {
        // loadFolders queries storage synchronously, so it runs off the main thread and hands its
        // result back through postValue.
        new AppExecutors().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                viewModel.folders.postValue(viewModel.loadFolders());
                //添加媒体数据更新监听器
                new Handler(Looper.getMainLooper()).post(() -> {
                if (mediaObserver == null && getActivity() != null
                        && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    // The main-looper Handler makes onChange run on the main thread, and from
                    // there it schedules another background load.
                    mediaObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                        @Override
                        public void onChange(boolean selfChange) {
                            loadMediaFolders();
                            super.onChange(selfChange);
                        }
                    };
                    // notifyForDescendants is true, so changes to individual video rows under the
                    // external video URI also trigger a reload.
                    getActivity().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
                }
                });
            }
        });
    }

    /**
     * 功能描述: 获取到folders
     */
    private void onFoldersLoaded(List<LocalMediaFolder> localMediaFolders) {
        // A null or empty result leaves the previously shown folders and grid untouched.
        if (localMediaFolders == null || localMediaFolders.isEmpty()) return;
        folders.clear();
        folders.addAll(localMediaFolders);
        folderAdapter.notifyDataSetChanged();
        // The first folder is shown by default. If it has no media, loading stays true and the
        // grid keeps its old list.
        LocalMediaFolder localMediaFolder = localMediaFolders.get(0);
        List<LocalMedia> mediaList = localMediaFolder.getMediaList();
        if (mediaList == null || mediaList.isEmpty()) return;
        viewModel.loading.postValue(false);
        viewModel.mediaList.postValue(mediaList);
    }

    /**
     * 媒体选中后的回调
     *
     * @param paths    选中的文件列表
     * @param editType 媒体编辑类型
     */
    public abstract void onMediaSelected(List<String> paths, MEDIA_EDIT_TYPE editType);


    /**
     * 媒体编辑类型
     */
    public abstract MEDIA_EDIT_TYPE resolveEditType();

    /**
     * Items are diffed with LocalMedia.LocalMediaDiffCallback, so submitList from the mediaList
     * observer only rebinds the tiles that changed.
     */
    public class MediaAdapter extends ListAdapter<LocalMedia, MediaViewHolder> {

        public MediaAdapter(@NonNull DiffUtil.ItemCallback<LocalMedia> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MediaViewHolder(
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.item_media_selector, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
            LocalMedia media = getItem(position);
            holder.itemRoot.setTag(media);
            //设置缩略图
            Glide.with(holder.itemView).load(media.getPath())
                    .sizeMultiplier(0.33f)//以原图0.33的大小缩放
                    .centerCrop().into(holder.thumbImage);
            //展示录制时长
            holder.durationText.setText(DurationFormatter.format(media.getDuration()));
            //视频的文件名称
            holder.fileNameText.setText(media.getFileName());
            // A new VideoInfo is built on every bind. contains and indexOf match it against stored
            // entries through VideoInfo's equality, using the real path and duration.
            VideoInfo info = new VideoInfo(media.getRealPath(), media.getDuration());
            holder.selectedCount.setVisibility(selectedItems.contains(info) ? View.VISIBLE : View.GONE);
            holder.selectedOverlay.setSelected(selectedItems.contains(info));
            if (selectedItems.contains(info)) {
                // For example, the third selected video has index 2 and shows the badge "3".
                int index = selectedItems.indexOf(info);
                holder.selectedCount.setText(String.valueOf(index + 1));
            }

            // The listener reads the holder's current position at click time; onItemClick uses it
            // to refresh that one tile.
            holder.itemRoot.setOnClickListener(v -> {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) onItemClick(media, info, currentPosition, v);
            });
        }

        /**
         * 点击选项
         */
        private void onItemClick(LocalMedia media, VideoInfo info, int position, View v) {
            // If the file is gone from disk, the user sees a toast and its MediaStore row is
            // deleted by _data path. That change fires the ContentObserver, which reloads the
            // folders.
            if (!FileUtils.isFileExists(media.getRealPath())) {
                ToastUtils.showShort(mActivity, "无效视频，请重新选择视频");
                mActivity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{media.getRealPath()});
                return;
            }

            // Tapping an already selected video removes it, and every later video's badge number
            // shifts down by one.
            if (MEDIA_EDIT_TYPE.MERGE == editType) {//多媒体合并
                if (selectedItems.contains(info)) {
                    selectedItems.remove(info);
                    notifyDataSetChanged();
                } else {
                    selectedItems.add(info);
                }
                updateSelectedUi();
                notifyItemChanged(position);
                if (selectedItems != null) {
                    // Keeps the most recently added thumbnail in view at the end of the strip.
                    binding.thumbnailList.scrollToPosition(selectedItems.size() - 1);
                }
            } else {//单对象编辑
                //返回参数
                ArrayList<String> strings = new ArrayList<>();
                strings.add(media.getRealPath());
                // Non-merge modes return the tapped video's real path at once, without keeping any
                // selection.
                onMediaSelected(strings, editType);
            }
        }

    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        private final View itemRoot;
        private final View selectedOverlay;
        private final TextView selectedCount;
        private final ImageView thumbImage;
        private final TextView durationText;
        private final TextView fileNameText;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView;
            selectedOverlay = itemView.findViewById(R.id.view_selected_over);
            selectedCount = itemView.findViewById(R.id.tv_selected_count);
            thumbImage = itemView.findViewById(R.id.iv_thumb_image);
            durationText = itemView.findViewById(R.id.tv_video_duration);
            fileNameText = itemView.findViewById(R.id.tv_file_name);
        }
    }


    private void updateSelectedUi() {
        if (selectedAdapter != null) selectedAdapter.notifyDataSetChanged();
        if (selectedItems == null) return;
        // Confirm becomes active only with two or more selections, which matches the guard in
        // onConfirmClick.
        binding.durationText.setSelected(selectedItems.size() > 1);
        binding.titleText.setVisibility(selectedItems.size() > 0 ? View.VISIBLE : View.GONE);
        int selectedCount = selectedItems.size();
        String outStr = getResources().getString(R.string.media_merge_selected_count, selectedCount);
        SpannableString spanString = new SpannableString(outStr);
        //对目标字符串设定颜色操作
        int indexOf = outStr.indexOf(String.valueOf(selectedCount));
        if (indexOf != -1) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.qnet_video_edit_color_e42628));
            spanString.setSpan(foregroundColorSpan, indexOf, indexOf + String.valueOf(selectedItems.size()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.sizeText.setText(spanString);
        } else {
            // If the digits cannot be found in the text, it is shown without coloring.
            binding.sizeText.setText(outStr);
        }
    }


    /**
     * 合并列表适配器
     */
    public class SelectedMediaAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> implements DraggableModule {

        public SelectedMediaAdapter(int iLayoutResId, @org.jetbrains.annotations.Nullable List<VideoInfo> data) {
            super(iLayoutResId, data);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, VideoInfo item) {
            ImageView imageView = holder.itemView.findViewById(R.id.iv_media_icon);
            Glide.with(holder.itemView).load(item.getPath())
                    .sizeMultiplier(0.33f)//以原图0.33的大小缩放
                    .centerCrop().into(imageView);
            holder.itemView.findViewById(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at this thumbnail's current adapter position. The grid is
                    // then rebound so badges renumber, and updateSelectedUi refreshes the strip
                    // and the counters.
                    selectedItems.remove(holder.getAdapterPosition());
                    if (mediaAdapter != null) {
                        mediaAdapter.notifyDataSetChanged();
                        updateSelectedUi();
                    }
                }
            });
        }
    }

}
