/*
 * Builds a VideoItem for a template entity, passing on the context, entity, title and player
 * manager.
 */
package app.video.feed.item;

import android.app.Activity;
import android.content.Context;

import com.pridelor.libbase.volokh.danylo.video_player_manager.manager.ppy3C_2;
import com.pridelor.libbase.volokh.danylo.video_player_manager.meta.CC33yy_2;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import java.io.IOException;

public class VideoItemFactory {

    public static VideoItem create(Context context,
                                   VideoTemplateEntity entity,
                                   String title,
                                   String coverPath,
                                   String tag,
                                   Activity activity,
                                   ppy3C_2<CC33yy_2> manager)
            throws IOException {
        // Arguments map by position: coverPath becomes the item's tag, which ppy3C hands to the
        // manager, and tag becomes its token, which bindItem loads as the cover image.
        return new VideoItem(context, entity, title, coverPath, manager, tag);
    }

}
