/*
 * Pairs a file path with a long time. Because only the path counts for equality, two beans with
 * the same path but different times collapse into one entry in a HashSet or as a HashMap key.
 */
package com.pridelor.libbase.videoedit.bean;

import java.util.Objects;

/**
 * Equality and hash code depend on the path only.
 */
public class PathTimeBean {

    private String path; //文件路径
    private long time;

    public PathTimeBean(String path, long time) {
        this.path = path;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if(this== o)return true;
        if(!(o instanceof PathTimeBean))return false;
        PathTimeBean mPath = (PathTimeBean) o;
        // Objects.equals makes two beans whose paths are both null compare equal.
        return Objects.equals(getPath(), mPath.getPath());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPath());
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /**
     * Changing the path of a bean already stored in a hash-based collection changes its hash code,
     * so a lookup may no longer find it.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
