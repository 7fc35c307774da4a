/*
 * One of the user's face photos in the face handler screen's list: its path and whether it is the
 * one chosen for the job.
 */
package com.pridelor.galriza.bean;

public class FaceImageBean {
    private String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
