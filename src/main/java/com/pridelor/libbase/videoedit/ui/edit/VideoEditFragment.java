/*
 * Hosts a video editing screen. One ExoPlayer previews the video, and an optional second player
 * plays added music that is kept at the same position. Editing panels for trim, music, text,
 * watermark, crop, speed and delogo are swapped one at a time into a single container. Each
 * confirmed edit is stored in an activity-scoped VideoEditViewModel as needSave* flags plus
 * values, while pending* flags mark which panel is open and resetEditState closes it.
 * Layout-dependent sizing waits for the surface size callback, which registers a one-shot global
 * layout listener that sizes the crop, watermark and overlay views and opens any deferred editor.
 */
package com.pridelor.libbase.videoedit.ui.edit;

import kotlin.Unit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.pridelor.libbase.media.utils.MediaUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.videoedit.R;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.videoedit.bean.SubtitleStickerBean;
import com.pridelor.libbase.videoedit.config.MEDIA_EDIT_TYPE;
import com.pridelor.libbase.videoedit.databinding.VideoEditFragmentBinding;
import com.pridelor.libbase.videoedit.dialog.ReverseVideoDialog;
import com.pridelor.libbase.videoedit.event.EventLiveData;
import com.pridelor.libbase.videoedit.view.AddTextView;
import com.pridelor.libbase.videoedit.view.ChangeSpeedView;
import com.pridelor.libbase.videoedit.view.EditAudioView;
import com.pridelor.libbase.videoedit.view.PlayTimerHandler;
import com.pridelor.libbase.videoedit.view.StickerView;
import com.pridelor.libbase.videoedit.view.VideoAddWateMarkView;
import com.pridelor.libbase.videoedit.view.VideoCropView;
import com.pridelor.libbase.videoedit.view.VideoDelogoView;
import com.pridelor.libbase.videoedit.view.VideoTrimView;
import com.pridelor.libbase.videoedit.view.videorange.SectionSeekLayout;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;

/**
 * Subclasses supply the video path and the initial edit type, both read once in onCreate. They
 * also handle the outward actions: picking audio or image files, receiving the result path and
 * reporting errors.
 */
public abstract class VideoEditFragment extends BaseFragment {

    private static final String TAG = VideoEditFragment.class.getSimpleName();
    private static final String POSITION_KEY = "position";
    /**
     * onViewCreated uses this to choose the first panel and then sets it to NONE, so a recreated
     * view is routed only by the view model's pending flags.
     */
    private MEDIA_EDIT_TYPE editType;
    private VideoTrimView trimView;
    private EditAudioView audioEditView;
    private AddTextView textStickerView;
    private VideoAddWateMarkView watermarkView;
    private VideoCropView cropEditView;
    private VideoDelogoView delogoView;

    /**
     * Ratio label chosen in the crop panel, matched against the crop_ratio_* string resources.
     * When it equals crop_ratio_1b1, computeCropRect forces a square output. It is null until a
     * ratio is picked.
     */
    private String cropRatioType;

    /**
     * Deferred requests to open the crop, text or watermark panel. onViewCreated sets them, and
     * the one-shot layout listener in observeCropLayout consumes them once the viewport has been
     * measured.
     */
    private boolean isCropMode;
    private boolean isTextMode;
    private boolean isWatermarkMode;

    /**
     * Decoded frame size from onVideoSizeChanged, which is passed on to computeCropFrame.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Measured TextureView size, kept without the rotation swap; it sizes the crop bitmap and the
     * text and watermark panels.
     */
    private int viewportWidth;
    private int viewportHeight;
    /**
     * Render surface size from onSurfaceSizeChanged, swapped when the player view is turned 90 or
     * 270 degrees. computeCropRect divides by these values, so they must be non-zero before a crop
     * is computed.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * Built on first use by showExitDialog and reused afterwards.
     */
    private MaterialDialog exitDialog;
    /**
     * Written to the instance state bundle under POSITION_KEY and read back in onViewCreated.
     */
    private long savedPosition;

    /**
     * Video preview player, null whenever it has been released. initPlayer does nothing while this
     * is non-null, so loading a new path needs releaseExoPlayer first.
     */
    private SimpleExoPlayer player;
    /**
     * Player for the added music, built only when the view model holds an audio path.
     * seekAudioPlayer keeps it at the video's position.
     */
    private SimpleExoPlayer audioPlayer;

    public abstract void onAddAudioClick();

    public abstract String getVideoPathArg();

    public abstract MEDIA_EDIT_TYPE getEditType();

    public abstract void openPathResult(String lastResultPath);

    public abstract void onAddImageWatermarkClick();

    public abstract void onEditError(Exception e);

    /**
     * This and the following static helpers each read, write or call one private member of the
     * given fragment. EditActions and the anonymous listeners below reach the fragment through
     * them, and the setters return the value they stored.
     */
    public static int setViewportHeight(VideoEditFragment videoEditFragment, int viewportHeight) {
        videoEditFragment.viewportHeight = viewportHeight;
        return viewportHeight;
    }

    public static float getPlayerVolumeOf(VideoEditFragment videoEditFragment) {
        return videoEditFragment.getPlayerVolume();
    }

    public static AppCompatActivity getActivityForSpeed(VideoEditFragment videoEditFragment) {
        return videoEditFragment.mActivity;
    }

    public static int setVideoWidth(VideoEditFragment videoEditFragment, int videoWidth) {
        videoEditFragment.videoWidth = videoWidth;
        return videoWidth;
    }

    public static int setViewportWidth(VideoEditFragment videoEditFragment, int viewportWidth) {
        videoEditFragment.viewportWidth = viewportWidth;
        return viewportWidth;
    }

    public static void callApplyPlaybackSpeed(VideoEditFragment videoEditFragment, float speed) {
        videoEditFragment.applyPlaybackSpeed(speed);
    }

    public static void callTogglePlay(VideoEditFragment videoEditFragment) {
        videoEditFragment.togglePlay();
    }

    public static void callSeekToStartAndPlay(VideoEditFragment videoEditFragment) {
        videoEditFragment.seekToStartAndPlay();
    }

    public static long callGetPlayerDuration(VideoEditFragment videoEditFragment) {
        return videoEditFragment.getPlayerDuration();
    }

    public static AppCompatActivity getActivityForCut(VideoEditFragment videoEditFragment) {
        return videoEditFragment.mActivity;
    }

    public static void callShowWatermarkEditor(VideoEditFragment videoEditFragment) {
        videoEditFragment.showWatermarkEditor();
    }

    public static void callPauseAudio(VideoEditFragment videoEditFragment) {
        videoEditFragment.pauseAudio();
    }

    public static VideoEditFragmentBinding getVideoBinding(VideoEditFragment videoEditFragment) {
        return videoEditFragment.videoBinding;
    }

    public static void callSyncAudioPlayer(VideoEditFragment videoEditFragment) {
        videoEditFragment.syncAudioPlayer();
    }

    public static void callObserveCropLayout(VideoEditFragment videoEditFragment) {
        videoEditFragment.observeCropLayout();
    }

    public static String setCropRatioType(VideoEditFragment videoEditFragment, String cropRatioType) {
        videoEditFragment.cropRatioType = cropRatioType;
        return cropRatioType;
    }

    public static AppCompatActivity getActivityForMedia(VideoEditFragment videoEditFragment) {
        return videoEditFragment.mActivity;
    }

    public static void callPrepareClipMediaSource(VideoEditFragment videoEditFragment, long start, long end) {
        videoEditFragment.prepareClipMediaSource(start, end);
    }

    public static void callUpdateProgressUi(VideoEditFragment videoEditFragment, long position) {
        videoEditFragment.updateProgressUi(position);
    }

    public static void callSetCropImageSize(VideoEditFragment videoEditFragment, int width, int height) {
        videoEditFragment.setCropImageSize(width, height);
    }

    public static VideoEditViewModel getEditViewModel(VideoEditFragment videoEditFragment) {
        return videoEditFragment.viewModel;
    }

    public static AppCompatActivity getActivityForFile(VideoEditFragment videoEditFragment) {
        return videoEditFragment.mActivity;
    }

    public static void callShowAudioEditView(VideoEditFragment videoEditFragment) {
        videoEditFragment.showAudioEditView();
    }

    public static void callApplyPlayerVolume(VideoEditFragment videoEditFragment, float volume) {
        videoEditFragment.applyPlayerVolume(volume);
    }

    public static void callInitPlayer(VideoEditFragment videoEditFragment) {
        videoEditFragment.initPlayer();
    }

    public static void callInitTrimView(VideoEditFragment videoEditFragment) {
        videoEditFragment.initTrimView();
    }

    public static boolean callIsNormalRotation(VideoEditFragment videoEditFragment) {
        return videoEditFragment.isNormalRotation();
    }

    public static AppCompatActivity getActivityForRotate(VideoEditFragment videoEditFragment) {
        return videoEditFragment.mActivity;
    }

    public static void callComputeCropRect(VideoEditFragment videoEditFragment) {
        videoEditFragment.computeCropRect();
    }

    public static String getVideoPath(VideoEditFragment videoEditFragment) {
        return videoEditFragment.videoPath;
    }

    public static void callComputeSubtitles(VideoEditFragment videoEditFragment) {
        videoEditFragment.computeSubtitles();
    }

    public static boolean setCropMode(VideoEditFragment videoEditFragment, boolean isCropMode) {
        videoEditFragment.isCropMode = isCropMode;
        return isCropMode;
    }

    public static void callShowTextEditor(VideoEditFragment videoEditFragment) {
        videoEditFragment.showTextEditor();
    }

    public static void callShowCropEditor(VideoEditFragment videoEditFragment) {
        videoEditFragment.showCropEditor();
    }

    public static void callPostCropUpdate(VideoEditFragment videoEditFragment) {
        videoEditFragment.postCropUpdate();
    }

    public static boolean getTextMode(VideoEditFragment videoEditFragment) {
        return videoEditFragment.isTextMode;
    }

    public static void callComputeWatermark(VideoEditFragment videoEditFragment) {
        videoEditFragment.computeWatermark();
    }

    public static int setSurfaceWidth(VideoEditFragment videoEditFragment, int surfaceWidth) {
        videoEditFragment.surfaceWidth = surfaceWidth;
        return surfaceWidth;
    }

    public static void callStopAudio(VideoEditFragment videoEditFragment) {
        videoEditFragment.stopAudio();
    }

    public static int setSurfaceHeight(VideoEditFragment videoEditFragment, int surfaceHeight) {
        videoEditFragment.surfaceHeight = surfaceHeight;
        return surfaceHeight;
    }

    public static SimpleExoPlayer getPlayer(VideoEditFragment videoEditFragment) {
        return videoEditFragment.player;
    }

    public static void callReleaseTimer(VideoEditFragment videoEditFragment) {
        videoEditFragment.releaseTimer();
    }

    public static void callReleaseExoPlayer(VideoEditFragment videoEditFragment) {
        videoEditFragment.releaseExoPlayer();
    }

    public static boolean isPlayerPlayingOf(VideoEditFragment videoEditFragment) {
        return videoEditFragment.isPlayerPlaying();
    }

    public static int getViewportWidth(VideoEditFragment videoEditFragment) {
        return videoEditFragment.viewportWidth;
    }

    public static float callNextRotation(VideoEditFragment videoEditFragment, float rotation) {
        return videoEditFragment.nextRotation(rotation);
    }

    public static void callSetTextPlaySelect(VideoEditFragment videoEditFragment, boolean selected) {
        videoEditFragment.setTextPlaySelect(selected);
    }

    public static void callSeekPlayer(VideoEditFragment videoEditFragment, long position) {
        videoEditFragment.seekPlayer(position);
    }

    public static int setVideoHeight(VideoEditFragment videoEditFragment, int videoHeight) {
        videoEditFragment.videoHeight = videoHeight;
        return videoHeight;
    }

    public static boolean getWatermarkMode(VideoEditFragment videoEditFragment) {
        return videoEditFragment.isWatermarkMode;
    }

    public static void callApplyRotation(VideoEditFragment videoEditFragment, float rotation) {
        videoEditFragment.applyRotation(rotation);
    }

    public static void callUpdateSubtitleVisibility(VideoEditFragment videoEditFragment, long position) {
        videoEditFragment.updateSubtitleVisibility(position);
    }

