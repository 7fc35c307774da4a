/*
 * Plain holder for one found image file; it keeps only what the setters put in and reads nothing
 * from disk itself.
 */
package com.pridelor.libalbum.bean;

import java.io.Serializable;
import java.util.Date;

/** An image file found by a scanner or cleaner: its path, size, name and modified date. */
public class AlbumImage implements Serializable {
    private String path;
    private String name;
    private long length;
    private Date date;
    /**
     * Set separately from date; nothing keeps the two in step, so whoever fills one should fill
     * the other.
     */
    private long dateLong;
    /**
     * Starts true, so an instance counts as an image until setImage(false) is called.
     */
    private boolean image = true;
    private boolean optimal;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /** The modified time in milliseconds. */
    public long getDateLong() {
        return dateLong;
    }

    public void setDateLong(long dateLong) {
        this.dateLong = dateLong;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public boolean isOptimal() {
        return optimal;
    }

    public void setOptimal(boolean optimal) {
        this.optimal = optimal;
    }
}
