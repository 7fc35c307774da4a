/*
 * Pairs a filter type with its preview image and label for the filter strip, and turns the type
 * into a MovieFilter when asked. initFilter reads name and type at call time, so a filter built
 * after a field has changed uses the new values.
 */
package com.pridelor.libvideo.http.entity.filter;

import com.hw.photomovie.filter.MovieFilter;

/**
 * One entry of the photo-movie filter strip: its preview image, its name and its kind; initFilter
 * makes the movie filter of that kind.
 */
public class FilterItem {
    /**
     * All three fields are public and mutable, and nothing checks them against each other.
     */
    public int imgRes;
    public String name;
    public FilterType type;

    public FilterItem(int imgRes, String name, FilterType type) {
        this.imgRes = imgRes;
        this.name = name;
        this.type = type;
    }

    public MovieFilter initFilter() {
        // Switching on a null type throws NullPointerException, so type must be set before
        // initFilter is called.
        switch (type) {
            case GRAY:
                // Each case passes the item's name together with a fixed description string that
                // belongs only to that type.
                return new MovieFilter(name, "hue=s=0");
            case KUWAHARA:
                return new MovieFilter(name, "median=radius=2");
            case SNOW:
                return new MovieFilter(name, "noise=alls=30:allf=t");
            case CAMEO:
                return new MovieFilter(name, "hue=s=0,eq=contrast=1.8");
            case LUT1:
                return new MovieFilter(name, "curves=preset=vintage");
            case LUT2:
                return new MovieFilter(name, "curves=preset=lighter");
            case LUT3:
                return new MovieFilter(name, "curves=preset=darker");
            case LUT4:
                return new MovieFilter(name, "curves=preset=increase_contrast");
            case LUT5:
                return new MovieFilter(name, "curves=preset=cross_process");
            // NONE and any type not listed above both get a null description.
            case NONE:
            default:
                return new MovieFilter(name, null);
        }
    }

    @Override
    public String toString() {
        // imgRes is left out, so two items that differ only in image print the same text.
        return "FilterItem{name='" + name + "', type=" + type + "}";
    }
}
