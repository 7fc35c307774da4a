// Server JSON model of the face-fusion service (filled by Gson from the server's answers).
package com.pridelor.galriza.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Holds the reply to submitting a face-fusion job: the job id and the server's estimate of
 * processing time, parcelled as a string and then a long.
 */
public class GalriZaEntity implements Serializable, Parcelable {
    private String jobId;
    private long estimatedProcessTime;

    public String getJobId() {
        return jobId;
    }

    public long getEstimatedProcessTime() {
        return estimatedProcessTime;
    }

    public GalriZaEntity() {
    }

    /**
     * Must mirror writeToParcel's order, string before long, or the id and the time are read from
     * the wrong bytes.
     */
    protected GalriZaEntity(Parcel in) {
        jobId = in.readString();
        estimatedProcessTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobId);
        dest.writeLong(estimatedProcessTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalriZaEntity> CREATOR = new Creator<GalriZaEntity>() {
        @Override
        public GalriZaEntity createFromParcel(Parcel in) {
            return new GalriZaEntity(in);
        }

        @Override
        public GalriZaEntity[] newArray(int size) {
            return new GalriZaEntity[size];
        }
    };
}
