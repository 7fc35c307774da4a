/*
 * Guava Function over MP4 tracks. apply casts its argument to Track, so any other type fails with
 * ClassCastException, and returns it (the extractor's identity track function).
 */
package player.mp4.tracks;

import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.common.base.Function;

/** Returns each track unchanged. */
public final class Mp4TrackProcessor implements Function {
    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final Mp4TrackProcessor INSTANCE = new Mp4TrackProcessor();

    @Override
    public final Object apply(Object obj) {
        Track track = (Track) obj;
        return track;
    }
}
