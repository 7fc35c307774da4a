/*
 * Music track record holding the name, singer, audio and album cover URLs, category, sort order
 * and an int resCover. It implements only DownloadFileConfig, with audiourl as the file to
 * download. It does not extend BaseCommonTemplateEntity, so it has no cover, use count or photo
 * limit, and equality stays object identity.
 */
package com.pridelor.libvideo.http.entity;

import app.config.DownloadFileConfig;

public class MusicEntity implements DownloadFileConfig {
    private String id;

    private String name;

    private String singer;

    private String audiourl;

    private String albumcoverurl;

    private String category;

    private int sort;

    /**
     * An int, unlike the album cover URL string, and set only through setResCover.
     */
    private int resCover;

    public String getAlbumcoverurl() {
        return albumcoverurl;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public String getDownLoadFile() {
        return getAudiourl();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResCover() {
        return resCover;
    }

    public String getSinger() {
        return singer;
    }

    public int getSort() {
        return sort;
    }

    public void setAlbumcoverurl(String albumcoverurl) {
        this.albumcoverurl = albumcoverurl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResCover(int resCover) {
        this.resCover = resCover;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
