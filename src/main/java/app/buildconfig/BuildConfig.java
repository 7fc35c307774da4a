package app.buildconfig;

public final class BuildConfig {
    public static final String APP_ID = "com.example.editorapp";
    public static final String VERSION_NAME = "5.9.50";
    public static final int VERSION_CODE = 5950;

    public static final String FLAVOR = "quickedit";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
public static final String CHANNEL = "local";
public static final String FLAVOR_KEY = "quickeditCn_tencentLocal";
public static final String MARKET = "cn_tencent";
}
