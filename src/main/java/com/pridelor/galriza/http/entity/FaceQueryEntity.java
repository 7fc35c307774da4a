// Server JSON model of the face-fusion service (filled by Gson from the server's answers).
package com.pridelor.galriza.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Holds what a query returns for one face-fusion job: a status code, an error message and, once
 * the job is done, an output with the video URL. The Parcelable half lets the object pass between
 * Android components, with CREATOR rebuilding it from the Parcel.
 */
public class FaceQueryEntity implements Serializable, Parcelable {
    private int jobStatusCode;
    private String jobErrorMsg;
    private VideoGalriZaOutput videoGalriZaOutput;

    public int getJobStatusCode() {
        return jobStatusCode;
    }

    public String getJobErrorMsg() {
        return jobErrorMsg;
    }

    public VideoGalriZaOutput getVideoGalriZaOutput() {
        return videoGalriZaOutput;
    }

    public FaceQueryEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * alone shifts every later value.
     */
    protected FaceQueryEntity(Parcel in) {
        jobStatusCode = in.readInt();
        jobErrorMsg = in.readString();
        // The output goes through Java serialization, since its class is Serializable only; a null
        // output round-trips as null.
        videoGalriZaOutput = (VideoGalriZaOutput) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(jobStatusCode);
        dest.writeString(jobErrorMsg);
        dest.writeSerializable(videoGalriZaOutput);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceQueryEntity> CREATOR = new Creator<FaceQueryEntity>() {
        @Override
        public FaceQueryEntity createFromParcel(Parcel in) {
            return new FaceQueryEntity(in);
        }

        @Override
        public FaceQueryEntity[] newArray(int size) {
            return new FaceQueryEntity[size];
        }
    };

    /** The result of a finished job. */
    public static class VideoGalriZaOutput implements Serializable {
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
