/*
 * Plays the single video whose path arrives as a fragment argument with an ExoPlayer, and wires
 * back, share, edit and delete buttons found inside the player view. The player is built and torn
 * down with the lifecycle: in onStart/onStop above API 23, in onResume/onPause at 23 and below.
 * The position captured at each release is reused by the next build and saved in the instance
 * state. The video's shape sets the requested orientation. A non-empty result posted to
 * FileHelper's resultLiveData is passed to onResult, after which the fragment navigates up.
 */
package com.pridelor.libbase.libplayer;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.pridelor.libbase.file.FileHelper;
import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libbase.libplayer.databinding.GlGeometry;
import com.pridelor.libbase.media.utils.MediaUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils;

import com.brivirix.photo.pro.BR;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;

public abstract class VideoPlayerFragment extends BaseFragment {
    private final static String TAG = VideoPlayerFragment.class.getSimpleName();
    /**
     * Key written by createArguments and read once in onCreate.
     */
    public final static String VIDEO_PATH_KEY = "EXTRA_VIDEO_PATH";
    private final static String POSITION_KEY = "position";
    private PlayerViewModel viewModel;
    private String videoPath;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    /**
     * Milliseconds, updated only when releasePlayer runs and seeked to only when above zero.
     */
    private long playbackPosition;
    private FileHelper fileManager;
    /**
     * Kept so onDestroyView can detach the same instance from the shared LiveData.
     */
    private Observer<String> resultObserver;

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.video_player_fragment, BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(PlayerViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later step uses this path: the title, the MediaItem, share, edit and delete.
        videoPath = getStringArgument(VIDEO_PATH_KEY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Does nothing if onStop or onPause already released the player.
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // fileManager and resultObserver are set together in onViewCreated, so this check also
        // covers fileManager.
        if (resultObserver != null)
            fileManager.resultLiveData.removeObserver(resultObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // At API 23 and below the player lives from onResume to onPause, the counterpart of the
        // onStart/onStop branch used on newer versions.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A player still alive here, as after onStart above API 23, is released and rebuilt, so
        // playback restarts from the position releasePlayer just captured.
        if (player != null) {
            QLog.logDebug(TAG, "onResume isShowSplashActivity && exoPlayer != null");
            releasePlayer();
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        } else if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the position from the last release, not the live position of a running player.
        outState.putLong(POSITION_KEY, playbackPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
            QLog.logDebug(TAG, "onStart mPlayerView:" + playerView);
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
        // Leaving the screen always puts the activity back in portrait, undoing any landscape
        // request from onVideoSizeChanged.
        if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before onStart so initializePlayer seeks back to it.
            playbackPosition = savedInstanceState.getLong(POSITION_KEY);
        }
        initViews();
        fileManager = FileHelper.getInstance();
        resultObserver = it -> handleResult(it);
        fileManager.resultLiveData.observe(getViewLifecycleOwner(), resultObserver);
    }

    private void handleResult(String result) {
        // Null or empty values are ignored, so only a real result closes the screen.
        if (TextUtils.isEmpty(result)) return;
        try {
            // If onResult throws, navigateUp is skipped and the exception is only printed.
            onResult(result);
            nav().navigateUp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook that does nothing by default; it runs before the fragment navigates up.
     */
    public void onResult(String result) {
    }

    /**
     * Controls whether the edit button is shown in initViews.
     */
    public boolean isEditable() {
        return true;
    }

    public abstract void onVideoRemoved(String videoPath);

    public abstract void onEditVideo(String videoPath);

    private void initializePlayer() {
        // Guard so the onStart and onResume paths never build a second player.
        if (player != null) return;
        QLog.logDebug(TAG, "initializePlayer");
        player = new SimpleExoPlayer.Builder(mActivity).build();
        MediaItem mediaItem = MediaItem.fromUri(videoPath);
        player.setMediaItem(mediaItem);
        // Zero means start from the beginning, so no seek is issued.
        if (playbackPosition > 0)
            player.seekTo(playbackPosition);
        player.prepare();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull ExoPlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                QLog.logError(TAG, "ExoPlaybackException:" + error.getMessage());
                // Falling behind a live window is recovered by jumping to the default position and
                // preparing again instead of being reported.
                if (error.type == ExoPlaybackException.TYPE_SOURCE && error.getSourceException() instanceof BehindLiveWindowException) {
                    player.seekToDefaultPosition();
                    player.prepare();
                    return;
                }
                // The toast appears only when MediaUtils reports no positive duration for the
                // path; other errors are only logged.
                if (!TextUtils.isEmpty(videoPath) && MediaUtils.getDuration(mActivity, videoPath) <= 0) {
                    ToastUtils.showShort(mActivity, "无效视频，请重新选择视频");
                }
            }

            @Override
            public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
                Player.Listener.super.onVideoSizeChanged(videoSize);
                // Strictly wider than tall, e.g. 1920x1080, gives sensor landscape; 1080x1920 or a
                // square 1080x1080 takes the portrait branch, which first lifts the overlay above
                // the navigation bar.
                if (videoSize.width > videoSize.height) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    applyOverlayMargins();
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        playerView.setPlayer(player);
        // The player is attached to the view before playWhenReady is set.
        resumePlayback();
    }


    private void resumePlayback() {
        if (player != null && !player.isPlaying())
            player.setPlayWhenReady(true);
    }

    private void initViews() {
        // The player view and its controls are looked up inside the bound layout's
        // playerContainer.
        View playerContainer = ((GlGeometry) getBinding()).playerContainer;
        playerView = playerContainer.findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(
                visibility -> onControllerVisibilityChanged(playerContainer, visibility));

        TextView videoTitle = playerView.findViewById(R.id.tv_video_title);
        videoTitle.setText(FileUtils.getFileName(videoPath));

        ImageButton ibBack = playerView.findViewById(R.id.ib_back);
        ibBack.setOnClickListener(this::onBackClicked);

        View ibVideoShare = playerView.findViewById(R.id.ib_video_share);
        ibVideoShare.setOnClickListener(this::shareVideo);

        View ibVideoEdit = playerView.findViewById(R.id.ib_video_edit);
        ibVideoEdit.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
        ibVideoEdit.setOnClickListener(this::onEditedClicked);

        // Deleting is hidden when both the device and the target SDK are Android 11 or higher
        View ibVideoDelete = playerView.findViewById(R.id.ib_video_delete);
        boolean show = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                || mActivity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R;
        ibVideoDelete.setVisibility(show ? View.VISIBLE : View.GONE);
        ibVideoDelete.setOnClickListener(this::onDeleteClicked);
    }

    private void applyOverlayMargins() {
        // Only when the navigation bar has a background: the bottom shader rises by the bar height
        // and the position text by that height plus 18dp, e.g. 126px + 54px at density 3 = 180px.
        if (ScreenUtils.hasNavigationBarBackground(mActivity)) {
            int navHeight = ScreenUtils.getNavigationBarHeight(mActivity);
            ImageView ivBottomShader = playerView.findViewById(R.id.iv_bottom_shader);
            ((ConstraintLayout.LayoutParams) ivBottomShader.getLayoutParams()).bottomMargin = navHeight;
            ivBottomShader.requestLayout();
            TextView tvPosition = playerView.findViewById(R.id.exo_position);
            ((ConstraintLayout.LayoutParams) tvPosition.getLayoutParams()).bottomMargin = navHeight + ScreenUtils.dipToPx(mActivity, 18.0F);
            tvPosition.requestLayout();
        }
    }

    private void onControllerVisibilityChanged(View rlPlayer, int visibility) {
        // Bars are shown with the controller and hidden when it hides, so playback without
        // controls fills the screen.
        if (visibility == View.VISIBLE) {
            showStatusBarAndNavigation(rlPlayer);
        } else {
            hideStatusBarAndNavigation(rlPlayer);
        }
    }

    private void onBackClicked(View view) {
        nav().navigateUp();
    }

    private void shareVideo(View view) {
        fileManager.shareFile(mActivity, videoPath);
    }

    private void onEditedClicked(View view) {
        onEditClickRequest();
    }

    private void onEditClickRequest() {
        onEditVideo(videoPath);
    }

    private void onDeleteClicked(View view) {
        // Deletion is left to FileHelper; nothing here navigates or updates the view.
        fileManager.deleteVideo(requireContext(), videoPath);
    }


    private void releasePlayer() {
        if (player != null) {
            QLog.logDebug(TAG, "releasePlayer");
            // Read before release so the next initializePlayer seeks back here.
            playbackPosition = player.getCurrentPosition();
            player.release();
            player = null;
            if (playerView != null) {
                // Detaches the view from the released player until initializePlayer attaches a new
                // one.
                playerView.setPlayer(null);
            }
        }
    }

    /**
     * Builds the bundle that onCreate reads back through VIDEO_PATH_KEY.
     */
    public static Bundle createArguments(String videoPath) {
        Bundle bundle = new Bundle();
        bundle.putString(VideoPlayerFragment.VIDEO_PATH_KEY, videoPath);
        return bundle;
    }
}
