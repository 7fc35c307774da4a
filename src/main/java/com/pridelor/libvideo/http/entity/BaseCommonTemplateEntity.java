/*
 * Common base for material list records. Subclasses supply the cover, title, use count, id and
 * download file. This class adds a category id, a local cache path, a fixed photo limit of one and
 * identity based only on the download file.
 */
package com.pridelor.libvideo.http.entity;

import java.io.Serializable;
import java.util.Objects;

import app.config.BaseIdConfig;
import app.config.DownloadFileConfig;
import app.config.PhotoLimitConfig;

/**
 * api接口数据转换成素材对象
 */
public abstract class BaseCommonTemplateEntity implements Serializable, BaseIdConfig, DownloadFileConfig, PhotoLimitConfig {
    public String categoryId;//分类id
    /**
     * Also printed by BackgroundTemplateEntity.toString.
     */
    public String localCacheTemplatePath;//本地缓存路径
    /**
     * Minimum and maximum are both one, so each template takes exactly one photo unless a subclass
     * overrides these.
     */
    @Override
    public int getMinPhotoLimit() {
        return 1;
    }

    @Override
    public int getMaxPhotoLimit() {
        return 1;
    }

    /**
     * Equality uses only getDownLoadFile, so records with different ids but the same file are
     * equal, and two records whose files are both null are equal too.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BaseCommonTemplateEntity)) return false;
        BaseCommonTemplateEntity that = (BaseCommonTemplateEntity) obj;
        return Objects.equals(this.getDownLoadFile(), that.getDownLoadFile());
    }

    /**
     * Hashes the same single value that equals compares, which keeps the two methods consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getDownLoadFile());
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getLocalCacheTemplatePath() {
        return localCacheTemplatePath;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setLocalCacheTemplatePath(String localCacheTemplatePath) {
        this.localCacheTemplatePath = localCacheTemplatePath;
    }

    /**
     * 获取封面
     */
    public abstract String getBaseCover();

    /**
     * 获取使用数量
     */
    public abstract String getBaseUseCount();

    /**
     * 获取素材名称
     */
    public abstract String getBaseTitle();
}
