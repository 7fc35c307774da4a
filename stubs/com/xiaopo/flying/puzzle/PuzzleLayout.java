// Replacement for the layout of the PuzzleView library (not served by the registry): the areas of a collage as rectangles in fractions (0..1) of the view.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayout {
    private final List<RectF> areas;

    public PuzzleLayout(List<RectF> areas) {
        this.areas = new ArrayList<>(areas);
    }

    public int getAreaCount() {
        return areas.size();
    }

    /** The area in fractions of the view's width and height. */
    public RectF getArea(int index) {
        return areas.get(index);
    }
}
