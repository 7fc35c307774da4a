/*
 * Checks that the sound toggle's mute state applies to every player the video view prepares, not
 * just the one playing when it was tapped. The first prepare hands the container a player, the
 * icon click mutes, and a later prepare must leave the new player silent.
 */
package com.pridelor.libvideo.ui.view.detailcontainer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.brivirix.photo.pro.R;
import com.pridelor.libvideo.binding.LayoutDetailLibvideoContainerBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The template preview's video with its sound toggle. */
@RunWith(RobolectricTestRunner.class)
public class DetailVideoContainerTest {

    @Test
    public void aVideoPreparedAfterMutingStaysMuted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        DetailVideoContainer container = new DetailVideoContainer(activity);
        // The container's first child is the inflated binding root, so getBinding finds its
        // binding.
        LayoutDetailLibvideoContainerBinding binding = DataBindingUtil.getBinding(container.getChildAt(0));
        // Calls the container's prepared listener by hand, since no real media is loaded.
        shadowOf(binding.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        // the user mutes, then the next video is prepared
        binding.icon.performClick();
        MediaPlayer next = new MediaPlayer();
        // a new player plays at full volume
        next.setVolume(1f, 1f);
        shadowOf(binding.videoView).getOnPreparedListener().onPrepared(next);
        // Both channels must be at zero, overriding the full volume set on the player beforehand.
        assertEquals(0f, shadowOf(next).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(next).getRightVolume(), 0f);
    }
}
