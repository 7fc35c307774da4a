/*
 * Room entity for table "faces" that holds one image's metadata: its URL as key, a type,
 * coordinates, capture time, size, bucket id and display name, and a face count. It is a plain
 * mutable bean that Room and callers fill through the setters and read through the getters, and it
 * is Serializable.
 */
package app.album.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "faces")
public class PhotoEntity implements Serializable {
    private int type;

    /**
     * The URL is the primary key, so it must be non-null, and a second row with the same URL
     * collides with the first instead of adding a new row.
     */
    @PrimaryKey
    @NonNull
    private String url;
    /**
     * Coordinates are kept as strings, not numbers, so any numeric check or parse is left to the
     * caller.
     */
    private String latitude;
    private String longitude;
    private long takenTimestamp;
    private long size;

    private String bucketId;
    private String bucketDisplayName;
    /**
     * Starts at -1 rather than 0, so a row whose count was never set can be told apart from one
     * whose count is zero.
     */
    private int faceCount = -1;

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public long getSize() {
        return size;
    }

    public long getTakenTimestamp() {
        return takenTimestamp;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTakenTimestamp(long takenTimestamp) {
        this.takenTimestamp = takenTimestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists every field except faceCount.
        return "PhotoEntity{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", takenTimestamp=" + takenTimestamp +
                ", size=" + size +
                ", bucketId='" + bucketId + '\'' +
                ", bucketDisplayName='" + bucketDisplayName + '\'' +
                '}';
    }
}
