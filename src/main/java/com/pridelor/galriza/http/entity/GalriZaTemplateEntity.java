// Server JSON model of the face-fusion service (filled by Gson from the server's answers).
package com.pridelor.galriza.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Describes one face-fusion template from the server's list. Parcel support writes its five
 * strings and then three ints, so the template can be handed between Android components and
 * rebuilt by CREATOR.
 */
public class GalriZaTemplateEntity implements Serializable, Parcelable {
    private String id;
    private String modelId;
    private String name;
    private String coverImage;
    private String videoPath;
    private int memberLimit;
    private int browse;
    private boolean vip;

    public String getId() {
        return id;
    }

    public String getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public int getBrowse() {
        return browse;
    }

    public boolean isVip() {
        return vip;
    }

    public GalriZaTemplateEntity() {
    }

    /**
     * Reads back in writeToParcel's order; adding a field means adding it at the same place on
     * both sides.
     */
    protected GalriZaTemplateEntity(Parcel in) {
        id = in.readString();
        modelId = in.readString();
        name = in.readString();
        coverImage = in.readString();
        videoPath = in.readString();
        // Both ints come back exactly as written; a field absent from the JSON stays at Java's
        // default of 0.
        memberLimit = in.readInt();
        browse = in.readInt();
        // The Parcel carries the flag as an int, written as 1 for true and 0 for false; any
        // nonzero value reads back as true.
        vip = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(modelId);
        dest.writeString(name);
        dest.writeString(coverImage);
        dest.writeString(videoPath);
        dest.writeInt(memberLimit);
        dest.writeInt(browse);
        dest.writeInt(vip ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalriZaTemplateEntity> CREATOR = new Creator<GalriZaTemplateEntity>() {
        @Override
        public GalriZaTemplateEntity createFromParcel(Parcel in) {
            return new GalriZaTemplateEntity(in);
        }

        @Override
        public GalriZaTemplateEntity[] newArray(int size) {
            return new GalriZaTemplateEntity[size];
        }
    };
}
