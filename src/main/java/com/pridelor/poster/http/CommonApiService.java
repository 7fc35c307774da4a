/*
 * Builds and sends the app's list and category requests. Each method passes an endpoint path from
 * HttpConfig to ApiClient.get, chains one params call per named parameter, and finishes with execute
 * given the caller's ApiCallback callback. Nothing is returned, so results reach the caller only
 * through that callback. Integer page sizes are turned into strings with String.valueOf before
 * being added. Shorter overloads fill a missing keyword or category with an empty string and
 * delegate to the fuller form.
 */
package com.pridelor.poster.http;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.ApiClient;

public class CommonApiService {
    public static void getMusicList(int pageSize, String pageAnchor, ApiCallback callback) {
        ApiClient.get(HttpConfig.MUSIC_LIST)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .execute(callback);
    }

    public static void getWallpaperList(int pageSize, String pageAnchor, ApiCallback callback) {
        // Delegates to the categoryId overload with an empty categoryId, so the categoryId
        // parameter is still added.
        getWallpaperList(pageSize, pageAnchor, "", callback);
    }

    /**
     * 获取背景数据
     */
    public static void getAddBackgroundData(int pageSize, String pageAnchor, String categoryId, String keyword, String sortType, ApiCallback callback) {
        ApiClient.get(HttpConfig.BACKGROUND_DATA)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .params("sortType", String.valueOf(sortType))
                .execute(callback);
    }
    public static void getAddBackgroundData(int pageSize, String pageAnchor, String categoryId, String sortType, ApiCallback callback) {
        // Same request as the keyword form with keyword set to an empty string; note that the full
        // form takes keyword before sortType.
        getAddBackgroundData(pageSize, pageAnchor, categoryId, "", sortType, callback);
    }

    /**
     * 获取视频数据
     */
    public static void getToVideoData(int pageSize, String pageAnchor, String categoryId ,String keyword, String sortType, ApiCallback callback) {
        ApiClient.get(HttpConfig.TO_VIDEO_DATA)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .params("sortType", sortType)
                .execute(callback);
    }
    public static void getToVideoData(int pageSize, String pageAnchor, String categoryId , String sortType, ApiCallback callback) {
        // Same request as the keyword form with keyword set to an empty string; the full form
        // takes keyword before sortType.
        getToVideoData(pageSize, pageAnchor, categoryId, "", sortType, callback);
    }

    /**
     * 获取壁纸数据
     */
    public static void getWallpaperList(int pageSize, String pageAnchor, String categoryId, ApiCallback callback) {
        ApiClient.get(HttpConfig.ALBUM_WALLPAPER_LIST)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .execute(callback);
    }

    /**
     * Sends the request with no parameters added.
     */
    public static void getEffectList(ApiCallback callback){
        ApiClient.get(HttpConfig.ALBUM_FACE_SWAP_LIST)
                .execute(callback);
    }


    /**
     * 获取分类
     */
    public static void getFrameCategory(String type,ApiCallback callback){
        // Only the type parameter is sent with this request.
        ApiClient.get(HttpConfig.ALBUM_CATEGORY)
                .params("type", type)
                .execute(callback);
    }


    /**
     * Same parameter names and order as getAddBackgroundData, sent to ALBUM_BLESS_LIST instead.
     */
    public static void getGreentingData(int pageSize,String pageAnchor,String categoryId, String keyword,String sortType, ApiCallback callback){
        ApiClient.get(HttpConfig.ALBUM_BLESS_LIST)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .params("sortType", String.valueOf(sortType))
                .execute(callback);
    }


    /**
     * 得到相框图片
     */
    public static void getFrameList(String pageSize,String pageAnchor,String categoryId, String keyword, ApiCallback callback){
        // Takes pageSize already as a String and sends no sortType, unlike the int overload below,
        // which adds sortType last.
        ApiClient.get(HttpConfig.ALBUM_PHOTO_FRAME_LIST)
                .params("pageSize", pageSize)
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .execute(callback);
    }
    /**
     * 得到相框图片
     */
    public static void getFrameList(int pageSize,String pageAnchor,String categoryId, String keyword,String sortType, ApiCallback callback){
        ApiClient.get(HttpConfig.ALBUM_PHOTO_FRAME_LIST)
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .params("sortType", String.valueOf(sortType))
                .execute(callback);
    }
    /**
     * String pageSize counterpart of the int wallpaper overload; both reach ALBUM_WALLPAPER_LIST
     * with the same three parameters.
     */
    public static void getWallpaperList(String pageSize,String pageAnchor,String categoryId, ApiCallback callback){
        ApiClient.get(HttpConfig.ALBUM_WALLPAPER_LIST)
                .params("pageSize", pageSize)
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .execute(callback);
    }

}
