/*
 * Mutable holder of a title and an untyped payload, attached to a Photo.
 */
package app.ui.photo;

public class PhotoInfo {
    public String title;
    public Object payload;
}
