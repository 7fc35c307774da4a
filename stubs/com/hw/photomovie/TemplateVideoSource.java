/* Replacement for the PhotoMovie fork's template video source: the template's video drawn over the photos in a GL view (not drawn here), and the filter chosen for the preview. */
package com.hw.photomovie;

import android.opengl.GLSurfaceView;

import com.hw.photomovie.filter.MovieFilter;

public class TemplateVideoSource {
    private final GLSurfaceView view;
    private final String videoPath;
    private MovieFilter filter;

    public TemplateVideoSource(GLSurfaceView view, String videoPath) {
        this.view = view;
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public MovieFilter getFilter() {
        return filter;
    }

    public void setFilter(MovieFilter filter) {
        this.filter = filter;
    }
}
