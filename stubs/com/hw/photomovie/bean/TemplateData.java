/* Replacement for the PhotoMovie template's data: how many photos it takes and how long each shows (from the template's json: {"count": n, "photoDuration": ms}). */
package com.hw.photomovie.bean;

import java.util.ArrayList;
import java.util.List;

import app.ui.photo.PhotoLoader;

public class TemplateData {
    private final int count;
    private final long photoDurationMs;

    public TemplateData(int count, long photoDurationMs) {
        this.count = count;
        this.photoDurationMs = photoDurationMs;
    }

    public int getCount() {
        return count;
    }

    public List<MovieSegment> createMovieSegments(List<PhotoLoader> photos) {
        List<MovieSegment> segments = new ArrayList<>();
        for (PhotoLoader photo : photos) {
            segments.add(new MovieSegment(photo.uri, photoDurationMs));
        }
        return segments;
    }
}
