/*
 * Holds compile-time build constants as static finals; the class is final and keeps no state.
 */
package face.reenact;

/**
 * Build configuration constants for the face SDK.
 */
public final class FaceConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.pridelor.facedetection";
}