    public static void callChangePlayViewSize(VideoEditFragment videoEditFragment) {
        videoEditFragment.changePlayViewSize();
    }

    public static VideoAddWateMarkView getWatermarkView(VideoEditFragment videoEditFragment) {
        return videoEditFragment.watermarkView;
    }

    public static String setVideoPath(VideoEditFragment videoEditFragment, String videoPath) {
        videoEditFragment.videoPath = videoPath;
        return videoPath;
    }

    public static void callInitAudioPlayer(VideoEditFragment videoEditFragment) {
        videoEditFragment.initAudioPlayer();
    }

    public static AppCompatActivity getActivityForDialog(VideoEditFragment videoEditFragment) {
        return videoEditFragment.mActivity;
    }

    public static void callSetUpTimer(VideoEditFragment videoEditFragment) {
        videoEditFragment.setUpTimer();
    }

    public static AddTextView getTextStickerView(VideoEditFragment videoEditFragment) {
        return videoEditFragment.textStickerView;
    }

    public static void callPausePlayer(VideoEditFragment videoEditFragment) {
        videoEditFragment.pausePlayer();
    }

    public static boolean setTextMode(VideoEditFragment videoEditFragment, boolean isTextMode) {
        videoEditFragment.isTextMode = isTextMode;
        return isTextMode;
    }

    public static void callResetEditState(VideoEditFragment videoEditFragment) {
        videoEditFragment.resetEditState();
    }

    public static void callResumePlayer(VideoEditFragment videoEditFragment) {
        videoEditFragment.resumePlayer();
    }

    public static boolean setWatermarkMode(VideoEditFragment videoEditFragment, boolean isWatermarkMode) {
        videoEditFragment.isWatermarkMode = isWatermarkMode;
        return isWatermarkMode;
    }

    public static boolean getCropMode(VideoEditFragment videoEditFragment) {
        return videoEditFragment.isCropMode;
    }

    public static AppCompatActivity getActivityForToast(VideoEditFragment videoEditFragment) {
        return videoEditFragment.mActivity;
    }

    public static void callShowSpeedEditor(VideoEditFragment videoEditFragment) {
        videoEditFragment.showSpeedEditor();
    }

    public static void callReleaseAudioPlayer(VideoEditFragment videoEditFragment) {
        videoEditFragment.releaseAudioPlayer();
    }

    public static void callSetCropPlaySelect(VideoEditFragment videoEditFragment, boolean selected) {
        videoEditFragment.setCropPlaySelect(selected);
    }

