/*
 * Base for feed items that size and inflate their own row and answer the visibility callbacks. The
 * constructor fixes row and card heights from the screen. getVisibilityPercents turns the row's on-screen
 * rectangle into a percentage. setActive hands the row's player and position metadata to the
 * manager through the subclass's playNewVideo, and deactivate defers to stopPlayback. inflateView stores the holder
 * as the view tag, and setActive reads it back from there.
 */
package app.video.feed.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.volokh.danylo.video_player_manager.manager.VideoItem;
import com.pridelor.libbase.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.pridelor.libbase.volokh.danylo.video_player_manager.meta.MetaData;
import com.pridelor.libbase.volokh.danylo.visibility_utils.items.ListItem;
import com.pridelor.libvideo.R;

public abstract class BaseVideoItem implements VideoItem, ListItem {

    private static final String TAG = "ppy3C";
    private static final boolean ENABLED = false;

    /**
     * Scratch rectangle refilled by each getVisibilityPercents call and then read by isTopVisible and
     * isBottomVisible.
     */
    private final Rect visibleRect = new Rect();

    private Context context;

    private final VideoPlayerManager<MetaData> manager;

    private final int itemHeight;

    private final int cardHeight;

    public BaseVideoItem(Context context, VideoPlayerManager<MetaData> manager) {
        this.context = context;
        this.manager = manager;
        // The context must be an Activity, because it is cast for the navigation-bar check.
        // Example: screen height 2400 with a 120 bar gives itemHeight (2280 × 0.75) = 1710 and
        // cardHeight 1710 × 0.7 = 1197.
        int height = ScreenUtils.getRealScreenHeight(context);
        boolean hasNavigationBar = ScreenUtils.hasNavigationBarBackground((Activity) this.context);
        int navigationBarHeight = 0;
        if (hasNavigationBar) {
            navigationBarHeight = ScreenUtils.getNavigationBarHeight(this.context);
        }
        itemHeight = (int) ((height - navigationBarHeight) * 0.75);
        cardHeight = (int) (itemHeight * 0.7);
    }

    private boolean isTopVisible() {
        // A positive local top means pixels at the top are clipped.
        return visibleRect.top > 0;
    }

    private boolean isBottomVisible(int height) {
        // A bottom strictly between 0 and the height means the lower part is clipped; a bottom
        // equal to the height means none of it is.
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    private void logVisibility(View view, int percents) {
        VideoViewHolder viewHolder = (VideoViewHolder) view.getTag();

        String viewLogText = "Visibility percents: " + String.valueOf(percents);
    }


    @Override
    public void deactivate(View view, int position) {
        stopPlayback(manager);
    }

    @Override
    public int getVisibilityPercents(View visibleView) { // use this method to calculate video visible size.

        visibleView.getLocalVisibleRect(visibleRect);

        // calculate visibility of video by height.
        int visibleViewHeight = visibleView.getHeight();
        // Stays 100 when neither edge is clipped. With height 1000, top 250 gives (1000 − 250) ×
        // 100 / 1000 = 75, and top 0 with bottom 400 gives 40; integer division rounds down.
        int visibilityPercents = 100;

        // if getTop > 0, it means that some pixels on top are not visible any more
        if (isTopVisible()) {
            // we calculate by how many percent top is visible and subtract it from 100
            visibilityPercents = (visibleViewHeight - visibleRect.top) * 100 / visibleViewHeight;

        } else if (isBottomVisible(visibleViewHeight)) {
            visibilityPercents = visibleRect.bottom * 100 / visibleViewHeight;
        }
        logVisibility(visibleView, visibilityPercents);
        return visibilityPercents;
    }

    @Override
    public void setActive(View view, int position) {
        // The holder comes from the view tag, not from the adapter, so the view must have been
        // created by inflateView.
        VideoViewHolder viewHolder = (VideoViewHolder) view.getTag();

        MetaData itemMetaData = new com.pridelor.libbase.volokh.danylo.video_player_manager.meta.CurrentItemMetaData(position, view);

        playNewVideo(itemMetaData, viewHolder.player, manager);
    }

    public abstract void bindItem(int position, VideoViewHolder holder, VideoPlayerManager manager);

    public View inflateView(ViewGroup parent, int width) {
        // inflating normal ui states
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.lib_video_item, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The row is fixed at itemHeight, and its card at cardHeight, which is 70% of that.
        params.height = itemHeight;
        View cardView = view.findViewById(R.id.card_view);
        ImageView soundSwitch = view.findViewById(R.id.iv_sound_switch);
        // Rows start with the sound toggle selected, which is the state VideoItem's toggle logic
        // expects first.
        soundSwitch.setSelected(true);
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.height = cardHeight;
        VideoViewHolder holder = new VideoViewHolder(view);
        // The tag lets setActive and logVisibility get the holder back from a bare view.
        view.setTag(holder);

        // show or hide the cover as the player reports its state
        holder.player.addMediaPlayerListener(new com.pridelor.libbase.volokh.danylo.video_player_manager.ui.MediaPlayerWrapper.MainThreadMediaPlayerListener() {

            @Override
            public void onVideoStoppedMainThread() {
                // onVideoStoppedMainThread shows the cover again, and onVideoPreparedMainThread below hides it with INVISIBLE,
                // which keeps its layout space.
                holder.cover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoCompletionMainThread() {
            }

            @Override
            public void onErrorMainThread(int playerState) {
            }

            @Override
            public void onVideoSizeChangedMainThread(int currentTTime, int totalTime) {
            }

            @Override
            public void onBufferingUpdateMainThread(int currentSize, int totalSize) {

            }

            @Override
            public void onVideoPreparedMainThread() {
                holder.cover.setVisibility(View.INVISIBLE);
            }

        });

        return view;
    } // end inflateView

}
