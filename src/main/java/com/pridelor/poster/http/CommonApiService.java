/*
 * Builds and sends the app's list and category requests. Each method passes an endpoint path from
 * HttpConfig to pCpp3y3R3.RyRCC, chains one ypp call per named parameter, and finishes with p33
 * given the caller's CC33yy_2 callback. Nothing is returned, so results reach the caller only
 * through that callback. Integer page sizes are turned into strings with String.valueOf before
 * being added. Shorter overloads fill a missing keyword or category with an empty string and
 * delegate to the fuller form.
 */
package com.pridelor.poster.http;

import y3y.y3yCCppC.pCpp3y3R3.RpyCyp.CC33yy_2;
import y3y.y3yCCppC.pCpp3y3R3.pCpp3y3R3;

public class CommonApiService {
    public static void getMusicList(int pageSize, String pageAnchor, CC33yy_2 callback) {
        pCpp3y3R3.RyRCC(HttpConfig.MUSIC_LIST)
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor", pageAnchor)
                .p33(callback);
    }

    public static void getWallpaperList(int pageSize, String pageAnchor, CC33yy_2 callback) {
        // Delegates to the categoryId overload with an empty categoryId, so the categoryId
        // parameter is still added.
        getWallpaperList(pageSize, pageAnchor, "", callback);
    }

    /**
     * 获取背景数据
     */
    public static void getAddBackgroundData(int pageSize, String pageAnchor, String categoryId, String keyword, String sortType, CC33yy_2 callback) {
        pCpp3y3R3.RyRCC(HttpConfig.BACKGROUND_DATA)
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor", pageAnchor)
                .ypp("categoryId", categoryId)
                .ypp("keyword", keyword)
                .ypp("sortType", String.valueOf(sortType))
                .p33(callback);
    }
    public static void getAddBackgroundData(int pageSize, String pageAnchor, String categoryId, String sortType, CC33yy_2 callback) {
        // Same request as the keyword form with keyword set to an empty string; note that the full
        // form takes keyword before sortType.
        getAddBackgroundData(pageSize, pageAnchor, categoryId, "", sortType, callback);
    }

    /**
     * 获取视频数据
     */
    public static void getToVideoData(int pageSize, String pageAnchor, String categoryId ,String keyword, String sortType, CC33yy_2 callback) {
        pCpp3y3R3.RyRCC(HttpConfig.TO_VIDEO_DATA)
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor", pageAnchor)
                .ypp("categoryId", categoryId)
                .ypp("keyword", keyword)
                .ypp("sortType", sortType)
                .p33(callback);
    }
    public static void getToVideoData(int pageSize, String pageAnchor, String categoryId , String sortType, CC33yy_2 callback) {
        // Same request as the keyword form with keyword set to an empty string; the full form
        // takes keyword before sortType.
        getToVideoData(pageSize, pageAnchor, categoryId, "", sortType, callback);
    }

    /**
     * 获取壁纸数据
     */
    public static void getWallpaperList(int pageSize, String pageAnchor, String categoryId, CC33yy_2 callback) {
        pCpp3y3R3.RyRCC(HttpConfig.ALBUM_WALLPAPER_LIST)
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor", pageAnchor)
                .ypp("categoryId", categoryId)
                .p33(callback);
    }

    /**
     * Sends the request with no parameters added.
     */
    public static void getEffectList(CC33yy_2 callback){
        pCpp3y3R3.RyRCC(HttpConfig.ALBUM_FACE_SWAP_LIST)
                .p33(callback);
    }


    /**
     * 获取分类
     */
    public static void getFrameCategory(String type,CC33yy_2 callback){
        // Only the type parameter is sent with this request.
        pCpp3y3R3.RyRCC(HttpConfig.ALBUM_CATEGORY)
                .ypp("type", type)
                .p33(callback);
    }


    /**
     * Same parameter names and order as getAddBackgroundData, sent to ALBUM_BLESS_LIST instead.
     */
    public static void getGreentingData(int pageSize,String pageAnchor,String categoryId, String keyword,String sortType, CC33yy_2 callback){
        pCpp3y3R3.RyRCC(HttpConfig.ALBUM_BLESS_LIST)
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor", pageAnchor)
                .ypp("categoryId", categoryId)
                .ypp("keyword", keyword)
                .ypp("sortType", String.valueOf(sortType))
                .p33(callback);
    }


    /**
     * 得到相框图片
     */
    public static void getFrameList(String pageSize,String pageAnchor,String categoryId, String keyword, CC33yy_2 callback){
        // Takes pageSize already as a String and sends no sortType, unlike the int overload below,
        // which adds sortType last.
        pCpp3y3R3.RyRCC(HttpConfig.ALBUM_PHOTO_FRAME_LIST)
                .ypp("pageSize", pageSize)
                .ypp("pageAnchor", pageAnchor)
                .ypp("categoryId", categoryId)
                .ypp("keyword", keyword)
                .p33(callback);
    }
    /**
     * 得到相框图片
     */
    public static void getFrameList(int pageSize,String pageAnchor,String categoryId, String keyword,String sortType, CC33yy_2 callback){
        pCpp3y3R3.RyRCC(HttpConfig.ALBUM_PHOTO_FRAME_LIST)
                .ypp("pageSize", String.valueOf(pageSize))
                .ypp("pageAnchor", pageAnchor)
                .ypp("categoryId", categoryId)
                .ypp("keyword", keyword)
                .ypp("sortType", String.valueOf(sortType))
                .p33(callback);
    }
    /**
     * String pageSize counterpart of the int wallpaper overload; both reach ALBUM_WALLPAPER_LIST
     * with the same three parameters.
     */
    public static void getWallpaperList(String pageSize,String pageAnchor,String categoryId, CC33yy_2 callback){
        pCpp3y3R3.RyRCC(HttpConfig.ALBUM_WALLPAPER_LIST)
                .ypp("pageSize", pageSize)
                .ypp("pageAnchor", pageAnchor)
                .ypp("categoryId", categoryId)
                .p33(callback);
    }

}
