/*
 * Adapts one DRM session manager to ExoPlayer's per-item provider interface for SmoothStreaming
 * sources. The constructor stores the manager once, and get shares that single instance across all
 * items.
 */
package player.drm.smoothstreaming;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/** Supplies the same session manager for every media item. */
public final class SmoothStreamingDrmProvider implements DrmSessionManagerProvider {
    public final DrmSessionManager sessionManager;

    public SmoothStreamingDrmProvider(DrmSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        DrmSessionManager obj = this.sessionManager;
        return obj;
    }
}
