/*
 * Adapts one DRM session manager to ExoPlayer's per-item provider interface for HLS sources. The
 * manager is stored once at construction, and get returns it for every item.
 */
package player.drm.hls;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/** Supplies the same session manager for every media item. */
public final class HlsDrmProvider implements DrmSessionManagerProvider {
    public final DrmSessionManager sessionManager;

    public HlsDrmProvider(DrmSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        DrmSessionManager obj = this.sessionManager;
        return obj;
    }
}
