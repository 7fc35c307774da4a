/*
 * Lets the user put a frame template over the first selected photo and then save, hand on or drop
 * the result. Arguments fill the view model, the first photo is decoded into the frame view, and
 * the template is laid out once that bitmap exists. Templates picked in the child list arrive
 * through the activity-scoped selection LiveData. Rendering and file writing run on worker
 * threads. Results come back to the main thread either through the optional EditorListener or,
 * without one, through saving to storage and then navigating to the save-complete screen.
 */
package poster.frame.edit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.BitmapSaver;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.poster.R;
import com.pridelor.poster.error.SaveBitmapException;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import app.editor.template.model.ImageInfo;
import com.bumptech.glide.Glide;
import app.base.activity.ViewModelItem;
import app.ui.savecomplete.SaveCompleteFragment;
import app.poster.PosterViewModel;
import app.poster.RequestCodes;
import com.pridelor.poster.databinding.PosterFragmentFrameEditBinding;
import poster.template.category.CommonCategoryFragment;
import app.poster.ui.edit.page.list.SelectedTemplateViewModel;
import app.ui.fragment.BaseLazyFragment;
import app.poster.util.ImageLoader;
import app.storage.StoragePaths;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

public class FrameEditFragment extends BaseLazyFragment {
    private static final String TAG = FrameEditFragment.class.getSimpleName();

    private FrameEditViewModel     viewModel;
    private SelectedTemplateViewModel posterViewModel;
    private PosterFragmentFrameEditBinding       binding;
    private PosterViewModel  loadingViewModel;
    private CommonCategoryFragment templateListFragment;
    /**
     * True while a frame template applies. It turns false when processing starts, and then save
     * uses the original photo path instead of rendering.
     */
    private boolean                templateReady = true;
    private EditorListener         listener;
    /**
     * Set only by the loader callback in onViewCreated. saveFrameBitmap refuses to run until it is
     * a live bitmap.
     */
    private Bitmap                 inputBitmap;   // decoded first photo

    /** Receives the framed bitmap or a cancel request in place of navigation. */
    public interface EditorListener {
        void onBitmapReady(Bitmap bitmap);
        void onCancel();
    }

