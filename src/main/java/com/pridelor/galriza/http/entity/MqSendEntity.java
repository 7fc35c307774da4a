// Server JSON model of the face-fusion service (filled by Gson from the server's answers).
package com.pridelor.galriza.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Wraps a single request id from a server reply and parcels it as one string, which CREATOR reads
 * back into a new instance.
 */
public class MqSendEntity implements Serializable, Parcelable {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public MqSendEntity() {
    }

    protected MqSendEntity(Parcel in) {
        // A null id is written and read back as null, since Parcel's string methods keep nulls.
        requestId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MqSendEntity> CREATOR = new Creator<MqSendEntity>() {
        @Override
        public MqSendEntity createFromParcel(Parcel in) {
            return new MqSendEntity(in);
        }

        @Override
        public MqSendEntity[] newArray(int size) {
            return new MqSendEntity[size];
        }
    };
}
