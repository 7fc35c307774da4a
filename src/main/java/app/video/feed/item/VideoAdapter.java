/*
 * Feeds a RecyclerView from a list of BaseVideoItem and leaves both inflation and binding to the
 * items, passing each one the shared player manager. The list is kept by reference, so changes to
 * it appear only after the adapter's usual notify calls.
 */
package app.video.feed.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.volokh.danylo.video_player_manager.manager.VideoPlayerManager;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private final VideoPlayerManager playerManager;
    private final List<BaseVideoItem> items;
    private final Context context;

    public VideoAdapter(VideoPlayerManager manager, Context context, List<BaseVideoItem> items) {
        playerManager = manager;
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Binding is delegated to the item at this position, which fills the holder and wires its
        // click listeners.
        BaseVideoItem item = items.get(position);
        item.bindItem(position, holder, playerManager);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so viewType is RecyclerView's default 0 and item 0
        // inflates every row; rows differ only through bindItem. inflateView sizes rows by height
        // and does not read the width passed here.
        BaseVideoItem item = items.get(viewType);
        View view = item.inflateView(parent, context.getResources().getDisplayMetrics().widthPixels);
        return new VideoViewHolder(view);
    }

}
