/*
 * Completion screen whose player request navigates to the in-app player, passing the saved file's
 * path as arguments.
 */
package com.pririren.photo.pro.ui.save;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.player.MyPlayerFragment;

public class SaveCompleteFragment extends app.ui.savecomplete.SaveCompleteFragment {
    @Override
    public void openVideoPlayer(String savePath) {
        nav().navigate(R.id.showMyPlayerFragment, MyPlayerFragment.createArguments(savePath));
    }
}
