/*
 * Base for downloadable template entries. Subclasses supply title, cover and use-count text, while
 * this class holds a category id and a local cache path and fixes both photo limits at one.
 * Identity comes from the download file alone, so entries with equal getDownLoadFile values are
 * equal whatever their other fields.
 */
package com.pridelor.template.http.entity;

import java.io.Serializable;
import java.util.Objects;

import app.template.api.BaseIdentifiable;
import app.template.api.Downloadable;
import app.template.api.PhotoLimitProvider;

public abstract class BaseCommonTemplateEntity implements Serializable, BaseIdentifiable, Downloadable, PhotoLimitProvider {

    public String categoryId;
    public String localCacheTemplatePath;

    public abstract String getBaseTitle();

    public abstract String getBaseCover();

    public abstract String getBaseUseCount();

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLocalCacheTemplatePath() {
        return localCacheTemplatePath;
    }

    public void setLocalCacheTemplatePath(String localCacheTemplatePath) {
        this.localCacheTemplatePath = localCacheTemplatePath;
    }

    @Override
    public int getMinPhotoLimit() {
        // Both limits return 1 here, so a subclass that does not override them reports a range of
        // exactly one.
        return 1;
    }

    @Override
    public int getMaxPhotoLimit() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseCommonTemplateEntity)) return false;
        BaseCommonTemplateEntity that = (BaseCommonTemplateEntity) o;
        // Objects.equals treats two null download files as equal, so all entries without a file
        // match each other; hashCode hashes the same value to stay consistent.
        return Objects.equals(getDownLoadFile(), that.getDownLoadFile());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getDownLoadFile());
    }
}
