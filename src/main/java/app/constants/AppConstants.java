/*
 * Application-wide name and ID constants, shared as implicit static interface fields.
 */
package app.constants;

/**
 * 参数常量 AppConstants
 */
public interface AppConstants {

    String appName = "QNet";

    /**
     * 应用程序ID
     */
    String appId = "YOUR_APP_ID";

}
