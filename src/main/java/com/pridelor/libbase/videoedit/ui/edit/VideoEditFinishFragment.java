/*
 * Shows the progress and result screen after a video edit, and leaves the actual work and the
 * final actions to subclasses. It takes the output path from getInputPath and stores it in the
 * activity-scoped VideoEditViewModel. It then registers an FFmpegSubscriber as that view model's
 * listener, and the subscriber's callbacks drive the progress bar, the finished layout and the
 * mIsEditFinished flag. That flag gates the click handlers and back navigation. When the edit
 * finishes, the output is media-scanned, a scaled thumbnail is loaded with Glide, and temporary
 * audio and sticker folders are deleted on background threads. onDestroy cancels a running task
 * unless the view model reports a pending copy.
 */
package com.pridelor.libbase.videoedit.ui.edit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pridelor.libbase.file.FileHelper;
import com.pridelor.libbase.media.utils.MediaUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.FileUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.videoedit.R;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.videoedit.databinding.FragmentVideoFinishBinding;
import com.pridelor.libbase.videoedit.ffmpeg.FFmpegCallback;
import com.pridelor.libbase.videoedit.ffmpeg.FFmpegTask;
import com.pridelor.libbase.videoedit.media.MediaPathManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.Random;

/**
 * Subclasses supply the input path and the reactions to open, compress, exit and media-scan
 * events; everything between those points is handled here.
 */
public abstract class VideoEditFinishFragment extends BaseFragment {
    private static final String logTag = VideoEditFinishFragment.class.getSimpleName();
    private VideoEditViewModel mViewModel;
    private FragmentVideoFinishBinding mBinding;
    /**
     * Becomes true on finish, cancel or failure, or when the user confirms the exit dialog; until
     * then back navigation shows the dialog and most click actions do nothing.
     */
    private boolean mIsEditFinished = false;
    private MaterialDialog mDialog;
    /**
     * Stays null unless startEditing registered a listener, so onDestroy uses it to tell whether
     * an edit was ever started.
     */
    private FFmpegSubscriber mSubscriber;
    /**
     * Fragment-scoped and created in initViewModel; its readyState is posted TRUE while progress
     * runs and FALSE once it reaches 100.
     */
    private ReadyStateViewModel readyStateViewModel;
    // progress values below this start value are ignored
    private int minProgress;
    // when set, the output file is deleted if editing is cancelled
    private boolean outputDirty;
    /**
     * Written only by the preview transformation, holding the last scaled thumbnail it produced.
     */
    private Bitmap resizeBmp;

    @Override
    public boolean needBackPressed() {
        return true;
    }

