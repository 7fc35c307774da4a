/*
 * Shows the finished face-swap video, loops it in an ExoPlayer and lets the user save it to the
 * album. onCreate reads the video URL once from the activity-wide GalriZaViewModel into
 * SaveFaceViewModel. initPlayer and releasePlayer then build and tear down the player through the
 * onStart/onResume/onPause/onStop callbacks, and savedPosition carries the playback position
 * between players. A save goes from checkLoginAndSave to the permission callback onGranted, then
 * to saveVideo's SaveDialog, whose onSaved marks both view models. Back presses and toolbar clicks
 * both go through handleBack, which first offers to save while DownloadTool does not report the
 * URL as downloaded.
 */
package galberio.save.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.pridelor.download.DownloadTool;
import com.pridelor.galriza.R;
import com.pridelor.galriza.http.entity.GalriZaTemplateEntity;
import com.pridelor.galriza.http.entity.FaceQueryEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.Locale;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.bumptech.glide.Glide;
import app.databinding.SaveFaceBinding;
import app.galriza.config.store.GalriZaViewModel;
import app.galriza.config.store.RequestCodes;
import app.galriza.face.ui.dialog.save.SaveDialog;

/**
 * Save screen after face swap has completed.
 */
public class SaveFaceFragment extends BaseFragment {

    private static final String TAG = SaveFaceFragment.class.getSimpleName();

    /**
     * The data-bound save action and the back dialog's positive button both enter the same
     * login-then-permission path through this method.
     */
    public static void triggerSave(SaveFaceFragment fragment) {
        fragment.checkLoginAndSave();
    }

    /**
     * Assigned in initViewModel and read from getDataBindingConfig and onCreate onward; a null
     * here fails on first use.
     */
    private SaveFaceViewModel viewModel;
    private GalriZaViewModel activityViewModel;

    private PlayerView playerView;
    /**
     * Created in onCreate and unregistered in onDestroy. isNotDownloaded calls it, so that check
     * must not run before onCreate.
     */
    private DownloadTool downloadTool;
    /**
     * Set in onViewCreated and possibly null. When it is null, no cover is shown and reportSaved
     * removes nothing.
     */
    private GalriZaTemplateEntity template;

    public static SaveFaceFragment newInstance() {
        return new SaveFaceFragment();
    }

    /**
     * pausePlayer sets it to true and resumePlayer sets it to false. onVideoSizeChanged reads it
     * so that a rebuilt player, which initPlayer starts playing, returns to the user's paused
     * state.
     */
    private boolean paused;

    private static final String POSITION_KEY = "position";
    /**
     * Milliseconds captured by releasePlayer. initPlayer seeks there only when the value is above
     * zero, so 0 means the video starts from the beginning.
     */
    private long savedPosition;

