/*
 * Mutable holder for a sticker's background path, overlay path, thumbnail path and item title;
 * each field is set and read on its own through its accessor, with no constructor, validation or
 * default other than null.
 */
package app.editor.template.model;

public class StickerInfo {
    private String backgroundPath;
    private String overPath;
    private String thumbPath;
    private String itemTitle;

    public String getItemTitle() {
        return itemTitle;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getOverPath() {
        return overPath;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setOverPath(String overPath) {
        this.overPath = overPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }
}
