// Replacement for the Doodle library's item (IDoodleItem): one drawn stroke, drawn in picture coordinates.
package libs.doodle.core.api;

import android.graphics.Canvas;

public interface DoodleItem {
    void draw(Canvas canvas);

    void setSize(float size);

    float getSize();
}