    /**
     * Null whenever no player exists, because releasePlayer nulls it. initPlayer builds a new
     * player only in that case.
     */
    private ExoPlayer exoPlayer;
    private SaveFaceBinding binding;

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds viewModel under VIEW_MODEL_CODE and a new SaveFaceActions under ACTIONS_CODE, so
        // the layout can read the hint and call the click methods.
        return new ViewModelItem(R.layout.face_save_fragment, RequestCodes.VIEW_MODEL_CODE, viewModel)
                .putExtra(RequestCodes.ACTIONS_CODE, new SaveFaceActions());
    }

    /**
     * Set click actions.
     */
    public class SaveFaceActions {
        public void onSaveClicked() {
            triggerSave(SaveFaceFragment.this);
        }

        public void onPlayerToggled() {
            togglePlaybackOf(SaveFaceFragment.this);
        }
    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.menu_face_home;
    }

    @Override
    public void initViewModel() {
        activityViewModel = getActivityViewModel(GalriZaViewModel.class);
        viewModel = getFragmentViewModel(SaveFaceViewModel.class);
    }

    @Override
    public boolean needBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // A system back press passes false, so after the save prompt the screen is popped through
        // the base back handling instead of signalling exit.
        handleBack(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            savedPosition = savedInstanceState.getLong(POSITION_KEY);
        }
        // FLAG_SECURE stops the window from appearing in screenshots or on non-secure displays for
        // as long as this fragment exists; onDestroy clears it.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setStatusBarDarkFalse();
        downloadTool = new DownloadTool();

        // The URL stays null when the query or its video output is missing; initPlayer, saveVideo
        // and showLoadingIfUrl then do nothing.
        FaceQueryEntity queryEntity = activityViewModel.queryEntity;
        if (null != queryEntity) {
            FaceQueryEntity.VideoGalriZaOutput videoGalriZaOutput = queryEntity.getVideoGalriZaOutput();
            if (null != videoGalriZaOutput) {
                viewModel.setVideoUrl(videoGalriZaOutput.getVideoUrl());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        if (null != downloadTool) {
            // Unregisters the tool created in onCreate, matching its lifetime to the fragment's.
            downloadTool.unRegister();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes sure the loading overlay shown in onViewCreated does not outlive the view when no
        // video size or player error has arrived.
        hideUpLoading();
    }

    @Override
    public void onGranted(String... permissions) {
        super.onGranted(permissions);
        // Continues the request made in checkLoginAndSave. A URL that is not yet downloaded opens
        // the save dialog; an already downloaded one only shows a toast and switches the screen to
        // saved.
        if (isNotDownloaded()) {
            saveAfterPermission();
        } else {
            ToastUtils.showShort(mActivity, getString(R.string.text_save_to_album));
            viewModel.markSaved();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // On API 23 and below the player is released in onPause. Above 23 it lives until onStop,
        // matching the build in onStart, so it keeps running while visible but not focused.
        if (Util.SDK_INT <= 23) {
            if (null != playerView) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any player still alive here, such as one built in onStart on API above 23, is released
        // first so its position is saved. It is then rebuilt, so each resume starts a new player
        // at savedPosition.
        if (null != exoPlayer) {
            QLog.logDebug(TAG, "onResume isShowSplashActivity && exoPlayer != null");
            releasePlayer();
        }
        initPlayer();
        if (null != playerView) {
            playerView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the position recorded by the last releasePlayer, or the one restored in onCreate
        // (0 on a first start) if no player has been released yet.
        outState.putLong(POSITION_KEY, savedPosition);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pairs with the release in onStop; on API 23 and below, onResume alone builds the player.
        if (Util.SDK_INT > 23) {
            initPlayer();
            QLog.logDebug(TAG, "onStart mPlayerView:" + playerView);
            if (null != playerView) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (null != playerView) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        handleBack(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));
        // The cast assumes the layout from getDataBindingConfig produced a SaveFaceBinding.
        binding = (SaveFaceBinding) getBinding();
        playerView = binding.playerView;
        QLog.logDebug("FaceActivityViewModel", "onViewCreated");

        activityViewModel.setIsFaceMaking(null);
        activityViewModel.deleteLocalFusion();
        template = activityViewModel.getTemplateEntity();
        // The template cover stays visible until onVideoSizeChanged hides it and shows the player
        // in its place.
        if (template != null) {
            binding.coverImage.setVisibility(View.VISIBLE);
            Glide.with(binding.coverImage).load(template.getCoverImage()).into(binding.coverImage);
        }
        // A video already downloaded on an earlier visit switches the hint to the saved text
        // straight away.
        if (!isNotDownloaded()) {
            viewModel.markSaved();
        }
        // The overlay is hidden by the first video size or player error, or in onDestroyView.
        showLoadingIfUrl();
    }

    /**
     * Launch the save dialog and persist the video when accepted.
     */
    public void saveVideo() {
        // Don't show the dialog before attached or after removed
        if (!isAdded()) {
            return;
        }
        String videoUrl = viewModel.getVideoUrl();
        // An empty or null URL means there is nothing to save, so no dialog is shown.
        if (!TextUtils.isEmpty(videoUrl)) {
            SaveDialog.newInstance(videoUrl)
                    .setListener(new SaveDialog.SaveDialogListener() {
                        @Override
                        public void onDestroyView() {
                            // Resumes playback when the dialog view goes away, even if the user
                            // had paused before opening it.
                            resumePlayerOf(SaveFaceFragment.this);
                        }

                        @Override
                        public void onStart() {
                            // Pauses the video while the dialog is showing.
                            pausePlayerOf(SaveFaceFragment.this);
                        }

                        @Override
                        public void onSaved(String path) {
                            // In order: drop the template through reportSaved, run the
                            // onVideoSaved hook, show a toast, then set uploadingState and mark
                            // this screen saved so the hint changes.
                            reportSavedOf(SaveFaceFragment.this);
                            onVideoSaved(path);
                            ToastUtils.postShort(activityOf(SaveFaceFragment.this), getString(R.string.toast_video_has_save));

                            activityViewModelOf(SaveFaceFragment.this).uploadingState.setValue(true);
                            fragmentViewModelOf(SaveFaceFragment.this).markSaved();
                        }
                    })
                    .showDialog(getChildFragmentManager());
        }
    }

    /**
     * Provide an extension hook when a video has been persisted successfully.
     *
     * @param path The path reported by the save dialog.
     */
    public void onVideoSaved(String path) {
    }

    // Static accessors used by the listeners below.
    public static GalriZaViewModel activityViewModelOf(SaveFaceFragment fragment) {
        return fragment.activityViewModel;
    }

    public static ExoPlayer exoPlayerOf(SaveFaceFragment fragment) {
        return fragment.exoPlayer;
    }

    public static SaveFaceViewModel fragmentViewModelOf(SaveFaceFragment fragment) {
        return fragment.viewModel;
    }

    public static SaveFaceBinding bindingOf(SaveFaceFragment playerControlView) {
        return playerControlView.binding;
    }

    private void resumePlayer() {
        // Without a player this does nothing, so paused keeps its old value; otherwise it plays
        // and hides the play overlay button.
        if (null != exoPlayer) {
            paused = false;
            exoPlayer.play();
            binding.playButton.setVisibility(View.GONE);
        }
    }

    public static void resumePlayerOf(SaveFaceFragment p) {
        p.resumePlayer();
    }

    private void pausePlayer() {
        // Mirror of resumePlayer: with a player it pauses, records paused = true and shows the
        // play button so the user can restart.
        if (null != exoPlayer) {
            paused = true;
            exoPlayer.pause();
            binding.playButton.setVisibility(View.VISIBLE);
        }
    }

    public static void pausePlayerOf(SaveFaceFragment fragment) {
        fragment.pausePlayer();
    }

    private void togglePlayback() {
        // Decides by exoPlayer.isPlaying() rather than the paused field, so a buffering or ended
        // player counts as not playing and is resumed.
        if (null != exoPlayer) {
            if (!exoPlayer.isPlaying()) {
                resumePlayer();
            } else {
                pausePlayer();
            }
        }
    }

    public static void togglePlaybackOf(SaveFaceFragment savedInstanceState) {
        savedInstanceState.togglePlayback();
    }

    private void initPlayer() {
        String videoUrl = viewModel.getVideoUrl();
        // Two guards: no URL means there is no video, and an existing player is kept so repeated
        // onStart and onResume calls never build a second one.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (null != exoPlayer) {
            return;
        }
        exoPlayer = new SimpleExoPlayer.Builder(mActivity).build();
        // REPEAT_MODE_ALL loops the single media item with no end.
        exoPlayer.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);

        // The player loads from the address returned by getProxyUrl, not from the raw video URL.
        String proxyUrl = activityViewModel.getFusionHelper().getProxyUrl(videoUrl);
        QLog.logDebug(TAG, "proxyUrl:" + proxyUrl);
        MediaItem mediaItem = MediaItem.fromUri(proxyUrl);
        exoPlayer.setMediaItem(mediaItem);
        // Continues where releasePlayer left off; for example, a player released at 12500 ms
        // restarts at 12500 ms.
        if (savedPosition > 0) {
            exoPlayer.seekTo(savedPosition);
        }
        exoPlayer.prepare();
        // Playback starts before the listener is attached. The listener's size callback later
        // reapplies the paused state, and it runs again whenever the video size changes.
        exoPlayer.play();

        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull ExoPlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                hideUpLoading();
                // Only ERROR_CODE_BEHIND_LIVE_WINDOW is recovered, by jumping to the default
                // position and preparing again; any other error only removes the loading overlay.
                if (error.type == ExoPlaybackException.TYPE_SOURCE && error.getSourceException() instanceof com.google.android.exoplayer2.source.BehindLiveWindowException) {
                    exoPlayerOf(SaveFaceFragment.this).seekToDefaultPosition();
                    exoPlayerOf(SaveFaceFragment.this).prepare();
                }
            }

            @Override
            public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
                Player.Listener.super.onVideoSizeChanged(videoSize);
                hideUpLoading();
                int videoWidth = videoSize.width;
                int videoHeight = videoSize.height;
                QLog.logDebug(logTag(), "width:" + videoWidth);
                QLog.logDebug(logTag(), "height:" + videoHeight);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bindingOf(SaveFaceFragment.this).playerContainer.getLayoutParams();
                // Example: a 1920x1080 video gives "H,1920:1080", so ConstraintLayout derives the
                // container height from its width. A 720x1280 video gives "W,720:1280", deriving
                // the width from the height. Square videos take the W branch. Locale.CHINA only
                // fixes how the %d digits are formatted.
                if (videoWidth > videoHeight) {
                    QLog.logDebug(logTag(), "width < height");
                    params.dimensionRatio = String.format(Locale.CHINA, "H,%d:%d", videoWidth, videoHeight);
                } else {
                    QLog.logDebug(logTag(), "width >= height");
                    params.dimensionRatio = String.format(Locale.CHINA, "W,%d:%d", videoWidth, videoHeight);
                }
                bindingOf(SaveFaceFragment.this).playerContainer.setLayoutParams(params);
                bindingOf(SaveFaceFragment.this).coverImage.setVisibility(View.GONE);
                bindingOf(SaveFaceFragment.this).playerView.setVisibility(View.VISIBLE);
                // Reapplies the last user choice, so a player rebuilt after the user paused stays
                // paused with the play button showing.
                if (isPaused(SaveFaceFragment.this)) {
                    pausePlayerOf(SaveFaceFragment.this);
                } else {
                    resumePlayerOf(SaveFaceFragment.this);
                }
            }
        });
        binding.playerView.setPlayer(exoPlayer);
        View surfaceView = binding.playerView.getVideoSurfaceView();
        if (null != surfaceView) {
            // Tapping the video surface toggles playback. No listener is set when the PlayerView
            // has no surface view.
            surfaceView.setOnClickListener(b -> onPlayerClick(b));
        }
    }

    public static boolean isPaused(SaveFaceFragment p) {
        return p.paused;
    }

    public static String logTag() {
        return TAG;
    }

    public static AppCompatActivity activityOf(SaveFaceFragment e) {
        return e.mActivity;
    }

    private void onPlayerClick(View v) {
        togglePlayback();
    }



    private void releasePlayer() {
        if (null != exoPlayer) {
            QLog.logDebug(TAG, "releasePlayer");
            // The position is read before release(), because a released player can no longer
            // report it.
            savedPosition = exoPlayer.getCurrentPosition();
            exoPlayer.release();
            exoPlayer = null;
            if (null != playerView) {
                playerView.setPlayer(null);
            }
        }
    }

    /**
     * Initiate saving the video with runtime permission checks.
     */
    private void checkLoginAndSave() {
        // A logged-out user is sent to LoginActivity and nothing is saved; the save has to be
        // triggered again after logging in.
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.start(mActivity, "login");
            return;
        }
        // The permission result comes back through onGranted, which carries the save on.
        requestExternaStoragePermission();
    }

    public void requestExit() {
        // postValue can be called from any thread; observers receive the exit signal on the main
        // thread.
        getBaseViewModel().finishEvent.postValue(true);
    }

    private void showLoadingIfUrl() {
        if (!TextUtils.isEmpty(viewModel.getVideoUrl())) {
            showUpLoading();
        }
    }

    private boolean isNotDownloaded() {
        // True until DownloadTool reports the current URL as downloaded.
        return !downloadTool.isDownload(viewModel.getVideoUrl());
    }

    public void saveAfterPermission() {
        saveVideo();
    }

    /**
     * Handle back navigation and prompt the user to save if needed.
     *
     * @param exit Flag to indicate whether we should exit the screen.
     */
    private void handleBack(boolean exit) {
        // The prompt appears only while the video is not downloaded. Choosing save starts the
        // login and permission path and leaves the screen where it is; choosing not to save leaves
        // through the route that exit selects.
        if (isNotDownloaded()) {
            new AlertDialog.Builder(mActivity)
                    .setMessage(R.string.text_back_not_save_video)
                    .setPositiveButton(R.string.text_save_video, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            triggerSave(SaveFaceFragment.this);
                        }
                    })
                    .setNegativeButton(R.string.text_not_save, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            if (exit) {
                                requestExit();
                            } else {
                                // Inside the anonymous listener, SaveFaceFragment.super is needed
                                // to reach BaseFragment's back handling; calling this class's
                                // override would show the same dialog again.
                                SaveFaceFragment.super.onBackPressed();
                            }
                        }
                    })
                    .show();
        } else {
            if (exit) {
                requestExit();
            } else {
                // Already-saved videos leave without a prompt: the toolbar route signals exit and
                // a back press uses the base handling.
                super.onBackPressed();
            }
        }
    }

    @Override
    public String getChinesePageName() {
        return "换脸人脸保存页面";
    }

    public static void reportSavedOf(SaveFaceFragment fragment) {
        fragment.reportSaved();
    }

    private void reportSaved() {
        QLog.logDebug(TAG, "statisticsByIdSave");
        // With no template in the activity view model, nothing is removed and only the log line is
        // written.
        if (null != template) {
            activityViewModel.removeTemplate(template.getId());
        }
    }
}
