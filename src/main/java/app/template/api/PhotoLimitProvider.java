/*
 * Contract for reporting the largest and smallest allowed photo counts.
 */
package app.template.api;

public interface PhotoLimitProvider {

    int getMaxPhotoLimit();

    int getMinPhotoLimit();

}
