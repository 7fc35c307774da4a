package app.base.facebeauty;

/**
 * Compile-time build constants; debug is false, matching the release build type.
 */
public final class AppConfig {
  public static final String applicationId = "com.example.facebeautify";
  public static final String buildType = "release";
  public static final boolean debug = false;
}
