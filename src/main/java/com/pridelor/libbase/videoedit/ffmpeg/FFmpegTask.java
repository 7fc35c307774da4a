/*
 * Runs FFmpeg command lines one at a time and turns FFmpeg's log output into a 0–100 progress
 * value spread across several segments. Callers set a segment count, then set a listener, which
 * also registers the log callback, and then call execute once per segment. Each successful run
 * advances currentIndex, and the last one releases the task and posts onFinish. Elapsed times
 * parsed from the log are divided by totalDuration, the summed input durations of the current
 * command, and the shares of completed segments are held in sumProgress. A cancel (exit code 255)
 * or any other failure ends the task, releases it and notifies the listener on the main looper.
 */
package com.pridelor.libbase.videoedit.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.arthenica.mobileffmpeg.Config;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.FileUtils;
import com.pridelor.libbase.videoedit.error.VideoFilterException;
import com.pridelor.libbase.videoedit.media.MediaPathManager;

import java.lang.ref.WeakReference;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.MediaInformation;

public class FFmpegTask {


    private static final String TAG = "pR";
    private static final String LOG_TAG = "FFLOGTAG";
    /**
     * Zero-based index of the segment being run. It is advanced after each successful command and
     * compared with segmentCount-1 to detect the last segment.
     */
    private volatile int currentIndex;
    /**
     * Number of commands expected. Each segment's progress is divided by it, so 4 segments give
     * each one a 25-point share.
     */
    private int segmentCount = 1;
    /**
     * Sum in seconds of every -i input of the current command. calculateDuration sets it before
     * each run, and the log parser divides elapsed time by it.
     */
    private float totalDuration;
    private WeakReference<FFmpegCallback> listenerRef;
    /**
     * Once true, executeCommand returns 0 without running anything, so later segments of a
     * finished, failed or cancelled task are ignored.
     */
    private boolean finished;
    /**
     * Progress already earned by completed segments; reportProgress adds the running segment's
     * share on top of it.
     */
    public int sumProgress = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it is shared by all tasks. release sets it to true and a 255 exit clears it;
     * while it is true, a 255 exit is not sent to crash reporting.
     */
    public static boolean cancelled;

    /**
     * 日志回调
     */
    private void registerLogCallback() {
        // Each setListener call hands a new log callback to Config.enableLogCallback. The callback reads
        // this task's totalDuration, segment fields and listener.
        Config.enableLogCallback(new LogCallback() {
            private String lastLine;

            @Override
            public void apply(LogMessage logMessage) {
                lastLine = logMessage.getText();
                QLog.logDebug(LOG_TAG, logMessage.getText());
                // Lines containing "time=" carry the elapsed position as hh:mm:ss. For example,
                // "time=00:01:30.50 bitrate=..." gives 0*3600 + 1*60 + 30.5 = 90.5 s, and with a
                // totalDuration of 181 s that yields a progress of 50.
                if (lastLine.contains("time=")) {
                    String[] time = lastLine.split("time=")[1].split(":");
                    int progress = (int) (((Integer.parseInt(time[0]) * 60 * 60 + Integer.parseInt(time[1]) * 60 + Float.valueOf(time[2].split(" ")[0])) / totalDuration) * 100);
                    QLog.logDebug(TAG, "progress : " + progress);
                    // Zero or negative values are dropped, so lines logged before encoding
                    // advances never push the displayed progress back.
                    if (progress <= 0) {
                        return;
                    }

                    // Posting to mainHandler delivers listener progress on the main looper.
                    mainHandler.post(()-> reportProgress(progress));
                }
            }

            private void reportProgress(int progress) {
                // Guards the divisions below against a segment count of zero.
                if (segmentCount == 0) {
                    return;
                }
                if (listenerRef != null && listenerRef.get() != null) {
                    // For the first segment, sumProgress is overwritten with that segment's share.
                    // Later segments add their share to the stored sum without changing it. For
                    // example, with 2 segments and the second at 60, the result is 50 + 60/2 = 80.
                    if (currentIndex == 0) {
                        sumProgress = progress / segmentCount;
                        listenerRef.get().onProgress(sumProgress);
                    } else {
                        listenerRef.get().onProgress(sumProgress + progress / segmentCount);
                    }
                }
            }
        });
    }

    /**
     * Called after a successful command. It reads currentIndex at once and, after a 100 ms delay on
     * the main looper, sets sumProgress to the completed segments' share using integer division;
     * for example, 3 segments and currentIndex 2 give 33*2 = 66.
     */
    private void updateProgress() {
        final int index = currentIndex;
        mainHandler.postDelayed(() -> sumProgress = 100 / segmentCount * index, 100);
    }

    public static FFmpegTask create() {
        return new FFmpegTask();
    }


    /**
     * Returns the raw reference, which is null until setListener is called.
     */
    public static WeakReference getListenerRef(FFmpegTask fFmpegTask) {
        return fFmpegTask.listenerRef;
    }

