/*
 * Bottom-sheet dialog that downloads a finished video to a local output path and shows progress
 * while the download runs. The caller builds it with newInstance, which stores the remote path in
 * the arguments. onCreate reads that path back, and onViewCreated starts the download once the
 * binding exists. Download callbacks drive the progress bar. On success they scan the file into
 * the album, report the local path to the listener and dismiss; on failure they show a toast and
 * dismiss. Tearing down the view notifies the listener and unregisters the download tool.
 */
package app.galriza.face.ui.dialog.save;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arialyy.aria.core.download.DownloadEntity;
import com.pridelor.download.DownloadParams;
import com.pridelor.download.DownloadTool;
import com.pridelor.galriza.R;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;

import app.base.activity.PermissionDialogFragment;
import app.base.activity.ViewModelItem;
import app.galriza.config.store.RequestCodes;
import app.databinding.FaceSaveDialogBinding;
import app.galriza.config.store.files.ImageFiles;

public class SaveDialog extends PermissionDialogFragment {
    /**
     * Argument key under which newInstance stores the video path that onCreate reads.
     */
    public static final String KEY_VIDEO_PATH = "EXTRA_VIDEO_PATH";

    private static final String TAG = SaveDialog.class.getSimpleName();

    /**
     * Host callbacks: onStart and onDestroyView follow the dialog's lifecycle, so the host hears
     * about every showing and every close, whatever caused it.
     */
    public interface SaveDialogListener {
        void onSaved(String videoPath);

        void onDestroyView();

        void onStart();
    }

    /**
     * The path travels in the arguments rather than a field, so it is still there when the system
     * recreates the fragment.
     */
    public static SaveDialog newInstance(String videoPath) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VIDEO_PATH, videoPath);
        SaveDialog dialog = new SaveDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private SaveDialogViewModel viewModel;
    private FaceSaveDialogBinding binding;

    /**
     * Held only in memory, so after a system recreation it is null and no callbacks reach the
     * host.
     */
    private SaveDialogListener listener;

    private String videoPath;

    public SaveDialog setListener(SaveDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds the view model and a close handler into the layout. The view model is whatever
        // initViewModel stored, so it is null if this runs first.
        return new ViewModelItem(R.layout.face_save_dialog, RequestCodes.VIEW_MODEL, viewModel).putExtra(RequestCodes.HANDLER, new SaveCloseHandler());
    }

    @Override
    public int getTheme() {
        return R.style.Theme_Design_BottomSheetDialog;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Taps outside the sheet are ignored while the download runs.
        return false;
    }

    @Override
    public String getChinesePageName() {
        return "换脸保存中弹窗";
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(SaveDialogViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onViewCreated calls startDownload, so the path is already set when the
        // download begins.
        videoPath = getStringArgument(KEY_VIDEO_PATH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            listener.onDestroyView();
        }

        // Null when the path was empty and no download was started.
        if (downloadTool != null) {
            downloadTool.unRegister();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // Stretches the window to full width so the bottom sheet spans the screen, while the
            // height follows the content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before startDownload so the progress callbacks can reach the bar.
        binding = (FaceSaveDialogBinding) getBinding();

        startDownload();
    }

    private DownloadTool downloadTool;

    public void startDownload() {
        // An empty or null path starts nothing, and the dialog then waits for the user to close
        // it.
        if (!TextUtils.isEmpty(videoPath)) {
            DownloadParams params = new DownloadParams();
            params.setDownloadUrl(videoPath);
            // The local output location comes from ImageFiles; videoPath is used as the download
            // URL.
            String outPath = ImageFiles.getOutputPath(activity);
            QLog.info(TAG, "outPath:" + outPath);
            params.setSavePath(outPath);

            downloadTool = new DownloadTool();
            downloadTool.setCallback(new DownloadTool.Callback() {
                @Override
                public void onRunning(DownloadEntity downloadEntity) {
                    long current = downloadEntity.getCurrentProgress();
                    int progress = 0;
                    // The percent is bytes done times 100 over the total, so 512 of 2048 gives 25.
                    // A size of 0 yields 0 and avoids dividing by zero, and the minimum below then
                    // raises it.
                    if (downloadEntity.getFileSize() == 0) {
                        progress = 0;
                    } else {
                        progress = (int) (current * 100 / downloadEntity.getFileSize());
                    }
                    QLog.info(TAG, "onRunning:" + progress);

                    // Show at least 10% so the bar visibly starts
                    if (progress < 10) {
                        progress = 10;
                    }

                    updateProgress(progress);
                }

                @Override
                public void onComplete(DownloadEntity downloadEntity) {
                    QLog.info(TAG, "onComplete");
                    // Forces a full bar, because the last running callback may have reported less.
                    updateProgress(100);

                    String filePath = downloadEntity.getFilePath();
                    QLog.info(TAG, "onComplete filePath:" + filePath);
                    // The scan and the listener receive the path the entity reports, not outPath.
                    scanToAlbum(filePath);
                    if (listener != null) {
                        listener.onSaved(filePath);
                    }
                    // Dismissing leads to onDestroyView, which notifies the listener and
                    // unregisters the tool.
                    SaveDialog.this.dismiss();
                }

                @Override
                public void onError(DownloadEntity downloadEntity, Exception exception) {
                    QLog.info(TAG, "onError");
                    // On failure the listener gets no onSaved, and the exception is neither logged
                    // nor passed on.
                    ToastUtils.showShort(activity, "保存失败");

                    SaveDialog.this.dismiss();
                }
            });

            downloadTool.startDownload(params);
        }
    }

    /**
     * Exposed to the layout as the handler. onClose dismisses the dialog, which also runs the
     * teardown in onDestroyView.
     */
    public class SaveCloseHandler {

        public void onClose() {
            SaveDialog.this.dismiss();
        }
    }

    private void updateProgress(int progress) {
        // Guards against callbacks that arrive before the view is bound.
        if (binding != null) {
            binding.progressBar.setProgressCompat(progress, true);
        }
    }
}
