/*
 * A template's action on a sticker: an icon drawn at one corner of the selected sticker (its
 * position is the handle id, 13 being the bottom-right rotate corner) and what a touch on it does.
 * It is a sticker handle, so a sticker takes it with addItem.
 */
package app.editor.core.widget.sticker;

import android.content.Context;

import app.editor.image.sticker.view.StickerItem;

public class StickerAction extends StickerItem {

    private final int icon;

    public StickerAction(Context context, int icon, int position, StickerItemListener event) {
        super(context, position, icon, event);
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public int getPosition() {
        return getId();
    }

    public StickerItemListener getEvent() {
        return getListener();
    }
}