    /**
     * Sums the durations of every argument that follows a "-i" flag, with double quotes stripped.
     * Inputs whose media info or duration is missing add nothing, so a command with no inputs
     * yields 0.
     */
    private float calculateDuration(String[] cmdArr) {
        float duration = 0.0f;
        boolean found = false;
        for (int j = 0; j < cmdArr.length; j++) {
            if (found) {
                found = false;
                String inputPath = cmdArr[j];
                if (cmdArr[j].contains("\"")) {
                    inputPath = cmdArr[j].replaceAll("\"", "");
                }
                QLog.logDebug(TAG, "inputPath : " + inputPath);
                MediaInformation mInfo = FFprobe.getMediaInformation(inputPath);
                if (mInfo != null && !TextUtils.isEmpty(mInfo.getDuration())) {
                    QLog.logDebug(TAG, "mediaInformation.getDuration() : " + mInfo.getDuration());
                    duration += Float.parseFloat(mInfo.getDuration());
                }
            }
            // The flag is checked after the path branch, so the flag itself is never read as a
            // path; the argument that follows it is treated as an input.
            if ("-i".equals(cmdArr[j])) {
                found = true;

            }
        }
        QLog.logDebug(TAG, "duration : " + duration);

        return duration;
    }

    /**
     * Runs one command and dispatches on its exit code: 0 is success, 255 is cancel, and anything
     * else is failure.
     */
    private int executeCommand(String[] cmdArr) {
        if (finished) {
            return 0;
        }
        int returnCode = 0;
        // Must happen before the run, because the log callback reads totalDuration while FFmpeg is
        // working.
        totalDuration = calculateDuration(cmdArr);
        StringBuilder sb = new StringBuilder();
        // Joins the arguments with single spaces into one command string; quoted paths keep their
        // quotes.
        for (int i = 0; i < cmdArr.length; i++) {
            sb.append(cmdArr[i]);
            if (i < cmdArr.length - 1) {
                sb.append(" ");
            }
        }
        QLog.logDebug(TAG, "StartCmdStr : " + sb.toString());
        // 同步执行
        returnCode = FFmpeg.execute(sb.toString());
        // With no listener, or one already collected, the code is only returned; finished,
        // currentIndex and the temp directory are left untouched.
        FFmpegCallback listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            if (returnCode == 0) {
                QLog.logDebug(TAG, "RETURN_CODE_SUCCESS");
                // Only the last segment ends the task. release runs before onFinish is posted, so
                // the temp directory is already deleted and cancelled is already true when the
                // listener is told.
                if (currentIndex == segmentCount-1) {
                    finished = true;
                    release();
                    mainHandler.post(() -> listener.onFinish());
                }
                QLog.logDebug(TAG, "index : "+ currentIndex);
                // Incremented even after the last segment; since finished is then set, any later
                // call returns early.
                currentIndex ++;
                // updateProgress applies the new value after a delay on the main looper, so the
                // sumProgress logged next still holds the earlier value.
                updateProgress();
                QLog.logDebug(TAG, "sumProgress : " + sumProgress);

            } else if (returnCode == 255) {
                // 统计视频编辑失败
                if (!cancelled) {
                    CrashReportUtil.reportException(new Exception("视频编辑异常终止"));
                }
                // Cleared after the check, so the next 255 exit is reported unless release runs
                // again before it.
                cancelled = false;
                QLog.logDebug(TAG, "RETURN_CODE_CANCEL");
                finished = true;
                release();
                mainHandler.post(() -> listener.onCancel());
            } else {
                QLog.logDebug(TAG, "RETURN_CODE_ERROR");
                finished = true;
                // uploadLog reports the failing command string as a VideoFilterException from a
                // background thread.
                release();
                // 上传ff执行错误命令
                uploadLog(sb.toString());
                mainHandler.post(() -> listener.onFailure());
            }
        }
        if (!TextUtils.isEmpty(sb)) {
            QLog.logDebug(TAG, "EndCmdStr : " + sb.toString());

        }
        return returnCode;
    }

    /**
     * Reports after a 100 ms pause on a separate thread so the caller is not held up; an interrupt
     * skips the report and only logs it.
     */
    private void uploadLog(String cmdStr) {
        new Thread(()-> {
            try {
                Thread.sleep(100);
                CrashReportUtil.reportException(new VideoFilterException(cmdStr));
            } catch (InterruptedException e) {
                QLog.logDebug(TAG, "ff执行错误 上传log 失败 : " + e.getMessage());
            }
        }).start();
    }

    /**
     * Blocks the calling thread until FFmpeg exits and returns its exit code, or returns 0 without
     * running once the task is finished.
     */
    public int execute(String[] cmdArr) {
        return executeCommand(cmdArr);
    }

    /**
     * Must be set before the first execute, because both progress and last-segment detection
     * depend on it; returns this for chaining.
     */
    public FFmpegTask setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
        return this;
    }


    /**
     * Progress is reported only after this call, because this is where the log callback is
     * registered.
     */
    public FFmpegTask setListener(FFmpegCallback listener) {
        listenerRef = new WeakReference(listener);
        registerLogCallback();
        return this;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Marks the task finished, deletes the directory from MediaPathManager.getTempDir, sets the
     * shared cancelled flag and cancels FFmpeg. Any exception is logged rather than thrown.
     * executeCommand calls this at every end state.
     */
    public void release() {
        try{
            QLog.logDebug(TAG, "release");
            if (!finished) {
                finished = true;
            }
            FileUtils.deleteDir(MediaPathManager.getTempDir());
            cancelled = true;
            FFmpeg.cancel();
        } catch (Exception e) {
            QLog.logDebug(TAG, e.getMessage());
        }
    }
}
