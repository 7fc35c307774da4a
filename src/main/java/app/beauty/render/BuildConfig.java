package app.beauty.render;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.aiworks.awfacebeauty";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = ""; 
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "AIWORKS_FACEBEAUTY_V3.3.6"; 
}
