/*
 * Holds the state of one video edit session and turns the pending edits into a chain of FFmpeg
 * commands run off the main thread. Setter methods switch per-edit flags and store their
 * parameters, and most of them call updateEditState to post whether any tracked edit is pending.
 * runInBackground starts runCommands, which counts the steps and then builds and executes one
 * command per flagged edit in a fixed order. Every builder reads outputPath as its input and
 * reassigns it to a new output path, so each step consumes the previous step's result.
 * fitTextureToPlayer and resetTransform set a TextureView matrix to preview the crop region.
 */
package com.pridelor.libbase.videoedit.ui.edit;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.BitmapSaver;
import com.pridelor.libbase.utils.FileCopyThread;
import com.pridelor.libbase.videoedit.bean.SubtitleStickerBean;
import com.pridelor.libbase.videoedit.ffmpeg.FFmpegCommandBuilder;
import com.pridelor.libbase.videoedit.ffmpeg.FFmpegCallback;
import com.pridelor.libbase.videoedit.ffmpeg.FFmpegTask;
import com.pridelor.libbase.videoedit.media.MediaPathManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;

public class VideoEditViewModel extends AndroidViewModel {
    private static final String logTag = "CyC3";
    public MutableLiveData<Boolean> exportingLiveData = new MutableLiveData<>();
    /**
     * Step total computed by countCommandSteps at the start of runCommands and read by
     * isFinalPass; zero means no FFmpeg command is planned.
     */
    private int cmdLength;
    public MutableLiveData<Boolean> savingLiveData = new MutableLiveData<>();
    /**
     * Crop preview bounds in TextureView pixels, written by fitTextureToPlayer and zeroed by
     * setNeedSaveTrim(false).
     */
    public float overLeft;
    public float overRight;

    // True when steps are planned and the current step is not the last one
    private boolean isFinalPass() {
        // With cmdLength 3, stepCount 1 or 2 gives true and stepCount 3 gives false; stepCount is
        // raised before each command is built, so only the last command is built with false.
        return cmdLength != 0 && cmdLength != stepCount;
    }

    public float overTop;
    public float overBottom;
    public Rect cropRect;
    /**
     * Mixes the video at outputPath with the audio file at audioOutputPath, using audioVolume and
     * audioPitch. It needs buildAudioExtractCommand to have set audioOutputPath first, and the
     * assignment inside buildWithOutput moves outputPath to the mixed file.
     */
    private String[] buildAudioMixCommand() throws Exception {
        return FFmpegCommandBuilder.newBuilder()
                .mixAudio(outputPath, audioOutputPath, audioVolume, audioPitch)
                .buildWithOutput(outputPath = FFmpegCommandBuilder.getVideoOutputPath(isFinalPass()));
    }

    /**
     * Merges the given clips into a new output and moves outputPath to it. The concat flag and
     * concatList are then cleared, so this can run only once per set of added files.
     */
    private String[] buildConcatCommand(ArrayList<String> inputClips) {
        String[] concatCommand = FFmpegCommandBuilder.newBuilder().buildVideoMerge(inputClips, outputPath = FFmpegCommandBuilder.getVideoOutputPath(isFinalPass()));
        // inputClips is a separate list filled by runCommands, so clearing concatList here leaves
        // the merge inputs intact.
        setNeedSaveConcat(false);
        return concatCommand;
    }

    public MutableLiveData<String> currentTimeLiveData = new MutableLiveData<>();
    public MutableLiveData<String> totalTimeLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> playingLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> processingLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> finishedLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> changedLiveData = new MutableLiveData<>();
    /**
     * Whether an edit panel is open, whether the main menu shows, and whether the crop frame is
     * being edited over the video.
     */
    public MutableLiveData<Boolean> editPanelShown = new MutableLiveData<>();
    public MutableLiveData<Boolean> mainMenuVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> overlayEditMode = new MutableLiveData<>();
    /**
     * The volume of the video's own sound, set in the music panel.
     */
    public float videoVolume = 1.0f;
    /**
     * Height the player view lost or gained when fitted to the video.
     */
    public float playerHeightOffset;

