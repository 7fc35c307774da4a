/*
 * Shows a captured photo from the path in the IMAGE_PATH_KEY argument and handles the layout-bound
 * ClickHandler actions. Cancel and confirm both request storage permission and differ only in
 * showResult, which onGranted reads. Once granted, prepareImage runs on a background thread: it
 * copies the file bytes through MediaSaver once, guarded by processed, and scans the original
 * path. When showResult is set, it posts a gallery save of the copy to the main thread. Edit and
 * beautify navigate with the same path, and save writes it through FileHelper and leaves the page.
 */
package com.pririren.photo.pro.ui.camera;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.edit.EditFragment;
import com.pridelor.libbase.file.FileHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.camera.MediaSaver;
import app.base.activity.ViewModelItem;
import com.bumptech.glide.Glide;
import com.brivirix.photo.pro.BR;
import com.pririren.photo.pro.databinding.FragmentDetermineBinding;
import app.base.activity.BaseFragment;
import app.photo.studio.main.ui.nav.DetermineViewModel;

/**
 * 相机拍照完成后的选择
 */
public class DetermineFragment extends BaseFragment {


    /**
     * CameraFragment.showCaptureMessage uses this same key to pass the captured path.
     */
    public static final String IMAGE_PATH_KEY = "image_path";

    /**
     * 在布局里通过 data-binding 绑定的点击处理
     */
    private ClickHandler clickHandler;

    private FragmentDetermineBinding binding;

    @Override
    public ViewModelItem getDataBindingConfig() {
        // A new handler is built each time the binding config is requested, and it reaches the
        // layout through the CLICK_HANDLER extra.
        clickHandler = new ClickHandler();
        return new ViewModelItem(R.layout.fragment_determine, BR.viewModel, viewModel)
                .putExtra(BR.clickHandler, clickHandler);
    }

