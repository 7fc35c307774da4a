/*
 * A mutable holder for a titled image with full and thumbnail paths, an integer width and height,
 * and an x/y position. The ints start at 0 and the strings at null. No setter validates or clamps
 * anything, so a zero or negative size is stored as given.
 */
package app.editor.template.model;

public class ImageInfo {
    private String title;
    private String imagePath;
    private String thumbPath;

    private int width;
    private int height;

    private int x;

    private int y;

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }
}
