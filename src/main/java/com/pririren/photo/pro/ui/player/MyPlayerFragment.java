/*
 * Video player page that turns dark status-bar styling off when created and, when the shown video
 * is removed, replaces itself with a fresh player for the given path.
 */
package com.pririren.photo.pro.ui.player;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pririren.photo.pro.R;
import com.pridelor.libbase.libplayer.VideoPlayerFragment;

/**
 * @description: 视频播放页面
 */
public class MyPlayerFragment extends VideoPlayerFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFalse();
    }

    @Override
    public void onVideoRemoved(String path) {
        try {
            // Popping first and then navigating leaves one player entry on the back stack, not
            // two; any navigation failure is only logged.
            nav().popBackStack();
            nav().navigate(R.id.myPlayerFragment, createArguments(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bundle createArguments(String path) {
        Bundle args = new Bundle();
        // ProductFragment puts the path under this same key when it opens an mp4 directly.
        args.putString("EXTRA_VIDEO_PATH", path);
        return args;
    }

    @Override
    public String getChinesePageName() {
        return "播放器页面";
    }

    @Override
    public void onEditVideo(String path) {
    }
}
