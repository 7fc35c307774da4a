/*
 * Static helpers that each start a GET request on ApiClient for one album material list, add query
 * parameters, and call execute with the caller's ApiCallback, so results reach the caller only
 * through that callback. Every list call pages with pageSize and pageAnchor, and int page sizes
 * are turned into decimal text, so 20 is sent as "20". Shorter overloads forward to a fuller one
 * and pass an empty string for the filter they leave out, so that parameter is still present in
 * the request.
 */
package com.pridelor.libvideo.http;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.ApiClient;

public class CommonApiService {

    /**
     * 获取转视频数据
     */
    public static void getToVideoData(int pageSize, String pageAnchor, String categoryId, String keyword,String sortType, ApiCallback callback) {
        // Sends keyword and sortType along with the paging and category values, each passed
        // through unchanged.
        ApiClient.get("/album/video/list")
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .params("sortType", sortType)
                .execute(callback);
    }

    public static void getToVideoData(int pageSize, String pageAnchor, String categoryId, String sortType, ApiCallback callback) {
        // Passes an empty keyword, so the request still carries a keyword parameter with no text.
        getToVideoData(pageSize, pageAnchor,categoryId, "", sortType, callback);
    }

    /**
     * 获取壁纸列表
     */
    public static void getWallpaperList(int pageSize, String pageAnchor, String categoryId, ApiCallback callback) {
        // Wallpaper requests carry no keyword or sortType parameter.
        ApiClient.get("/album/wallpaper/list")
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .execute(callback);
    }

    public static void getWallpaperList(int pageSize, String pageAnchor, ApiCallback callback) {
        // Forwards with an empty categoryId so the parameter is still sent.
        getWallpaperList(pageSize, pageAnchor,"", callback);
    }

    /**
     * 获取壁纸列表
     */
    public static void getWallpaperList(String pageSize, String pageAnchor, String categoryId, ApiCallback callback) {
        // Same request as the int overload, but pageSize goes out exactly as given, so the caller
        // is responsible for its format.
        ApiClient.get("/album/wallpaper/list")
                .params("pageSize", pageSize)
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .execute(callback);
    }

    /**
     * 获取相框分类
     * @param type 分类类型
     */
    public static void getFrameCategory(String type, ApiCallback callback) {
        // Only the type parameter is sent, and the path comes from HttpConfig.ALBUM_CATEGORY
        // rather than a literal.
        ApiClient.get(HttpConfig.ALBUM_CATEGORY)
                .params("type", type)
                .execute(callback);
    }

    /**
     * 获取相框列表
     */
    public static void getFrameList(String pageSize, String pageAnchor, String categoryId, String keyword, ApiCallback callback) {
        // This text-sized overload omits sortType, while the int overload below adds it.
        ApiClient.get("/album/posterFrame/list")
                .params("pageSize", pageSize)
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .execute(callback);
    }

    /**
     * 获取相框列表
     */
    public static void getFrameList(int pageSize, String pageAnchor, String categoryId, String keyword, String sortType, ApiCallback callback) {
        // String.valueOf on a String argument resolves to the Object overload, so a null sortType
        // is sent as the text "null" instead of being passed through like the other values.
        ApiClient.get("/album/posterFrame/list")
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .params("sortType", String.valueOf(sortType))
                .execute(callback);
    }

    /**
     * 贺卡列表
     */
    public static void getGreentingData(int pageSize, String pageAnchor, String categoryId, String keyword, String sortType, ApiCallback callback) {
        // Same parameter set as the frame list, sent to the greeting card path from HttpConfig,
        // with sortType also going through String.valueOf.
        ApiClient.get(HttpConfig.ALBUM_BLESS_LIST)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .params("sortType", String.valueOf(sortType))
                .execute(callback);
    }

    /**
     * 获取背景列表
     */
    public static void getAddBackgroundData(int pageSize, String pageAnchor, String categoryId, String keyword, String sortType, ApiCallback callback) {
        // Uses HttpConfig.BACKGROUND_DATA, with the same parameters as the greeting request.
        ApiClient.get(HttpConfig.BACKGROUND_DATA)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .params("sortType", String.valueOf(sortType))
                .execute(callback);
    }

    /**
     * 获取背景列表
     */
    public static void getAddBackgroundData(int pageSize, String pageAnchor, String categoryId, String sortType, ApiCallback callback) {
        // Forwards with an empty keyword.
        getAddBackgroundData(pageSize, pageAnchor, categoryId,"", sortType, callback);
    }

    /**
     * 获取音乐列表
     */
    public static void getMusicList(int pageSize, String pageAnchor, ApiCallback callback) {
        // Music requests page only by size and anchor, with no category, keyword or sort filter.
        ApiClient.get(HttpConfig.MUSIC_LIST)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .execute(callback);
    }

    /**
     * 获取换脸列表
     */
    public static void getEffectList(ApiCallback callback) {
        // Sends no query parameters, so no paging values are requested.
        ApiClient.get(HttpConfig.ALBUM_FACE_SWAP_LIST)
                .execute(callback);
    }
}
