/*
 * Activity-scoped state of the cartoon screens: the frames the face engine made, the list page of
 * the chosen style (-1 while none is chosen) and the path of the picked photo, so the progress,
 * preview and template screens see the same result.
 */
package app.cartoon.ui;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;

public class BitmapViewModel extends ViewModel {

    private Bitmap[] bitmaps;
    private int page = -1;
    private String name;

    public Bitmap[] getBitmaps() {
        return bitmaps;
    }

    public void replaceBitmaps(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void clearBitmaps() {
        bitmaps = null;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void reset() {
        bitmaps = null;
        page = -1;
        name = null;
    }
}
