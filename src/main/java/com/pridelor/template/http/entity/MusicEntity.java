/*
 * Holds one music track's descriptive fields through plain getters and setters. It supplies its
 * audio address as the download file, so it can be passed wherever a Downloadable is
 * expected.
 */
package com.pridelor.template.http.entity;

import app.template.api.Downloadable;

public class MusicEntity implements Downloadable {

    private String id;
    private String category;
    private String name;
    private int sort;
    /**
     * resCover is an int, while albumcoverurl is a String, so the two cover fields are stored in
     * different forms.
     */
    private int resCover;
    private String singer;
    private String audiourl;
    private String albumcoverurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getResCover() {
        return resCover;
    }

    public void setResCover(int resCover) {
        this.resCover = resCover;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getAlbumcoverurl() {
        return albumcoverurl;
    }

    public void setAlbumcoverurl(String albumcoverurl) {
        this.albumcoverurl = albumcoverurl;
    }

    /**
     * Returns the audiourl value unchanged, so a null or empty audiourl comes back the same from
     * here. Unlike BaseCommonTemplateEntity, this class does not override equals, so two instances
     * with the same audiourl remain distinct.
     */
    @Override
    public String getDownLoadFile() {
        return getAudiourl();
    }
}
