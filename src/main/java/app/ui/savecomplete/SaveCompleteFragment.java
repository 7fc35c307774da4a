/*
 * Shows the file just saved, taken from the "filePath" argument that fileArgs builds. A video
 * plays inline in a container sized to its aspect ratio, and an image is loaded into an icon view.
 * Tapping the root opens a full video player, or an image preview seeded through the
 * activity-scoped preview view model. Share buttons in the layout call ShareHandler, which logs an
 * analytics event when enabled and then shares the file path. Finish posts to the base view model,
 * and back pops the navigation stack.
 */
package app.ui.savecomplete;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.media.utils.MediaUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ShareUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.template.R;
import com.pridelor.template.http.entity.ImagePreviewEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.template.common.ImagePreviewViewModel;
import com.brivirix.photo.pro.BR;
import app.template.common.util.UrlUtils;
import app.template.databinding.FragmentSaveCompleteBinding;
import app.util.media.ImageFileUtils;

import com.bumptech.glide.Glide;

/**
 * 保存完成界面
 */
public class SaveCompleteFragment extends BaseFragment {
    private static final String TAG = SaveCompleteFragment.class.getSimpleName();
    /**
     * Passed as the typeTag argument when opening the image preview from this screen.
     */
    public static int previewTag = 1;
    private SaveCompleteViewModel viewModel;
    private FragmentSaveCompleteBinding binding;

    @Override
    public ViewModelItem getDataBindingConfig() {

        // The ShareHandler instance is handed to the layout under the HANDLER binding variable, so
        // its public methods back the share buttons.
        return new ViewModelItem(R.layout.fragment_save_complete, BR.viewModel,viewModel)
                .putExtra(BR.handler,new ShareHandler());
    }

