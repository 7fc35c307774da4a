/*
 * Binds one video template into a feed row and reacts when the row becomes the active one.
 * bindItem fills the usage hint and cover and wires the sound and save buttons. When the
 * visibility callbacks pick this row, setActive passes the row's player and metadata to the
 * manager, notifies the listener, and resets the sound toggle. Save clicks and activation reach
 * other code only through the optional VideoItemListener.
 */
package app.video.feed.item;

import android.content.Context;
import android.view.View;

import com.pridelor.libbase.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.pridelor.libbase.volokh.danylo.video_player_manager.meta.MetaData;
import com.pridelor.libbase.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;
import com.bumptech.glide.Glide;

public class VideoItem extends BaseVideoItem {

    private static final String TAG = "pCCypp3";

    private static final boolean ENABLED = true;

    private Context context;

    private final VideoTemplateEntity entity;

    private final String title;

    private final String tag;

    /**
     * Loaded into the cover ImageView on every bind.
     */
    private final String token;

    public VideoItem(Context context,
                     VideoTemplateEntity videoEntity,
                     String title,
                     String tag,
                     VideoPlayerManager<MetaData> manager,
                     String token) {
        super(context, manager);
        this.context = context;
        this.title = title;
        this.entity = videoEntity;
        this.tag = tag;
        this.token = token;
    }

    public interface VideoItemListener {

        void onSave(int position);

        void onBound(View itemView, int position);

    }

    /**
     * Optional; with no listener set, save clicks and bound notices are dropped.
     */
    private VideoItemListener listener;

    public void setListener(VideoItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(int position, VideoViewHolder holder, VideoPlayerManager manager) {
        com.pridelor.libbase.volokh.danylo.video_player_manager.utils.Logger.v(TAG, "update, position " + position);
        String infoText = context.getString(R.string.limit_select_image_count_hint, String.valueOf(entity.getMinphotos()), String.valueOf(entity.getMaxphotos()));
        String cntText = context.getString(R.string.use_count_hint, String.valueOf(entity.getInitdownload()));
        // The photo-range hint and the use-count hint are joined with " | " into one label.
        String hintText = infoText + " | " + cntText;
        holder.useCountText.setText(hintText);
        // The cover is shown on every bind; the player listener set in inflateView hides it when
        // the player reports.
        holder.cover.setVisibility(View.VISIBLE);
        Glide.with(holder.cover).load(token).into(holder.cover);
        // Each bind replaces the previous listener, so the captured holder and position are always
        // those of the latest bind.
        holder.soundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected calls muteVideo and unselected calls unMuteVideo, then the state flips; with no
                // player the state is left unchanged. Rows start selected, set in inflateView and
                // again on activation.
                boolean selected = holder.soundSwitch.isSelected();
                if (holder.player != null) {
                    if (selected) {
                        holder.player.muteVideo();
                    } else {
                        holder.player.unMuteVideo();
                    }
                    holder.soundSwitch.setSelected(!selected);
                }
            }
        });
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked(position);
            }
        });
    }

    @Override
    public void stopPlayback(VideoPlayerManager manager) {
        manager.stopAnyPlayback();
    }

    public void onSaveClicked(int position) {
        if (listener != null) {
            listener.onSave(position);
        }
    }

    @Override
    public void setActive(View itemView, int position) {
        // Order matters: super builds the metadata and hands the player to the manager, then the
        // listener is told, then the sound toggle goes back to selected as in a freshly inflated
        // row.
        super.setActive(itemView, position);
        notifyBound(itemView, position);
        View soundSwitch = itemView.findViewById(R.id.iv_sound_switch);
        soundSwitch.setSelected(true);
    }

    public void notifyBound(View itemView, int position) {
        if (listener != null) {
            listener.onBound(itemView, position);
        }
    }

    @Override
    public void playNewVideo(MetaData currentItemMetaData, VideoPlayerView player, VideoPlayerManager<MetaData> videoPlayerManager) {
        // The item's tag goes along with the metadata and player, so the manager receives the
        // value given as coverPath to VideoItemFactory.create.
        videoPlayerManager.playNewVideo(currentItemMetaData, player, tag);
    }

    @Override
    public String toString() {
        return getClass() + ", mTitle[" + title + "]";
    }

}
