/*
 * Plays a video inside the album flow as a read-only player that shares an activity-scoped album
 * view model with other album screens. When a video is removed, it pops itself and opens a new
 * player for the given path. When a result carries a non-empty deleted path, it flags the shared
 * model.
 */
package com.pridelor.libalbum.ui.player;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pridelor.libalbum.R;
import com.pridelor.libbase.libplayer.VideoPlayerFragment;

import app.album.AlbumViewModel;

public class AlbumPlayerFragment extends VideoPlayerFragment {
    private AlbumViewModel albumViewModel;

    @Override
    public void initViewModel() {
        super.initViewModel();
        // Activity scope lets the flag posted in onResult reach the other album screens, so this
        // must run before any result arrives or the field is still null.
        albumViewModel = getActivityViewModel(AlbumViewModel.class);
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkFalse();
    }

    @Override
    public void onEditVideo(String path) {
    }

    @Override
    public void onVideoRemoved(String path) {
        try {
            // Replace the current player screen with one for the new path
            nav().popBackStack();
            Bundle args = new Bundle();
            args.putString("EXTRA_VIDEO_PATH", path);
            nav().navigate(R.id.showAlbumPlayerFragment, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String delVideoPath) {
        // A null or empty path leaves the shared flag untouched.
        if (!TextUtils.isEmpty(delVideoPath)) {
            albumViewModel.checkedLiveData.postValue(true);
        }
    }
}
