package com.pridelor.libalbum.bean;

import java.util.List;

/** The videos visible in the album grid and the index of the one to play. */
public class VideoData {
    private int position;
    private List<AlbumBean> list;

    public VideoData(int position, List<AlbumBean> list) {
        this.position = position;
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public List<AlbumBean> getList() {
        return list;
    }
}
