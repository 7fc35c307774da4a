/*
 * One material category from the category list; two categories are the same when their ids are.
 */
package com.pridelor.libvideo.http.entity;

import java.io.Serializable;
import java.util.Objects;

public class FrameCategoryEntity implements Serializable {
    private String id;
    private String title;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FrameCategoryEntity)) return false;
        return Objects.equals(id, ((FrameCategoryEntity) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