    private ImagePreviewViewModel activityViewModel;

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(SaveCompleteViewModel.class);
        // Activity-scoped, so a previewList stored here is visible to the preview destination
        // reached through navigation.
        activityViewModel = getActivityViewModel(ImagePreviewViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String filePath = bundle.getString("filePath");
            viewModel.filePath = filePath;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkTrue();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding = (FragmentSaveCompleteBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
        loadMedia();
    }

    @Override
    public String getChinesePageName() {
        return "图片编辑保存完成页面";
    }

    /**
     * Calls endsWith on filePath, so the path must be non-null here; for .mp4 files the left
     * button and both text lines are hidden.
     */
    private void setupListeners() {
        if(viewModel.filePath.endsWith(".mp4")) {
            binding.textLeftButton.setVisibility(View.GONE);
            binding.textMessage.setVisibility(View.GONE);
            binding.textHint.setVisibility(View.GONE);
        }
        binding.textLabel.setOnClickListener(this::onFinishClick);
        binding.backIcon.setOnClickListener(this::onBackClick);
        binding.rootLayout.setOnClickListener(this::onPreviewClick);
    }

    /**
     * Checks the file first; a missing file only shows a toast. A path ending in mp4 opens the
     * player, an image opens a one-item preview, and any other file does nothing.
     */
    private void onPreviewClick(View v) {
        File file = new File(viewModel.filePath);
        if (!file.exists()) {
            ToastUtils.postShort(mActivity, mActivity.getString(R.string.error_video_file_not_exists));
            return;
        }
        if(viewModel.filePath.endsWith("mp4")){
            openVideoPlayer(viewModel.filePath);
        }else{
            if(ImageFileUtils.isImageFile(viewModel.filePath)) {
                ArrayList<ImagePreviewEntity> previewList = new ArrayList<>();
                previewList.add(new ImagePreviewEntity(viewModel.filePath));
                // Set before navigate so the preview screen finds the list already in place.
                activityViewModel.previewList = previewList;
                nav().navigate(R.id.showTemplateImagePreviewFragment,previewArgs(viewModel.filePath,previewTag));
            }
        }
    }

    /**
     * An empty path or a path with no extension leaves both views untouched; a known extension
     * goes to video unless ImageFileUtils reports it as an image.
     */
    private void loadMedia() {
        String path = viewModel.filePath;
        if(TextUtils.isEmpty(path)) {
            ToastUtils.postShort(mActivity, getString(R.string.error_invalid_file));
            return;
        }
        String type = UrlUtils.getFileExtension(path);
        if(!TextUtils.isEmpty(type)) {
            if(!ImageFileUtils.isImageFile(path)) {
                viewModel.mediaType.setValue(1);
                long width = MediaUtils.getVideoWidth(mActivity, path);
                long height = MediaUtils.getVideoHeight(mActivity, path);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.videoContainer.getLayoutParams();
                // The prefix tells ConstraintLayout which side to derive from the ratio: a
                // portrait 1080x1920 video gives "H,1080:1920", while a landscape 1920x1080 video
                // gives "W,1920:1080".
                if (width < height) {
                    QLog.logDebug(TAG, "width < height");
                    lp.dimensionRatio = String.format(Locale.CHINA, "H,%d:%d", width, height);
                } else {
                    QLog.logDebug(TAG, "width >= height");
                    lp.dimensionRatio = String.format(Locale.CHINA, "W,%d:%d", width, height);
                }
                binding.videoContainer.setVisibility(View.VISIBLE);
                // The params object was changed in place, so setLayoutParams is needed to apply
                // the new ratio before playback starts.
                binding.videoContainer.setLayoutParams(lp);
                binding.videoContainer.setVideoUri(path);
                binding.videoContainer.start();
            } else {
                viewModel.mediaType.setValue(2);
                Glide.with(binding.shareIcon).load(path).into(binding.shareIcon);
            }
        }
    }

    private void onFinishClick(View v) {
        getBaseViewModel().finishEvent.postValue(true);
    }

    private void onBackClick(View v) {
        nav().navigateUp();
    }
    /**
     * Keys "typeTag" and "selectedPath" are what the image preview destination receives.
     */
    public static Bundle previewArgs(String selectedPath,int typeTag) {
        Bundle args = new Bundle();
        args.putInt("typeTag", typeTag);
        args.putString("selectedPath", selectedPath);
        return args;
    }
    public static Bundle fileArgs(String filePath){
        Bundle bundle = new Bundle();
        bundle.putString("filePath",filePath);
        return bundle;
    }
    /**
     * Opens the album player with the path under "EXTRA_VIDEO_PATH".
     */
    public void openVideoPlayer(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_VIDEO_PATH", filePath);
        nav().navigate(R.id.showAlbumPlayerFragment, bundle);
    }

    /**
     * 布局中绑定的分享点击处理
     */
    public class ShareHandler {
        /**
         * Each share method does nothing for an empty path and logs the event before handing off
         * to ShareUtils with the file path.
         */
        public void shareToWeChatFriend() {
            if(!TextUtils.isEmpty(viewModel.filePath)) {
                logShareEvent("wx_friend");
                ShareUtils.shareToWeChatFriend(mActivity, "", viewModel.filePath);
            }
        }

        public void shareToWeChatCircle() {
            if(!TextUtils.isEmpty(viewModel.filePath)) {
                logShareEvent("wx_circle");
                ShareUtils.shareToWeChatCircle(mActivity, "", viewModel.filePath);
            }
        }

        public void shareToQq() {
            if(!TextUtils.isEmpty(viewModel.filePath)) {
                logShareEvent("qq");
                ShareUtils.shareToQq(mActivity, "", viewModel.filePath);
            }
        }

        public void shareToMore() {
            if(!TextUtils.isEmpty(viewModel.filePath)) {
                logShareEvent("more");
                ShareUtils.shareToMore(mActivity, viewModel.filePath);
            }
        }
    }

    /**
     * Tracks "ct_save_shr" with the channel as "type", only while attached to an activity and only
     * when the custom_event_enable resource is true.
     */
    private void logShareEvent(String type) {
        Activity activity = getActivity();
        if(activity != null && activity.getResources().getBoolean(R.bool.custom_event_enable)) {
            QLog.logDebug("appCustomEvent", "ct_save_shr : " + type);
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", type);
            DataSdk.trackEvent(activity, "ct_save_shr", params);
        }
    }

}
