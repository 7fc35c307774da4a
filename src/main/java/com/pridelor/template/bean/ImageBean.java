/*
 * One saved work (image or video) of the product list, known by its file path; two beans are the
 * same file when their paths are equal.
 */
package com.pridelor.template.bean;

import java.io.Serializable;
import java.util.Objects;

public class ImageBean implements Serializable {
    private String imagePath;

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageBean)) return false;
        return Objects.equals(imagePath, ((ImageBean) o).imagePath);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(imagePath);
    }
}
