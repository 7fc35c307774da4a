package com.pridelor.libbase.libplayer.bean;

/** A video file found in the app's folders; lists of them sort newest first. */
public class VideoInfo implements Comparable<VideoInfo> {
    public String path;
    public String name;
    public String uri;
    public long size;
    public long duration;
    public String resolution;
    public long lastModified;

    @Override
    public int compareTo(VideoInfo other) {
        return Long.compare(other.lastModified, lastModified);
    }
}