    /**
     * Writes the same three keys that initViewModel reads back, so a key renamed here must be
     * renamed there.
     */
    public static FrameEditFragment newInstance(List<String> photoPaths, FrameTemplateEntity template, boolean obtainBitmap) {
        FrameEditFragment fragment = new FrameEditFragment();
        Bundle args = new Bundle();
        args.putSerializable("photoPaths", (Serializable) photoPaths);
        args.putBoolean("obtainBitmap", obtainBitmap);
        args.putSerializable("templateEntity", template);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the argument bundle for a navigation action instead of a fragment instance.
     * obtainBitmap goes in as a boxed Boolean, which initViewModel reads back through
     * getSerializable.
     */
    public static Bundle buildArguments(List<String> photoPaths, BaseCommonTemplateEntity template, boolean obtainBitmap) {
        Bundle args = new Bundle();
        args.putSerializable("photoPaths", (Serializable) photoPaths);
        args.putSerializable("templateEntity", template);
        args.putSerializable("obtainBitmap", obtainBitmap);
        return args;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.poster_fragment_frame_edit, RequestCodes.REQUEST_CODE_26, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(FrameEditViewModel.class);
        posterViewModel = getActivityViewModel(SelectedTemplateViewModel.class);
        loadingViewModel = getActivityViewModel(PosterViewModel.class);
        // The view model fields stay at their defaults when the fragment was created without
        // arguments.
        Bundle arguments = getArguments();
        if (arguments != null) {
            viewModel.photoPaths = (List<String>) arguments.getSerializable("photoPaths");
            viewModel.template = (FrameTemplateEntity) arguments.getSerializable("templateEntity");
            viewModel.obtainBitmap = (boolean) arguments.getSerializable("obtainBitmap");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFalse();
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkFalse();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = (PosterFragmentFrameEditBinding) getBinding();
        // Marks the shared loading state not ready until this page has shown something.
        loadingViewModel.setReady(false);
        initObserver();
        bindClickListeners();
        // Only the first path is ever used; an empty or null list leaves the frame view without an
        // input bitmap.
        boolean hasInput = viewModel.photoPaths != null && viewModel.photoPaths.size() > 0;
        if (hasInput) {
            // The template is laid out inside the callback, after setInputBitmap, so the frame
            // always gets its photo before its template.
            ImageLoader.loadBitmap(mActivity, 1080, viewModel.photoPaths.get(0), new ImageLoader.LoadCallback() {
                @Override
                public void onLoaded(Bitmap inputBitmap) {
                    if (inputBitmap == null || inputBitmap.isRecycled()) {
                        QLog.logDebug(TAG, "bitmap = null");
                        ToastUtils.postShort(mActivity, getString(R.string.error_invalid_image));
                        return;
                    }
                    FrameEditFragment.this.inputBitmap = inputBitmap;
                    binding.frameTemplate.setInputBitmap(FrameEditFragment.this.inputBitmap);
                    if (viewModel.template != null) {
                        layoutTemplate(viewModel.template.getLocalCacheTemplatePath(), viewModel.template);
                    }
                }

                @Override
                public void onFailed() {
                    ToastUtils.postShort(mActivity, getString(R.string.error_invalid_image));
                }
            });
        }
        // Resetting the value to an empty string makes the second onChanged call a no-op and keeps
        // a recreated view from navigating again for the same save.
        viewModel.savedPathLive.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    viewModel.savedPathLive.setValue("");
                    nav().navigate(R.id.showSaveCompleteFragment, SaveCompleteFragment.fileArgs(viewModel.savedPath));
                }
            }
        });
    }

    /** Sets the receiver of the framed bitmap and cancel requests. */
    public void setListener(EditorListener l) { this.listener = l; }

    @Override
    public void initViews() {
        // Runs addTemplateFragment, which first removes any earlier list fragment.
        addTemplateFragment();
    }

    /**
     * With a template applied, the frame is rendered and written on a new thread. The loading
     * indicator appears only for a plain save with no bitmap requested. Otherwise nothing is
     * rendered and the first photo path is reported as the saved file.
     */
    public void save(boolean isSaveOnly) {
        if (templateReady) {
            if (!viewModel.obtainBitmap && isSaveOnly) {
                showUpLoading();
            }
            new Thread(() -> saveFrameBitmap()).start();
        } else {
            // No frame applied: the original photo is the result
            viewModel.savedPath = viewModel.photoPaths.get(0);
            nav().navigate(R.id.showSaveCompleteFragment, SaveCompleteFragment.fileArgs(viewModel.savedPath));
        }
    }

    @Override
    public String getChinesePageName() {
        return "海报编辑页面";
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        binding.coverImage.setOnClickListener(v -> onBackClick(v));
        binding.countText.setOnClickListener(v -> {
        });
        binding.actionButton.setOnClickListener(v -> onCancelClick(v));
        binding.secondaryButton.setOnClickListener(v -> onSaveClick(v));
        binding.iconView.setOnTouchListener((v, event) -> onPreviewTouch(v, event));
    }

    private void addTemplateFragment() {
        // Removing the earlier instance keeps only one template list in the container;
        // commitAllowingStateLoss lets this run even after the state has been saved.
        if (templateListFragment != null) {
            getChildFragmentManager().beginTransaction().remove(templateListFragment).commitAllowingStateLoss();
        }
        // The current template is passed in so the list can show it as the chosen one.
        templateListFragment = CommonCategoryFragment.newInstance("5", viewModel.template);
        getChildFragmentManager().beginTransaction().add(R.id.fl_template_list_container, templateListFragment).commitAllowingStateLoss();
    }

    private void scanSavedFile(String path) {
        // The scan callback hides the loading indicator, so the indicator covers both writing the
        // file and the media scan.
        MediaScannerConnection.scanFile(mActivity, new String[]{path}, null, (scannedPath, uri) -> onMediaScanned(path, scannedPath, uri));
    }

    private void initObserver() {
        posterViewModel.selectedTemplate.observe(getViewLifecycleOwner(), new Observer<BaseCommonTemplateEntity>() {
            @Override
            public void onChanged(BaseCommonTemplateEntity templateEntity) {
                // Only frame templates are handled. The null posted below is not an instance and
                // is ignored, so each selection is applied once.
                if (templateEntity instanceof FrameTemplateEntity) {
                    templateReady = true;
                    viewModel.template = (FrameTemplateEntity) templateEntity;
                    layoutTemplate(viewModel.template.getLocalCacheTemplatePath(), viewModel.template);
                    // A template that carries a category id rebuilds the list so it reflects the
                    // new selection.
                    if (!TextUtils.isEmpty(templateEntity.categoryId)) {
                        addTemplateFragment();
                    }
                    posterViewModel.selectedTemplate.postValue(null);
                }
            }
        });
        posterViewModel.loading.observe(getViewLifecycleOwner(), isProcessing -> onProcessingChanged(isProcessing));
    }

    private void onSaveClick(View view) {
        saveInBackground();
    }

    private void onCancelClick(View view) {
        cancelEditing();
    }

    private void onBackClick(View view) {
        cancelEditing();
    }

    /**
     * When processing starts, the frame is cleared and the original photo is decoded again from
     * disk and shown unframed. templateReady turning false sends the next save down the
     * original-photo path.
     */
    private void onProcessingChanged(Boolean isProcessing) {
        if (isProcessing) {
            templateReady = false;
            binding.frameTemplate.resetTemplate();
            showInputBitmap(BitmapSaver.decodeFile(viewModel.photoPaths.get(0)));
        }
    }

    /**
     * Pressing shows the unframed original over the editor and releasing or cancelling hides it.
     * Returning true consumes ACTION_DOWN, which is needed to receive the later UP.
     */
    private boolean onPreviewTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            binding.previewImage.setVisibility(View.VISIBLE);
            Glide.with(binding.previewImage).load(viewModel.photoPaths.get(0)).into(binding.previewImage);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            binding.previewImage.setVisibility(View.GONE);
        }
        return true;
    }

    // size is "width,height", location is "left,top,right,bottom"
    private void layoutTemplate(String path, FrameTemplateEntity templateEntity) {
        try {
            String templateSize = templateEntity.getSize();
            String[] size = templateSize.split(",");
            int width = Integer.parseInt(size[0]);
            int height = Integer.parseInt(size[1]);

            String templateLocation = templateEntity.getLocation();
            String[] location = templateLocation.split(",");
            int left = Integer.parseInt(location[0]);
            int top = Integer.parseInt(location[1]);
            int right = Integer.parseInt(location[2]);
            int bottom = Integer.parseInt(location[3]);

            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setWidth(width - left - right);
            imageInfo.setHeight(height - top - bottom);
            imageInfo.setImagePath(path);
            imageInfo.setX(left);
            imageInfo.setY(top);

            binding.frameTemplate.setTemplate(imageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMediaScanned(final String path, String scannedPath, Uri uri) {
        QLog.logDebug(TAG, "保存成功 scan : " + path);
        hideUpLoading();
    }

    /**
     * Runs on a worker thread. Each early exit posts to the main looper so the loading indicator
     * started in save is hidden.
     */
    private void saveFrameBitmap() {
        if (inputBitmap == null || inputBitmap.isRecycled()) {
            ToastUtils.postShort(mActivity, getString(R.string.error_frame_saveing));
            CrashReportUtil.reportException(new NullPointerException("mInputBitmap = null  || mInputBitmap isRecycled"));
            new Handler(Looper.getMainLooper()).post(() -> onInputMissing());
            return;
        }
        // Rendering fails here if either the input photo or the frame output is unavailable, and
        // each case is reported separately.
        Bitmap bitmap = binding.frameTemplate.getSaveImage();
        if (bitmap == null || bitmap.isRecycled()) {
            ToastUtils.postShort(mActivity, getString(R.string.error_frame_saveing));
            CrashReportUtil.reportException(new NullPointerException("outbitmap = null  || outbitmap isRecycled"));
            new Handler(Looper.getMainLooper()).post(() -> onSaveFailed());
            return;
        }

        // Each save gets a new timestamped PNG name in the poster directory.
        String filePath = StoragePaths.getPosterDir(mActivity) + File.separator + StoragePaths.formatTimestampName("png");
        boolean save = BitmapSaver.saveBitmap(bitmap, filePath);
        if (save) {
            viewModel.savedPath = filePath;
            // postValue is used because this runs off the main thread. The observer in
            // onViewCreated then navigates with savedPath, which is assigned first for that
            // reason.
            viewModel.savedPathLive.postValue(filePath);
            scanSavedFile(filePath);
        } else {
            ToastUtils.postShort(mActivity, getString(R.string.error_frame_saveing));
            CrashReportUtil.reportException(new SaveBitmapException());
            new Handler(Looper.getMainLooper()).post(() -> onSaveFailed());
        }
    }

    private void onInputMissing() {
        hideUpLoading();
    }

    private void onSaveFailed() {
        hideUpLoading();
    }

    /**
     * Guards against a decode that failed, so a bad file shows a toast instead of reaching the
     * frame view.
     */
    private void showInputBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            QLog.logDebug(TAG, "bitmap = null");
            ToastUtils.postShort(mActivity, getString(R.string.error_invalid_image));
            return;
        }
        binding.frameTemplate.setInputBitmap(bitmap);
    }

    /** Renders the framed image off the main thread and passes it on. */
    private void saveInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rendering off the main thread; a null result is treated like a cancel.
                Bitmap bitmap = binding.frameTemplate.getSaveImage();
                if (bitmap == null) {
                    cancelEditing();
                    return;
                }
                sendBitmapToListener(bitmap);
            }
        }).start();
    }

    /**
     * Delivery is switched to the main thread. Without a listener the fragment falls back to
     * saving to storage through retrySave.
     */
    private void sendBitmapToListener(final Bitmap bitmap) {
        ContextCompat.getMainExecutor(mActivity).execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBitmapReady(bitmap);
                } else {
                    retrySave();
                }
            }
        });
    }

    /**
     * Can be called from the render thread, so it always hops to the main executor. A listener
     * gets onCancel; otherwise the fragment navigates up.
     */
    private void cancelEditing() {
        ContextCompat.getMainExecutor(mActivity).execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    nav().navigateUp();
                }
            }
        });
    }

    /** Saves the framed image, showing the loading indicator. */
    public void retrySave() {
        // Passing true shows the loading indicator unless the caller only wants the bitmap.
        save(true);
    }
}
