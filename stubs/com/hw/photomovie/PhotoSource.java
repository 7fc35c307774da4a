/* Replacement for the PhotoMovie library's PhotoSource: the photos a movie shows, in order. */
package com.hw.photomovie;

import java.util.ArrayList;
import java.util.List;

import app.ui.photo.PhotoLoader;

public class PhotoSource {
    private final List<PhotoLoader> items;

    public PhotoSource(List<PhotoLoader> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public List<PhotoLoader> getItems() {
        return items;
    }
}
