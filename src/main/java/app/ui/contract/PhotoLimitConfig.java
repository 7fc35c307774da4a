/*
 * Supplies the minimum and maximum number of photos allowed.
 */
package app.ui.contract;

public interface PhotoLimitConfig {
    int getMinPhotoLimit();

    int getMaxPhotoLimit();
}
