/*
 * Adapts one DRM session manager to ExoPlayer's per-item provider interface for progressive
 * sources. The constructor stores the manager once in a final field, and every get call hands that
 * same instance back.
 */
package player.drm;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/** Supplies the same session manager for every media item. */
public final class ProgressiveDrmProvider implements DrmSessionManagerProvider {
    public final DrmSessionManager sessionManager;

    public ProgressiveDrmProvider(DrmSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        DrmSessionManager obj = this.sessionManager;
        return obj;
    }
}
