/*
 * Holds the images of one category in two stages: scan workers add to a pending list, and
 * flushPending moves that batch into the published list in one locked step. It keeps running
 * totals of bytes and counts as it goes.
 */
package app.album.cache;

import com.pridelor.libalbum.bean.AlbumImage;

import java.util.List;

public class ImageStore {
  private List<AlbumImage> pendingImages = new java.util.ArrayList<>();
  private List<AlbumImage> images = new java.util.ArrayList<>();

  private List<AlbumImage> reserved = new java.util.ArrayList<>();
  private List<AlbumImage> archive = new java.util.ArrayList<>();

  private long totalBytes = 0;
  private int imageCount = 0;
  private long imageBytes = 0;

  /**
   * flushPending adds to totalBytes and imageCount only while this is true, whereas addImage
   * always does.
   */
  private boolean countingEnabled;

  public ImageStore() {
  }

  /**
   * Publishes at once, with no pending stage.
   */
  public void addImage(AlbumImage img) {
    synchronized (this) {
      totalBytes += img.getLength();
      imageCount += 1;
      imageBytes += img.getLength();
      images.add(img);
    }
  }

  public void flushPending() {
    synchronized (this) {
      for (AlbumImage img : pendingImages) {
        images.add(img);
        imageBytes += img.getLength();
        if (countingEnabled) {
          totalBytes += img.getLength();
          imageCount += 1;
        }
      }
      pendingImages.clear();
    }
  }

  public void addPending(AlbumImage img) {
    synchronized (this) {
      pendingImages.add(img);
    }
  }

  /**
   * Returns the live list, not a copy.
   */
  public List<AlbumImage> getImages() {
    return images;
  }

  public List<AlbumImage> getPending() {
    return pendingImages;
  }
}
