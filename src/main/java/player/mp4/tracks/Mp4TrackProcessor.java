/*
 * Guava Function over MP4 tracks. apply casts its argument to Track, so any other type fails with
 * ClassCastException, then passes it to Mp4Extractor.pCpp3y3R3.
 */
package player.mp4.tracks;

import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.common.base.Function;

/** Passes each track through the extractor and returns it unchanged. */
public final class Mp4TrackProcessor implements Function {
    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final Mp4TrackProcessor INSTANCE = new Mp4TrackProcessor();

    @Override
    public final Object apply(Object obj) {
        Track track = (Track) obj;
        Mp4Extractor.pCpp3y3R3(track);
        return track;
    }
}
