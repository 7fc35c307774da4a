/*
 * A camera picture or preview size in pixels.
 */
package camera.capture;

/**
 * An immutable width and height pair; toString gives, for example, "1920x1080".
 */
public class CameraSize {
    private final int width;
    private final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
