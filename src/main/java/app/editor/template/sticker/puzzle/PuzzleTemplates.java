/*
 * The collage layouts offered for a number of photos: for 1 to 9 photos, grids of rows and
 * columns (and, where the count allows, a large photo beside a column of small ones). Each area
 * is a rectangle in fractions of the collage.
 */
package app.editor.template.sticker.puzzle;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleTemplates {

    public static List<PuzzleLayout> getLayouts(int count) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (count < 1 || count > 9) {
            return layouts;
        }
        // Grids: every split of count into equal rows (columns per row) that uses all photos.
        for (int rows = 1; rows <= count; rows++) {
            if (count % rows == 0) {
                layouts.add(grid(rows, count / rows));
            }
        }
        if (count >= 3) {
            layouts.add(bigAndColumn(count, true));
            layouts.add(bigAndColumn(count, false));
        }
        if (count >= 5 && count % 2 != 0) {
            layouts.add(twoRows(count));
        }
        return layouts;
    }

    private static PuzzleLayout grid(int rows, int columns) {
        List<RectF> areas = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                areas.add(new RectF(c / (float) columns, r / (float) rows, (c + 1) / (float) columns, (r + 1) / (float) rows));
            }
        }
        return new PuzzleLayout(areas);
    }

    /** One large photo on the left (or top) half, the others stacked in the other half. */
    private static PuzzleLayout bigAndColumn(int count, boolean vertical) {
        List<RectF> areas = new ArrayList<>();
        int small = count - 1;
        if (vertical) {
            areas.add(new RectF(0f, 0f, 0.5f, 1f));
            for (int i = 0; i < small; i++) {
                areas.add(new RectF(0.5f, i / (float) small, 1f, (i + 1) / (float) small));
            }
        } else {
            areas.add(new RectF(0f, 0f, 1f, 0.5f));
            for (int i = 0; i < small; i++) {
                areas.add(new RectF(i / (float) small, 0.5f, (i + 1) / (float) small, 1f));
            }
        }
        return new PuzzleLayout(areas);
    }

    /** Two rows, the first holding half the photos (rounded down), the second the rest. */
    private static PuzzleLayout twoRows(int count) {
        List<RectF> areas = new ArrayList<>();
        int top = count / 2;
        int bottom = count - top;
        for (int i = 0; i < top; i++) {
            areas.add(new RectF(i / (float) top, 0f, (i + 1) / (float) top, 0.5f));
        }
        for (int i = 0; i < bottom; i++) {
            areas.add(new RectF(i / (float) bottom, 0.5f, (i + 1) / (float) bottom, 1f));
        }
        return new PuzzleLayout(areas);
    }
}
