/*
 * Declares accessors for the upper and lower photo count limits.
 */
package app.config;

public interface PhotoLimitConfig {
    int getMaxPhotoLimit();

    int getMinPhotoLimit();
}