    /**
     * Seeds both time labels with "00:00" and starts with playback marked as playing.
     */
    public VideoEditViewModel(@NonNull Application application) {
        super(application);
        currentTimeLiveData.setValue("00:00");
        totalTimeLiveData.setValue("00:00");
        playingLiveData.setValue(Boolean.TRUE);
    }

    public float playbackScale;
    /**
     * Set by runCommands when only a filter is pending, meaning the result comes from a file copy
     * instead of an FFmpeg command.
     */
    public boolean copyPending;
    public String pendingMessage;
    public boolean useX264Encoder = false;
    public boolean pendingOutput = false;
    public boolean pendingSave = false;
    public boolean pendingSticker = false;
    public boolean pendingClipSave = false;
    public boolean pendingSpeedSave = false;
    public boolean pendingTitle = false;
    public boolean cropApplied = false;
    public String lastResultPath;
    public boolean needSaveClip = false;
    public boolean needSaveAudio = false;
    public boolean audioSourceSet = false;
    public boolean needSaveSubtitle = false;
    public boolean needSaveTrim = false;
    public boolean needSaveSpeed = false;
    public boolean needSaveRotation = false;
    public boolean needSaveSticker = false;
    public boolean needSaveCrop = false;
    public boolean needSaveFilter = false;
    public boolean needSaveTextOverlay = false;
    public boolean needSaveConcat = false;
    /**
     * Turning the overlay off also resets resolution, size and text; a resolution of -1 keeps the
     * 4K test in buildResizeCommand false.
     */
    private void setNeedSaveTextOverlay(boolean needSaveTextOverlay) {
        this.needSaveTextOverlay = needSaveTextOverlay;
        if (!needSaveTextOverlay){
            videoResolution=-1;
            outputWidth = -1;
            outputHeight = -1;
            overlayText = "";
        }
    }

    /**
     * Compared against 2160 in buildResizeCommand; starts at 1 and becomes -1 after a reset.
     */
    public int videoResolution = 1;
    /**
     * Current working video. It must point at the source before runCommands, every builder
     * replaces it with its own output, and handleProgress replaces it with the copied file.
     */
    public String outputPath;

