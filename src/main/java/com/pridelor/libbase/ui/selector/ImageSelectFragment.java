/*
 * Lets the user pick images from on-device folders, either one at a time or several up to a limit,
 * with an optional camera tile in front of the grid. onViewCreated reads the arguments, builds the
 * folder popup and the adapters, and observes the view model. It also asks for storage permission;
 * once that is granted, loadImages fills folderLiveData off the main thread. onFoldersLoaded then
 * posts the first folder's media, and updateImageList hands it to the grid. In multi mode,
 * selectedPaths and selectedCounts are shared by ImageAdapter, SelectedImageAdapter and
 * refreshSelectedView, and the confirm button passes the list to onSelectionConfirmed. Single mode
 * and camera captures go straight to the abstract onImageSelected.
 */
package com.pridelor.libbase.ui.selector;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.PermissionRejectBinding;
import com.pridelor.libbase.databinding.ImageSelectFragmentBinding;
import com.pridelor.libbase.databinding.ItemImageSelectedBinding;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.utils.FileUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;
import com.brivirix.photo.pro.BR;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.base.activity.AppExecutors;
import org.jetbrains.annotations.NotNull;

/**
 * Subclasses must implement onImageSelected and may override onSelectionConfirmed,
 * shouldShowCamera and isDarkTheme to change the result handling, the camera tile and the colours.
 */
public abstract class ImageSelectFragment extends BaseFragment
{
    private static final String TAG = ImageSelectFragment.class.getSimpleName();

    /**
     * selectType is compared against these two values; any argument other than SELECT_TYPE_MULTI
     * leaves the fragment in single mode.
     */
    public static String SELECT_TYPE_SINGLE = "only";
    public static String SELECT_TYPE_MULTI = "multi";
    /**
     * 照相回调CODE值。
     */
    private final static int REQUEST_CODE_CAPTURE = 1;
    private static final int THUMB_SIZE = 220;
    //所有的目录列表
    private final List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Assigned in onViewCreated from getBinding(), so every method that touches views assumes
     * onViewCreated has already run.
     */
    private ImageSelectFragmentBinding binding;
    private ImageSelectorViewModel viewModel;
    /**
     * Built over the folders list in setupFolderPopup; onFoldersLoaded refills that list in place
     * and then calls notifyDataSetChanged on this adapter.
     */
    private FolderSpinnerAdapter folderAdapter;
    private ListPopupWindow folderPopup;
    private ImageAdapter imageAdapter;
    //选择方式,默认方式是单选
    private String selectType = SELECT_TYPE_SINGLE;
    //选择的文件路径列表。
    private ArrayList<String> selectedPaths = new ArrayList<>();
    //选择数量限制。
    private int selectLimit;
    //相机文件。
    private File captureFile;
    //已选择的列表。
    private SelectedImageAdapter selectedAdapter;
    //每个路径被选择的次数。
    private HashMap<String, Integer> selectedCounts = new HashMap<>();
    //默认选择是否已加入。
    private boolean defaultsApplied = false;

