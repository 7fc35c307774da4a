/* Replacement for the PhotoMovie library's movie segment: which photo shows, and for how long. */
package com.hw.photomovie.bean;

public class MovieSegment {
    private final String photoPath;
    private final long durationMs;

    public MovieSegment(String photoPath, long durationMs) {
        this.photoPath = photoPath;
        this.durationMs = durationMs;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public long getDurationMs() {
        return durationMs;
    }
}