    public static int getViewportHeight(VideoEditFragment videoEditFragment) {
        return videoEditFragment.viewportHeight;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Set in onViewCreated; every UI method below dereferences it, so none of them may run before
     * the view exists.
     */
    private VideoEditFragmentBinding videoBinding;
    /**
     * Activity-scoped, so the edit flags and values outlive this fragment's view. They are cleared
     * only by resetAll in onDestroy.
     */
    private VideoEditViewModel viewModel;
    /**
     * Path currently previewed. It starts from getVideoPathArg and is swapped by
     * EditActions.onOpenClick and onPathPicked.
     */
    private String videoPath = "";
    /**
     * Held in fields so onDestroyView can remove exactly these observers from the EventLiveData
     * singleton.
     */
    private Observer<String> audioPathObserver;
    private Observer<String> watermarkPathObserver;
    /**
     * When true, the next onDestroy keeps the view model state instead of calling resetAll. It
     * then clears itself, so it applies to one destruction only.
     */
    private boolean skipDestroyCleanup = false;
    private boolean isShowingSplash = false;
    /**
     * Created lazily in setUpTimer and discarded by releaseTimer; its ticks drive onTimerTick.
     */
    private PlayTimerHandler progressTimer;

    /**
     * Click handlers handed to the layout's data binding under BR.clickHandler by
     * getDataBindingConfig.
     */
    public class EditActions {

        /**
         * Opens the trim panel unless the duration parsed from the FFmpeg media info is 1.0 or
         * less; in that case it shows a toast and stops. When no info is returned, the duration is
         * taken as 2.0, so the panel still opens. A non-numeric duration string makes parseFloat
         * throw NumberFormatException.
         */
        public void onDone() {
            float duration;
            MediaInformation mediaInfo = FFprobe.getMediaInformation(getVideoPath(VideoEditFragment.this));
            if (mediaInfo != null) {
                duration = Float.parseFloat(mediaInfo.getDuration());
            } else {
                duration = 2.0f;
            }
            if (duration <= 1.0f) {
                ToastUtils.showShort(getActivityForCut(VideoEditFragment.this), "视频时长小于1秒，不可剪辑");
                return;
            }
            callInitTrimView(VideoEditFragment.this);
        }

        public void onExitClick() {
            VideoEditFragment.this.onBackPressed();
        }

        /**
         * Ignored while the watermark editor is open (pendingTitle). Otherwise it pauses a playing
         * video or resumes it, and resumePlayer re-prepares an idle player or rewinds an ended
         * one.
         */
        public void onPlayCheck() {
            if (getEditViewModel(VideoEditFragment.this).pendingTitle) {
                return;
            }
            if (isPlayerPlayingOf(VideoEditFragment.this)) {
                callPausePlayer(VideoEditFragment.this);
            } else {
                callResumePlayer(VideoEditFragment.this);
            }
        }

        public void onAddMusicClick() {
            callShowAudioEditView(VideoEditFragment.this);
        }

        public void onAddTextClick() {
            callShowTextEditor(VideoEditFragment.this);
        }

        public void onWatermarkClick() {
            callShowWatermarkEditor(VideoEditFragment.this);
        }

        public void onCropClick() {
            callShowCropEditor(VideoEditFragment.this);
        }

        /**
         * Same duration gate as onDone, but with a 3.0 threshold. Missing info defaults to 4.0, so
         * the speed panel still opens.
         */
        public void onSpeedCheck() {
            float duration;
            MediaInformation mediaInfo = FFprobe.getMediaInformation(getVideoPath(VideoEditFragment.this));
            if (mediaInfo != null) {
                duration = Float.parseFloat(mediaInfo.getDuration());
            } else {
                duration = 4.0f;
            }
            if (duration <= 3.0f) {
                ToastUtils.showShort(getActivityForSpeed(VideoEditFragment.this), "视频时长小于3秒，不可加速");
                return;
            }
            callShowSpeedEditor(VideoEditFragment.this);
        }

        /**
         * Rotation gate: only a parsed duration of zero or less is refused, and missing info
         * counts as 1.0. Otherwise the rotate layout turns a further 90 degrees; for example 270
         * becomes 0, which clears the saved rotation.
         */
        public void onDurationCheck() {
            float duration;
            MediaInformation mediaInfo = FFprobe.getMediaInformation(getVideoPath(VideoEditFragment.this));
            if (mediaInfo != null) {
                duration = Float.parseFloat(mediaInfo.getDuration());
            } else {
                duration = 1.0f;
            }
            QLog.logDebug(getLogTag(), "exoPlayer.getDuration():" + callGetPlayerDuration(VideoEditFragment.this));
            if (duration <= 0.0f) {
                ToastUtils.showShort(getActivityForRotate(VideoEditFragment.this), "视频无内容，不可旋转");
                return;
            }
            VideoEditFragment fragment = VideoEditFragment.this;
            callApplyRotation(fragment, callNextRotation(fragment, getVideoBinding(fragment).rotateLayout.getRotation()));
        }

        public void onCutClick() {
            // Passes the current path to openPathResult only when the file exists; otherwise it
            // shows a toast and returns.
            File file = new File(getVideoPath(VideoEditFragment.this));
            if (!file.exists()) {
                ToastUtils.showShort(getActivityForFile(VideoEditFragment.this), "文件不存在！");
                return;
            }
            boolean value = getEditViewModel(VideoEditFragment.this).needSaveClip;
            boolean value2 = getEditViewModel(VideoEditFragment.this).needSaveRotation;
            boolean value3 = getEditViewModel(VideoEditFragment.this).needSaveSpeed;
            VideoEditFragment fragment = VideoEditFragment.this;
            fragment.openPathResult(getVideoPath(fragment));
        }

        /**
         * Switches between the current path and lastResultPath. Example: previewing A with last
         * result B, one click previews B and stores A, and a second click returns to A. With no
         * previous result it opens ReverseVideoDialog instead, and the picked path arrives in
         * onPathPicked.
         */
        public void onOpenClick() {
            if (TextUtils.isEmpty(getEditViewModel(VideoEditFragment.this).lastResultPath)) {
                ReverseVideoDialog.newInstance(getVideoPath(VideoEditFragment.this), path -> onPathPicked(path)).show(getActivityForDialog(VideoEditFragment.this).getSupportFragmentManager(), "VideoEditReverseDialog");
                return;
            }
            String lastResultPath = getEditViewModel(VideoEditFragment.this).lastResultPath;
            getEditViewModel(VideoEditFragment.this).lastResultPath = getVideoPath(VideoEditFragment.this);
            setVideoPath(VideoEditFragment.this, lastResultPath);
            // The old player must be released first because initPlayer returns early while a
            // player exists.
            callReleaseExoPlayer(VideoEditFragment.this);
            callInitPlayer(VideoEditFragment.this);
            // Keeps the text panel's section seek layout on the same path as the player, but only
            // when that panel and its layout already exist.
            if (getTextStickerView(VideoEditFragment.this) != null && getTextStickerView(VideoEditFragment.this).getmSectionSeekLayout() != null) {
                getTextStickerView(VideoEditFragment.this).getmSectionSeekLayout().setVideoPath(getVideoPath(VideoEditFragment.this));
            }
            // needSaveFilter follows whether the newly previewed path contains "_edited".
            getEditViewModel(VideoEditFragment.this).setNeedSaveFilter(getVideoPath(VideoEditFragment.this).contains("_edited"));
        }

        /**
         * Stores the old path as lastResultPath so onOpenClick can switch back. It then previews
         * the picked path and marks the filter edit as unsaved.
         */
        private void onPathPicked(String path) {
            getEditViewModel(VideoEditFragment.this).needSaveFilter = true;
            getEditViewModel(VideoEditFragment.this).lastResultPath = getVideoPath(VideoEditFragment.this);
            setVideoPath(VideoEditFragment.this, path);
            callReleaseExoPlayer(VideoEditFragment.this);
            callInitPlayer(VideoEditFragment.this);
            if (getTextStickerView(VideoEditFragment.this) != null && getTextStickerView(VideoEditFragment.this).getmSectionSeekLayout() != null) {
                getTextStickerView(VideoEditFragment.this).getmSectionSeekLayout().setVideoPath(getVideoPath(VideoEditFragment.this));
            }
            getEditViewModel(VideoEditFragment.this).setNeedSaveFilter(true);
        }
    }

    @Override
    public boolean needBackPressed() {
        return true;
    }

    @Override // app.base.activity.BaseFragment
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.qnet_video_edit_fragment, BR.viewModel, this.viewModel)
                .putExtra(BR.clickHandler, new EditActions());
    }

    @Override // app.base.activity.BaseFragment
    public void initViewModel() {
        this.viewModel = getActivityViewModel(VideoEditViewModel.class);
    }

    @Override
    public void onBackPressed() {
        VideoEditViewModel videoEditViewModel = this.viewModel;
        if (videoEditViewModel.cropApplied) {
            videoEditViewModel.setNeedSaveCrop(false);
            this.viewModel.overlayEditMode.setValue(Boolean.FALSE);
            nav().navigateUp();
            return;
        }
        Boolean value = videoEditViewModel.editPanelShown.getValue();
        if (value != null && value.booleanValue()) {
            VideoEditViewModel videoEditViewModel3 = this.viewModel;
            // needSaveFilter is not part of this check, so a pending filter alone still closes the
            // panel without asking.
            if (!videoEditViewModel3.needSaveClip && !videoEditViewModel3.needSaveAudio && !videoEditViewModel3.needSaveSubtitle && !videoEditViewModel3.needSaveTrim && !videoEditViewModel3.needSaveSpeed && !videoEditViewModel3.needSaveRotation) {
                resetEditState();
                return;
            } else {
                showExitDialog();
                return;
            }
        }
        VideoEditViewModel videoEditViewModel4 = this.viewModel;
        if (!videoEditViewModel4.needSaveClip && !videoEditViewModel4.needSaveAudio && !videoEditViewModel4.needSaveSubtitle && !videoEditViewModel4.needSaveTrim && !videoEditViewModel4.needSaveSpeed && !videoEditViewModel4.needSaveRotation && !videoEditViewModel4.needSaveFilter) {
            nav().navigateUp();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // getEditType must not return null, because its type string is logged right away.
        super.onCreate(bundle);
        initViewModel();
        this.videoPath = getVideoPathArg();
        MEDIA_EDIT_TYPE editType2 = getEditType();
        this.editType = editType2;
        QLog.logDebug(TAG, "typeString : " + this.editType.getTypeString());
        QLog.logDebug(TAG, "videoPath : " + this.videoPath);
    }

    @Override
    public void onDestroy() {
        // Both players are released even if onStop already did so; the release methods do nothing
        // on a null player.
        super.onDestroy();
        if (this.audioEditView != null) {
            this.audioEditView.dismissAudioDialog();
        }
        releaseExoPlayer();
        releaseAudioPlayer();
        if (!this.skipDestroyCleanup) {
            this.viewModel.resetAll();
        } else {
            this.skipDestroyCleanup = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Observers are removed by the references kept in fields. The text panel is reset but
        // kept, so a later showTextEditor reuses it.
        super.onDestroyView();
        if (this.audioPathObserver != null) {
            EventLiveData.getInstance().stateData.removeObserver(this.audioPathObserver);
        }
        if (this.watermarkPathObserver != null) {
            EventLiveData.getInstance().messageData.removeObserver(this.watermarkPathObserver);
        }
        if (this.textStickerView != null) {
            this.textStickerView.reset();
        }
    }

    @Override
    public void onPause() {
        // On API 23 and below the players live between onResume and onPause; above it they live
        // between onStart and onStop. The progress timer is stopped on every pause either way.
        super.onPause();
        if (Util.SDK_INT <= 23) {
            QLog.logDebug(TAG, "onPause Util.SDK_INT <= 23");
            this.videoBinding.playerView.onPause();
            releaseExoPlayer();
            releaseAudioPlayer();
        }
        releaseTimer();
    }

    @Override
    public void onResume() {
        // When isShowingSplash is set and a player exists, both players are rebuilt from scratch
        // and the flag is cleared. Otherwise players are created here on API 23 and below, or
        // above it only when none survived; initPlayer returns early if one exists.
        super.onResume();
        QLog.logDebug(TAG, "isShowSplashActivity:" + this.isShowingSplash);
        if (this.isShowingSplash && this.player != null) {
            QLog.logDebug(TAG, "onResume isShowSplashActivity && exoPlayer != null");
            this.isShowingSplash = false;
            releaseExoPlayer();
            releaseAudioPlayer();
            initPlayer();
            this.videoBinding.playerView.onResume();
            initAudioPlayer();
        } else if (Util.SDK_INT <= 23 || this.player == null) {
            QLog.logDebug(TAG, "onResume Util.SDK_INT <= 23 || exoPlayer == null");
            initPlayer();
            this.videoBinding.playerView.onResume();
            initAudioPlayer();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putLong(POSITION_KEY, this.savedPosition);
    }

    @Override
    public void onStart() {
        // Clears isShowingSplash, so the rebuild branch in onResume runs only if the flag is set
        // again between onStart and onResume.
        super.onStart();
        this.isShowingSplash = false;
        if (Util.SDK_INT > 23) {
            QLog.logDebug(TAG, "onStart Util.SDK_INT > 23");
            initPlayer();
            this.videoBinding.playerView.onResume();
            initAudioPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            QLog.logDebug(TAG, "onStop Util.SDK_INT > 23");
            this.videoBinding.playerView.onPause();
            releaseExoPlayer();
            releaseAudioPlayer();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (bundle != null) {
            this.savedPosition = bundle.getLong(POSITION_KEY);
        }
        this.videoBinding = (VideoEditFragmentBinding) getBinding();
        this.videoBinding.cropView.setAutoZoomEnabled(false);
        this.videoBinding.timeBar.addListener(new TimeBar.OnScrubListener() {

            @Override // com.google.android.exoplayer2.ui.TimeBar.OnScrubListener
            public void onScrubStart(@NonNull TimeBar timeBar, long position) {
            }

            @Override // com.google.android.exoplayer2.ui.TimeBar.OnScrubListener
            public void onScrubMove(@NonNull TimeBar timeBar, long position) {
            }

            @Override // com.google.android.exoplayer2.ui.TimeBar.OnScrubListener
            public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
                // Only a finished, not cancelled, scrub seeks, and seekPlayer moves the music
                // player along with the video.
                if (!canceled && VideoEditFragment.getPlayer(VideoEditFragment.this) != null) {
                    VideoEditFragment.callSeekPlayer(VideoEditFragment.this, position);
                }
            }
        });
        // Trim wins when a trim is pending or requested. Each other branch checks a pending flag
        // left by an earlier view, so a recreated view reopens the same panel, or else the
        // requested type. Audio, speed and delogo open at once, while text, crop and watermark
        // only set a mode flag that observeCropLayout consumes after layout. With nothing pending,
        // the panel state is reset.
        if (!this.viewModel.pendingOutput && this.editType != MEDIA_EDIT_TYPE.TRIM) {
            VideoEditViewModel videoEditViewModel = this.viewModel;
            if (videoEditViewModel.pendingSave || this.editType == MEDIA_EDIT_TYPE.ADD_AUDIO) {
                showAudioEditView();
            } else if (videoEditViewModel.pendingSticker || this.editType == MEDIA_EDIT_TYPE.ADD_TEXT) {
                this.isTextMode = true;
            } else {
                VideoEditViewModel videoEditViewModel2 = this.viewModel;
                if (videoEditViewModel2.pendingClipSave || this.editType == MEDIA_EDIT_TYPE.CROP) {
                    this.isCropMode = true;
                } else {
                    VideoEditViewModel videoEditViewModel3 = this.viewModel;
                    if (videoEditViewModel3.pendingSpeedSave || this.editType == MEDIA_EDIT_TYPE.SPEED) {
                        showSpeedEditor();
                    } else {
                        VideoEditViewModel videoEditViewModel4 = this.viewModel;
                        if (videoEditViewModel4.pendingTitle || this.editType == MEDIA_EDIT_TYPE.ADD_WATERMARK) {
                            this.isWatermarkMode = true;
                        } else {
                            VideoEditViewModel videoEditViewModel5 = this.viewModel;
                            if (videoEditViewModel5.cropApplied || this.editType == MEDIA_EDIT_TYPE.DELOGO) {
                                showDelogoEditor();
                            } else {
                                resetEditState();
                            }
                        }
                    }
                }
            }
        } else {
            initTrimView();
        }
        // Cleared so the requested type applies only to the first view creation.
        this.editType = MEDIA_EDIT_TYPE.NONE;
        this.audioPathObserver = s -> onAudioPathChanged(s);
        // Bound to the view lifecycle, so delivery stops with the view; the field reference still
        // allows explicit removal in onDestroyView.
        EventLiveData.getInstance().stateData.observe(getViewLifecycleOwner(), this.audioPathObserver);
        this.viewModel.exportingLiveData.observe(getViewLifecycleOwner(), b -> onSelectionChanged(b));
        if (this.viewModel != null) {
            restoreEditState();
        }
        this.watermarkPathObserver = s -> onWatermarkPathChanged(s);
        EventLiveData.getInstance().messageData.observe(getViewLifecycleOwner(), this.watermarkPathObserver);
    }

    /**
     * Handles a music path published on EventLiveData.stateData. Posting an empty string consumes
     * the event so it is not handled twice; that empty value comes back through this observer and
     * is ignored by the isEmpty check. When a different track replaces an existing one, its range
     * is reset to the whole new track, from 0 to its duration, before the dialog opens.
     */
    private void onAudioPathChanged(String audioPath) {
        if (!TextUtils.isEmpty(audioPath)) {
            EventLiveData.getInstance().stateData.postValue("");
            if (this.audioEditView != null) {
                QLog.logDebug(TAG, "接收添加的音乐path:" + audioPath);
                if (this.audioEditView != null) {
                    if (!TextUtils.isEmpty(this.viewModel.audioSourcePath) && !this.viewModel.audioSourcePath.equals(audioPath)) {
                        VideoEditViewModel videoEditViewModel = this.viewModel;
                        videoEditViewModel.audioStartMs = 0L;
                        videoEditViewModel.audioEndMs = MediaUtils.getDuration(mActivity, audioPath);
                        this.audioEditView.setTimeRange(this.viewModel.audioStartMs, this.viewModel.audioEndMs);
                    }
                    this.audioEditView.showAudioDialog(audioPath);
                }
            }
        }
    }

    /**
     * Starts a new thread on each call, and onTimerTick calls it every tick. The thread only
     * decides visibility; the view changes are posted back to the UI thread.
     */
    private void updateSubtitleVisibility(long position) {
        AddTextView addTextView = this.textStickerView;
        if (addTextView != null && addTextView.getTextStickerViews() != null) {
            new Thread(() -> applySubtitleVisibility(position)).start();
        }
    }

    /**
     * Starts the music when the video starts, but only if music is saved or being previewed and
     * the video position is before the track's end. While the track length is unknown the library
     * reports a negative unset value, so the comparison fails and nothing starts. An idle player
     * is re-prepared and moved to the video position, and an ended one is rewound to 0. Example:
     * video at 12000 ms, track 30000 ms long and idle, so it is prepared, set to 12000 and played.
     */
    private void syncAudioPlayer() {
        VideoEditViewModel videoEditViewModel = this.viewModel;
        if ((videoEditViewModel.needSaveAudio || videoEditViewModel.audioSourceSet) && this.audioPlayer != null) {
            long position = getPlayerPosition();
            long duration = this.audioPlayer.getDuration();
            if (!this.audioPlayer.isPlaying() && position < duration) {
                if (this.audioPlayer.getPlaybackState() == Player.STATE_IDLE) {
                    this.audioPlayer.prepare();
                    this.audioPlayer.seekTo(position);
                } else if (this.audioPlayer.getPlaybackState() == Player.STATE_ENDED) {
                    this.audioPlayer.seekTo(0L);
                }
                if (!this.audioPlayer.getPlayWhenReady()) {
                    this.audioPlayer.setPlayWhenReady(true);
                    seekAudioPlayer(position);
                }
            }
        }
    }

    /**
     * Used by the audio preview so music and video both restart from 0.
     */
    private void seekToStartAndPlay() {
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.seekTo(0L);
            this.player.setPlayWhenReady(true);
        }
    }

    /**
     * Rotates the layout that holds the player. Only values strictly between 0 and 360 are
     * recorded, so both 0 and 360 clear the saved rotation.
     */
    private void applyRotation(float rotation) {
        this.videoBinding.rotateLayout.setRotation(rotation);
        if (rotation > 0.0f && rotation < 360.0f) {
            this.viewModel.setRotation(true, (int) rotation);
        } else {
            this.viewModel.setRotation(false, 0);
        }
    }

    // Maps the crop rectangle from surface coordinates to video pixels, taking the player rotation into account.
    private void computeCropRect() {
        // Worked example with a 1920x1080 frame, no rotation, a 960x540 surface and a crop
        // rectangle (100,50)-(580,410). left = 100*1920/960 = 200 and top = 50*1080/540 = 100. The
        // size is 480*1920/960 = 960 by 360*1080/540 = 720. The crop view's coordinates must share
        // the surface's space.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null && exoPlayer.getVideoFormat() != null) {
            int width = this.player.getVideoFormat().width;
            int height = this.player.getVideoFormat().height;
            int rotationDegrees = this.player.getVideoFormat().rotationDegrees;
            // Streams tagged 90 or 270 degrees are measured in their displayed orientation.
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                width = this.player.getVideoFormat().height;
                height = this.player.getVideoFormat().width;
            }
            QLog.logDebug(TAG, "rotationDegrees : " + rotationDegrees);
            int outHeight;
            int outWidth;
            // When the player view is turned 90 or 270 degrees, the scale targets swap so they
            // match the swapped surface size.
            if (!isNormalRotation()) {
                outHeight = width;
                outWidth = height;
            } else {
                outWidth = width;
                outHeight = height;
            }
            Rect cropRect = this.videoBinding.cropView.getCropRect();
            // An all-zero rectangle counts as no selection, so the last saved rectangle is used
            // instead. The result is stored back so the next call can fall back to it.
            if (cropRect == null
                    || cropRect.left == 0 && cropRect.top == 0 && cropRect.right == 0 && cropRect.bottom == 0) {
                cropRect = this.viewModel.cropRect;
            }
            this.viewModel.cropRect = cropRect;
            if (cropRect == null) {
                ToastUtils.showShort(mActivity, "编辑异常请重试");
                return;
            }
            int left = cropRect.left * outWidth / this.surfaceWidth;
            int top = cropRect.top * outHeight / this.surfaceHeight;
            int rectWidth = cropRect.width() * outWidth / this.surfaceWidth;
            int rectHeight = cropRect.height() * outHeight / this.surfaceHeight;
            // Maps the rectangle back into unrotated frame pixels. At 180 degrees both offsets are
            // mirrored; with the numbers above, x = 1920-200-960 = 760 and y = 1080-100-720 = 260.
            // At 90 and 270 degrees width and height trade places and one offset is mirrored
            // against the frame height. Any other non-zero angle takes the whole swapped frame
            // from 0,0.
            float playerRotation = this.videoBinding.playerView.getRotation();
            if (playerRotation != 0.0f) {
                if (playerRotation == 90.0f) {
                    outWidth = rectHeight;
                    outHeight = rectWidth;
                    int oldTop = top;
                    top = height - left - rectWidth;
                    left = oldTop;
                } else if (playerRotation != 180.0f) {
                    if (playerRotation == 270.0f) {
                        int newLeft = height - top - rectHeight;
                        top = left;
                        outHeight = rectWidth;
                        left = newLeft;
                        outWidth = rectHeight;
                    } else {
                        left = 0;
                        top = 0;
                    }
                } else {
                    left = width - left - rectWidth;
                    top = height - top - rectHeight;
                    outHeight = rectHeight;
                    outWidth = rectWidth;
                }
            } else {
                outHeight = rectHeight;
                outWidth = rectWidth;
            }
            VideoEditViewModel videoEditViewModel = this.viewModel;
            videoEditViewModel.cropX = left;
            videoEditViewModel.cropY = top;
            videoEditViewModel.cropWidth = outWidth;
            videoEditViewModel.cropHeight = outHeight;
            // Keeps a 1:1 output square by shrinking the longer side, for example 721 by 720
            // becomes 720 by 720.
            if (getResources().getString(R.string.crop_ratio_1b1).equals(this.cropRatioType)) {
                int cropWidth = this.viewModel.cropWidth;
                int cropHeight = this.viewModel.cropHeight;
                if (cropWidth != cropHeight) {
                    int min = Math.min(cropWidth, cropHeight);
                    this.viewModel.cropWidth = min;
                    this.viewModel.cropHeight = min;
                }
            }
            QLog.logDebug(TAG, "cropWidth : " + this.viewModel.cropWidth);
            QLog.logDebug(TAG, "cropHeight : " + this.viewModel.cropHeight);
            // Clamps the size so the crop never runs past the frame. Example: x 1500 with width
            // 600 on a 1920 frame gives width 420.
            VideoEditViewModel videoEditViewModel2 = this.viewModel;
            int cropX = videoEditViewModel2.cropX;
            if (videoEditViewModel2.cropWidth + cropX > width) {
                videoEditViewModel2.cropWidth = width - cropX;
            }
            int cropY = videoEditViewModel2.cropY;
            if (videoEditViewModel2.cropHeight + cropY > height) {
                videoEditViewModel2.cropHeight = height - cropY;
            }
            // Applies only to the delogo edit (cropApplied). Example: x 0 with width 1920 on a
            // 1920 frame becomes x 1 with width 1918.
            if (videoEditViewModel2.cropApplied) {
                // Keep the area strictly inside the frame.
                if (cropX == 0) {
                    videoEditViewModel2.cropX = 1;
                }
                if (cropY == 0) {
                    videoEditViewModel2.cropY = 1;
                }
                int insetX = videoEditViewModel2.cropX;
                if (videoEditViewModel2.cropWidth + insetX >= width) {
                    videoEditViewModel2.cropWidth = width - insetX - 1;
                }
                int insetY = videoEditViewModel2.cropY;
                if (videoEditViewModel2.cropHeight + insetY >= height) {
                    videoEditViewModel2.cropHeight = height - insetY - 1;
                }
            }
        }
    }

    private void resumePlayer() {
        // An idle player, after a stop or error, is prepared again, and an ended one is rewound to
        // 0, before playWhenReady is set; either state would otherwise not play.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
                this.player.prepare();
            } else if (this.player.getPlaybackState() == Player.STATE_ENDED) {
                this.player.seekTo(0L);
            }
            this.player.setPlayWhenReady(true);
        }
    }

    private float getPlayerVolume() {
        // Without a player this reports 1.0, and that value is what setNeedSaveAudio then records.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            return exoPlayer.getVolume();
        }
        return 1.0f;
    }

    private void setTextStickersEditable(boolean editable) {
        // Toggles whether text stickers respond to touch. When locking, any visible selection box
        // is hidden first, so no sticker is left looking selected.
        AddTextView addTextView = this.textStickerView;
        if (addTextView != null && addTextView.getTextStickerViews() != null) {
            for (StickerView stickerView : this.textStickerView.getTextStickerViews()) {
                if (!editable && stickerView.isShowHelpBox()) {
                    stickerView.setShowHelpBox(false);
                }
                stickerView.setEditEnabled(editable);
            }
        }
    }

    /**
     * Same consume-then-handle pattern as onAudioPathChanged, for image paths arriving on
     * messageData. The new sticker reaches the screen only if the watermark panel already exists;
     * otherwise the path is dropped.
     */
    private void onWatermarkPathChanged(String path) {
        QLog.logDebug(TAG, "addImageWateMarkPathObserver : path : " + path);
        if (!TextUtils.isEmpty(path)) {
            EventLiveData.getInstance().messageData.postValue("");
            VideoAddWateMarkView addWateMarkView = this.watermarkView;
            if (addWateMarkView != null) {
                StickerView stickerView = addWateMarkView.addImageWatermark(path);
                this.videoBinding.watermarkContainer.addView(stickerView);
            }
        }
    }

    private void updateTextContainerSize(int width, int height) {
        // Fits the text container to the cropped frame and centres it. When both subtitles and a
        // crop are saved, subtitle images are recomputed after the next layout pass, so they use
        // the new size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.videoBinding.textStickerContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.videoBinding.textStickerContainer.setLayoutParams(layoutParams);
        VideoEditViewModel videoEditViewModel = this.viewModel;
        if (videoEditViewModel.needSaveSubtitle && videoEditViewModel.needSaveTrim) {
            this.videoBinding.textStickerContainer.post(() -> computeSubtitles());
        }
    }

    private void postCropUpdate() {
        // Posted so the crop frame is computed after the crop view has applied any pending layout.
        this.videoBinding.cropView.post(() -> applyCropFrame());
    }

    private void prepareMediaSource() {
        // The clipped source is used only for a saved clip whose end is above 0 and after its
        // start. Every other state, including an end of 0, previews the whole file.
        VideoEditViewModel videoEditViewModel = this.viewModel;
        if (videoEditViewModel.needSaveClip) {
            long clipEnd = videoEditViewModel.clipEndMs;
            if (clipEnd > 0L && clipEnd > videoEditViewModel.clipStartMs) {
                QLog.logDebug(TAG, "prepareClipMediaSource");
                VideoEditViewModel videoEditViewModel2 = this.viewModel;
                prepareClipMediaSource(videoEditViewModel2.clipStartMs, videoEditViewModel2.clipEndMs);
                return;
            }
        }
        QLog.logDebug(TAG, "prepareDefaultMediaSource");
        prepareDefaultMediaSource();
    }

    private void computeSubtitles() {
        // Target size is the frame in display orientation, or the saved crop size when a crop
        // exists. For example, a 1080x1920 stream tagged 90 degrees gives 1920x1080, and a saved
        // 600x600 crop overrides that. The bean list is cleared here and refilled later by a
        // background thread, so it can be briefly empty.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null && exoPlayer.getVideoFormat() != null) {
            int width = this.player.getVideoFormat().width;
            int height = this.player.getVideoFormat().height;
            int rotationDegrees = this.player.getVideoFormat().rotationDegrees;
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                width = this.player.getVideoFormat().height;
                height = this.player.getVideoFormat().width;
            }
            VideoEditViewModel videoEditViewModel = this.viewModel;
            if (videoEditViewModel.needSaveTrim) {
                width = videoEditViewModel.cropWidth;
                height = videoEditViewModel.cropHeight;
            }
            int dstWidth = width;
            int dstHeight = height;
            QLog.logDebug(TAG, "computeSubTilte dstWidth : " + dstWidth);
            QLog.logDebug(TAG, "computeSubTilte dstHeight : " + dstHeight);
            AddTextView addTextView = this.textStickerView;
            if (addTextView != null) {
                CopyOnWriteArrayList<StickerView> textStickerViews = addTextView.getTextStickerViews();
                List<SubtitleStickerBean> beans = new CopyOnWriteArrayList<>();
                synchronized (this.viewModel.overlayEntries) {
                    this.viewModel.overlayEntries.clear();
                }
                if (textStickerViews != null) {
                    new Thread(() -> buildSubtitleBeans(textStickerViews, dstWidth, dstHeight, beans)).start();
                }
            }
        }
    }

    private void releaseExoPlayer() {
        // Also detaches the view from the released player. The null field lets initPlayer build a
        // new one.
        if (this.player != null) {
            QLog.logDebug(TAG, "releaseExoPlayer");
            this.player.release();
            this.player = null;
            this.videoBinding.playerView.setPlayer(null);
        }
    }

    private void exitEditing() {
        // Discards the open panel's unconfirmed change. Leaving trim reloads the source, clipped
        // if a clip is saved; with no saved clip it records range 0 to the current duration.
        // Leaving speed restores the saved speed, or 1.0 when none is saved.
        VideoEditViewModel videoEditViewModel = this.viewModel;
        if (videoEditViewModel.pendingOutput) {
            prepareMediaSource();
            if (!this.viewModel.needSaveClip) {
                this.viewModel.setNeedSaveClip(false, 0L, getPlayerDuration());
            }
        } else if (videoEditViewModel.pendingSpeedSave) {
            applyPlaybackSpeed(videoEditViewModel.needSaveSpeed ? videoEditViewModel.playbackSpeed : 1.0f);
        }
        resetEditState();
    }

    private void applyCropFrame() {
        // Runs only for a saved crop. It recomputes the crop in frame pixels, gets the on-screen
        // frame from the view model, shows the overlay there and gives both containers that size;
        // a frame from (40,100) to (1040,700) gives 1000 by 600.
        if (this.viewModel.needSaveTrim) {
            computeCropRect();
            RectF frame = this.viewModel.fitTextureToPlayer(this.videoWidth, this.videoHeight, this.videoBinding.playerView.getVideoSurfaceView(), this.videoBinding.playerView);
            if (frame != null) {
                this.videoBinding.frameOverlay.setVisibility(View.VISIBLE);
                this.videoBinding.frameOverlay.setRect(frame.left, frame.top, frame.right, frame.bottom);
                updateTextContainerSize((int) (frame.right - frame.left), (int) (frame.bottom - frame.top));
                updateWatermarkSize((int) (frame.right - frame.left), (int) (frame.bottom - frame.top));
            }
        }
    }

    private void togglePlay() {
        // Does nothing without a player.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            if (exoPlayer.isPlaying()) {
                QLog.logDebug(TAG, "pausePlay");
                pausePlayer();
            } else {
                QLog.logDebug(TAG, "resumePlay");
                resumePlayer();
            }
        }
    }

    private void restoreEditState() {
        // Rotation and speed are reapplied first so the preview matches the saved edits. Sticker
        // views held by the panel objects are then moved into the current binding's containers. A
        // view that still has a parent cannot be added again, so each one is first removed from
        // its old parent.
        VideoEditViewModel videoEditViewModel = this.viewModel;
        if (videoEditViewModel.needSaveRotation) {
            applyRotation(videoEditViewModel.rotationDegrees);
        }
        VideoEditViewModel videoEditViewModel2 = this.viewModel;
        if (videoEditViewModel2.needSaveSpeed) {
            applyPlaybackSpeed(videoEditViewModel2.playbackSpeed);
        }
        VideoEditViewModel videoEditViewModel3 = this.viewModel;
        boolean cropSaved = videoEditViewModel3.needSaveTrim;
        if (videoEditViewModel3.needSaveSubtitle) {
            AddTextView addTextView = this.textStickerView;
            if (addTextView != null && addTextView.getTextStickerViews() != null) {
                Iterator<StickerView> iterator = this.textStickerView.getTextStickerViews().iterator();
                while (iterator.hasNext()) {
                    View stickerView = iterator.next();
                    ViewParent parent = stickerView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(stickerView);
                    }
                    this.videoBinding.textStickerContainer.addView(stickerView);
                }
            }
        }
        VideoEditViewModel videoEditViewModel4 = this.viewModel;
        if (videoEditViewModel4.needSaveSticker || videoEditViewModel4.pendingTitle) {
            VideoAddWateMarkView addWateMarkView = this.watermarkView;
            if (addWateMarkView != null && addWateMarkView.getTextStickerViews() != null) {
                Iterator<StickerView> iterator = this.watermarkView.getTextStickerViews().iterator();
                while (iterator.hasNext()) {
                    View stickerView = iterator.next();
                    ViewParent parent = stickerView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(stickerView);
                    }
                    this.videoBinding.watermarkContainer.addView(stickerView);
                }
            }
        }
    }

    private long getPlayerDuration() {
        // Reports 0 instead of the library's negative unset value when the duration is unknown or
        // there is no player.
        SimpleExoPlayer exoPlayer = this.player;
        long result = 0L;
        if (exoPlayer != null) {
            long duration = exoPlayer.getDuration();
            if (duration > 0L) {
                result = duration;
            }
        }
        return result;
    }

    private void setWatermarksEditable(boolean editable) {
        // Same locking rule as setTextStickersEditable, applied to the watermark stickers.
        VideoAddWateMarkView addWateMarkView = this.watermarkView;
        if (addWateMarkView != null && addWateMarkView.getTextStickerViews() != null) {
            for (StickerView stickerView : this.watermarkView.getTextStickerViews()) {
                if (!editable && stickerView.isShowHelpBox()) {
                    stickerView.setShowHelpBox(false);
                }
                stickerView.setEditEnabled(editable);
            }
        }
    }

    private void showEditPanel(View view) {
        // Keeps one panel at a time: the container is emptied, the panel is detached from any
        // former parent and then added. The LiveData values are posted, so observers see them on a
        // later main-thread pass.
        this.videoBinding.editPanelContainer.removeAllViews();
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        this.videoBinding.editPanelContainer.addView(view);
        onEditPanelShown();
    }

    private void updateWatermarkSize(int width, int height) {
        // Fits the watermark container to the cropped frame. When watermarks and a crop are both
        // saved, the watermark data is recomputed after layout.
        QLog.logDebug(TAG, "updateWatemarkSize");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.videoBinding.watermarkContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.videoBinding.watermarkContainer.setLayoutParams(layoutParams);
        VideoEditViewModel videoEditViewModel = this.viewModel;
        if (videoEditViewModel.needSaveSticker && videoEditViewModel.needSaveTrim) {
            QLog.logDebug(TAG, "updateWatemarkSize : computeWatermark()");
            this.videoBinding.watermarkContainer.post(() -> computeWatermark());
        }
    }

    private void observeCropLayout() {
        // The listener removes itself on its first global layout, so each call handles exactly one
        // pass; onSurfaceSizeChanged and showCropEditor register it again when needed. The
        // player's surface view must be a TextureView, otherwise the cast throws
        // ClassCastException.
        this.videoBinding.cropView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private void applySavedCropRect() {
                getVideoBinding(VideoEditFragment.this).cropView.setCropRect(getEditViewModel(VideoEditFragment.this).cropRect);
            }

            @Override
            public void onGlobalLayout() {
                getVideoBinding(VideoEditFragment.this).cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextureView videoSurfaceView = (TextureView) getVideoBinding(VideoEditFragment.this).playerView.getVideoSurfaceView();
                if (videoSurfaceView != null) {
                    int width = videoSurfaceView.getWidth();
                    int height = videoSurfaceView.getHeight();
                    // The viewport keeps the unswapped size; only the views sized below use the
                    // swapped one.
                    setViewportWidth(VideoEditFragment.this, width);
                    setViewportHeight(VideoEditFragment.this, height);
                    if (!callIsNormalRotation(VideoEditFragment.this)) {
                        QLog.logInfo("isNormalRotation:%s", String.valueOf(callIsNormalRotation(VideoEditFragment.this)));
                        int swap = width;
                        width = height;
                        height = swap;
                    }
                    // The crop view and watermark container take the displayed video size, e.g. a
                    // 1080x608 surface turned 90 degrees becomes 608 by 1080.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    getVideoBinding(VideoEditFragment.this).cropView.setLayoutParams(params);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getVideoBinding(VideoEditFragment.this).watermarkContainer
                            .getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    getVideoBinding(VideoEditFragment.this).watermarkContainer.setLayoutParams(layoutParams);
                    // Without a saved crop, the crop view gets a fresh transparent bitmap of the
                    // viewport size. With a saved crop, the stored rectangle is reapplied after
                    // layout instead.
                    if (!getEditViewModel(VideoEditFragment.this).needSaveTrim) {
                        VideoEditFragment fragment = VideoEditFragment.this;
                        callSetCropImageSize(fragment, getViewportWidth(fragment), getViewportHeight(VideoEditFragment.this));
                    }
                    if (getEditViewModel(VideoEditFragment.this).needSaveSticker) {
                        callComputeWatermark(VideoEditFragment.this);
                    }
                    if (getEditViewModel(VideoEditFragment.this).needSaveSubtitle) {
                        callComputeSubtitles(VideoEditFragment.this);
                    }
                    if (getVideoBinding(VideoEditFragment.this).frameOverlay.getVisibility() == View.VISIBLE) {
                        QLog.logDebug(getLogTag(), "ovFillOverWidth : " + width);
                        QLog.logDebug(getLogTag(), "ovFillOverHeight : " + height);
                        RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) getVideoBinding(VideoEditFragment.this).frameOverlay
                                .getLayoutParams();
                        // The overlay is made two pixels larger in each direction and centred,
                        // e.g. 1080x608 becomes 1082x610.
                        width += 2;
                        overlayParams.width = width;
                        height += 2;
                        overlayParams.height = height;
                        overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        getVideoBinding(VideoEditFragment.this).frameOverlay.setLayoutParams(overlayParams);
                    }
                    if (getEditViewModel(VideoEditFragment.this).needSaveTrim && getEditViewModel(VideoEditFragment.this).cropRect != null) {
                        getVideoBinding(VideoEditFragment.this).cropView.post(() -> applySavedCropRect());
                    }
                    // Consumes the deferred panel requests from onViewCreated. Each flag is
                    // cleared before its editor opens, so a later layout pass cannot open the
                    // editor twice.
                    if (getTextMode(VideoEditFragment.this)) {
                        setTextMode(VideoEditFragment.this, false);
                        callShowTextEditor(VideoEditFragment.this);
                    }
                    if (getCropMode(VideoEditFragment.this)) {
                        setCropMode(VideoEditFragment.this, false);
                        callShowCropEditor(VideoEditFragment.this);
                    }
                    if (getWatermarkMode(VideoEditFragment.this)) {
                        setWatermarkMode(VideoEditFragment.this, false);
                        callShowWatermarkEditor(VideoEditFragment.this);
                    }
                }
            }
        });
    }

    private void initAudioPlayer() {
        // Rebuilt on every call so it reflects the current path, volume and range. The media item
        // is clipped to audioStartMs..audioEndMs, so position 0 of this player is the start of
        // that range. It is then moved to the video's current position.
        if (!TextUtils.isEmpty(this.viewModel.audioSourcePath)) {
            if (this.audioPlayer != null) {
                releaseAudioPlayer();
            }
            QLog.logDebug(TAG, "initAudioPlayer");
            this.audioPlayer = new SimpleExoPlayer.Builder(mActivity).build();
            this.audioPlayer.setVolume(this.viewModel.audioVolume);
            MediaItem item = new MediaItem.Builder().setUri(this.viewModel.audioSourcePath).setClipStartPositionMs(this.viewModel.audioStartMs)
                    .setClipEndPositionMs(this.viewModel.audioEndMs).build();
            this.audioPlayer.setMediaItem(item);
            this.audioPlayer.prepare();
            this.audioPlayer.setPlayWhenReady(true);
            seekAudioPlayer(getPlayerPosition());
        }
    }

    private void seekPlayer(long position) {
        // Moves both players to the same position so the music stays aligned with the video,
        // clamped by seekAudioPlayer.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.seekTo(position);
            seekAudioPlayer(position);
        }
    }

    private void onSelectionChanged(Boolean bool) {
        // Mirrors exportingLiveData into savingLiveData. A false value always passes through as
        // false. A true value passes through only when none of pendingClipSave, pendingSticker,
        // pendingTitle or cropApplied is set.
        if (bool.booleanValue()) {
            VideoEditViewModel videoEditViewModel = this.viewModel;
            if (!videoEditViewModel.pendingClipSave && !videoEditViewModel.pendingSticker && !videoEditViewModel.pendingTitle && !videoEditViewModel.cropApplied) {
                videoEditViewModel.savingLiveData.setValue(Boolean.TRUE);
                return;
            }
            return;
        }
        this.viewModel.savingLiveData.setValue(Boolean.FALSE);
    }

    private Unit onExitDialogConfirm(MaterialDialog materialDialog) {
        // With no panel open, this leaves the screen, and a navigation exception is only logged.
        // Otherwise exitEditing discards the open panel's change. It returns Unit as the callback
        // result.
        MaterialDialog materialDialog2 = this.exitDialog;
        if (materialDialog2 != null) {
            materialDialog2.dismiss();
        }
        Boolean value = this.viewModel.editPanelShown.getValue();
        if (value == null || !value.booleanValue()) {
            try {
                nav().navigateUp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            exitEditing();
        }
        return Unit.INSTANCE;
    }

    private void onEditPanelShown() {
        // Posted rather than set, so the new values reach observers after the current main-thread
        // work.
        this.viewModel.mainMenuVisible.postValue(Boolean.FALSE);
        this.viewModel.editPanelShown.postValue(Boolean.TRUE);
    }

    private void initTrimView() {
        // Marks trim as pending, so onBackPressed and exitEditing treat the panel as open. A new
        // VideoTrimView is built each time and given the saved crop area and the duration from
        // MediaUtils. Range changes rebuild the player source as a clip, so the preview covers
        // only the selection.
        this.viewModel.pendingOutput = true;
        this.trimView = new VideoTrimView(mActivity);
        this.trimView.setVideoUri(Uri.parse(this.videoPath));
        VideoEditViewModel videoEditViewModel = this.viewModel;
        this.trimView.setCropArea(videoEditViewModel.cropX, videoEditViewModel.cropY, videoEditViewModel.cropWidth, videoEditViewModel.cropHeight);
        long duration = MediaUtils.getDuration(mActivity, this.videoPath);
        this.trimView.setDuration(duration);
        this.trimView.setListener(new VideoTrimView.OnTrimListener() {
            @Override
            public void onCancel() {
                callResetEditState(VideoEditFragment.this);
            }

            @Override
            public void onRangeChanged(long start, long end) {
                callPrepareClipMediaSource(VideoEditFragment.this, start, end);
            }

            @Override
            public void onSeek(long position) {
                callSeekPlayer(VideoEditFragment.this, position);
            }

            // Saves the range and shortens the text panel's timeline to it, e.g. 2000 to 9000 ms
            // gives a 7000 ms duration, then recomputes subtitles.
            @Override
            public void onConfirm(long start, long end) {
                getEditViewModel(VideoEditFragment.this).setNeedSaveClip(true, start, end);
                callResetEditState(VideoEditFragment.this);
                if (getTextStickerView(VideoEditFragment.this) != null) {
                    getTextStickerView(VideoEditFragment.this).setEndTimeText(getEditViewModel(VideoEditFragment.this).clipEndMs - getEditViewModel(VideoEditFragment.this).clipStartMs);
                    getTextStickerView(VideoEditFragment.this).getmSectionSeekLayout().setTrimRange(start, end);
                    callComputeSubtitles(VideoEditFragment.this);
                }
            }
        });
        VideoEditViewModel videoEditViewModel2 = this.viewModel;
        // An existing clip is shown as the starting range. applyRange is posted so it runs after
        // showEditPanel has attached the trim view and it has been laid out.
        if (videoEditViewModel2.needSaveClip) {
            this.trimView.setRangeStartTime(videoEditViewModel2.clipStartMs);
            this.trimView.setRangeEndTime(this.viewModel.clipEndMs);
            this.videoBinding.editPanelContainer.post(() -> this.trimView.applyRange());
        }
        showEditPanel(this.trimView);
    }

    private void setUpTimer() {
        // Starts ticking only while the video is actually playing. The timer object is reused
        // between starts, and its tick listener calls onTimerTick.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            QLog.logDebug(TAG, "setUpTimer");
            AddTextView addTextView = this.textStickerView;
            if (addTextView != null) {
                addTextView.refreshSeek();
            }
            if (this.progressTimer == null) {
                this.progressTimer = new PlayTimerHandler();
                this.progressTimer.setListener(l -> onTimerTick(l));
            }
            this.progressTimer.start();
        }
    }

    private void computeWatermark() {
        // Uses the same target size rules as computeSubtitles. The view model reads the sticker
        // views from the watermark container and scales them to that size.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null && exoPlayer.getVideoFormat() != null) {
            int width = this.player.getVideoFormat().width;
            int height = this.player.getVideoFormat().height;
            int rotationDegrees = this.player.getVideoFormat().rotationDegrees;
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                width = this.player.getVideoFormat().height;
                height = this.player.getVideoFormat().width;
            }
            VideoEditViewModel videoEditViewModel = this.viewModel;
            if (videoEditViewModel.needSaveTrim) {
                width = videoEditViewModel.cropWidth;
                height = videoEditViewModel.cropHeight;
            }
            QLog.logDebug(TAG, "computeWatemark dstWidth : " + width);
            QLog.logDebug(TAG, "computeWatemark dstHeight : " + height);
            if (this.watermarkView != null) {
                this.viewModel.saveStickerImageAsync(this.videoBinding.watermarkContainer, width, height);
            }
        }
    }

    private void updateTrimProgress(long position) {
        VideoTrimView videoTrimView = this.trimView;
        if (videoTrimView != null) {
            videoTrimView.updateProgress(position);
        }
    }

    private void initPlayer() {
        // Returns at once when a player exists. Saved speed and rotation are reapplied before the
        // source loads, so the first frame already shows them.
        if (this.player != null) {
            return;
        }
        QLog.logDebug(TAG, "initPlayer");
        this.player = new SimpleExoPlayer.Builder(mActivity).build();
        VideoEditViewModel videoEditViewModel = this.viewModel;
        if (videoEditViewModel.needSaveSpeed) {
            applyPlaybackSpeed(videoEditViewModel.playbackSpeed);
        }
        VideoEditViewModel videoEditViewModel2 = this.viewModel;
        if (videoEditViewModel2.needSaveRotation) {
            applyRotation(videoEditViewModel2.rotationDegrees);
        }
        this.videoBinding.playerView.setPlayer(this.player);
        prepareMediaSource();
        this.player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull ExoPlaybackException e) {
                Player.Listener.super.onPlayerError(e);
                QLog.logInfo(getLogTag(), "ExoPlaybackException:" + e.getMessage());
                // For a position behind the live window, playback restarts from the default position. Other errors
                // show a toast only when MediaUtils reports a duration of 0 or less for a
                // non-empty path.
                if (isBehindLiveWindow(e)) {
                    getPlayer(VideoEditFragment.this).seekToDefaultPosition();
                    getPlayer(VideoEditFragment.this).prepare();
                } else if (!TextUtils.isEmpty(getVideoPath(VideoEditFragment.this))
                        && MediaUtils.getDuration(getActivityForMedia(VideoEditFragment.this), getVideoPath(VideoEditFragment.this))
                        <= 0L) {
                    ToastUtils.showShort(getActivityForToast(VideoEditFragment.this), "无效视频，请重新选择视频");
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
                // READY with playWhenReady means playing: the timer starts, the music follows and
                // exporting is set false. READY while paused stops the timer, pauses the music,
                // refreshes the time bar duration and sets exporting true. BUFFERING returns with
                // no change. IDLE and ENDED both fall through to the block after this one.
                if (playbackState != Player.STATE_IDLE) {
                    if (playbackState == Player.STATE_READY) {
                        QLog.logDebug(getLogTag(), "STATE_READY");
                        if (playWhenReady) {
                            QLog.logDebug(getLogTag(), "playWhenReady");
                            callSetUpTimer(VideoEditFragment.this);
                            callSyncAudioPlayer(VideoEditFragment.this);
                            getEditViewModel(VideoEditFragment.this).exportingLiveData.setValue(Boolean.FALSE);
                            callSetTextPlaySelect(VideoEditFragment.this, true);
                            callSetCropPlaySelect(VideoEditFragment.this, true);
                            return;
                        }
                        callReleaseTimer(VideoEditFragment.this);
                        callSetTextPlaySelect(VideoEditFragment.this, false);
                        callSetCropPlaySelect(VideoEditFragment.this, false);
                        QLog.logDebug(getLogTag(), "playWhenReady true");
                        callPauseAudio(VideoEditFragment.this);
                        long duration = callGetPlayerDuration(VideoEditFragment.this);
                        getVideoBinding(VideoEditFragment.this).timeBar.setDuration(duration);
                        getEditViewModel(VideoEditFragment.this).exportingLiveData.setValue(Boolean.TRUE);
                        return;
                    }
                    if (playbackState != Player.STATE_ENDED) {
                        return;
                    }
                }
                // IDLE and ENDED both stop the timer and the music and re-enable exporting.
                callReleaseTimer(VideoEditFragment.this);
                QLog.logDebug(getLogTag(), "STATE_IDLE");
                QLog.logDebug(getLogTag(), "STATE_ENDED");
                callStopAudio(VideoEditFragment.this);
                getEditViewModel(VideoEditFragment.this).exportingLiveData.setValue(Boolean.TRUE);
                callSetTextPlaySelect(VideoEditFragment.this, false);
                callSetCropPlaySelect(VideoEditFragment.this, false);
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                // Stores the render size, swapped when the player view is turned 90 or 270
                // degrees. It then schedules one layout pass that resizes the crop and overlay
                // views to that size.
                Player.Listener.super.onSurfaceSizeChanged(width, height);
                QLog.logDebug(getLogTag(), "videoPath:" + getVideoPath(VideoEditFragment.this));
                QLog.logDebug(getLogTag(), "onSurfaceSizeChanged");
                QLog.logDebug(getLogTag(), "onSurfaceSizeChanged width:" + width);
                QLog.logDebug(getLogTag(), "onSurfaceSizeChanged height:" + height);
                setSurfaceWidth(VideoEditFragment.this, width);
                setSurfaceHeight(VideoEditFragment.this, height);
                if (!callIsNormalRotation(VideoEditFragment.this)) {
                    setSurfaceWidth(VideoEditFragment.this, height);
                    setSurfaceHeight(VideoEditFragment.this, width);
                }
                callObserveCropLayout(VideoEditFragment.this);
            }

            @Override
            public void onVideoSizeChanged(@NonNull VideoSize size) {
                // Resizes the player view, records the frame size and shows the duration as
                // elapsed time; for example 125000 ms is 125 seconds, shown as 02:05. With a saved
                // crop, the crop bitmap and rectangle are restored and the frame overlay is
                // recomputed after layout.
                Player.Listener.super.onVideoSizeChanged(size);
                callChangePlayViewSize(VideoEditFragment.this);
                int width = size.width;
                int height = size.height;
                setVideoWidth(VideoEditFragment.this, width);
                setVideoHeight(VideoEditFragment.this, height);
                long duration = callGetPlayerDuration(VideoEditFragment.this);
                getEditViewModel(VideoEditFragment.this).totalTimeLiveData.setValue(DateUtils.formatElapsedTime(duration / 1000L));
                if (getEditViewModel(VideoEditFragment.this).needSaveTrim) {
                    VideoEditFragment fragment = VideoEditFragment.this;
                    callSetCropImageSize(fragment, getViewportWidth(fragment), getViewportHeight(VideoEditFragment.this));
                    getVideoBinding(VideoEditFragment.this).cropView.setCropRect(getEditViewModel(VideoEditFragment.this).cropRect);
                    callPostCropUpdate(VideoEditFragment.this);
                }
            }
        });
    }

    private void showWatermarkEditor() {
        // pendingTitle marks this panel as open, and existing watermark stickers become editable
        // again. The panel object is reused between openings and resized to the viewport each
        // time.
        this.viewModel.pendingTitle = true;
        setWatermarksEditable(true);
        this.viewModel.savingLiveData.setValue(Boolean.FALSE);
        if (this.watermarkView == null) {
            this.watermarkView = new VideoAddWateMarkView(mActivity);
        }
        this.watermarkView.setViewSize(this.viewportWidth, this.viewportHeight);
        this.watermarkView.setOnAddWatemarkClickListener(new VideoAddWateMarkView.OnWatermarkClickListener() {
            @Override
            public void onPlayOrPause() {
                callTogglePlay(VideoEditFragment.this);
            }

            @Override
            public void onWatermarkAdded(StickerView stickerView) {
                getVideoBinding(VideoEditFragment.this).watermarkContainer.addView(stickerView);
            }

            @Override
            public void onClose() {
                callResetEditState(VideoEditFragment.this);
            }

            @Override
            public void onAddImage() {
                VideoEditFragment.this.onAddImageWatermarkClick();
            }

            @Override
            public void onConfirm() {
                // A watermark is recorded only when at least one sticker exists; the panel closes
                // either way.
                if (getWatermarkView(VideoEditFragment.this) != null && getWatermarkView(VideoEditFragment.this).getTextStickerViews() != null
                        && getWatermarkView(VideoEditFragment.this).getTextStickerViews().size() > 0) {
                    getEditViewModel(VideoEditFragment.this).needSaveSticker = true;
                    callComputeWatermark(VideoEditFragment.this);
                }
                callResetEditState(VideoEditFragment.this);
            }

            @Override
            public void onWatermarkDeleted(StickerView stickerView) {
                try {
                    getVideoBinding(VideoEditFragment.this).watermarkContainer.removeView(stickerView);
                } catch (Exception e) {
                    QLog.logDebug(getLogTag(), "onDeleteWateMark : " + e.getMessage());
                }
            }
        });
        showEditPanel(this.watermarkView);
    }

    private boolean isNormalRotation() {
        // True for 0, 180 and 360 degrees on the player view, where width and height keep their
        // axes; 90 and 270 swap them.
        float rotation = this.videoBinding.playerView.getRotation();
        return rotation == 0.0f || rotation == 180.0f || rotation == 360.0f;
    }

    private void releaseTimer() {
        // removeMessages(0) also drops a tick that is already queued, so none arrives after stop.
        // The text panel is reset as well.
        PlayTimerHandler timerHandler = this.progressTimer;
        if (timerHandler != null) {
            timerHandler.stop();
            this.progressTimer.removeMessages(0);
            this.progressTimer = null;
        }
        AddTextView addTextView = this.textStickerView;
        if (addTextView != null) {
            addTextView.reset();
        }
    }

    private void updateProgressUi(long position) {
        // positionText must already hold a value, or requireNonNull throws NullPointerException.
        // The text changes only when the formatted seconds change; positions 5100 and 5900 both
        // give 00:05, so the second one causes no update.
        this.videoBinding.timeBar.setPosition(position);
        String text = DateUtils.formatElapsedTime(position / 1000L);
        String value = this.viewModel.currentTimeLiveData.getValue();
        Objects.requireNonNull(value);
        if (!value.equals(text)) {
            this.viewModel.currentTimeLiveData.setValue(text);
        }
    }

    private void buildSubtitleBeans(CopyOnWriteArrayList<StickerView> stickerViews, int dstWidth, int dstHeight, List<SubtitleStickerBean> beans) {
        // Runs on the background thread started by computeSubtitles. Each sticker that is not
        // deleted is rendered for the target size, and only stickers that produced a file path
        // become beans with their time range. All beans are added to the view model together at
        // the end, replacing any entries left by an earlier run.
        for (StickerView stickerView : stickerViews) {
            if (!stickerView.isDeleted()) {
                stickerView.renderForSize(dstWidth, dstHeight);
                if (!TextUtils.isEmpty(stickerView.getStickerPath())) {
                    SubtitleStickerBean bean = new SubtitleStickerBean();
                    bean.setStickerImagePath(stickerView.getStickerPath());
                    bean.setStartTime(stickerView.getStartTime());
                    bean.setEndTime(stickerView.getEndTime());
                    QLog.logDebug(TAG, "SubtitleStickerBean : " + bean.toString());
                    beans.add(bean);
                }
            }
        }
        synchronized (this.viewModel.overlayEntries) {
            this.viewModel.overlayEntries.clear();
            this.viewModel.overlayEntries.addAll(beans);
        }
    }

    private void pauseAudio() {
        // Pause keeps the music player prepared for the next syncAudioPlayer. stopAudio, by
        // contrast, leaves it idle, so syncAudioPlayer has to re-prepare it.
        VideoEditViewModel videoEditViewModel = this.viewModel;
        if (videoEditViewModel.needSaveAudio || videoEditViewModel.audioSourceSet) {
            SimpleExoPlayer exoPlayer = this.audioPlayer;
            if (exoPlayer != null && exoPlayer.isPlaying()) {
                this.audioPlayer.pause();
            }
        }
    }

    private void stopAudio() {
        VideoEditViewModel videoEditViewModel = this.viewModel;
        if (videoEditViewModel.needSaveAudio || videoEditViewModel.audioSourceSet) {
            SimpleExoPlayer exoPlayer = this.audioPlayer;
            if (exoPlayer != null && exoPlayer.isPlaying()) {
                this.audioPlayer.stop();
            }
        }
    }

    private void showExitDialog() {
        // Works as a toggle. The first call builds and shows the dialog, with the exit action
        // routed to onExitDialogConfirm; later calls show it when hidden and dismiss it when
        // showing.
        MaterialDialog dialog = this.exitDialog;
        if (dialog == null) {
            this.exitDialog = new MaterialDialog(mActivity, MaterialDialog.getDEFAULT_BEHAVIOR());
            this.exitDialog.message(null, mActivity.getResources().getString(R.string.video_edit_back_hint), null);
            this.exitDialog.positiveButton(null, mActivity.getResources().getString(R.string.dialog_text_exit),
                    materialDialog -> onExitDialogConfirm(materialDialog));
            this.exitDialog.negativeButton(null, mActivity.getResources().getString(R.string.dialog_text_cancel), null);
            this.exitDialog.show();
        } else if (!dialog.isShowing()) {
            this.exitDialog.show();
        } else {
            this.exitDialog.dismiss();
        }
    }

    private void showDelogoEditor() {
        // The delogo editor is marked by cropApplied, which makes onBackPressed leave the screen
        // directly and keeps computeCropRect's area inside the frame. overlayEditMode switches on
        // 1000 ms later, through a Handler on the current thread's looper.
        VideoEditViewModel videoEditViewModel = this.viewModel;
        videoEditViewModel.cropApplied = true;
        videoEditViewModel.savingLiveData.setValue(Boolean.FALSE);
        new Handler().postDelayed(() -> this.viewModel.overlayEditMode.setValue(Boolean.TRUE), 1000L);
        if (this.delogoView == null) {
            this.delogoView = new VideoDelogoView(mActivity);
        }
        this.delogoView.setOnAddWatemarkClickListener(new VideoDelogoView.OnDelogoClickListener() {
            @Override
            public void onPlayOrPause() {
                callTogglePlay(VideoEditFragment.this);
            }

            @Override
            public void onClose() {
                VideoEditFragment.this.onBackPressed();
            }

            // Records the delogo, computes its area in frame pixels and passes the current path to
            // openPathResult.
            @Override
            public void onConfirm() {
                getEditViewModel(VideoEditFragment.this).needSaveCrop = true;
                callComputeCropRect(VideoEditFragment.this);
                VideoEditFragment fragment = VideoEditFragment.this;
                fragment.openPathResult(getVideoPath(fragment));
            }
        });
        showEditPanel(this.delogoView);
    }

    private void showSpeedEditor() {
        // Builds a new panel each time, starting from the saved speed. Confirm applies and records
        // the chosen speed, while cancel closes the panel without changing it.
        ChangeSpeedView speedView = new ChangeSpeedView(mActivity);
        speedView.setSpeed(this.viewModel.playbackSpeed);
        this.viewModel.pendingSpeedSave = true;
        speedView.setListener(new ChangeSpeedView.SpeedChangeListener() {
            @Override
            public void onCancel() {
                callResetEditState(VideoEditFragment.this);
            }

            @Override
            public void onConfirm(float speed) {
                callApplyPlaybackSpeed(VideoEditFragment.this, speed);
                callResetEditState(VideoEditFragment.this);
            }

            @Override
            public void onSpeedChanged(float speed) {
            }
        });
        showEditPanel(speedView);
    }

    private void resetEditState() {
        // Closes whichever panel is open. Hidden containers are shown again, the stickers of an
        // open text or watermark panel are locked, and every pending flag is cleared. Saving is
        // enabled only while paused, and the panel and menu visibility values are posted.
        if (this.videoBinding.textStickerContainer.getVisibility() == View.GONE) {
            this.videoBinding.textStickerContainer.setVisibility(View.VISIBLE);
        }
        if (this.videoBinding.watermarkContainer.getVisibility() == View.GONE) {
            this.videoBinding.watermarkContainer.setVisibility(View.VISIBLE);
        }
        if (this.viewModel.pendingTitle) {
            setWatermarksEditable(false);
        }
        if (this.viewModel.pendingSticker) {
            setTextStickersEditable(false);
        }
        VideoEditViewModel videoEditViewModel = this.viewModel;
        videoEditViewModel.pendingOutput = false;
        videoEditViewModel.pendingSave = false;
        videoEditViewModel.pendingSticker = false;
        videoEditViewModel.pendingClipSave = false;
        videoEditViewModel.pendingSpeedSave = false;
        videoEditViewModel.pendingTitle = false;
        if (!isPlayerPlaying()) {
            this.viewModel.savingLiveData.setValue(Boolean.TRUE);
        }
        MutableLiveData<Boolean> editPanelShown = this.viewModel.editPanelShown;
        Boolean hidden = Boolean.FALSE;
        editPanelShown.postValue(hidden);
        this.viewModel.overlayEditMode.postValue(hidden);
        this.viewModel.mainMenuVisible.postValue(Boolean.TRUE);
    }

    private void showTextEditor() {
        // The text panel is built once and reused; later openings only refresh its crop area. When
        // a clip is saved, its timeline is limited to the clip, so 3000 to 8000 ms gives 5000 ms.
        // Playback pauses once the panel is shown.
        VideoEditViewModel videoEditViewModel = this.viewModel;
        videoEditViewModel.pendingSticker = true;
        videoEditViewModel.savingLiveData.setValue(Boolean.FALSE);
        setTextStickersEditable(true);
        AddTextView addTextView = this.textStickerView;
        if (addTextView == null) {
            this.textStickerView = new AddTextView(mActivity);
            this.textStickerView.setViewSize(this.viewportWidth, this.viewportHeight);
            this.textStickerView.setVideoPath(this.videoPath);
            VideoEditViewModel videoEditViewModel2 = this.viewModel;
            this.textStickerView.setThumbMargins(videoEditViewModel2.cropX, videoEditViewModel2.cropY, videoEditViewModel2.cropWidth, videoEditViewModel2.cropHeight);
            this.textStickerView.setListener(new AddTextView.TextEditListener() {
                @Override
                public void onPlayClick() {
                    QLog.logDebug(getLogTag(), "onVideoPlayOrPause");
                    callTogglePlay(VideoEditFragment.this);
                }

                @Override
                public void onConfirm() {
                    if (getTextStickerView(VideoEditFragment.this).getTextStickerViews() != null
                            && getTextStickerView(VideoEditFragment.this).getTextStickerViews().size() > 0) {
                        getEditViewModel(VideoEditFragment.this).setNeedSaveSubtitle(true);
                        callComputeSubtitles(VideoEditFragment.this);
                    }
                    callResetEditState(VideoEditFragment.this);
                }

                @Override
                public void onStickerDelete(StickerView stickerView) {
                    try {
                        Log.d(getLogTag(), "onTextDeleted()");
                        getVideoBinding(VideoEditFragment.this).textStickerContainer.removeView(stickerView);
                    } catch (Exception e) {
                        QLog.logDebug(getLogTag(), "onTextDeleted : " + e.getMessage());
                    }
                }

                @Override
                public void onSeekStart() {
                    callPausePlayer(VideoEditFragment.this);
                }

                @Override
                public void onStickerSelected(StickerView stickerView) {
                    try {
                        getVideoBinding(VideoEditFragment.this).textStickerContainer.addView(stickerView);
                    } catch (Exception e) {
                        QLog.logDebug(getLogTag(), "onTextAdded : " + e.getMessage());
                    }
                }

                @Override
                public void onSeekProgress(long position) {
                    callSeekPlayer(VideoEditFragment.this, position);
                    callUpdateProgressUi(VideoEditFragment.this, position);
                    callUpdateSubtitleVisibility(VideoEditFragment.this, position);
                }

                @Override
                public void onSectionTapped(int index) {
                }

                @Override
                public void onSectionTimeChanged(int index, long start, long end) {
                }
            });
        } else {
            VideoEditViewModel videoEditViewModel2 = this.viewModel;
            addTextView.setThumbMargins(videoEditViewModel2.cropX, videoEditViewModel2.cropY, videoEditViewModel2.cropWidth, videoEditViewModel2.cropHeight);
            this.textStickerView.clearSelection();
        }
        VideoEditViewModel videoEditViewModel3 = this.viewModel;
        if (videoEditViewModel3.needSaveClip) {
            this.textStickerView.setEndTimeText(videoEditViewModel3.clipEndMs - videoEditViewModel3.clipStartMs);
            SectionSeekLayout sectionSeekLayout = this.textStickerView.getmSectionSeekLayout();
            VideoEditViewModel videoEditViewModel4 = this.viewModel;
            sectionSeekLayout.setTrimRange(videoEditViewModel4.clipStartMs, videoEditViewModel4.clipEndMs);
        }
        showEditPanel(this.textStickerView);
        pausePlayer();
    }

    private void showCropEditor() {
        // Hides the text and watermark layers while cropping. When a crop is already saved, its
        // surface state is reset so the whole frame can be selected again.
        Log.d(TAG, "showCropView()");
        this.videoBinding.textStickerContainer.setVisibility(View.GONE);
        this.videoBinding.watermarkContainer.setVisibility(View.GONE);
        this.viewModel.overlayEditMode.setValue(Boolean.TRUE);
        VideoEditViewModel videoEditViewModel = this.viewModel;
        videoEditViewModel.pendingClipSave = true;
        videoEditViewModel.savingLiveData.setValue(Boolean.FALSE);
        VideoEditViewModel videoEditViewModel2 = this.viewModel;
        if (videoEditViewModel2.needSaveTrim) {
            videoEditViewModel2.resetTransform(this.videoBinding.playerView.getVideoSurfaceView());
        }
        this.videoBinding.frameOverlay.setVisibility(View.GONE);
        this.cropEditView = new VideoCropView(mActivity);
        if (!TextUtils.isEmpty(this.cropRatioType)) {
            this.cropEditView.setCropRatioType(this.cropRatioType);
        }
        this.cropEditView.setListener(new VideoCropView.OnCropListener() {
            @Override
            public void onPlayOrPause() {
                callTogglePlay(VideoEditFragment.this);
            }

            @Override
            public void onCancel() {
                callResetEditState(VideoEditFragment.this);
                getEditViewModel(VideoEditFragment.this).overlayEditMode.setValue(Boolean.FALSE);
                callPostCropUpdate(VideoEditFragment.this);
            }

            @Override
            public void onRatioSelected(String ratio) {
                // Ratio labels are matched against the string resources to set the crop view's
                // aspect. The free ratio removes the fixed ratio, and an unknown label leaves the
                // current ratio unchanged.
                setCropRatioType(VideoEditFragment.this, ratio);
                if (VideoEditFragment.this.getResources().getString(R.string.crop_ratio_free).equals(ratio)) {
                    getVideoBinding(VideoEditFragment.this).cropView.setFixedAspectRatio(false);
                } else if (VideoEditFragment.this.getResources().getString(R.string.crop_ratio_1b1).equals(ratio)) {
                    getVideoBinding(VideoEditFragment.this).cropView.setAspectRatio(1, 1);
                } else if (VideoEditFragment.this.getResources().getString(R.string.crop_ratio_9b16).equals(ratio)) {
                    getVideoBinding(VideoEditFragment.this).cropView.setAspectRatio(9, 16);
                } else if (VideoEditFragment.this.getResources().getString(R.string.crop_ratio_16b9).equals(ratio)) {
                    getVideoBinding(VideoEditFragment.this).cropView.setAspectRatio(16, 9);
                } else if (VideoEditFragment.this.getResources().getString(R.string.crop_ratio_4b3).equals(ratio)) {
                    getVideoBinding(VideoEditFragment.this).cropView.setAspectRatio(4, 3);
                } else if (VideoEditFragment.this.getResources().getString(R.string.crop_ratio_3b4).equals(ratio)) {
                    getVideoBinding(VideoEditFragment.this).cropView.setAspectRatio(3, 4);
                }
            }

            @Override
            public void onConfirm() {
                getEditViewModel(VideoEditFragment.this).needSaveTrim = true;
                getEditViewModel(VideoEditFragment.this).setNeedSaveTrim(true);
                getEditViewModel(VideoEditFragment.this).overlayEditMode.setValue(Boolean.FALSE);
                callResetEditState(VideoEditFragment.this);
                callPostCropUpdate(VideoEditFragment.this);
            }

            @Override
            public void onReset() {
            }
        });
        showEditPanel(this.cropEditView);
        if (isPlayerPlaying()) {
            setCropPlaySelect(true);
        }
        // Re-registers the one-shot layout listener so the crop view is sized to the video once
        // this panel is laid out.
        observeCropLayout();
    }

    private void applyPlaybackSpeed(float speed) {
        // Speeds below 0.5 are raised to 0.5, so 0.25 plays at 0.5. Exactly 1.0 clears the saved
        // speed, and any other value records it; recording happens even without a player.
        QLog.logDebug(TAG, "speed :" + speed);
        if (speed < 0.5) {
            speed = 0.5f;
        }
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }
        if (speed != 1.0f) {
            this.viewModel.setPlaybackSpeed(true, speed);
        } else {
            this.viewModel.setPlaybackSpeed(false, speed);
        }
    }

    private void prepareDefaultMediaSource() {
        // Loads the whole file and prepares it, leaving playWhenReady as it is.
        if (this.player != null) {
            MediaItem item = new MediaItem.Builder().setUri(this.videoPath).build();
            this.player.setMediaItem(item);
            this.player.prepare();
        }
    }

    private void releaseAudioPlayer() {
        if (this.audioPlayer != null) {
            QLog.logDebug(TAG, "releaseAudioPlayer");
            this.audioPlayer.release();
            this.audioPlayer = null;
        }
    }

    private long getPlayerPosition() {
        // Missing or negative positions become 0.
        SimpleExoPlayer exoPlayer = this.player;
        long result = 0L;
        if (exoPlayer != null) {
            long currentPosition = exoPlayer.getCurrentPosition();
            if (currentPosition > 0L) {
                result = currentPosition;
            }
        }
        return result;
    }

    private void pausePlayer() {
        // Acts only while playing. The READY-but-paused state change that follows stops the timer
        // and the music.
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            this.player.setPlayWhenReady(false);
        }
    }

    private void updateTextProgress(long position) {
        AddTextView addTextView = this.textStickerView;
        if (addTextView != null) {
            addTextView.seekTo(position);
        }
    }

    private void seekAudioPlayer(long position) {
        // Clamps to the track length when it is known; position 45000 on a 30000 ms track seeks to
        // 30000. With an unknown length the position is passed through unchanged.
        SimpleExoPlayer exoPlayer = this.audioPlayer;
        if (exoPlayer != null) {
            long duration = exoPlayer.getDuration();
            long target = duration > 0L && position > duration ? duration : position;
            this.audioPlayer.seekTo(target);
        }
    }

    private void applyPlayerVolume(float volume) {
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }
    }

    private void prepareClipMediaSource(long start, long end) {
        // Start and end are milliseconds from the file start. Player position 0 then corresponds
        // to start, which is why applySubtitleVisibility adds clipStartMs back.
        QLog.logDebug(TAG, "prepareClipMediaSource() :startPositionUs :" + start + "   endPositionUs" + end);
        if (this.player != null) {
            MediaItem item = new MediaItem.Builder().setUri(this.videoPath).setClipStartPositionMs(start).setClipEndPositionMs(end)
                    .build();
            this.player.setMediaItem(item);
            this.player.prepare();
        }
    }

    private void setCropImageSize(int width, int height) {
        // Gives the crop view a transparent bitmap of the viewport size, so its coordinates line
        // up with the video surface. For 1080x608 that is about 2.6 MB in ARGB_8888. Zero or
        // negative sizes are ignored.
        if (width > 0 && height > 0) {
            ColorDrawable drawable = new ColorDrawable(0);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.draw(new Canvas(bitmap));
            this.videoBinding.cropView.setImageBitmap(bitmap);
        }
    }

    private void changePlayViewSize() {
        // Scales the player view's height by the view width over the surface height, and makes the
        // width two pixels less. playerHeightOffset is the old height minus the new one. Example:
        // a 1000x800 view with a 500 px surface height gives factor 2.0, height 1600, width 1598
        // and offset -800.
        QLog.logDebug(TAG, "changePlayViewSize");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.videoBinding.playerView.getLayoutParams();
        this.viewModel.playerHeightOffset = this.videoBinding.playerView.getHeight()
                - this.videoBinding.playerView.getHeight() * ((float) this.videoBinding.playerView.getWidth() / this.videoBinding.playerView.getVideoSurfaceView().getHeight());
        layoutParams.height = (int) (this.videoBinding.playerView.getHeight()
                * ((float) this.videoBinding.playerView.getWidth() / this.videoBinding.playerView.getVideoSurfaceView().getHeight()));
        layoutParams.width = layoutParams.height - 2;
        QLog.logDebug(TAG, "playerView : height : " + layoutParams.height);
        QLog.logDebug(TAG, "playerView : width : " + layoutParams.width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.videoBinding.playerView.setLayoutParams(layoutParams);
        this.videoBinding.playerView.requestLayout();
    }

    private void showAudioEditView() {
        // Builds a new panel each time, starting from the saved volume, path and range.
        this.viewModel.pendingSave = true;
        this.audioEditView = new EditAudioView(mActivity);
        this.audioEditView.setVolume(this.viewModel.videoVolume);
        this.audioEditView.setAudioPath(this.viewModel.audioSourcePath);
        VideoEditViewModel videoEditViewModel = this.viewModel;
        this.audioEditView.setTimeRange(videoEditViewModel.audioStartMs, videoEditViewModel.audioEndMs);
        this.audioEditView.setListener(new EditAudioView.EditorListener() {
            @Override
            public void onClose() {
                VideoEditFragment.this.onAddAudioClick();
            }

            @Override
            public void onVolumeChanged(float volume) {
                callApplyPlayerVolume(VideoEditFragment.this, volume);
                getEditViewModel(VideoEditFragment.this).videoVolume = volume;
            }

            @Override
            public void onDialogShown() {
                callPausePlayer(VideoEditFragment.this);
            }

            @Override
            public void onAudioChanged(String audioPath, float volume, long startMs, long endMs) {
                getEditViewModel(VideoEditFragment.this).audioSourceSet = true;
                getEditViewModel(VideoEditFragment.this).audioSourcePath = audioPath;
                getEditViewModel(VideoEditFragment.this).audioVolume = volume;
                getEditViewModel(VideoEditFragment.this).audioStartMs = startMs;
                getEditViewModel(VideoEditFragment.this).audioEndMs = endMs;
                callInitAudioPlayer(VideoEditFragment.this);
                callSeekToStartAndPlay(VideoEditFragment.this);
            }

            @Override
            public void onAudioConfirmed(String audioPath, float volume, long startMs, long endMs) {
                callResetEditState(VideoEditFragment.this);
                getEditViewModel(VideoEditFragment.this).audioSourceSet = false;
                if (TextUtils.isEmpty(audioPath)) {
                    return;
                }
                getEditViewModel(VideoEditFragment.this).setNeedSaveAudio(true, getPlayerVolumeOf(VideoEditFragment.this));
                getEditViewModel(VideoEditFragment.this).audioSourcePath = audioPath;
                getEditViewModel(VideoEditFragment.this).audioVolume = volume;
                getEditViewModel(VideoEditFragment.this).audioStartMs = startMs;
                getEditViewModel(VideoEditFragment.this).audioEndMs = endMs;
            }

            @Override
            public void onAudioRemoved() {
                QLog.logDebug(getLogTag(), "onEditAudioDelete");
                getEditViewModel(VideoEditFragment.this).setNeedSaveAudio(false, getPlayerVolumeOf(VideoEditFragment.this));
                getEditViewModel(VideoEditFragment.this).resetAudio();
                callReleaseAudioPlayer(VideoEditFragment.this);
            }

            @Override
            public void onEditorClosed() {
                callResetEditState(VideoEditFragment.this);
            }
        });
        showEditPanel(this.audioEditView);
    }

    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != 0) {
            return false;
        }
        for (Throwable sourceException = e.getSourceException(); sourceException != null; sourceException = sourceException.getCause()) {
            if (sourceException instanceof BehindLiveWindowException) {
                return true;
            }
        }
        return false;
    }

    private void setCropPlaySelect(boolean selected) {
        VideoCropView videoCropView = this.cropEditView;
        if (videoCropView != null) {
            videoCropView.setPlaySelect(selected);
        }
    }

    // Runs off the main thread; shows only the subtitles whose time range covers the position.
    private void applySubtitleVisibility(long position) {
        // Clipped positions start at 0 at clipStartMs, so the clip start is added back. With a
        // clip from 5000 and position 2000 the time is 7000, which shows a sticker timed 6000 to
        // 8000 and hides one timed 0 to 3000. Any exception, such as a missing sticker list, is
        // only logged.
        try {
            for (StickerView stickerView : this.textStickerView.getTextStickerViews()) {
                long startTime = stickerView.getStartTime();
                long endTime = stickerView.getEndTime();
                VideoEditViewModel videoEditViewModel = this.viewModel;
                long time;
                if (videoEditViewModel.needSaveClip) {
                    time = videoEditViewModel.clipStartMs + position;
                } else {
                    time = position;
                }
                if (time >= startTime && time <= endTime && !stickerView.isDeleted()) {
                    mActivity.runOnUiThread(() -> stickerView.setVisibility(View.VISIBLE));
                    continue;
                }
                mActivity.runOnUiThread(() -> stickerView.setVisibility(View.GONE));
            }
        } catch (Exception e) {
            QLog.logDebug(TAG, "updateSubtitle : " + e.getMessage());
        }
    }

    private void onTimerTick(long tick) {
        // Called by the progress timer and does nothing until the duration is known. It then
        // updates the time bar, the position text, subtitle visibility, and the progress shown in
        // the text and trim panels.
        long position = getPlayerPosition();
        long duration = getPlayerDuration();
        if (duration <= 0L) {
            return;
        }
        this.videoBinding.timeBar.setDuration(duration);
        updateProgressUi(position);
        updateSubtitleVisibility(position);
        updateTextProgress(position);
        updateTrimProgress(position);
    }

    private void setTextPlaySelect(boolean selected) {
        // Shows the play state on the text panel; does nothing before that panel exists.
        AddTextView addTextView = this.textStickerView;
        if (addTextView != null) {
            addTextView.setPlaySelect(selected);
        }
    }

    private boolean isPlayerPlaying() {
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            return exoPlayer.isPlaying();
        }
        return false;
    }

    private float nextRotation(float rotation) {
        // Steps by 90 degrees and wraps at 360, so 270 gives 0.
        return (rotation + 90.0f) % 360.0f;
    }
}
