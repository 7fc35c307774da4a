package app.camera.controller;

/**
 * Shared beauty settings: the preference keys of the beauty levels, the last one being the
 * all-items level. The class also serves as the lock around detector set-up.
 */
public class FaceBeautyApp {
    public static final String[] BEAUTY_KEYS = {"small_face", "big_eye", "bright_eye", "big_nose", "smooth_face",
            "bright_white", "detail_eye", "detail_nose", "beauty_all"};
}
