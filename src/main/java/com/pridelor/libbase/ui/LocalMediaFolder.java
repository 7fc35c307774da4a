/*
 * A folder (media-store bucket) of the device with its cover, count and files.
 */
package com.pridelor.libbase.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder implements Parcelable {

    /**
     * -1 is also the id the loader gives its all-files folder, so a new folder starts out looking
     * like that folder until setBucketId is called.
     */
    private long bucketId = -1;
    private String name;
    private String firstImagePath;
    /**
     * A stored count kept separate from the list; it does not follow data by itself, and the
     * loader sets it after each add.
     */
    private int imageNum;
    private List<LocalMedia> data = new ArrayList<>();

    public LocalMediaFolder() {
    }

    protected LocalMediaFolder(Parcel in) {
        bucketId = in.readLong();
        name = in.readString();
        firstImagePath = in.readString();
        imageNum = in.readInt();
        // Must stay in the same order as writeToParcel; the media items are rebuilt through
        // LocalMedia.CREATOR.
        data = in.createTypedArrayList(LocalMedia.CREATOR);
    }

    public static final Creator<LocalMediaFolder> CREATOR = new Creator<LocalMediaFolder>() {
        @Override
        public LocalMediaFolder createFromParcel(Parcel in) {
            return new LocalMediaFolder(in);
        }

        @Override
        public LocalMediaFolder[] newArray(int size) {
            return new LocalMediaFolder[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bucketId);
        dest.writeString(name);
        dest.writeString(firstImagePath);
        dest.writeInt(imageNum);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    /**
     * Returns the live list, not a copy; the loader adds files to it directly through this getter.
     */
    public List<LocalMedia> getMediaList() {
        return data;
    }

    public void setMediaList(List<LocalMedia> data) {
        // A null argument becomes a new empty list, so getMediaList never hands back null after
        // this call.
        this.data = data == null ? new ArrayList<>() : data;
    }
}
