/*
 * Reverses a video with FFmpeg while showing a modal progress dialog. A background thread splits
 * the source into .ts segments, reverses each one into the reverse directory, and concatenates the
 * results through a merge list file. FFmpegTask reports progress through the callback, and the
 * same merge task's onFinish closes the dialog and passes the merged file path to the finish
 * listener. A second thread advances a simulated percentage slowly up to a random ceiling, so the
 * display moves even before real progress arrives. Both threads and the callbacks share
 * currentProgress, and dismissing the dialog cancels the FFmpeg work.
 */
package com.pridelor.libbase.videoedit.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.FileUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.databinding.DialogVideoEditReverseBinding;
import com.pridelor.libbase.videoedit.ffmpeg.FFmpegCallback;
import com.pridelor.libbase.videoedit.ffmpeg.FFmpegCommandBuilder;
import com.pridelor.libbase.videoedit.ffmpeg.FFmpegTask;
import com.pridelor.libbase.videoedit.media.MediaPathManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import com.arthenica.mobileffmpeg.FFmpeg;

public class ReverseVideoDialog extends BaseDialogFragment implements Runnable {
    private static final String TAG = ReverseVideoDialog.class.getSimpleName();
    /**
     * The highest percentage shown so far; both the simulated timer and the real onProgress
     * callback only ever raise it.
     */
    private int currentProgress = 0;
    private int targetProgress = 0;  //模拟FFmpeg过程的假进度, 随机为范围内
    /**
     * The simulated progress timer sets this and compares against it to step at most once every
     * two seconds.
     */
    private long lastUpdateTime; //上次更新时间
    private String videoPath;
    private boolean mergeListWriteFailed;
    private FFmpegTask ffmpegTask;
    private FFmpegCallback progressCallback;
    private OnFinishListener finishListener;
    private DialogVideoEditReverseBinding binding;

