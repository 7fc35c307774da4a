package app.provider;

/**
 * Supplies the maximum and minimum photo counts; the shown code sets no relation between them.
 */
public interface PhotoLimitProvider {
    int getMaxPhotoLimit();
    int getMinPhotoLimit();
}
