/* Replacement for the PhotoMovie library's PhotoMovie (not served by the registry; its GL rendering can't run here): the photos of a movie and the segments (one per photo, with its duration) they play in. */
package com.hw.photomovie;

import com.hw.photomovie.bean.MovieSegment;

import java.util.ArrayList;
import java.util.List;

public class PhotoMovie {
    private final PhotoSource photoSource;
    private final List<MovieSegment> segments;

    public PhotoMovie(PhotoSource photoSource, List<MovieSegment> segments) {
        this.photoSource = photoSource;
        this.segments = segments == null ? new ArrayList<>() : segments;
    }

    public PhotoSource getPhotoSource() {
        return photoSource;
    }

    public List<MovieSegment> getSegments() {
        return segments;
    }

    /** Total length in milliseconds. */
    public long getDuration() {
        long d = 0;
        for (MovieSegment s : segments) {
            d += s.getDurationMs();
        }
        return d;
    }
}