    /**
     * A size string is built only when both values are positive, for example 1280 and 720 give
     * "1280x720"; -1 means keep the size.
     */
    public int outputWidth = -1;
    public int outputHeight = -1;
    public String overlayText = "";
    /**
     * Crop region in video pixels, used by buildTrimCommand, buildCropCommand and the preview
     * mapping in fitTextureToPlayer.
     */
    public int cropX = 0;
    public int cropY = 0;
    public int cropWidth = 0;
    public int cropHeight = 0;
    public int rotationDegrees = 0;
    public float playbackSpeed = 1.0f;
    /**
     * buildClipCommand passes the start and the length end minus start; 2000 and 5000 give a 3000
     * ms clip from 2000 ms.
     */
    public long clipStartMs = 0;
    public long clipEndMs = 0;
    /**
     * After setNeedSaveAudio(false), audioPitch ends at -1.0, because resetAudio runs after the
     * 1.0 assignment.
     */
    public float audioVolume = 1.0f;
    public float audioPitch = 1.0f;
    /**
     * Window of audioSourcePath to extract; buildAudioExtractCommand passes the start and end
     * minus start as the length.
     */
    public long audioStartMs = 0;
    public long audioEndMs = 0;
    public MutableLiveData<Boolean> hasEditsLiveData = new MutableLiveData<>();
    public String audioSourcePath;
    public String audioOutputPath;
    /**
     * Runs on the worker thread from runInBackground. Order is audio extract and mix, trim,
     * sticker, subtitle, clip with rotation, speed, text overlay, concat, crop; each step is
     * chained through outputPath. Any exception stops the remaining steps and calls onFailure
     * once, while commands already run are not undone.
     */
    private void runCommands(FFmpegCallback callback) {
        // 执行命令
        try {
            // 首先判断需执行多少个步骤
            cmdLength = countCommandSteps();
            // Reset so isFinalPass counts from the start of this run.
            stepCount = 0;
            // With only a filter pending there is no command to run, so the current video is
            // copied to a new path; progress goes to the main thread, and at 100 handleProgress
            // adopts the copy as outputPath. A failed copy reaches onFailure there.
            if (cmdLength == 0 && needSaveFilter) {
                copyPending = true;
                String videoOutputPath = FFmpegCommandBuilder.getVideoOutputPath(false);
                FileCopyThread fileCopyThread = new FileCopyThread(new File(outputPath), new File(videoOutputPath), new FileCopyThread.ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        postProgress(videoOutputPath, callback, progress);
                    }

                    @Override
                    public void onFailure() {
                        mainHandler.post(callback::onFailure);
                    }
                });
                fileCopyThread.start();
            } else {
                copyPending = false;
            }
            // The task gets cmdLength and the callback once; each flagged edit below calls execute
            // with its own command.
            FFmpegTask fFmpegTask = FFmpegTask.create().setSegmentCount(cmdLength).setListener(callback);
            QLog.logDebug(logTag, "cmdLength : " + cmdLength);
            if (needSaveAudio) {
                // Raised by 2 before both audio builds, matching the two steps counted; with only
                // audio pending, cmdLength 2 and stepCount 2 make the mix build with isFinalPass
                // false.
                stepCount = stepCount + 2;
                //提取视频背景音频
                String[] audioExtractCommand = buildAudioExtractCommand();
                fFmpegTask.execute(audioExtractCommand);
                try {
                    // The same 500 ms pause follows most commands in this method.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //根据视频时长设定混音时长
                String[] mixCommand = buildAudioMixCommand();
                fFmpegTask.execute(mixCommand);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (needSaveTrim) {
                stepCount = stepCount + 1;
                // Trim applies the crop fields through addCrop; the crop step at the end uses the
                // same fields through addDelogoFilter.
                String[] cropCommand = buildTrimCommand();
                fFmpegTask.execute(cropCommand);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (needSaveSticker) {
                stepCount = stepCount + 1;
                // Overlays the image whose path setNeedSaveSticker stored in subTitleText.
                String[] subTitleCommand = buildSubtitleCommand();
                fFmpegTask.execute(subTitleCommand);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (needSaveSubtitle) {
                stepCount = stepCount + 1;
                // Overlays every entry of overlayEntries on the current video.
                String[] overlayCommand = buildOverlayCommand();
                fFmpegTask.execute(overlayCommand);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Clip and rotation share one command, which is why countCommandSteps counts them as
            // one step.
            if (needSaveClip || needSaveRotation) {
                stepCount = stepCount + 1;
                String[] clipCommand = buildClipCommand();
                fFmpegTask.execute(clipCommand);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (needSaveSpeed) {
                stepCount = stepCount + 1;
                String[] speedCommand = buildSpeedCommand();
                fFmpegTask.execute(speedCommand);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (needSaveTextOverlay) {
                stepCount = stepCount + 1;
                String[] textOverlayCommand = buildResizeCommand();
                fFmpegTask.execute(textOverlayCommand);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Clips without an audio track get a silent track first, each as its own step; three
            // clips with one silent give two steps, matching countCommandSteps.
            if (needSaveConcat) {
                ArrayList<String> inputClips = new ArrayList<>();
                //先补充没有声音的视频片段
                for (String clipPath : concatList) {
                    // The probe is repeated here, so its answers must match those from
                    // countCommandSteps or stepCount drifts from cmdLength.
                    boolean hasAudioTrack = FFmpegCommandBuilder.hasAudioTrack(clipPath);
                    if (!hasAudioTrack) {
                        stepCount = stepCount + 1;
                        //没有声音的添加静音
                        String silentAudioOutput = FFmpegCommandBuilder.getVideoOutputPath(isFinalPass());
                        String[] command = FFmpegCommandBuilder.newBuilder().addInput(clipPath).buildAddSilentAudioCmd(clipPath, silentAudioOutput);
                        fFmpegTask.execute(command);
                        inputClips.add(silentAudioOutput);
                    } else {
                        inputClips.add(clipPath);
                    }
                }
                stepCount = stepCount + 1;
                String[] concatCommand = buildConcatCommand(inputClips);
                fFmpegTask.execute(concatCommand);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (needSaveCrop) {
                stepCount = stepCount + 1;
                // Crop clears its flag before building, as concat and text overlay do inside their
                // builders; the other flags stay set after a run.
                needSaveCrop = false;
                String[] cropCommand = buildCropCommand();
                fFmpegTask.execute(cropCommand);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Failure is reported once through the callback, then logged and sent to the crash
            // reporter.
            callback.onFailure();
            QLog.logError(logTag, "runFFmpegCmd : " + e.getMessage());
            CrashReportUtil.reportException(e);
            e.printStackTrace();
        }
    }

    private String[] buildCropCommand() {
        // Applies addDelogoFilter over the crop rectangle, passed as width, height, x, y, and
        // moves outputPath to the result.
        return FFmpegCommandBuilder.newBuilder().setSourceInput(outputPath).addDelogoFilter(cropWidth, cropHeight, cropX, cropY).buildWithOutput(outputPath = FFmpegCommandBuilder.getVideoOutputPath(isFinalPass()));
    }

    /**
     * Must count exactly what runCommands executes. For example clip plus rotation, audio and
     * speed give 1 + 2 + 1 = 4; a filter alone counts 0, which leads runCommands to the copy path.
     */
    private int countCommandSteps() {
        int steps = 0;
        if (needSaveClip || needSaveRotation) {
            steps++;
        }
        if (needSaveTrim) {
            steps++;
        }
        if (needSaveAudio) {
            steps++;     //mix audio
            steps++;
        }
        if (needSaveSpeed) {
            steps++;
        }
        if (needSaveSubtitle) {
            steps++;
        }
        if (needSaveTextOverlay) {
            steps++;
        }
        if (needSaveCrop) {
            steps++;
        }
        if (needSaveConcat) {
            steps++;
            for (String clipPath : concatList) {
                boolean hasAudioTrack = FFmpegCommandBuilder.hasAudioTrack(clipPath);
                if (!hasAudioTrack) steps++;
            }
            //有声音的无需处理
        }
        if (needSaveSticker) {
            steps++;
        }
        return steps;
    }

    /**
     * Wraps the sticker image path into one overlay lasting from 0 to one second past the video
     * length. The duration string is parsed as seconds and cast to long before multiplying, so
     * 12.7 gives 12 * 1000 + 1000 = 13000 ms; without media info the end time stays unset.
     */
    private String[] buildSubtitleCommand() {
        ArrayList<SubtitleStickerBean> subtitleStickerBeans = new ArrayList<>();
        SubtitleStickerBean subtitleEntry = new SubtitleStickerBean();
        subtitleEntry.setStickerImagePath(subTitleText);
        subtitleEntry.setStartTime(0);
        MediaInformation mediaInfo = FFprobe.getMediaInformation(outputPath);

        if (mediaInfo != null) {
            float duration = Float.parseFloat(mediaInfo.getDuration());
            subtitleEntry.setEndTime((long) duration * 1000 + 1000);
        }
        subtitleStickerBeans.add(subtitleEntry);
        return FFmpegCommandBuilder.newBuilder()
                .addInput(outputPath)
                .addOverlays(subtitleStickerBeans)
                .buildWithOutput(outputPath = FFmpegCommandBuilder.getVideoOutputPath(isFinalPass()));
    }

    /**
     * Holds the sticker image path stored by setNeedSaveSticker.
     */
    public String subTitleText;

    private String[] buildOverlayCommand() {
        return FFmpegCommandBuilder.newBuilder()
                .addInput(outputPath)
                .addOverlays(overlayEntries)
                .buildWithOutput(outputPath = FFmpegCommandBuilder.getVideoOutputPath(isFinalPass()));
    }

    /**
     * Starts with a plain builder using libx264; when clipping it is replaced by a builder
     * carrying the start and length, and rotation is then added to whichever builder is current.
     */
    private String[] buildClipCommand() {
        FFmpegCommandBuilder builder = FFmpegCommandBuilder.newBuilder().setSourceInput(outputPath).setVideoCodec("libx264");
        if (needSaveClip) {
            builder = FFmpegCommandBuilder.newBuilder().addTrimOptions(clipStartMs, clipEndMs - clipStartMs);
            builder.setSourceInput(outputPath).setVideoCodec("libx264");
        }
        if (needSaveRotation) {
            builder.addRotation(rotationDegrees);
        }
        return builder.buildWithOutput(outputPath = FFmpegCommandBuilder.getVideoOutputPath(isFinalPass()));
    }

    private String[] buildSpeedCommand() {
        // Re-encodes the current video with playbackSpeed and moves outputPath to the result.
        return FFmpegCommandBuilder.newBuilder()
                .setSourceInput(outputPath)
                .addEncodeOptions(playbackSpeed)
                .buildWithOutput(outputPath = FFmpegCommandBuilder.getVideoOutputPath(isFinalPass()));
    }

    private String[] buildTrimCommand() {
        // Crops the current video to the crop fields and moves outputPath to the result.
        return FFmpegCommandBuilder.newBuilder()
                .setSourceInput(outputPath)
                .addCrop(cropWidth, cropHeight, cropX, cropY)
                .buildWithOutput(outputPath = FFmpegCommandBuilder.getVideoOutputPath(isFinalPass()));
    }

    private String[] buildAudioExtractCommand() {
        // Extracts the audio window from audioSourcePath into a new audio file; only
        // audioOutputPath changes, not outputPath.
        return FFmpegCommandBuilder.newBuilder().
                extractAudio(audioStartMs, audioEndMs - audioStartMs, audioSourcePath)
                .buildWithOutput(audioOutputPath = FFmpegCommandBuilder.getAudioOutputPath());
    }

    /**
     * Draws the view into a bitmap of the target size, scaled by the smaller ratio so the whole
     * view fits; a 540x960 view into 1080x1920 gives scale 2. The PNG is saved and the sticker
     * flag set only on success; failures are logged and reported and leave the flag as it was.
     */
    private void saveStickerBitmap(int dstWidth, int dstHeight, View view) {
        try {
            QLog.logDebug(logTag, "dstWidth : " + dstWidth);
            QLog.logDebug(logTag, "dstHeight : " + dstHeight);
            Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int bitmapWidth = dstWidth;
            int bitmapHeight = dstHeight;
            float widthScale = (float) bitmapWidth / view.getMeasuredWidth();
            float heightScale = (float) bitmapHeight / view.getMeasuredHeight();
            float minScale = Math.min(widthScale, heightScale);
            QLog.logDebug(logTag, "saveStickerImage  scale : " + minScale);
            canvas.scale(minScale, minScale);
            view.draw(canvas);
            // Millisecond timestamps keep file names distinct between saves; each name starts with
            // a dot.
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
            File file = new File(MediaPathManager.getWatermarkStickerDir(), "." + timeFormat.format(new Date()) + ".png");
            String imagePath = file.getAbsolutePath();
            BitmapSaver.saveBitmap(bitmap, imagePath);
            setNeedSaveSticker(true, imagePath);
        } catch (Exception e) {
            QLog.logDebug(logTag, "saveStickerImage : " + e.getMessage());
            CrashReportUtil.reportException(new Exception("生成字幕图片异常"));
        }

    }

    /**
     * Builds the resize and watermark step from the optional size, optional text and the 4K
     * choice, then clears the overlay state, which is why the fields are read first.
     */
    private String[] buildResizeCommand() {
        String outputSize = "";
        if (outputWidth > 0 && outputHeight > 0) {
            outputSize = outputWidth + "x" + outputHeight;
        }
        // 2160 or more chooses the 4K option; 1080 does not, nor do the 1 and -1 defaults.
        boolean use4k = videoResolution >= 2160;
        String watermark = "";
        if (!TextUtils.isEmpty(overlayText)) {
            watermark = overlayText;
        }
        String[] command = FFmpegCommandBuilder.newBuilder()
                .setSourceInput(outputPath)
                .addResolutionAndBitrate(outputSize, watermark, use4k)
                .buildWithOutput(outputPath = FFmpegCommandBuilder.getVideoOutputPath(isFinalPass()));
        setNeedSaveTextOverlay(false);
        return command;
    }

    private void postProgress(String outputPath, FFmpegCallback callback, int progress) {
        // The copy thread reports progress off the main thread, so each report is moved to the
        // main looper before reaching the callback.
        mainHandler.post(() -> handleProgress(progress, outputPath, callback));
    }

    public ArrayList<String> getConcatList() {
        return concatList;
    }

    /**
     * Steps started in the current run, compared with cmdLength by isFinalPass.
     */
    private int stepCount;
    /**
     * Concat, crop and text overlay do not count here. postValue lets this run from any thread,
     * including the worker that calls setNeedSaveSticker.
     */
    private void updateEditState() {
        boolean hasEdits = needSaveRotation
                || needSaveSpeed
                || needSaveClip
                || needSaveAudio
                || needSaveTrim
                || needSaveSubtitle
                || needSaveSticker
                || needSaveFilter;
        if (!hasEdits) {
            hasEditsLiveData.postValue(false);
        } else {
            hasEditsLiveData.postValue(true);
        }
    }

    private void handleProgress(int progress, String targetOutputPath, FFmpegCallback callback) {
        // At 100 or more the copied file becomes outputPath and the run finishes; lower values are
        // forwarded as progress.
        if (progress >= 100) {
            outputPath = targetOutputPath;
            callback.onFinish();
        } else {
            callback.onProgress(progress);
        }
    }

    /**
     * Filled by addConcatFiles and emptied by setNeedSaveConcat(false), which buildConcatCommand
     * also calls.
     */
    public ArrayList<String> concatList = new ArrayList<>();
    public void setRotation(boolean needSave, int dstRotation) {
        needSaveRotation = needSave;
        rotationDegrees = dstRotation;
        updateEditState();
    }

    public void setNeedSaveAudio(boolean needSaveAudio, float audioVolume) {
        this.needSaveAudio = needSaveAudio;
        this.audioVolume = audioVolume;
        // Turning audio off drops the extract window and both audio paths through resetAudio.
        if (!needSaveAudio) {
            audioPitch = 1.0f;
            resetAudio();
        }
        updateEditState();
    }

    public void setNeedSaveCrop(boolean needSaveCrop) {
        this.needSaveCrop = needSaveCrop;
        // cropApplied follows the flag here, but runCommands clears needSaveCrop directly, leaving
        // cropApplied true after a run.
        cropApplied = needSaveCrop ;
    }

    /**
     * Clears the audio source, output path and window; pitch is set to -1.0 rather than the 1.0
     * default.
     */
    public void resetAudio() {
        audioSourceSet = false;
        audioOutputPath = "";
        audioSourcePath = "";
        audioPitch = -1.0f;
        audioStartMs = 0;
        audioEndMs = 0;
    }

    public ArrayList<SubtitleStickerBean> overlayEntries = new ArrayList<>();

    public void setPlaybackSpeed(boolean needSave, float playbackSpeed) {
        needSaveSpeed = needSave;
        this.playbackSpeed = playbackSpeed;
        updateEditState();
    }

    /**
     * Delivers copy progress and failure to the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public void runInBackground(FFmpegCallback callback) {
        // Each call starts its own thread running runCommands, which reads and writes shared
        // fields such as outputPath and stepCount.
        new Thread(() -> runCommands(callback)).start();
    }

    public void setNeedSaveSubtitle(boolean needSubtitle) {
        needSaveSubtitle = needSubtitle;
        // Turning subtitles off also empties the overlay list.
        if (!needSubtitle && overlayEntries != null) {
            overlayEntries.clear();
        }
        updateEditState();
    }

    public void addConcatFiles(List<String> files) {
        concatList.addAll(files);
    }

    /**
     * Goes through the setters so dependent fields are reset as well; lastResultPath is emptied,
     * while copyPending and pendingTitle are left as they are.
     */
    public void resetAll() {
        pendingSave = false;
        pendingClipSave = false;
        pendingSpeedSave = false;
        pendingSticker = false;
        pendingOutput = false;
        setNeedSaveTrim(false);
        setNeedSaveClip(false, 0, 0);
        setNeedSaveAudio(false, 1.0f);
        setPlaybackSpeed(false, 1.0f);
        setRotation(false, 0);
        setNeedSaveTextOverlay(false);
        setNeedSaveSubtitle(false);
        setNeedSaveConcat(false);
        setNeedSaveSticker(false, "");
        setNeedSaveCrop(false);
        setNeedSaveFilter(false);
        lastResultPath = "";
    }

    /**
     * An identity matrix undoes any zoom or shift set by fitTextureToPlayer; views other than
     * TextureView are ignored.
     */
    public void resetTransform(View videoSurfaceView) {
        if (videoSurfaceView == null) {
            return;
        }
        if (videoSurfaceView instanceof TextureView) {
            TextureView textureView = (TextureView) videoSurfaceView;
            Matrix matrix = new Matrix();
            textureView.setTransform(matrix);
            textureView.postInvalidate();
        }
    }

    /**
     * Maps the crop rectangle from video pixels (w by h) to texture pixels, moves its centre to
     * the texture centre and zooms so it fills the view, returning the resulting bounds. Example:
     * texture 1080x1920, video 1080x1920, crop 540x960 at 0,0 gives scale 2, a shift of 270,480
     * and bounds 0,0,1080,1920.
     */
    public RectF fitTextureToPlayer(int w, int h, View videoSurfaceView, PlayerView playerView) {
        //适应窗口
        if (videoSurfaceView == null) {
            return null;
        }
        if (videoSurfaceView instanceof TextureView) {
            // The player view sizes are only logged.
            float playerViewWidth = playerView.getWidth();
            float playerViewHeight = playerView.getHeight();
            QLog.logError(logTag, "playerView width :" + playerViewWidth);
            QLog.logError(logTag, "playerView height :" + playerViewHeight);

            TextureView textureView = (TextureView) videoSurfaceView;
            float textureViewWidth = textureView.getWidth();
            float textureViewHeight = textureView.getHeight();
            QLog.logDebug(logTag, "playerViewTop : " + (float) playerView.getTop());
            QLog.logDebug(logTag, "playerViewBottom : " + playerView.getBottom());
            //先计算缩放比例
            QLog.logError(logTag, "textureViewWidth:" + textureViewWidth);
            QLog.logError(logTag, "textureViewHeight:" + textureViewHeight);
            QLog.logError(logTag, "videoWidth:" + w);
            QLog.logError(logTag, "videoHeight:" + h);

            // Texture pixels per video pixel on each axis, used to map the crop size and offset.
            float scaleX = textureViewWidth / w;
            float scaleY = textureViewHeight / h;
            QLog.logError(logTag, "fixScaleX:" + scaleX);
            QLog.logError(logTag, "fixScaleY:" + scaleY);
            QLog.logError(logTag, "cropWidth:" + cropWidth);
            QLog.logError(logTag, "cropHeight:" + cropHeight);

            float fixCropWidth = cropWidth * scaleX;
            float fixCropHeight = cropHeight * scaleY;

            QLog.logError(logTag, "fixCropWidth:" + fixCropWidth);
            QLog.logError(logTag, "fixCropHeight:" + fixCropHeight);

            Matrix matrix = new Matrix();
            float sx = textureViewWidth / fixCropWidth;
            float sy = textureViewHeight / fixCropHeight;
            // The smaller ratio keeps the whole crop visible inside the texture.
            float outScale = Math.min(sx, sy);
            QLog.logError(logTag, "sx:" + sx);
            QLog.logError(logTag, "sy:" + sy);
            QLog.logError(logTag, "minScale:" + outScale);

            float textureViewCenterX = textureViewWidth / 2f;
            float textureViewCenterY = textureViewHeight / 2f;
            QLog.logError(logTag, "textureViewCenterX:" + textureViewCenterX);
            QLog.logError(logTag, "textureViewCenterY:" + textureViewCenterY);

            //视频平移
            QLog.logError(logTag, "视频平移");
            QLog.logError(logTag, "translateX:" + cropX);
            QLog.logError(logTag, "translateY:" + cropY);

            float fixTranX = cropX * scaleX;
            float fixTranY = cropY * scaleY;
            float cropWithCenterX = fixTranX + fixCropWidth / 2f;
            float cropWithCenterY = fixTranY + fixCropHeight / 2f;

            QLog.logError(logTag, "cropWithCenterX:" + cropWithCenterX);
            QLog.logError(logTag, "cropWithCenterY:" + cropWithCenterY);
            float sX = textureViewCenterX - cropWithCenterX;
            float sY = textureViewCenterY - cropWithCenterY;
            QLog.logError(logTag, "offsetCenterX:" + sX);
            QLog.logError(logTag, "offsetCenterY:" + sY);

            // Translating first and then scaling about the texture centre leaves the crop centre
            // at the centre, enlarged by outScale.
            matrix.preTranslate(sX, sY);
            // The visible crop bounds after scaling are kept in the over fields and returned as
            // the RectF.
            float overLeftTmp = textureViewCenterX - (fixCropWidth * outScale) / 2f;
            overLeft = overLeftTmp;
            float overTopTmp = textureViewCenterY - (fixCropHeight * outScale) / 2f;
            overTop = overTopTmp;
            float overRightTmp = textureViewCenterX + (fixCropWidth * outScale) / 2f;
            overRight = overRightTmp;
            float overBottomTmp = textureViewCenterY + (fixCropHeight * outScale) / 2f;
            overBottom = overBottomTmp;

            QLog.logError(logTag, "overLeft:" + overLeftTmp);
            QLog.logError(logTag, "overTop:" + overTopTmp);
            QLog.logError(logTag, "overRight:" + overRightTmp);
            QLog.logError(logTag, "overBottom:" + overBottomTmp);
            //视频缩放
            matrix.postScale(outScale, outScale, textureViewCenterX, textureViewCenterY);
            textureView.setTransform(matrix);
            textureView.postInvalidate();
            return new RectF(overLeft, overTop, overRight, overBottom);
        }
        return null;
    }

    /**
     * Turning trim off clears the crop region and the preview bounds, which buildCropCommand and
     * fitTextureToPlayer also read.
     */
    public void setNeedSaveTrim(boolean needSaveTrim) {
        this.needSaveTrim = needSaveTrim;
        if (!needSaveTrim) {
            cropRect = null;
            cropX = 0;
            cropY = 0;
            cropWidth = 0;
            cropHeight = 0;
            overLeft = 0;
            overTop = 0;
            overRight = 0;
            overBottom = 0;
        }
        updateEditState();
    }

    @NonNull
    @Override
    public String toString() {
        // Lists only six of the flags.
        return "VideoEditViewModel{" +
                "needSaveClip=" + needSaveClip +
                ", needSaveAudio=" + needSaveAudio +
                ", needSaveSubTitle=" + needSaveSubtitle +
                ", needSaveTrim=" + needSaveTrim +
                ", needSaveSpeed=" + needSaveSpeed +
                ", needSaveRotation=" + needSaveRotation +
                '}';    }

    /**
     * start and end are in milliseconds; the length is computed later as end minus start.
     */
    public void setNeedSaveClip(boolean needSaveClip, long start, long end) {
        this.needSaveClip = needSaveClip;
        clipStartMs = start;
        clipEndMs = end;
        updateEditState();
    }

    public void setNeedSaveSticker(boolean needSaveSticker, String id) {
        this.needSaveSticker = needSaveSticker;
        // The second argument is stored as subTitleText, which saveStickerBitmap fills with the
        // saved image path.
        subTitleText = id;
        updateEditState();
    }

    public void saveStickerImageAsync(View view, int width, int height) {
        // Rendering and saving run on a new thread, and the sticker flag is set from that thread
        // once saving succeeds.
        new Thread(() -> saveStickerBitmap(width, height, view)).start();
    }



    public void setNeedSaveFilter(boolean needSave) {
        // A filter alone is the case runCommands handles by copying the file.
        needSaveFilter = needSave;
        updateEditState();
    }

    public void setNeedSaveConcat(boolean needSave) {
        needSaveConcat = needSave;
        // Turning concat off empties the clip list; this setter does not update hasEditsLiveData.
        if (!needSaveConcat && concatList != null) {
            concatList.clear();
        }
    }
}
