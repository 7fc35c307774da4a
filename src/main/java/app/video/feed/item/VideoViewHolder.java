/*
 * Caches the views of one feed row so binding code can reach them without repeated lookups: the
 * title, the video player, a cover image over the player, a usage-count label, a sound toggle and
 * a save button.
 */
package app.video.feed.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.pridelor.libvideo.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;

    public final VideoPlayerView player;

    public final ImageView cover;

    public final TextView useCountText;

    public final ImageView soundSwitch;

    public final TextView saveButton;

    /**
     * Each field is found by id inside the given view, so an id missing from the inflated layout
     * leaves that field null.
     */
    public VideoViewHolder(View view) {
        super(view);
        player = view.findViewById(R.id.player);
        title = view.findViewById(R.id.title);
        cover = view.findViewById(R.id.cover);
        useCountText = view.findViewById(R.id.tv_use_count);
        soundSwitch = view.findViewById(R.id.iv_sound_switch);
        saveButton = view.findViewById(R.id.tv_save);
    }

}
