/*
 * Endpoint paths that CommonApiService passes to its request builder; as interface fields they are
 * implicitly public static final constants, and MUSIC_DATA holds the same path as MUSIC_LIST.
 */
package com.pridelor.poster.http;

public interface HttpConfig {

    /**
     * 音乐地址
     */
    String MUSIC_LIST = "/album/music/list";
    String BACKGROUND_DATA = "/album/cutout/list";
    String TO_VIDEO_DATA= "/album/video/list";
    /**
     * 音乐地址
     */
    String MUSIC_DATA = "/album/music/list";
    /**
     * 获取壁纸地址
     */
    String ALBUM_WALLPAPER_LIST = "/album/wallpaper/list";
    String ALBUM_FACE_SWAP_LIST = "/album/galberio/list";

    String ALBUM_CATEGORY = "/album/qw/category";

    String ALBUM_BLESS_LIST = "/album/bless/list";

    /**
     * 相框列表地址
     */
    String ALBUM_PHOTO_FRAME_LIST = "/album/posterFrame/list";

}
