/*
 * Holds a tag and a uuid string as one Parcelable value. writeToParcel and the Parcel constructor,
 * which CREATOR calls, move the two fields in the same order.
 */
package com.pridelor.libbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UUIDBean implements Parcelable {
    public String tag;
    public String uuid;

    public UUIDBean() {
    }

    @Override
    public String toString() {
        return "UUIDBean{" +
                "tag='" + tag + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is tag then uuid. The Parcel constructor reads back in exactly that order,
        // so changing the order on one side only would swap the values.
        dest.writeString(this.tag);
        dest.writeString(this.uuid);
    }

    public UUIDBean(Parcel in) {
        this.tag = in.readString();
        this.uuid = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and it hands each Parcel to
     * the Parcel constructor.
     */
    public static final Creator<UUIDBean> CREATOR = new Creator<UUIDBean>() {
        @Override
        public UUIDBean createFromParcel(Parcel source) {
            return new UUIDBean(source);
        }

        @Override
        public UUIDBean[] newArray(int size) {
            return new UUIDBean[size];
        }
    };
}
