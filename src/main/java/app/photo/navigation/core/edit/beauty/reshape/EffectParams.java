/*
 * Holds one process-wide set of reshape levels, each a 0–1 fraction written by
 * ImageEffectRender.setEffectLevel; reset, run by the constructor, zeroes all seven and sets
 * levelCount to 7.
 */
package app.photo.navigation.core.edit.beauty.reshape;

public class EffectParams {
    public float slimLevel;
    public float enlargeLevel;
    public float eyeLevel;
    public float noseLevel;
    public float jawLevel;
    public float lipLevel;
    public float skinLevel;
    public int  levelCount;

    private static final EffectParams INSTANCE = new EffectParams();

    private EffectParams() {
        reset();
    }

    public static EffectParams getInstance() {
        return INSTANCE;
    }

    public void reset() {
        slimLevel = 0;
        enlargeLevel = 0;
        eyeLevel = 0;
        noseLevel = 0;
        jawLevel = 0;
        lipLevel = 0;
        skinLevel = 0;
        levelCount = 7;
    }
}
