/*
 * One picture, video or audio file of the device's media store, as the pickers list it.
 */
package com.pridelor.libbase.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Each item carries its media-store row id, the file path twice (path and realPath), timing, type,
 * size and the bucket (folder) it belongs to; LocalMediaFolderLoader fills every field from one
 * cursor row.
 */
public class LocalMedia implements Parcelable {

    private long id;
    private String path;
    /**
     * The loader sets path and realPath to the same DATA column value; equals compares both, and
     * the diff callback keys items on realPath alone.
     */
    private String realPath;
    private long duration;
    private String fileName;
    private String mimeType;
    /**
     * Holds whatever the loader read from the DATE_MODIFIED column, or 0 when that column is
     * missing or null.
     */
    private long dateModified;
    private long bucketId;
    private String folderName;
    private long size;

    public LocalMedia() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one method
     * must be added at the same position in the other, or every later value is read from the wrong
     * slot.
     */
    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        duration = in.readLong();
        fileName = in.readString();
        mimeType = in.readString();
        dateModified = in.readLong();
        bucketId = in.readLong();
        folderName = in.readString();
        size = in.readLong();
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeLong(duration);
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeLong(dateModified);
        dest.writeLong(bucketId);
        dest.writeString(folderName);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        // Never returns null: an unset or null MIME type comes back as "", so callers can call
        // string methods on it directly.
        return mimeType == null ? "" : mimeType;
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

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalMedia)) {
            return false;
        }
        LocalMedia other = (LocalMedia) o;
        // Two items are equal only when id, realPath and path all match; TextUtils.equals treats
        // two nulls as equal, so two fresh objects with id 0 and no paths compare equal.
        return id == other.id && TextUtils.equals(realPath, other.realPath) && TextUtils.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // Hashes only realPath and id, both of which equals also compares, so equal objects always
        // get equal hashes; the id's high and low 32 bits are XORed the way Long.hashCode does it.
        return (realPath == null ? 0 : realPath.hashCode()) * 31 + (int) (id ^ (id >>> 32));
    }

    // Same item = same file; same content = same file with the same date and duration.
    public static class LocalMediaDiffCallback extends DiffUtil.ItemCallback<LocalMedia> {
        @Override
        public boolean areItemsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
            // Compares realPath only, so a file that was re-indexed under a new id still counts as
            // the same row and only rebinds; two items with null realPath also match.
            return TextUtils.equals(oldItem.getRealPath(), newItem.getRealPath());
        }

        @Override
        public boolean areContentsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
            // Changes to size, name or MIME type alone do not count as new content here; only
            // equals plus the two timing fields decide whether the row is redrawn.
            return oldItem.equals(newItem) && oldItem.getDateModified() == newItem.getDateModified()
                    && oldItem.getDuration() == newItem.getDuration();
        }
    }
}
