/*
 * Photo frame template record filled from the frame list response. listpreviewpicture is the
 * cover, templatefile is the download file and the base equality key, and the sum of two download
 * counters is the use count. A separate formatted count string is kept next to the counters.
 */
package com.pridelor.libvideo.http.entity;

import java.io.Serializable;

/**
 * 相框模板列表数据
 */
public class FrameTemplateEntity extends BaseCommonTemplateEntity implements Serializable {
    private String id;
    private String title;
    /**
     * Used as the cover, while detailpreviewpicture is only read through its getter.
     */
    private String listpreviewpicture;
    private String detailpreviewpicture;
    private String remark;
    /**
     * status is an int here, while BackgroundTemplateEntity keeps it as a String.
     */
    private int status;
    private int highlevel;
    private String size;
    private String location;
    /**
     * Kept as received and not used by getBaseUseCount, which computes its own figure from the
     * long counters.
     */
    private String formatteddownloadcount;
    private int sort;
    /**
     * Download source and identity key through the base equals and hashCode.
     */
    private String templatefile;
    private long initdownload;
    private long realdownload;

    @Override
    public String getBaseCover() {
        return getListpreviewpicture();
    }

    @Override
    public String getBaseId() {
        return getId();
    }

    @Override
    public String getBaseTitle() {
        return getTitle();
    }

    /**
     * initdownload 300 plus realdownload 12 gives "312"; the sum is done on longs, so counts above
     * int range still add up.
     */
    @Override
    public String getBaseUseCount() {
        return String.valueOf(getInitdownload() + getRealdownload());
    }

    public String getDetailpreviewpicture() {
        return detailpreviewpicture;
    }

    /**
     * Two frames with the same templatefile are equal even when their titles or previews differ.
     */
    @Override
    public String getDownLoadFile() {
        return getTemplatefile();
    }

    public String getFormatteddownloadcount() {
        return formatteddownloadcount;
    }

    public int getHighlevel() {
        return highlevel;
    }

    public String getId() {
        return id;
    }

    public long getInitdownload() {
        return initdownload;
    }

    public String getListpreviewpicture() {
        return listpreviewpicture;
    }

    public String getLocation() {
        return location;
    }

    public long getRealdownload() {
        return realdownload;
    }

    public String getRemark() {
        return remark;
    }

    public String getSize() {
        return size;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getTemplatefile() {
        return templatefile;
    }

    public String getTitle() {
        return title;
    }

    public void setDetailpreviewpicture(String detailpreviewpicture) {
        this.detailpreviewpicture = detailpreviewpicture;
    }

    public void setFormatteddownloadcount(String formatteddownloadcount) {
        this.formatteddownloadcount = formatteddownloadcount;
    }

    public void setHighlevel(int highlevel) {
        this.highlevel = highlevel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitdownload(long initdownload) {
        this.initdownload = initdownload;
    }

    public void setListpreviewpicture(String listpreviewpicture) {
        this.listpreviewpicture = listpreviewpicture;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRealdownload(long realdownload) {
        this.realdownload = realdownload;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Changing templatefile changes equals and hashCode, so avoid it while the object is held in a
     * hashed collection.
     */
    public void setTemplatefile(String templatefile) {
        this.templatefile = templatefile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists every field of this class but none inherited from the base, such as categoryId or
     * localCacheTemplatePath.
     */
    @Override
    public String toString() {
        return "FrameTemplateEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", listpreviewpicture='" + listpreviewpicture + '\'' +
                ", detailpreviewpicture='" + detailpreviewpicture + '\'' +
                ", remark='" + remark + '\'' +
                ", status=" + status +
                ", highlevel=" + highlevel +
                ", size='" + size + '\'' +
                ", location='" + location + '\'' +
                ", formatteddownloadcount='" + formatteddownloadcount + '\'' +
                ", sort=" + sort +
                ", templatefile='" + templatefile + '\'' +
                ", initdownload=" + initdownload +
                ", realdownload=" + realdownload +
                '}';
    }
}
