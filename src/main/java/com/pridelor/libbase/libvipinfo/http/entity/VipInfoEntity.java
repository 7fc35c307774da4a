/*
 * The member state the server sends (/api/v1/member/config): VIP when isVip or member is set, with
 * the title and slogan the mine page shows. Parcelable so the cache can keep it.
 */
package com.pridelor.libbase.libvipinfo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VipInfoEntity implements Parcelable {

    public boolean isVip;
    public boolean member;
    public String title;
    public String slogan;

    public VipInfoEntity() {
    }

    protected VipInfoEntity(Parcel in) {
        isVip = in.readByte() != 0;
        member = in.readByte() != 0;
        title = in.readString();
        slogan = in.readString();
    }

    public static final Creator<VipInfoEntity> CREATOR = new Creator<VipInfoEntity>() {
        @Override
        public VipInfoEntity createFromParcel(Parcel in) {
            return new VipInfoEntity(in);
        }

        @Override
        public VipInfoEntity[] newArray(int size) {
            return new VipInfoEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeByte((byte) (member ? 1 : 0));
        dest.writeString(title);
        dest.writeString(slogan);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VipInfoEntity{isVip=" + isVip + ", member=" + member + ", title='" + title + "', slogan='" + slogan + "'}";
    }
}
