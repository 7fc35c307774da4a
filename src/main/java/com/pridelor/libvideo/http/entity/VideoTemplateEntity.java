/*
 * Plain data object for one video template: id, title, cover image, template file, template video
 * file, photo count limits, download counters and type flags, each with a plain getter and setter.
 * The BaseCommonTemplateEntity overrides at the end expose some of these fields under shared
 * names. Code working with the base type can then read id, title, cover, use count, photo limits
 * and download file without knowing this class.
 */
package com.pridelor.libvideo.http.entity;

import java.io.Serializable;

/**
 * Serializable so instances can go through Java serialization; every field below is a String, int
 * or long, all of which serialize directly.
 */
public class VideoTemplateEntity extends BaseCommonTemplateEntity implements Serializable {

    /**
     * 模板Id
     */
    private String id;

    /**
     * 标题名
     */
    private String title;

    private int status;

    /**
     * 封面图
     */
    private String coverpic;

    private String templatefile;

    /**
     * 模板视频文件
     */
    private String videofile;

    private String description;

    /**
     * initdownload and realdownload are kept apart; getBaseUseCount reports their sum rather than
     * either one alone.
     */
    private long initdownload;

    private long realdownload;

    /**
     * Set from outside as ready-made text; nothing in this class derives it from the two download
     * counters.
     */
    private String formatteddownloadcount;

    /**
     * minphotos and maxphotos are passed through unchanged as getMinPhotoLimit and
     * getMaxPhotoLimit; this class does not check that the minimum is at most the maximum.
     */
    private int minphotos;

    private int maxphotos;

    private String remark;

    /**
     * 模板类型
     */
    private int templatetype;


    private int highlevel;

    public int getMinphotos() {
        return minphotos;
    }

    public void setMinphotos(int minphotos) {
        this.minphotos = minphotos;
    }

    public String getTemplatefile() {
        return templatefile;
    }

    public void setTemplatefile(String templatefile) {
        this.templatefile = templatefile;
    }

    public void setHighlevel(int highlevel) {
        this.highlevel = highlevel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getVideofile() {
        return videofile;
    }

    public void setMaxphotos(int maxphotos) {
        this.maxphotos = maxphotos;
    }

    public void setVideofile(String videofile) {
        this.videofile = videofile;
    }

    public int getTemplatetype() {
        return templatetype;
    }

    public void setTemplatetype(int templatetype) {
        this.templatetype = templatetype;
    }

    public void setInitdownload(long initdownload) {
        this.initdownload = initdownload;
    }

    public void setRealdownload(long realdownload) {
        this.realdownload = realdownload;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public long getInitdownload() {
        return initdownload;
    }

    public String getDescription() {
        return description;
    }

    public long getRealdownload() {
        return realdownload;
    }

    public int getHighlevel() {
        return highlevel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFormatteddownloadcount(String formatteddownloadcount) {
        this.formatteddownloadcount = formatteddownloadcount;
    }

    public String getFormatteddownloadcount() {
        return formatteddownloadcount;
    }

    public int getMaxphotos() {
        return maxphotos;
    }

    /**
     * Includes only id, title, cover, template file, video file and type; status, counters, photo
     * limits, description and remark are left out of the output.
     */
    @Override
    public String toString() {
        return "VideoTemplateEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", coverpic='" + coverpic + '\'' +
                ", templatefile='" + templatefile + '\'' +
                ", videofile='" + videofile + '\'' +
                ", templatetype=" + templatetype +
                '}';
    }

    /**
     * The base accessors forward to the fields above, so changing which field one of them returns
     * changes what every caller of the base type sees.
     */
    @Override
    public String getBaseId() {
        return getId();
    }

    @Override
    public String getBaseTitle() {
        return getTitle();
    }

    @Override
    public String getBaseCover() {
        return getCoverpic();
    }

    /**
     * Adds the two counters and turns the sum into text; for example realdownload 120 and
     * initdownload 30 give "150", and with both unset the result is "0".
     */
    @Override
    public String getBaseUseCount() {
        return String.valueOf(getRealdownload() + getInitdownload());
    }

    @Override
    public int getMinPhotoLimit() {
        return getMinphotos();
    }

    @Override
    public int getMaxPhotoLimit() {
        return getMaxphotos();
    }

    /**
     * The download file is templatefile, not videofile, so a file fetched through the base type is
     * the template itself.
     */
    @Override
    public String getDownLoadFile() {
        return getTemplatefile();
    }
}
