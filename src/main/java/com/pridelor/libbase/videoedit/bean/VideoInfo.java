/*
 * An immutable pair of a video path and a duration. equals and hashCode use only the path, so two
 * instances with the same path but different durations are equal and collapse into one entry of a
 * set or map. Two null paths also count as equal.
 */
package com.pridelor.libbase.videoedit.bean;

import java.util.Objects;

/** A video picked in the video selector: its path and its length in milliseconds. */
public class VideoInfo {
    private final String path;
    private final long duration;

    public VideoInfo(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoInfo)) {
            return false;
        }
        return Objects.equals(path, ((VideoInfo) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
