/*
 * Static helpers that each start one call for a content list by passing a path under /album to
 * pCpp3y3R3.RyRCC. Named string values are then added through chained ypp calls, and p33 receives
 * the caller's CC33yy_2; nothing is returned. No state is kept between calls. Overloads taking an
 * int page size convert it with String.valueOf, and the shorter overloads forward with an empty
 * string for the value they lack.
 */
package com.pridelor.template.http;

import y3y.y3yCCppC.pCpp3y3R3.pCpp3y3R3;
import y3y.y3yCCppC.pCpp3y3R3.RpyCyp.CC33yy_2;

public class CommonApiService {
    public static void getFrameCategory(String type, CC33yy_2 apiCallback) {
        pCpp3y3R3.RyRCC("/album/qw/category").ypp("type", type)
                .p33(apiCallback);
    }

    public static void getWallpaperList(int pageSize, String pageAnchor, CC33yy_2 apiCallback) {
        // Forwards with an empty categoryId, so a categoryId value is still added, only empty,
        // rather than left out.
        getWallpaperList(pageSize, pageAnchor, "", apiCallback);
    }

    public static void getWallpaperList(int pageSize, String pageAnchor, String categoryId, CC33yy_2 apiCallback) {
        pCpp3y3R3.RyRCC("/album/wallpaper/list")
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor", pageAnchor)
                .ypp("categoryId", categoryId)
                .p33(apiCallback);
    }

    /**
     * Uses the same path and names as the int overload, but pageSize goes through unchanged, so
     * the caller must already have it as text.
     */
    public static void getWallpaperList(String pageSize, String pageAnchor, String categoryId, CC33yy_2 apiCallback) {
        pCpp3y3R3.RyRCC("/album/wallpaper/list")
                .ypp("pageSize", pageSize)
                .ypp("pageAnchor", pageAnchor)
                .ypp("categoryId", categoryId)
                .p33(apiCallback);
    }

    public static void getAddBackgroundData(int pageSize, String pageAnchor, String categoryId, String sortType, CC33yy_2 apiCallback) {
        // Inserts an empty keyword between categoryId and sortType. The six-argument overload
        // takes its arguments in a different order from this one, so keep the forward aligned when
        // editing either.
        getAddBackgroundData(pageSize, pageAnchor, categoryId, "", sortType,apiCallback);
    }

    public static void getAddBackgroundData(int pageSize, String pageAnchor, String categoryId, String keyword, String sortType, CC33yy_2 apiCallback) {
        // sortType is already a String, so String.valueOf only changes a null sortType, turning it
        // into the text "null" instead of passing null on.
        pCpp3y3R3.RyRCC("/album/cutout/list")
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor", pageAnchor)
                .ypp("categoryId", categoryId)
                .ypp("keyword", keyword)
                .ypp("sortType", String.valueOf(sortType))
                .p33(apiCallback);
    }

    public static void getEffectList(CC33yy_2 apiCallback){
        // Takes no values at all; only the path and the callback are passed.
        pCpp3y3R3.RyRCC("/album/galberio/list")
                .p33(apiCallback);
    }

    /**
     * 生日/节日贺卡
     */
    public static void getGreentingData(int pageSize,String pageAnchor, String categoryId, String keyword, String sortType, CC33yy_2 apiCallback){
        // Sends the same five names in the same order as the cutout and frame lists; only the path
        // differs.
        pCpp3y3R3.RyRCC("/album/bless/list")
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor",  pageAnchor)
                .ypp("categoryId",  categoryId)
                .ypp("keyword",  keyword)
                .ypp("sortType", String.valueOf(sortType))
                .p33(apiCallback);
    }

    /**
     * 获取相框类型的数据
     */
    public static void getFrameList(int pageSize, String pageAnchor, String categoryId, String keyword, String sortType, CC33yy_2 apiCallback){
        pCpp3y3R3.RyRCC("/album/photoFrame/list")
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor",pageAnchor)
                .ypp("categoryId", categoryId)
                .ypp("keyword", keyword)
                .ypp("sortType", String.valueOf(sortType))
                .p33(apiCallback);
    }
    /**
     * Unlike the int overload, this one adds no sortType value at all, and pageSize must already
     * be text.
     */
    public static void getFrameList(String pageSize, String pageAnchor, String categoryId, String keyword, CC33yy_2 apiCallback){
        pCpp3y3R3.RyRCC("/album/photoFrame/list")
                .ypp("pageSize", pageSize)
                .ypp("pageAnchor",pageAnchor)
                .ypp("categoryId", categoryId)
                .ypp("keyword", keyword)
                .p33(apiCallback);
    }

    /**
     *  图转视频列表
     */
    public static void getToVideoData(int pageSize,String pageAnchor,String categoryId,String sortType, CC33yy_2 apiCallback) {
       getToVideoData(pageSize,pageAnchor,categoryId,"",sortType,apiCallback);
    }
    public static void getToVideoData(int pageSize,String pageAnchor,String categoryId,String keyword,String sortType, CC33yy_2 apiCallback) {
        // Here sortType is passed straight through without String.valueOf, unlike the cutout,
        // greeting and frame lists.
        pCpp3y3R3.RyRCC("/album/video/list")
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor",  pageAnchor)
                .ypp("categoryId",  categoryId)
                .ypp("keyword",  keyword)
                .ypp("sortType", sortType)
                .p33(apiCallback);
    }

    public static void getMusicList(int pageSize,String pageAnchor,CC33yy_2 apiCallback){
        // Only the two paging values are sent; no category, keyword or sort value is added.
        pCpp3y3R3.RyRCC("/album/music/list")
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor", pageAnchor)
                .p33(apiCallback);
    }


}