    /**
     * readyStateViewModel is read here, so it is bound to the layout only if initViewModel has
     * already assigned it.
     */
    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_video_finish,
                BR.viewModel, readyStateViewModel)
                .putExtra(BR.clickHandler, new FinishClickHandler());
    }

    @Override
    public void initViewModel() {
        readyStateViewModel = getFragmentViewModel(ReadyStateViewModel.class);
    }

    /**
     * Passed to the layout as the CLICK_HANDLER extra; apart from back, close and exit, every
     * action returns early until mIsEditFinished is true.
     */
    public class FinishClickHandler {
        public void onBackClick() {
            showExitDialog();
        }

        public void onOpenClick() {
            if (!mIsEditFinished) return;
            // The existence check matters because a cancelled concat edit deletes the output file.
            if (!TextUtils.isEmpty(mViewModel.outputPath) && new File(mViewModel.outputPath).exists()) {
                openOutput(mViewModel.outputPath);
            }
        }

        /**
         * Compresses the path held in pendingMessage, which onFinish sets to the finished output
         * path.
         */
        public void onCompressClick() {
            if (!mIsEditFinished) return;
            try {
                startCompressing();
            } catch (Exception e) {
                QLog.logError(logTag,e.getMessage());
            }
        }
        /**
         * Goes through onBackPressed, so an unfinished edit shows the exit dialog instead of
         * leaving.
         */
        public void onCloseClick() {
            VideoEditFinishFragment.this.onBackPressed();
        }

        /**
         * Only shows a toast containing the output path; nothing is opened.
         */
        public void onSavedPathClick() {
            if (!mIsEditFinished) return;
            ToastUtils.showShort(mActivity, "已保存到：" + mViewModel.outputPath);
        }

        /**
         * Before the edit ends, a toast refuses the exit instead of calling the subclass.
         */
        public void onExitClick() {
            if (mIsEditFinished) {
                onExitRequested();
            } else {
                ToastUtils.showShort(mActivity, "正在保存，暂不能退出");
            }
        }

        public void onShowInFolderClick() {
            if (!mIsEditFinished) return;
            FileHelper.getInstance().showInFolder(mActivity, mViewModel.outputPath);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QLog.logDebug(logTag, "VideoEditFinishFragment onViewCreated");
        String path = getInputPath();
        mBinding = (FragmentVideoFinishBinding) getBinding();
        mViewModel = getActivityViewModel(VideoEditViewModel.class);
        // outPath is assigned before validation, so even an empty or missing path is stored; in
        // that case the method returns after the toast, and editing never starts.
        mViewModel.outputPath = path;
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.showShort(mActivity, getResources().getString(R.string.video_edit_file_path_error));
            return;
        }
        // Output from a concat save is marked for deletion if the edit is later cancelled.
        outputDirty = mViewModel.needSaveConcat;
        QLog.logDebug(logTag, "编辑操作" + (mViewModel == null ? "mViewModel = null" : mViewModel.toString()));
        QLog.logDebug(logTag, "outPath:"+ mViewModel.outputPath + "   " + new File(mViewModel.outputPath).exists());
        String finishHint = mActivity.getResources().getString(R.string.edit_finish_hint);

        SpannableString spannableString = new SpannableString(mActivity.getResources().getString(R.string.edit_finish_hint));
        String findStr = mActivity.getResources().getString(R.string.edit_finish_hint_index);
        // Colours only the first match of the index string; for a hint whose match starts at 6
        // with length 4, characters 6 to 9 are coloured, and with no match the plain hint is
        // shown.
        int index = finishHint.indexOf(findStr);
        if (index != -1) {
            spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.qnet_video_edit_color_e42628)), index, index + findStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mBinding.tvFinishHint.setText(spannableString);
        } else {
            mBinding.tvFinishHint.setText(finishHint);
        }
        if (mViewModel.needSaveTextOverlay) {
            mBinding.tvStatus.setText(getString(R.string.video_edit_compressing));
        } else {
            mBinding.tvStatus.setText(getString(R.string.video_edit_save_ing));
        }
        // mIsEditFinished keeps its value when only the view is rebuilt, so a finished edit gets
        // its thumbnail back here.
        if (mIsEditFinished && !TextUtils.isEmpty(mViewModel.pendingMessage)) {
            loadPreviewBitmap();
        }
        // An empty listener makes the content area consume taps so they do not reach views behind
        // it.
        mBinding.layoutContent.setOnClickListener(v -> {
        });
        mBinding.layoutConcatHint.setVisibility(mViewModel.needSaveConcat ? View.VISIBLE : View.GONE);
        startEditing();
    }


    /**
     * When the edit has already ended, it just shows the saved hint; otherwise it starts the bar
     * and hands a new subscriber to the view model, which calls it back.
     */
    private void startEditing() {
        if (mIsEditFinished) {
            mBinding.tvStatus.setText(getString(R.string.video_edit_save_hint));
        } else {
            beginProgress();
            mSubscriber = new FFmpegSubscriber(this);
            mViewModel.runInBackground(mSubscriber);
        }
    }

    /**
     * Forwards callbacks to the fragment through a weak reference, skipping the fragment-specific
     * step when the reference has been cleared.
     */
    public class FFmpegSubscriber implements FFmpegCallback {
        private final WeakReference<VideoEditFinishFragment> activityRef;

        public FFmpegSubscriber(VideoEditFinishFragment activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            VideoEditFinishFragment videoCompressActivity = activityRef.get();
            if (videoCompressActivity != null) {
                videoCompressActivity.updateProgress(progress);
            }
        }

        @Override
        public void onCancel() {
            VideoEditFinishFragment videoCompressActivity = activityRef.get();
            if (videoCompressActivity != null) {
                videoCompressActivity.onEditCancelled();
            }
            QLog.logDebug(logTag, "MyRxFFmpegSubscriberonCancel()");
            // Marking the edit finished lets back navigation leave instead of reopening the exit
            // dialog.
            mIsEditFinished = true;
            deleteAudioInBackground();
            dismissDialog();
            QLog.logDebug(logTag, "onCancel : output : " + mViewModel.outputPath);
            // The flag is cleared before deleting, so a repeated cancel does not try to delete the
            // output again.
            if (outputDirty && !TextUtils.isEmpty(mViewModel.outputPath)) {
                outputDirty = false;
                FileUtils.deleteRecursively(mViewModel.outputPath);
            }
        }

        @Override
        public void onFinish() {
            // If the fragment is no longer attached, everything is skipped, including sticker
            // cleanup and dialog dismissal.
            if (!isAdded()) {
                return;
            }
            VideoEditFinishFragment videoCompressActivity = activityRef.get();
            if (videoCompressActivity != null) {
                // Registers outPath with the media scanner as video/mp4; onMediaScanned runs when
                // the scanner reports back.
                MediaScannerConnection.scanFile(videoCompressActivity.mActivity,
                        new String[]{mViewModel.outputPath}, new String[]{"video/mp4"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                onMediaScanned(path);
                            }
                        });

                // Passing 100 shows the finished layout and posts readyState FALSE through
                // updateProgress.
                videoCompressActivity.updateProgress(100);
                mBinding.tvStatus.setText(getString(R.string.video_edit_save_hint));
                mIsEditFinished = true;
                deleteAudioInBackground();
                // pendingMessage now carries the output path for the preview and for compression,
                // until onDestroy clears it.
                mViewModel.pendingMessage = mViewModel.outputPath;
                if (!TextUtils.isEmpty(mViewModel.pendingMessage)) {
                    long duration = MediaUtils.getDuration(mActivity, mViewModel.pendingMessage);
                    // A zero or negative duration is only logged and reported; the finish flow
                    // goes on and still loads the preview.
                    if (duration <= 0) {
                        QLog.logDebug(logTag, "编辑完成duration:"+duration);
                        CrashReportUtil.reportException(new Exception("编辑完成视频异常"));
                    }
                }
                loadPreviewBitmap();
                QLog.logDebug(logTag, "MyRxFFmpegSubscriber :  onFinish()");
            }

            new Thread(() -> {
                FileUtils.deleteRecursively(MediaPathManager.getSubtitleStickerDir());
                FileUtils.deleteRecursively(MediaPathManager.getWatermarkStickerDir());
            }).start();
            dismissDialog();

        }

        @Override
        public void onFailure() {
            // Failure also counts as finished, so back and exit work and the exit dialog is no
            // longer shown.
            mIsEditFinished = true;
            deleteAudioInBackground();
            VideoEditFinishFragment videoCompressActivity = activityRef.get();
            if (mActivity != null) {
                mActivity.runOnUiThread(() -> {
                    ToastUtils.showShort(videoCompressActivity.mActivity, "编辑失败");
                    if (videoCompressActivity != null) {
                        videoCompressActivity.onEditCancelled();
                    }
                });
            }
        }
    }

    private void onEditCancelled() {

    }

    /**
     * Any exception from the subclass is logged and swallowed, so a failing compression leaves
     * this screen as it is.
     */
    private void startCompressing() {
        try {
            compressVideo(mViewModel.pendingMessage);
        } catch (Exception e) {
            QLog.logError(logTag,e.getMessage());
        }
    }

    /**
     * Receives pendingMessage, the path of the finished output.
     */
    public abstract void compressVideo(String inputPath);

    /**
     * With minProgress 7, a report of 5 is dropped, 50 hides the finished layout, and 120 is
     * clamped to 100 and shows it. A value of 0 can only pass before beginProgress has set
     * minProgress.
     */
    private void updateProgress(int progress) {
        if (progress < minProgress) return;
        if (progress <= 0) {
            progress = 0;
        } else if (progress < 100) {
            if (mBinding.progressView.getVisibility() == View.GONE) {
                // readyState is posted TRUE only while the progress view is GONE.
                readyStateViewModel.readyState.postValue(Boolean.TRUE);
            }
            mBinding.layoutFinished.setVisibility(View.GONE);
        } else {
            readyStateViewModel.readyState.postValue(Boolean.FALSE);
            mBinding.layoutFinished.setVisibility(View.VISIBLE);
            progress = 100;
        }
        mBinding.progressView.setProgress(progress, 100L);


    }

    /**
     * nextInt(10) + 1 gives a start between 1 and 10; with 4, the bar starts at 4 and later
     * reports below 4 are dropped, so it never drops below its start.
     */
    private void beginProgress() {
        minProgress = new Random().nextInt(10) + 1;
        readyStateViewModel.readyState.postValue(Boolean.TRUE);
        updateProgress(minProgress);
    }

    /**
     * Called with the existing output path when the open action is tapped after finishing.
     */
    public abstract void openOutput(String outPath);

    /**
     * Read once in onViewCreated; the returned path becomes the view model's outPath.
     */
    public abstract String getInputPath();

    /**
     * Invoked only from the exit action, and only after the edit has finished.
     */
    public abstract void onExitRequested();

    /**
     * Receives the path passed back by the media scanner after onFinish starts the scan.
     */
    public abstract void onMediaScanned(String path);

    /**
     * Builds a new dialog on every call and keeps it in mDialog so the task callbacks can dismiss
     * it.
     */
    private void showExitDialog() {
        mDialog = new MaterialDialog(mActivity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        mDialog.title(0, getResources().getString(R.string.video_edit_close_save_dialog_title));
        mDialog.message(0, getResources().getString(R.string.video_edit_close_save_dialog_hint), null);
        mDialog.positiveButton(0, getResources().getString(R.string.yes), (dialog) -> {
            // The flag must be set before onBackPressed, or that call would simply show this
            // dialog again.
            mIsEditFinished = true;
            mDialog.dismiss();
            onBackPressed();
            return null;
        });
        mDialog.negativeButton(0, getResources().getString(R.string.no), null);
        mDialog.show();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Only checks that audioOutputPath is non-empty; the directory removed is the one from
     * MediaPathManager.getAudioDirFile. Finish, cancel, failure and onDestroy all call it, so it
     * can run several times.
     */
    private void deleteAudioInBackground() {
        if (!TextUtils.isEmpty(mViewModel.audioOutputPath)) {
            File path = MediaPathManager.getAudioDirFile();
            new Thread(() -> deleteFileInBackground(path)).start();
        }
    }

    private void deleteFileInBackground(File path) {
        deleteRecursively(path);
    }

    // 递归删除文件夹下所有文件夹及文件
    public void deleteRecursively(File file) {

        // Depth-first, so each directory is already empty when its own delete runs. Every deleted
        // path also has any MediaStore audio row with that DATA value removed, and a null result
        // from listFiles on a plain file just skips the loop.
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
            QLog.logDebug(logTag, "deleteAudioFile");
            QLog.logDebug(logTag, "deleteAudioFilePath:" + file.getPath());

            // The delete result is ignored, and the MediaStore row is removed either way.
            file.delete();
            mActivity.getContentResolver().delete(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", new String[]{file.getPath()}
            );
        }
    }


    /**
     * Cancellation runs only when an edit was started and no copy is pending; any exception from
     * it is reported instead of thrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteAudioInBackground();
        if (mSubscriber != null) {
            if (!mViewModel.copyPending) {
                try {
                    FFmpegTask.cancelled = true;
                    com.arthenica.mobileffmpeg.FFmpeg.cancel();
                } catch (Exception e) {
                    CrashReportUtil.reportException(new Throwable("编辑中断："+e.getMessage()));
                }
            }
        }
        // activity destroy之后 mViewModel需要清空
        if (mViewModel != null && !TextUtils.isEmpty(mViewModel.pendingMessage)) {
            mViewModel.pendingMessage = "";
        }
    }

    // 加载预览缩略图
    private void loadPreviewBitmap() {
        // Loads the output path kept in pendingMessage into the preview view, using the custom
        // transformation below.
        RequestBuilder<Drawable> requestBuilder = Glide.with(mBinding.ivPreview).load(mViewModel.pendingMessage).dontAnimate();
        requestBuilder = requestBuilder.transform(new BitmapTransformation() {
            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                try {
                    // Mixing the package name and a fixed label into the disk cache key keeps
                    // results of this transformation apart from other cached entries; the checked
                    // encoding exception is caught here.
                    messageDigest.update((mActivity.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
                QLog.logDebug(logTag, "view : " + mBinding.ivPreview.getWidth() + "   " + mBinding.ivPreview.getHeight());
                QLog.logDebug(logTag, "bitmap : " + bitmap.getWidth() + "   " + bitmap.getHeight());
                // Scales the longer bitmap side to the view width, keeping the aspect ratio; a
                // 1920x1080 frame in a 540-wide view gives ratio 0.28125 and about 540x304.
                int maxBitmapSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
                float ratio = mBinding.ivPreview.getWidth() / (float) maxBitmapSide;

                Matrix m = new Matrix();
                m.postScale(ratio, ratio);
                QLog.logDebug(logTag, "ratio : " + ratio);
                resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
                QLog.logDebug(logTag, "resizeBmp : " + resizeBmp.getWidth() + "   " + resizeBmp.getHeight());
                return resizeBmp;
            }

        });
        requestBuilder.into(mBinding.ivPreview);
        // The view is made visible right away, before Glide has delivered the image.
        mBinding.ivPreview.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        // Leaves only after the edit has ended; a navigation exception is logged instead of
        // propagated.
        if (mIsEditFinished) {
            try {
                nav().navigateUp();
            } catch (Exception e) {
                QLog.logError(logTag,e.getMessage());
                e.printStackTrace();
            }
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
