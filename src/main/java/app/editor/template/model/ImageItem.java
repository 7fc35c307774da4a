/*
 * A mutable holder for a titled image entry with a full icon path and a separate thumbnail path;
 * every field stays null until its setter is called, and no value is checked.
 */
package app.editor.template.model;

public class ImageItem {
    private String title;
    private String iconPath;
    private String thumbIconPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public String getThumbIconPath() {
        return thumbIconPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setThumbIconPath(String thumbIconPath) {
        this.thumbIconPath = thumbIconPath;
    }
}
