/*
 * Static helpers that each start one call for a content list by passing a path under /album to
 * ApiClient.get. Named string values are then added through chained params calls, and execute receives
 * the caller's ApiCallback; nothing is returned. No state is kept between calls. Overloads taking an
 * int page size convert it with String.valueOf, and the shorter overloads forward with an empty
 * string for the value they lack.
 */
package com.pridelor.template.http;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;

public class CommonApiService {
    public static void getFrameCategory(String type, ApiCallback apiCallback) {
        ApiClient.get("/album/qw/category").params("type", type)
                .execute(apiCallback);
    }

    public static void getWallpaperList(int pageSize, String pageAnchor, ApiCallback apiCallback) {
        // Forwards with an empty categoryId, so a categoryId value is still added, only empty,
        // rather than left out.
        getWallpaperList(pageSize, pageAnchor, "", apiCallback);
    }

    public static void getWallpaperList(int pageSize, String pageAnchor, String categoryId, ApiCallback apiCallback) {
        ApiClient.get("/album/wallpaper/list")
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .execute(apiCallback);
    }

    /**
     * Uses the same path and names as the int overload, but pageSize goes through unchanged, so
     * the caller must already have it as text.
     */
    public static void getWallpaperList(String pageSize, String pageAnchor, String categoryId, ApiCallback apiCallback) {
        ApiClient.get("/album/wallpaper/list")
                .params("pageSize", pageSize)
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .execute(apiCallback);
    }

    public static void getAddBackgroundData(int pageSize, String pageAnchor, String categoryId, String sortType, ApiCallback apiCallback) {
        // Inserts an empty keyword between categoryId and sortType. The six-argument overload
        // takes its arguments in a different order from this one, so keep the forward aligned when
        // editing either.
        getAddBackgroundData(pageSize, pageAnchor, categoryId, "", sortType,apiCallback);
    }

    public static void getAddBackgroundData(int pageSize, String pageAnchor, String categoryId, String keyword, String sortType, ApiCallback apiCallback) {
        // sortType is already a String, so String.valueOf only changes a null sortType, turning it
        // into the text "null" instead of passing null on.
        ApiClient.get("/album/cutout/list")
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .params("sortType", String.valueOf(sortType))
                .execute(apiCallback);
    }

    public static void getEffectList(ApiCallback apiCallback){
        // Takes no values at all; only the path and the callback are passed.
        ApiClient.get("/album/galberio/list")
                .execute(apiCallback);
    }

    /**
     * 生日/节日贺卡
     */
    public static void getGreentingData(int pageSize,String pageAnchor, String categoryId, String keyword, String sortType, ApiCallback apiCallback){
        // Sends the same five names in the same order as the cutout and frame lists; only the path
        // differs.
        ApiClient.get("/album/bless/list")
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor",  pageAnchor)
                .params("categoryId",  categoryId)
                .params("keyword",  keyword)
                .params("sortType", String.valueOf(sortType))
                .execute(apiCallback);
    }

    /**
     * 获取相框类型的数据
     */
    public static void getFrameList(int pageSize, String pageAnchor, String categoryId, String keyword, String sortType, ApiCallback apiCallback){
        ApiClient.get("/album/photoFrame/list")
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor",pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .params("sortType", String.valueOf(sortType))
                .execute(apiCallback);
    }
    /**
     * Unlike the int overload, this one adds no sortType value at all, and pageSize must already
     * be text.
     */
    public static void getFrameList(String pageSize, String pageAnchor, String categoryId, String keyword, ApiCallback apiCallback){
        ApiClient.get("/album/photoFrame/list")
                .params("pageSize", pageSize)
                .params("pageAnchor",pageAnchor)
                .params("categoryId", categoryId)
                .params("keyword", keyword)
                .execute(apiCallback);
    }

    /**
     *  图转视频列表
     */
    public static void getToVideoData(int pageSize,String pageAnchor,String categoryId,String sortType, ApiCallback apiCallback) {
       getToVideoData(pageSize,pageAnchor,categoryId,"",sortType,apiCallback);
    }
    public static void getToVideoData(int pageSize,String pageAnchor,String categoryId,String keyword,String sortType, ApiCallback apiCallback) {
        // Here sortType is passed straight through without String.valueOf, unlike the cutout,
        // greeting and frame lists.
        ApiClient.get("/album/video/list")
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor",  pageAnchor)
                .params("categoryId",  categoryId)
                .params("keyword",  keyword)
                .params("sortType", sortType)
                .execute(apiCallback);
    }

    public static void getMusicList(int pageSize,String pageAnchor,ApiCallback apiCallback){
        // Only the two paging values are sent; no category, keyword or sort value is added.
        ApiClient.get("/album/music/list")
                .params("pageSize", String.valueOf(pageSize))
                .params("pageAnchor", pageAnchor)
                .execute(apiCallback);
    }


}
