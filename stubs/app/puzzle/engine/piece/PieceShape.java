// Replacement for the area of a piece of the PuzzleView library (renamed in the app, not served by the registry): where a piece lies in the view and how round its corners are.
package app.puzzle.engine.piece;

import android.graphics.Path;
import android.graphics.RectF;

public interface PieceShape {
    /** The piece's rectangle in view pixels, padding taken off. */
    RectF getAreaRect();

    /** Corner roundness, 0 (square) to 100 (half the shorter side). */
    float getRadian();

    /** The outline the piece's picture is clipped to. */
    Path getPath();
}
