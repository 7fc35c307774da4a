/*
 * Mutable holder for one track: a file path, a name, an order number and int start and end times.
 * Each field is read and written through plain accessors with no checks, so endTime may be set
 * below startTime, and unset fields stay null or 0.
 */
package com.pridelor.libbase.videoedit.bean;

public class TrackBean {
    private String path; //文件路径
    private int order;
    private int startTime;
    private int endTime;
    private String name;

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getPath() {
        return path;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
