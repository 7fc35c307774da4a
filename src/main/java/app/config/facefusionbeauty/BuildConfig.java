package app.config.facefusionbeauty;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.facefusionbeauty";
  public static final String BUILD_TYPE = "develop";
}