    /**
     * Scans the providers declared by this package for a FileProvider whose authority begins with
     * the package name. An authority ending in ".fileprovider" or ".provider" is returned at once;
     * otherwise the last matching one wins, and "" is returned if nothing matches or the lookup
     * throws. For package com.example with com.example.files and com.example.fileprovider, the
     * second is returned as soon as it is seen; with only com.example.files, that one becomes the
     * candidate.
     */
    private String getFileProviderAuthority()
    {
        PackageManager pm = mActivity.getPackageManager();
        String pkgName = mActivity.getPackageName();
        try
        {
            int flags = PackageManager.GET_PROVIDERS;
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, flags);
            ProviderInfo[] providers = pkgInfo.providers;
            if (providers == null)
                return "";
            String candidate = null;
            for (ProviderInfo pi : providers)
            {
                String pickName = FileProvider.class.getName();
                // Only entries whose class name is exactly FileProvider count, so a provider
                // declared with a subclass is not picked up here.
                if (pickName.equals(pi.name) && pi.authority != null && pi.authority.startsWith(pkgName))
                {
                    if (pi.authority.endsWith(".fileprovider")
                            || pi.authority.endsWith(".provider"))
                    {
                        return pi.authority;
                    }
                    candidate = pi.authority;
                }
            }
            if (candidate != null)
                return candidate;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Position indexes the same folders list the popup adapter shows, so both must stay in step. A
     * folder with no media still updates the title, but the grid keeps showing the previous
     * folder's images.
     */
    private void onFolderSelected(AdapterView<?> parent, View view, int position, long id)
    {
        LocalMediaFolder folder = folders.get(position);
        binding.tvFolderName.setText(folder.getName());
        List<LocalMedia> medias = folder.getMediaList();
        if (medias != null && !medias.isEmpty())
        {
            viewModel.mediaLiveData.postValue(medias);
        }
        dismissFolderPopup();
    }

    /**
     * Also runs for the first media list, which is when the camera tile turns from GONE to
     * visible. notifyItemChanged(0) targets the camera row because CameraAdapter is the first
     * adapter in the ConcatAdapter whenever shouldShowCamera is true.
     */
    private void updateImageList(CameraAdapter cameraAdapter, ConcatAdapter concatAdapter, List<LocalMedia> datas)
    {
        imageAdapter.submitList(datas);
        if (shouldShowCamera())
        {
            cameraAdapter.setCameraVisible(true);
            concatAdapter.notifyItemChanged(0);
        }
    }

    private void showFolderPopup()
    {
        if (folderPopup != null)
        {
            folderPopup.show();
        }
    }

    /**
     * Prepares an output file for the system camera and starts it with REQUEST_CODE_CAPTURE, so
     * onActivityResult can match the result. The app's external files directory is used, or the
     * internal files directory when external storage is unavailable. Any exception is only logged,
     * so a failure leaves the screen unchanged.
     */
    private void launchCamera()
    {
        File file = null;
        try
        {
            File externalStorageDirectory = mActivity.getExternalFilesDir(
                    null);
            if (externalStorageDirectory == null)
            {
                externalStorageDirectory =
                        mActivity.getFilesDir();
            }
            file = FileUtils.createFile(
                    externalStorageDirectory, "CAPTURED_IMAGE.jpeg", false);
            if (null == file)
            {
                // Fallback when FileUtils.createFile returns null: a millisecond-timestamp name
                // in the same directory, e.g. 1700000000000.jpg.
                file = new File(externalStorageDirectory, System.currentTimeMillis() + ".jpg");
            }
            // Stored before the file is created, because onActivityResult reads it later to find
            // the photo.
            captureFile = file;
            externalStorageDirectory.mkdirs();
            // createNewFile returns false when the file already exists, which also leads to the
            // toast branch rather than launching the camera.
            if (externalStorageDirectory.exists() && file.createNewFile())
            {
                int currentApiVersion = Build.VERSION.SDK_INT;
                Uri contentUri;
                // Before Lollipop a plain file Uri is passed; from Lollipop on, a content Uri is
                // built through FileProvider with the authority found by getFileProviderAuthority.
                if (currentApiVersion < Build.VERSION_CODES.LOLLIPOP)
                {
                    contentUri = Uri.fromFile(file);
                }
                else
                {
                    contentUri = FileProvider.getUriForFile(
                            mActivity, getFileProviderAuthority(), file);
                }
                Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(captureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT, contentUri), REQUEST_CODE_CAPTURE);
            }
            else
            {
                Toast.makeText(mActivity, "Can't take picture without an sdcard",
                        Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), e.getMessage(), e);
        }
    }

