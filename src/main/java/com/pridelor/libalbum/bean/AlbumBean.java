/*
 * Models the rows of a grouped media grid: each row is either a media item or a date header, and
 * items are grouped by the day string derived from their modified time. DiffCallback lets a
 * RecyclerView diff work out which rows are the same and which need rebinding. clone gives a
 * field-by-field copy, so a new list can change selection state without touching the old rows that
 * the diff compares against.
 */
package com.pridelor.libalbum.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * One row of the album grid: a media item (item type 901) or a date group header (900).
 * Dates are kept in seconds, as the media store gives them.
 */
public class AlbumBean implements MultiItemEntity, Serializable, Cloneable {
    private int id;
    private int itemType;
    private String path;
    private String realPath;
    private String mimeType;
    private long dateModified;
    private String formatDate;
    private long duration;
    private int faceCount;
    private boolean select;
    private boolean chooseMode;
    private boolean optimal;
    private boolean selectAll;
    private int groupChildCount;
    private int groupChildSelectCount;
    private String groupSelectText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** Media store ids are longs; the grid keeps them as ints. */
    public void setId(long id) {
        // The cast keeps the low 32 bits, so an id above Integer.MAX_VALUE wraps: 2147483648
        // becomes -2147483648.
        this.id = (int) id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    /** The modified time in milliseconds. */
    public long getModifiedTime() {
        // For example, 1700000000 s becomes 1700000000000 ms, the unit Date expects.
        return dateModified * 1000L;
    }

    /** The day of the modified time, the key the grid groups by; set explicitly on headers. */
    public String getFormatDate() {
        // Computed once, using the default locale and time zone, and then cached. A later
        // setDateModified does not change it, so set the date before the first call or clear the
        // cache with setFormatDate(null).
        if (formatDate == null) {
            formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(getModifiedTime()));
        }
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The int overload widens to long, so callers holding either type pick a setter without a
     * cast.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isChooseMode() {
        return chooseMode;
    }

    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
    }

    public boolean isOptimal() {
        return optimal;
    }

    public void setOptimal(boolean optimal) {
        this.optimal = optimal;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public int getGroupChildCount() {
        return groupChildCount;
    }

    public void setGroupChildCount(int groupChildCount) {
        this.groupChildCount = groupChildCount;
    }

    public int getGroupChildSelectCount() {
        return groupChildSelectCount;
    }

    public void setGroupChildSelectCount(int groupChildSelectCount) {
        this.groupChildSelectCount = groupChildSelectCount;
    }

    public String getGroupSelectText() {
        return groupSelectText;
    }

    public void setGroupSelectText(String groupSelectText) {
        this.groupSelectText = groupSelectText;
    }

    @NonNull
    @Override
    public AlbumBean clone() {
        try {
            // Object.clone copies each field; every field is a primitive or a String, so the
            // copy's state can change without affecting the original.
            return (AlbumBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // This branch cannot be reached, because the class implements Cloneable;
            // AssertionError marks it as impossible instead of forcing callers to catch.
            throw new AssertionError(e);
        }
    }

    /** Rows are the same item when type, id and path match; contents also compare the shown state. */
    public static class DiffCallback extends DiffUtil.ItemCallback<AlbumBean> {
        @Override
        public boolean areItemsTheSame(@NonNull AlbumBean oldItem, @NonNull AlbumBean newItem) {
            // Header rows can share an id and a null path, so the day string tells them apart; for
            // example, two headers with id 0 but different days are different items. Calling
            // getFormatDate here may compute and cache the day on both beans.
            return oldItem.itemType == newItem.itemType && oldItem.id == newItem.id
                    && Objects.equals(oldItem.path, newItem.path)
                    && Objects.equals(oldItem.getFormatDate(), newItem.getFormatDate());
        }

        @Override
        public boolean areContentsTheSame(@NonNull AlbumBean oldItem, @NonNull AlbumBean newItem) {
            // Only the selection, choose mode, face count, select-all and group select text decide
            // whether a row rebinds. A change to any other field, such as duration, does not by
            // itself refresh the shown row.
            return oldItem.select == newItem.select && oldItem.chooseMode == newItem.chooseMode
                    && oldItem.faceCount == newItem.faceCount && oldItem.selectAll == newItem.selectAll
                    && Objects.equals(oldItem.groupSelectText, newItem.groupSelectText);
        }
    }
}
