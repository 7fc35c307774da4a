package app.constants;

/**
 * 启动Activity的Action常量
 */

public interface ActivityConstants {
    /**
     * 浏览页面
     */
    String browseAction = "qnet_common_activity_browse";

}