    private DetermineViewModel viewModel;

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(DetermineViewModel.class);
    }

    /**
     * Called when the fragment no longer has attached the view previously created in {@link androidx.fragment.app.Fragment#onViewCreated(View, Bundle)}.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // imageSaver is reassigned in every onViewCreated, so it is non-null only while a view
        // exists.
        if (imageSaver != null)
            imageSaver = null;
    }

    @Override
    public void onGranted(String... permissions) {
        super.onGranted(permissions);
        // Cancel (showResult false) leaves the page; if the copy already exists it stops here,
        // otherwise the copy still runs but nothing is shown. Confirm stays on the page, copies if
        // not yet done, and posts the gallery save.
        if(!showResult){
            nav().navigateUp();
            if(processed)
                return;
        }
        // Reading the whole file and writing the copy happen off the main thread; only the gallery
        // save is posted back.
        new Thread(this::prepareImage).start();
    }


    public class ClickHandler {

        public void onCancel() {
            showResult = false;
            requestStoragePermission(DetermineFragment.this);
        }

        public void onConfirm() {
            showResult = true;
            requestStoragePermissionRetry(DetermineFragment.this);
        }

        public void onEdit() {
            try {
                // getImagePath is read twice, and any exception from navigation is caught and
                // printed, so a failed navigation leaves the user on this page.
                if (!isEmptyPath(getImagePath(DetermineFragment.this))) {
                    getEditNavigator(DetermineFragment.this).navigate(R.id.showEditFragment, EditFragment.createArguments(getImagePath(DetermineFragment.this)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void onBeautify() {
            try {
                if (!isEmptyPath(getImagePath(DetermineFragment.this))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_image_path", getImagePath(DetermineFragment.this));
                    // useFaceBeautify is static, so the choice is shared by every instance; it
                    // defaults to true.
                    if (useFaceBeautify) {
                        getFaceNavigator(DetermineFragment.this).navigate(R.id.showFaceBeautifyFragment, bundle);
                    } else {
                        getBodyNavigator(DetermineFragment.this).navigate(R.id.showBodyBeautifyFragment, bundle);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void onSave() {
            if (!isEmptyPath(getImagePath(DetermineFragment.this))) {
                getImageSaver(DetermineFragment.this).saveFile(DetermineFragment.this.getActivity(), getImagePath(DetermineFragment.this));
            }
            // Navigating up happens even when there is no path, so save always leaves the page.
            getNavigator(DetermineFragment.this).navigateUp();
        }

        private boolean isEmptyPath(String imagePath) {
            return TextUtils.isEmpty(imagePath);

        }
    }


    private String imagePath;

    public static boolean useFaceBeautify = true;


    /**
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned,
     * but before any saved state has been restored in to the view.
     *
     * @param view               The View returned by onCreateView(LayoutInflater, ViewGroup, Bundle).
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = (FragmentDetermineBinding) getBinding();

        // The same path is reused by every click action and by prepareImage.
        imagePath = getStringArgument(IMAGE_PATH_KEY);

        QLog.logDebug(IMAGE_PATH_KEY, "              " + imagePath);

        Glide.with(mActivity).load(imagePath).into(binding.imageView);

        imageSaver = FileHelper.getInstance();
    }

    public static DetermineFragment newInstance() {
        return new DetermineFragment();
    }


    private FileHelper imageSaver;

    /**
     * processed stops a second permission grant from copying the file again. showResult is written
     * by click handlers on the main thread and read by prepareImage on the worker thread.
     */
    private boolean processed, showResult;
    private String processedPath;

    /**
     * The returned value from MediaSaver.saveBytes becomes processedPath and is what showImage
     * later saves to the gallery.
     */
    private String processImage(String imagePath) {
        byte[] bytes = readFileBytes(imagePath);
        return MediaSaver.saveBytes(mActivity, bytes);
    }

    private byte[] readFileBytes(String imagePath) {
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            File file = new File(imagePath);
            // The buffer length comes from the file length cast to int. A missing file reports
            // length 0, so the failed open below leaves a zero-length buffer.
            buffer = new byte[(int) file.length()];
            fis = new FileInputStream(file);
            // The read result is not checked; the buffer is returned as filled by this single
            // call.
            fis.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    private void showImage(String path) {
        // A null or empty path, such as when no copy was made, skips the gallery save.
        if (!TextUtils.isEmpty(path)) {
            FileHelper.getInstance().saveToGallery(mActivity, path);
        }
    }

    /**
     * These static accessors are how ClickHandler reaches this fragment's fields and navigation.
     */
    public static FileHelper getImageSaver(DetermineFragment determineFragment) {
        return determineFragment.imageSaver;
    }

    public static NavController getNavigator(DetermineFragment determineFragment) {
        return determineFragment.nav();
    }

    public static boolean setShowResult(DetermineFragment determineFragment, boolean b) {
        determineFragment.showResult = b;
        return b;
    }

    private synchronized void prepareImage() {

        // On a repeat grant the copy is skipped, but a cached processedPath is still shown if
        // showResult is now true.
        if (!TextUtils.isEmpty(imagePath) && !processed) {
            processedPath = processImage(imagePath);
            processed = true;
            FileUtils.scanFile(imagePath);
        }
        if (showResult) {
            postShowImage(processedPath);
        }
    }

    private void postShowImage(String path) {
        // showImage is posted to the main looper because prepareImage runs on a plain worker
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> showImage(path));
    }

    public static NavController getFaceNavigator(DetermineFragment determineFragment) {
        return determineFragment.nav();
    }

    public static NavController getEditNavigator(DetermineFragment determineFragment) {
        return determineFragment.nav();
    }

    public static String getImagePath(DetermineFragment determineFragment) {
        return determineFragment.imagePath;
    }

    public static void requestStoragePermission(DetermineFragment determineFragment) {
        determineFragment.requestExternalStoragePermission();
    }

    public static NavController getBodyNavigator(DetermineFragment determineFragment) {
        return determineFragment.nav();
    }

    public static void requestStoragePermissionRetry(DetermineFragment determineFragment) {
        determineFragment.requestExternalStoragePermission();
    }

    /**
     * 返回中文页面名称
     */
    @Override
    public String getChinesePageName() {
        return "人像美颜编辑页面";
    }
}
