/*
 * Shared endpoint paths for album material requests, read as constants by the request helpers.
 * MUSIC_DATA and MUSIC_LIST hold the same path, and several paths also appear as string literals
 * in the request code.
 */
package com.pridelor.libvideo.http;

public interface HttpConfig {
    /**
     * 分类列表
     */
    String ALBUM_CATEGORY = "/album/qw/category";
    /**
     * 壁纸列表
     */
    String ALBUM_WALLPAPER_LIST = "/album/wallpaper/list";
    /**
     * 音乐列表
     */
    String MUSIC_DATA = "/album/music/list";
    /**
     * 相框列表
     */
    String ALBUM_PHOTO_FRAME_LIST = "/album/posterFrame/list";
    /**
     * 转视频列表
     */
    String TO_VIDEO_DATA = "/album/video/list";
    /**
     * 背景列表
     */
    String BACKGROUND_DATA = "/album/cutout/list";
    /**
     * 贺卡模板列表
     */
    String ALBUM_BLESS_LIST = "/album/bless/list";
    /**
     * 音乐列表
     */
    String MUSIC_LIST = "/album/music/list";
    /**
     * 换脸列表
     */
    String ALBUM_FACE_SWAP_LIST = "/album/galberio/list";

}