    /**
     * Formats the message resource with the percentage and appends "%". It then colors the first
     * occurrence of the "N%" substring with the red color resource; if that substring is not
     * found, it shows the plain text.
     */
    private void setProgressText(int progress) {
        String msg = getString(R.string.video_reverse_progress, progress);
        String text = msg + "%";
        String progressText = progress + "%";
        // 找到进度文本在文本中的位置
        SpannableString spannableString = new SpannableString(text);
        int index = text.indexOf(progressText);
        if (index != -1) {
            // 设置进度文本的颜色
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.qnet_video_edit_color_e42628)), index, index + progressText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.messageText.setText(spannableString);
        } else {
            binding.messageText.setText(text);
        }
    }

    /**
     * Callers should build the dialog through this method, because initView starts the reversal at
     * once using the path and listener stored here.
     */
    public static ReverseVideoDialog newInstance(@NonNull String videoPath, @NonNull OnFinishListener finishListener) {
        ReverseVideoDialog dialog = new ReverseVideoDialog();
        dialog.setVideoPath(videoPath);
        dialog.setFinishListener(finishListener);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createExtraView returns binding.getRoot(), so the binding must be inflated before
        // anything calls it.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_video_edit_reverse, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View createExtraView() {
        return binding.getRoot();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        binding.actionText.setOnClickListener(this::onCancelClick);
        // Starts at 0% and then launches the simulated progress thread and the reversal thread in
        // parallel.
        setProgressText(0);
        startProgressTimer();
        startReverseThread();
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // FFmpegTask.cancelled is a class-level flag. It is set on every dismissal, including the
        // one made after a successful finish, and the running FFmpegRunner command is cancelled as
        // well.
        FFmpegTask.cancelled = true;
        FFmpeg.cancel();
    }

    private void startProgressTimer() {
        // Picks the ceiling for the simulated progress; with (50, 60) it falls between 50 and 60
        // inclusive.
        targetProgress = randomBetween(50, 60);
        QLog.logDebug(TAG, "targetProgress : " + targetProgress);
        new Thread(this).start();
    }

    private int randomBetween(int min, int max) {
        Random random = new Random();
        // Traced for (50, 60): nextInt(60) gives 0 to 59, taking % 11 gives 0 to 10, and adding 50
        // gives 50 to 60.
        int newRandom = random.nextInt(max) % (max - min + 1) + min;
        QLog.logDebug(TAG, "random : " + newRandom);
        return newRandom;
    }

    private void startReverseThread() {
        new Thread(this::reverseVideo).start();
    }

    //视频倒放，含3个步骤：分割视频、分割视频倒放、合并步骤
    private void reverseVideo() {
        //1、分割视频
        FileUtils.deleteDir(MediaPathManager.getReverseTempDir());
        String splitDir = MediaPathManager.getVideoSplitDir();
        // The %03d pattern makes FFmpeg number the segments as .split-000.ts, .split-001.ts, and
        // so on.
        String output = new File(splitDir, ".split-%03d.ts").getAbsolutePath();
        String[] segmentCmd = FFmpegCommandBuilder.newBuilder().buildSegmentCmd(videoPath, output);
        // videoPath now holds the segment pattern; it is overwritten with the merged file path
        // before the merge runs, and that path is what onFinish reports.
        videoPath = output;
        // Splitting runs directly through FFmpegRunner, so it reports no progress; only the later
        // per-segment and merge steps go through ffmpegTask.
        int ret = FFmpeg.execute(joinWithSpaces(segmentCmd));
        if (ret != 0) {
            QLog.logDebug(TAG, "视频切割失败");
            reportFailure();
            return;
        }
        // Segments are sorted by modification time, on the assumption that FFmpeg writes them in
        // playback order.
        ArrayList<String> splitFiles = listFilesByModifiedTime(splitDir);
        // For example, 3 segments give a task count of 4: three reverse jobs plus the final merge.
        initFfmpegTask(splitFiles.size() + 1); //多加一个合并任务
        // Segments are reversed from last to first. With 3 segments, reverse-2 is written first,
        // then reverse-1, then reverse-0, so sorting by modification time later lists them in
        // reversed playback order.
        for (int i = splitFiles.size() - 1; i >= 0; i--) {
            if (this.isDetached() || !this.isAdded()) {
                return;
            }
            // Each output keeps its segment's index in its name, but ordering comes from the write
            // time, not from the name.
            String output1 = new File(MediaPathManager.getReverseVideoDir(), ".reverse-" + i + ".mp4").getAbsolutePath();
            String[] reverseCmd = FFmpegCommandBuilder.newBuilder().buildReverseCmd(splitFiles.get(i), output1, false);
            ret = ffmpegTask.execute(reverseCmd);
            // On a nonzero result the method returns without merging; the dialog is then closed
            // only by the task's callback or by the user.
            if (ret != 0) {
                return;
            }
        }
        // merge.txt sits in the work directory, which is deleted at the start of each run, so
        // lines from a previous reversal are not appended to it again.
        String mergeFilePath = MediaPathManager.getReverseTempDir() + "/merge.txt";
        ArrayList<String> reverseFiles = listFilesByModifiedTime(MediaPathManager.getReverseVideoDir());
        mergeListWriteFailed = false;
        for (String file : reverseFiles) {
            // One "file '<path>'" line per clip, which is the list format the concat demuxer
            // reads.
            String formatStr = String.format("file '%s'", file);
            appendLineToFile(formatStr, mergeFilePath);
        }
        if (mergeListWriteFailed) {
            reportFailure();
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        // The millisecond timestamp gives each merged output a distinct name inside the work
        // directory.
        String output1 = new File(MediaPathManager.getReverseTempDir(), "." + dateFormat.format(new Date()) + "_reverse_edited.mp4").getAbsolutePath();
        String[] mergeCmd = FFmpegCommandBuilder.newBuilder().buildConcatDemuxCmd(mergeFilePath, output1);

        videoPath = output1;
        // 合并完成后在FFmpegCallback的onFinish中关闭进度条
        ffmpegTask.execute(mergeCmd);
    }

    private void initFfmpegTask(int taskNum) {
        ffmpegTask = FFmpegTask.create().setSegmentCount(taskNum);
        // Each callback first checks that the fragment is still attached, because it may arrive
        // after the dialog has closed.
        progressCallback = new FFmpegCallback() {
            @Override
            public void onCancel() {
                QLog.logDebug(TAG, "onCancel");
                if (isDetached() || !isAdded()) {
                    return;
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onFinish() {
                QLog.logDebug(TAG, "onFinish");
                if (isDetached() || !isAdded()) {
                    return;
                }
                dismissAllowingStateLoss();
                // The dialog is dismissed first, and then the listener receives videoPath, which
                // at this point holds the merged output path.
                if (finishListener != null) {
                    finishListener.onFinished(videoPath);
                }
            }

            @Override
            public void onFailure() {
                QLog.logDebug(TAG, "onError");
                if (isDetached() || !isAdded()) {
                    return;
                }
                ToastUtils.showShort(hostActivity, "视频倒放失败");
                CrashReportUtil.reportException(new Exception("视频倒放异常"));
                dismissAllowingStateLoss();
            }

            @Override
            public void onProgress(int progress) {
                if (isDetached() || !isAdded()) {
                    return;
                }
                //进度不超过100，且不小于当前进度
                if (progress > 100) {
                    progress = 100;
                }
                // Keeps the display from moving backward. For example, if the simulated timer has
                // reached 55 and FFmpeg reports 30, the display stays at 55; a report of 120 is
                // shown as 100.
                if (progress < currentProgress) {
                    progress = currentProgress;
                }
                currentProgress = progress;
                setProgressText(progress);
            }
        };
        ffmpegTask.setListener(progressCallback);
    }

    private void incrementProgress() {
        // Runs on the UI thread. Once the real progress passes targetProgress, the simulated steps
        // stop.
        if (currentProgress < targetProgress) {
            currentProgress++;
            // Shows the value from before the increment, so the text trails currentProgress by
            // one.
            setProgressText(currentProgress - 1);
        }
    }

    /** Reports a failed step of the reversing thread and closes the dialog. */
    private void reportFailure() {
        // The fragment may already be gone, and then hostActivity must not be used, so the
        // method returns without reporting the error.
        if (this.isDetached() || !this.isAdded()) {
            return;
        }
        hostActivity.runOnUiThread(() -> showErrorToast());
        CrashReportUtil.reportException(new Exception("视频倒放异常"));
        dismissAllowingStateLoss();
    }

    private void showErrorToast() {
        ToastUtils.showShort(hostActivity, "视频倒放失败");
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface OnFinishListener {
        void onFinished(String outputFile);
    }

    @Override
    public void run() {
        lastUpdateTime = System.currentTimeMillis();
        // Loops continuously, checking the clock, until the simulated ceiling is reached or the
        // fragment is detached or removed.
        while (!isDetached() && isAdded()) {
            if (currentProgress < targetProgress) {
                // Each step adds one point per two seconds; for example, a ceiling of 55 takes
                // about 110 seconds to reach.
                if ((System.currentTimeMillis() - lastUpdateTime) >= 2 * 1000) {
                    hostActivity.runOnUiThread(this::incrementProgress);
                    lastUpdateTime = System.currentTimeMillis();
                }
            } else {
                break;
            }
        }
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    private void appendLineToFile(String line, String filePath) {
        line = line + "\n";
        // 确定要写入的文件
        File file = new File(filePath);
        try {
            // 如果文件不存在，则创建它
            if (!file.exists()) {
                // The file is created on the first call, and every later call appends to it.
                file.createNewFile();
            }
            // 使用RandomAccessFile打开文件
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                // 将文件指针移动到文件末尾
                raf.seek(file.length());
                // 追加新行
                raf.write(line.getBytes());
            } finally {
                // 关闭文件
                raf.close();
            }
        } catch (Exception e) {
            // Write errors are logged and recorded, so the merge is not run with an incomplete
            // merge list.
            mergeListWriteFailed = true;
            Log.e("TestFile", "Error on write File.");
        }
    }

    public static ArrayList<String> listFilesByModifiedTime(String directoryPath) {
        ArrayList<String> fileList = new ArrayList<>();
        File directory = new File(directoryPath);
        File[] files = directory.listFiles();
        // Sorts oldest first; the comparison is mapped to -1, 0 or 1 rather than casting the long
        // difference to int.
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File file1, File file2) {
                long result = file1.lastModified() - file2.lastModified();
                if (result > 0) {
                    return 1;
                } else if (result == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

            public boolean equals(Object obj) {
                return true;
            }
        });
        for (File f : files) {
            fileList.add(f.getAbsolutePath());
        }
        return fileList;
    }

    /**
     * Joins the arguments with single spaces for FFmpeg.execute, so any argument that itself
     * contains a space becomes more than one token.
     */
    private String joinWithSpaces(String[] cmd) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cmd.length; i++) {
            sb.append(cmd[i]);
            if (i < cmd.length - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }
}
