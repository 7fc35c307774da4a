/*
 * Builds a VideoItem for a template entity, passing on the context, entity, title and player
 * manager.
 */
package app.video.feed.item;

import android.app.Activity;
import android.content.Context;

import com.pridelor.libbase.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.pridelor.libbase.volokh.danylo.video_player_manager.meta.MetaData;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import java.io.IOException;

public class VideoItemFactory {

    public static VideoItem create(Context context,
                                   VideoTemplateEntity entity,
                                   String title,
                                   String coverPath,
                                   String tag,
                                   Activity activity,
                                   VideoPlayerManager<MetaData> manager)
            throws IOException {
        // Arguments map by position: coverPath becomes the item's tag, which playNewVideo hands to the
        // manager, and tag becomes its token, which bindItem loads as the cover image.
        return new VideoItem(context, entity, title, coverPath, manager, tag);
    }

}
