/*
 * Adapts one DRM session manager to ExoPlayer's per-item provider interface for DASH sources. The
 * constructor stores the manager in a final field, and get returns it for any item.
 */
package app.player.media.core.drm.dash;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/** Supplies the same session manager for every media item. */
public final class DashDrmProvider implements DrmSessionManagerProvider {
    public final DrmSessionManager sessionManager;

    public DashDrmProvider(DrmSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        DrmSessionManager obj = this.sessionManager;
        return obj;
    }
}
