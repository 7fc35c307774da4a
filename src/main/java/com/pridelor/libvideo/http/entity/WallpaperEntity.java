/*
 * Plain data object for one wallpaper item, with id, title, cover, source, two download counters
 * and a template file. It implements the BaseCommonTemplateEntity accessors by forwarding to its
 * own fields. Unlike VideoTemplateEntity it overrides no photo limit accessors, so those come from
 * the base class unchanged.
 */
package com.pridelor.libvideo.http.entity;

public class WallpaperEntity extends BaseCommonTemplateEntity {

    /**
     * id
     */
    private String id;

    /**
     * 标题名字
     */
    private String title;

    /**
     * 封面图
     */
    private String coverpic;

    /**
     * Stored and returned as is; none of the base accessors read it.
     */
    private String source;

    private long initdownload;

    private long realdownload;

    private String templatefile;

    public void setSource(String source) {
        this.source = source;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setInitdownload(long initdownload) {
        this.initdownload = initdownload;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getCoverpic() {
        return coverpic;
    }


    public void setRealdownload(long realdownload) {
        this.realdownload = realdownload;
    }


    public long getInitdownload() {
        return initdownload;
    }

    public long getRealdownload() {
        return realdownload;
    }

    public String getTemplatefile() {
        return templatefile;
    }

    public void setTemplatefile(String templatefile) {
        this.templatefile = templatefile;
    }

    public String getSource() {
        return source;
    }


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
     * Same sum as in VideoTemplateEntity: realdownload 5 plus initdownload 995 gives "1000".
     */
    @Override
    public String getBaseUseCount() {
        return String.valueOf(getRealdownload() + getInitdownload());
    }

    @Override
    public String getDownLoadFile() {
        return getTemplatefile();
    }
}
