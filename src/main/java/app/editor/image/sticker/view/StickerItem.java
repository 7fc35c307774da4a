/*
 * A handle drawn on a corner of the selected sticker's box: it holds an icon bitmap, keeps its
 * bounds centred on its corner of the box, and tells its listener when the user touches it. The
 * rotate handle (id 13) sits on the bottom-right corner, every other handle on the top-left.
 */
package app.editor.image.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

public class StickerItem {

    public interface StickerItemListener {
        void onItemSelected(StickerView view);
    }

    private final int id;
    private final Bitmap bitmap;
    private final StickerItemListener listener;
    private final RectF bounds = new RectF();

    public StickerItem(Context context, int id, int iconRes, StickerItemListener listener) {
        this.id = id;
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), iconRes);
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public StickerItemListener getListener() {
        return listener;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void updateBounds(RectF box) {
        float half = bitmap == null ? 0 : bitmap.getWidth() / 2f;
        float cx = id == 13 ? box.right : box.left;
        float cy = id == 13 ? box.bottom : box.top;
        bounds.set(cx - half, cy - half, cx + half, cy + half);
    }

    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }
}
