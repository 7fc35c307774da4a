/*
 * Builds preview pages from plain paths: both factories wrap every path in an entry whose cover
 * and download path start out equal, and a null list or array gives an empty list. The setters can
 * later make the two fields differ, but equals and hashCode read only cover, so two entries stay
 * equal after one's download path changes.
 */
package com.pridelor.template.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One page of an image preview: the image shown (cover) and where its file is. Two entries are
 * the same page when they show the same image.
 */
public class ImagePreviewEntity implements Serializable {
    private String cover;
    private String downLoadPath;

    public ImagePreviewEntity(String path) {
        this.cover = path;
        this.downLoadPath = path;
    }

    /**
     * Null elements are not skipped; each becomes an entry with both fields null, and such entries
     * equal one another because Objects.equals treats two nulls as equal.
     */
    public static ArrayList<ImagePreviewEntity> getSimpleImagePreviewList(List<String> paths) {
        ArrayList<ImagePreviewEntity> list = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                list.add(new ImagePreviewEntity(path));
            }
        }
        return list;
    }

    public static ArrayList<ImagePreviewEntity> getSimpleImagePreviewList(String[] paths) {
        ArrayList<ImagePreviewEntity> list = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                list.add(new ImagePreviewEntity(path));
            }
        }
        return list;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }

    public void setDownLoadPath(String downLoadPath) {
        this.downLoadPath = downLoadPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImagePreviewEntity)) {
            return false;
        }
        return Objects.equals(cover, ((ImagePreviewEntity) o).cover);
    }

    /**
     * The hash uses cover alone so that it agrees with equals; changing cover on an entry held in
     * a HashSet or used as a map key leaves it filed under the old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(cover);
    }
}
