/* Replacement for the PhotoMovie fork's recording source: the movie, the template video and the filter a recording is made from. */
package com.hw.photomovie;

import com.hw.photomovie.filter.MovieFilter;

public class MovieSource {
    private final String templateVideoPath;
    private PhotoMovie sequence;
    private MovieFilter filter;

    public MovieSource(String templateVideoPath) {
        this.templateVideoPath = templateVideoPath;
    }

    public void setSequence(PhotoMovie sequence) {
        this.sequence = sequence;
    }

    public void setFilter(MovieFilter filter) {
        this.filter = filter;
    }

    public PhotoMovie getSequence() {
        return sequence;
    }

    public MovieFilter getFilter() {
        return filter;
    }

    public String getTemplateVideoPath() {
        return templateVideoPath;
    }
}
