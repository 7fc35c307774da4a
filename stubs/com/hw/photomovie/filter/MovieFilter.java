/* Replacement for the PhotoMovie library's movie filter (a GL shader there): here it names the look, and the recorder hands it to ffmpeg as a video filter. */
package com.hw.photomovie.filter;

public class MovieFilter {
    private final String name;
    private final String ffmpegFilter;

    public MovieFilter(String name, String ffmpegFilter) {
        this.name = name;
        this.ffmpegFilter = ffmpegFilter;
    }

    public String getName() {
        return name;
    }

    /** The ffmpeg video filter for this look, or null for none. */
    public String getFfmpegFilter() {
        return ffmpegFilter;
    }
}