    /**
     * viewModel.loadFolders runs on a background executor. postValue is used because it may be
     * called off the main thread, and the observer set in onViewCreated then calls onFoldersLoaded
     * on the main thread.
     */
    private void loadImages()
    {
        new AppExecutors().getNetworkExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                List<LocalMediaFolder> localMediaFolders = viewModel.loadFolders();
                viewModel.folderLiveData.postValue(localMediaFolders);
            }
        });
    }

    private void onConfirmClicked(View view)
    {
        onSelectionConfirmed(selectedPaths);
    }

    /**
     * Runs on the main thread through the folderLiveData observer. An empty or null result leaves
     * the previous folders untouched. Only the first folder's media is shown automatically, and
     * the loading flag is cleared whatever the result.
     */
    private void onFoldersLoaded(List<LocalMediaFolder> localMediaFolders)
    {
        viewModel.loadingLiveData.postValue(false);
        //加载本地目录文件列表
        if (localMediaFolders == null || localMediaFolders.isEmpty())
        {
            return;
        }
        //加载目录列表
        folders.clear();
        folders.addAll(localMediaFolders);
        //更新目录选择适配器。
        folderAdapter.notifyDataSetChanged();
        //第一个目录下
        LocalMediaFolder localMediaFolder = localMediaFolders.get(0);
        List<LocalMedia> localMediaList = localMediaFolder.getMediaList();
        if (localMediaList == null || localMediaList.isEmpty())
        {
            return;
        }
        //发送图片列表更新消息。
        viewModel.mediaLiveData.postValue(localMediaList);
    }

    /**
     * Null-checked, like showFolderPopup, so these are harmless if setupFolderPopup has not run
     * yet.
     */
    private void dismissFolderPopup()
    {
        if (folderPopup != null)
        {
            folderPopup.dismiss();
        }
    }

    /**
     * Entered from the camera tile. If permission is missing, the request result arrives later in
     * onGranted, which launches the camera when CAMERA is among the granted permissions.
     */
    private void checkCameraPermission()
    {
        if (isCameraPermissionGranted())
        {
            launchCamera();
        }
        else
        {
            requestCameraPermission();
        }
    }

    /**
     * Horizontal strip of chosen images. The adapter is given selectedPaths itself, and its
     * onBindViewHolder reads that list by position. Later additions and removals are therefore
     * shown through the notifyDataSetChanged calls in refreshSelectedView rather than through new
     * submitList calls.
     */
    private void setupSelectedList()
    {
        binding.rvSelected.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedImageAdapter(new DiffUtil.ItemCallback<String>()
        {
            @Override
            public boolean areItemsTheSame(@NonNull @NotNull String oldItem, @NonNull @NotNull String newItem)
            {
                // Empty or null paths never compare equal, so the differ treats them as different
                // items.
                if (TextUtils.isEmpty(oldItem) || TextUtils.isEmpty(newItem))
                {
                    return false;
                }
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull @NotNull String oldItem, @NonNull @NotNull String newItem)
            {
                if (TextUtils.isEmpty(oldItem) || TextUtils.isEmpty(newItem))
                {
                    return false;
                }
                return oldItem.equals(newItem);
            }
        });
        binding.rvSelected.setAdapter(selectedAdapter);
        selectedAdapter.submitList(selectedPaths);
    }

    /**
     * Needs binding to be set, since the popup is anchored under llFolderTitle; it is 217dp wide
     * and modal, and a tap goes to onFolderSelected.
     */
    private void setupFolderPopup()
    {
        folderPopup = new ListPopupWindow(mActivity);
        folderAdapter = new FolderSpinnerAdapter(mActivity, folders);
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setWidth(ScreenUtils.dipToPx(mActivity, 217f));
        folderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        folderPopup.setAnchorView(binding.llFolderTitle);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(
                (parent, view, position, id) -> ImageSelectFragment.this.onFolderSelected(parent, view, position, id)
        );
    }

    public void navigateBack()
    {
        nav().navigateUp();
    }

    @Override
    public ViewModelItem getDataBindingConfig()
    {
        // Binds viewModel to BR.vm and an ImageSelectClickHandler to BR.click, which is how the
        // layout reaches onFolderTitleClicked and onBackClicked. viewModel is the instance
        // assigned in initViewModel.
        return new ViewModelItem(R.layout.image_select_fragment, BR.vm, viewModel)
                .putExtra(BR.click, new ImageSelectClickHandler());
    }

    @Override
    public void initViewModel()
    {
        viewModel = getFragmentViewModel(ImageSelectorViewModel.class);
    }

    private void requestStoragePermission()
    {
        requestExternalStoragePermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAPTURE)
        {
            if (captureFile != null && captureFile.exists() && captureFile.length() > 0)
            {
                String captureFilePath = captureFile.getAbsolutePath();
                onImageSelected(captureFilePath);
            }
            else
            {
                // An empty file left by a cancelled capture is deleted.
                if (captureFile != null && captureFile.exists())
                    captureFile.delete();
            }
        }
    }

    /**
     * 选中图片后回调。
     */
    public abstract void onImageSelected(String imagePath);

    /**
     * Called with the live selectedPaths list when the confirm button is pressed; does nothing
     * unless overridden.
     */
    public void onSelectionConfirmed(ArrayList<String> selectedPaths)
    {
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public void onGranted(String... permissions)
    {
        super.onGranted(permissions);
        if (permissions != null)
        {
            QLog.d(TAG, "permissions : " + Arrays.toString(permissions));
            List<String> permissionsList = Arrays.asList(permissions);
            if (permissionsList != null)
            {
                if (permissionsList.contains("android.permission.READ_EXTERNAL_STORAGE")
                        || permissionsList.contains("android.permission.WRITE_EXTERNAL_STORAGE"))
                {
                    loadImages();
                    binding.permissionReject.getRoot().setVisibility(View.GONE);
                }
                else if (permissionsList.contains("android.permission.CAMERA"))
                {
                    launchCamera();
                }
            }
            else
            {
                QLog.d(TAG, "permissionsList = null");
            }
        }
        else
        {
            QLog.d(TAG, "permissions = null");
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            String selectType = arguments.getString("selectType");
            // getInt returns 0 when limitCount is absent, and the limit is stored only in multi
            // mode. In single mode selectLimit stays 0, and in multi mode a missing limit makes
            // every tap hit the limit toast.
            int limitCount = arguments.getInt("limitCount");
            if (!TextUtils.isEmpty(selectType) && SELECT_TYPE_MULTI.equals(selectType))
            {
                this.selectType = selectType;
                this.selectLimit = limitCount;
            }
        }

        binding = (ImageSelectFragmentBinding) getBinding();
        setupFolderPopup();
        CameraAdapter cameraAdapter = new CameraAdapter();
        imageAdapter = new ImageAdapter(new LocalMedia.LocalMediaDiffCallback());
        ConcatAdapter concatAdapter;
        // The camera adapter is included only if shouldShowCamera is true at this point. Changing
        // the answer later does not add or remove the tile.
        if (shouldShowCamera())
        {
            concatAdapter = new ConcatAdapter(cameraAdapter, imageAdapter);
        }
        else
        {
            concatAdapter = new ConcatAdapter(imageAdapter);
        }
        binding.rvImages.setAdapter(concatAdapter);
        // With no item animator, the frequent notifyDataSetChanged refreshes redraw the grid
        // without item animations.
        binding.rvImages.setItemAnimator(null);
        viewModel.folderLiveData.observe(getViewLifecycleOwner(), new Observer<List<LocalMediaFolder>>()
        {
            @Override
            public void onChanged(List<LocalMediaFolder> localMediaFolders)
            {
                ImageSelectFragment.this.onFoldersLoaded(localMediaFolders);
            }
        });
        viewModel.mediaLiveData.observe(this.getViewLifecycleOwner(), localMedias -> updateImageList(cameraAdapter, concatAdapter, localMedias));
        binding.btnConfirm.setOnClickListener(
                v -> ImageSelectFragment.this.onConfirmClicked(v)
        );
        requestStoragePermission();
        setupSelectedList();

        if (arguments != null)
        {
            // Duplicates in the default list are kept and counted. For example, ["a","a","b"]
            // gives selectedPaths of three entries and selectedCounts a=2, b=1, so the grid shows
            // 2 on image a.
            List<String> defaultSelectedList = (List<String>) arguments.getSerializable("defaultSelectedList");
            if (!defaultsApplied && defaultSelectedList != null && defaultSelectedList.size() > 0)
            {
                defaultsApplied = true;
                this.selectedPaths.addAll(defaultSelectedList);
                for (String selectPath : selectedPaths)
                {
                    if (selectedCounts.containsKey(selectPath))
                    {
                        selectedCounts.put(selectPath, selectedCounts.get(selectPath) + 1);
                    }
                    else
                    {
                        selectedCounts.put(selectPath, 1);
                    }
                }
            }
            // Runs whenever arguments exist, even with no default selection, so that the selected
            // bar and the confirm button start hidden when the list is empty.
            refreshSelectedView();
        }

        if (isDarkTheme())
        {
            binding.statusBarSpace.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_select_pic_view_top_bg_dark));
            binding.titleBar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_select_pic_view_top_bg_dark));
            binding.rvImages.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_select_pic_bg_dark));
            binding.ivBack.setImageTintList(ContextCompat.getColorStateList(mActivity, R.color.color_select_pic_back_dark));
            binding.tvFolderName.setTextColor(ContextCompat.getColor(mActivity, R.color.color_select_pic_folder_text_dark));
            binding.tvTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.color_select_pic_folder_text_dark));
            fitsLayoutOverlap();
        }
    }

    /**
     * 刷新已选择视图。
     */
    private void refreshSelectedView()
    {
        if (selectedAdapter != null)
        {
            selectedAdapter.notifyDataSetChanged();
        }
        if (imageAdapter != null)
        {
            imageAdapter.notifyDataSetChanged();
        }

        binding.rvSelected.scrollToPosition(selectedPaths.size() - 1);
        binding.selectedBar.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        binding.btnConfirm.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        binding.tvSelectedCount.setText(getResources().getString(R.string.image_selected_count_hint, String.valueOf(selectLimit), String.valueOf(selectedPaths.size())));
    }

    @Override
    public void showRejectView(String permission)
    {
        super.showRejectView(permission);
        viewModel.loadingLiveData.postValue(false);
        PermissionRejectBinding permissionRejectBinding = binding.permissionReject;
        permissionRejectBinding.getRoot().setVisibility(View.VISIBLE);
        permissionRejectBinding.btnGoSettings.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImageSelectFragment.this.goPermission(permission);
            }
        });
    }

    /**
     * Defaults to no camera tile; subclasses return true to put CameraAdapter in front of the
     * grid.
     */
    public boolean shouldShowCamera()
    {
        return false;
    }

    /**
     * When true, onViewCreated applies the dark colours and calls fitsLayoutOverlap.
     */
    public boolean isDarkTheme()
    {
        return false;
    }

    public class SelectedImageAdapter extends ListAdapter<String, SelectedImageAdapter.SelectedImageViewHolder>
    {

        public SelectedImageAdapter(@NonNull @NotNull DiffUtil.ItemCallback<String> diffCallback)
        {
            super(diffCallback);
        }

        /**
         * ArrayList.remove(Object) drops only the first occurrence, and the count goes down by one
         * to match. For example, a path added twice with count 2 goes to one entry and count 1. At
         * 0 the entry stays in selectedCounts, but the grid mask shows only for counts above 0.
         */
        private void removeSelected(String path, View v)
        {
            if (selectedPaths.contains(path))
            {
                selectedPaths.remove(path);
            }
            if (selectedCounts.containsKey(path))
            {
                selectedCounts.put(path, selectedCounts.get(path) - 1);
            }
            refreshSelectedView();
        }

        @NonNull
        @NotNull
        @Override
        public SelectedImageViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ItemImageSelectedBinding binding = (ItemImageSelectedBinding) DataBindingUtil.inflate(inflater, R.layout.item_image_selected,
                    parent, false);
            return new SelectedImageViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull SelectedImageViewHolder holder, int position)
        {
            // Reads selectedPaths directly rather than getItem, so positions always match the live
            // list that refreshSelectedView reports.
            String filePath = selectedPaths.get(position);
            Glide.with(holder.itemView).load(filePath).thumbnail(0.33f).centerCrop().into(holder.binding.ivImage);
            holder.binding.ivRemove.setOnClickListener(v -> removeSelected(filePath, v));
        }

        public class SelectedImageViewHolder extends RecyclerView.ViewHolder
        {
            public ItemImageSelectedBinding binding;

            public SelectedImageViewHolder(@NonNull @NotNull ItemImageSelectedBinding itemView)
            {
                super(itemView.getRoot());
                this.binding = itemView;
            }
        }
    }

    public class ImageAdapter extends ListAdapter<LocalMedia, ImageItemViewHolder>
    {

        public ImageAdapter(@NonNull DiffUtil.ItemCallback<LocalMedia> diffCallback)
        {
            super(diffCallback);
        }

        @Override
        public int getItemViewType(int position)
        {
            //普通的
            return 1;
        }

        /**
         * Single mode hands the real path straight to onImageSelected and does not record it in
         * the selection state. Multi mode checks the limit before adding; with limit 3 and 3
         * already chosen, a fourth tap only shows the toast. Tapping the same image again is
         * allowed and adds another entry, so its count rises to 2.
         */
        private void onItemSelected(LocalMedia media, String realPath, View v)
        {
            if (SELECT_TYPE_SINGLE.equals(selectType))
            {
                onImageSelected(media.getRealPath());
            }
            else if (SELECT_TYPE_MULTI.equals(selectType))
            {
                if (selectedPaths.size() >= selectLimit)
                {
                    ToastUtils.showShort(mActivity, getString(R.string.image_selected_limit_count, String.valueOf(selectLimit)));
                    return;
                }
                selectedPaths.add(realPath);
                if (selectedCounts.containsKey(realPath))
                {
                    selectedCounts.put(realPath, selectedCounts.get(realPath) + 1);
                }
                else
                {
                    selectedCounts.put(realPath, 1);
                }
                this.notifyDataSetChanged();
                refreshSelectedView();
            }
        }

        @NonNull
        @Override
        public ImageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view;
            // Inflated with the fragment's context from getContext() rather than the parent's,
            // unlike the other adapters.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_image_selector, parent,
                    false);
            return new ImageItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageItemViewHolder holder, int position)
        {
            // The thumbnail is loaded from getPath, while selection is keyed by getRealPath, so
            // the counts and masks follow the real path.
            LocalMedia item = getItem(position);
            holder.rootView.setTag(item);
            String realPath = item.getRealPath();
            Glide.with(holder.itemView).load(item.getPath()).thumbnail(0.33f).centerCrop().into(holder.thumbnail);
            if (holder.selectedMask != null)
            {
                holder.selectedMask.setVisibility(selectedCounts.containsKey(realPath)
                        && selectedCounts.get(realPath) > 0 ? View.VISIBLE : View.GONE);
            }
            if (selectedCounts.containsKey(realPath))
            {
                holder.countText.setText(String.valueOf(selectedCounts.get(realPath)));
            }
            // The listener captures this row's item and real path, so a recycled holder is rebound
            // with the new item on each bind.
            holder.rootView.setOnClickListener(v -> onItemSelected(item, realPath, v));
        }
    }

    /**
     * Static because it needs no fragment state. Views are looked up once per holder so that
     * binding stays cheap.
     */
    public static class ImageItemViewHolder extends RecyclerView.ViewHolder
    {
        private final View rootView;
        private final ImageView thumbnail;
        private ConstraintLayout selectedMask;
        private TextView countText;

        public ImageItemViewHolder(@NonNull View itemView)
        {
            super(itemView);
            rootView = itemView;
            thumbnail = itemView.findViewById(R.id.iv_thumb_image);
            selectedMask = itemView.findViewById(R.id.cl_selected_mask);
            countText = itemView.findViewById(R.id.tv_count);
        }
    }

    /**
     * 相机入口适配器。
     */
    public class CameraAdapter extends RecyclerView.Adapter<CameraViewHolder>
    {

        /**
         * Starts false and becomes true in updateImageList, so the tile stays GONE until the first
         * media list arrives. Its row still exists at position 0 while hidden.
         */
        private boolean cameraVisible = false;

        @Override
        public int getItemViewType(int position)
        {
            // Kept different from ImageAdapter's type 1 so camera rows and image rows use separate
            // holders.
            return 100;
        }

        private void onCameraItemClicked(View v)
        {
            checkCameraPermission();
        }

        @NonNull
        @Override
        public CameraViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent,
                    false);

            return new CameraViewHolder(view);
        }

        public void setCameraVisible(boolean cameraVisible)
        {
            this.cameraVisible = cameraVisible;
        }

        @Override
        public void onBindViewHolder(@NonNull CameraViewHolder holder, int position)
        {
            holder.itemView.setVisibility(cameraVisible ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> onCameraItemClicked(v));
        }

        @Override
        public int getItemCount()
        {
            // Always one row, whether visible or not; visibility is handled in onBindViewHolder
            // instead of changing the count.
            return 1;
        }
    }

    public static class CameraViewHolder extends RecyclerView.ViewHolder
    {
        public CameraViewHolder(@NonNull View itemView)
        {
            super(itemView);
        }
    }

    public class ImageSelectClickHandler
    {
        /**
         * Ignores taps until onFoldersLoaded has filled folders, so the popup never opens empty.
         */
        public void onFolderTitleClicked()
        {
            if (folders.isEmpty())
            {
                return;
            }
            showFolderPopup();
        }

        public void onBackClicked()
        {
            navigateBack();
        }
    }
}
