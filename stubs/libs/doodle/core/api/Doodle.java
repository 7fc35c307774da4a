// Replacement for the Doodle library's drawing surface interface (IDoodle): pen, shape, colour and size of new strokes, the strokes with undo and redo, and the drawn picture.
package libs.doodle.core.api;

import android.graphics.Bitmap;

import libs.doodle.core.DoodleColor;

public interface Doodle {
    void setPen(DoodlePen pen);

    DoodlePen getPen();

    void setShape(DoodleShape shape);

    DoodleShape getShape();

    void setColor(DoodleColor color);

    DoodleColor getColor();

    void setSize(float size);

    float getSize();

    void addItem(DoodleItem item);

    boolean undo();

    boolean redo(int count);

    int getItemCount();

    int getRedoItemCount();

    /** The picture drawn on, as it was given. */
    Bitmap getBitmap();

    /** The picture with every stroke drawn in, at the picture's size. */
    Bitmap getDoodleBitmap();
}
