/*
 * Carries the image preview screen's three required navigation arguments in a string-keyed map and
 * converts them to and from a Bundle: an images array, a selected image and a tag. fromBundle
 * checks the keys in a fixed order and throws IllegalArgumentException at the first one that is
 * missing or null, so every instance it returns holds all three. Builder starts either from three
 * non-null values or from an existing instance. Its setters apply the same null checks, and build
 * copies its map into a new instance.
 */
package app.viewmodel.imagepreview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class ImagePreviewFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names; the value is a String[] for images and a String for the others,
   * and the getters cast back accordingly.
   */
  private final HashMap arguments = new HashMap();

  private ImagePreviewFragmentArgs() {
  }

  private ImagePreviewFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later Builder changes do not reach this instance; the array object
    // itself is shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ImagePreviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ImagePreviewFragmentArgs __result = new ImagePreviewFragmentArgs();
    // Sets the bundle's class loader to this class's loader before any value is read from it.
    bundle.setClassLoader(ImagePreviewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("images")) {
      String[] images;
      images = bundle.getStringArray("images");
      // A key that is present but holds null fails with a different message from a key that is
      // absent.
      if (images == null) {
        throw new IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("images", images);
    } else {
      throw new IllegalArgumentException("Required argument \"images\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("selectImage")) {
      String selectImage;
      selectImage = bundle.getString("selectImage");
      if (selectImage == null) {
        throw new IllegalArgumentException("Argument \"selectImage\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectImage", selectImage);
    } else {
      throw new IllegalArgumentException("Required argument \"selectImage\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("tag")) {
      String tag;
      tag = bundle.getString("tag");
      if (tag == null) {
        throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tag", tag);
    } else {
      throw new IllegalArgumentException("Required argument \"tag\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static HashMap getArgumentMap(ImagePreviewFragmentArgs controller){
    return controller.arguments;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String[] getImages() {
    // No null check is needed, because both construction paths store all three keys with non-null
    // values.
    return (String[]) arguments.get("images");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getSelectImage() {
    return (String) arguments.get("selectImage");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTag() {
    return (String) arguments.get("tag");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The containsKey guards only skip keys that were never stored; since all three are always
    // present, the bundle receives all three.
    if (arguments.containsKey("images")) {
      String[] images = (String[]) arguments.get("images");
      __result.putStringArray("images", images);
    }
    if (arguments.containsKey("selectImage")) {
      String selectImage = (String) arguments.get("selectImage");
      __result.putString("selectImage", selectImage);
    }
    if (arguments.containsKey("tag")) {
      String tag = (String) arguments.get("tag");
      __result.putString("tag", tag);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ImagePreviewFragmentArgs that = (ImagePreviewFragmentArgs) object;
    // Each argument is compared in turn, first by key presence and then by value, returning false
    // at the first difference.
    if (arguments.containsKey("images") != that.arguments.containsKey("images")) {
      return false;
    }
    if (getImages() != null ? !getImages().equals(that.getImages()) : that.getImages() != null) {
      return false;
    }
    if (arguments.containsKey("selectImage") != that.arguments.containsKey("selectImage")) {
      return false;
    }
    if (getSelectImage() != null ? !getSelectImage().equals(that.getSelectImage()) : that.getSelectImage() != null) {
      return false;
    }
    if (arguments.containsKey("tag") != that.arguments.containsKey("tag")) {
      return false;
    }
    if (getTag() != null ? !getTag().equals(that.getTag()) : that.getTag() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode hashes the array's contents. Starting from 1, the result is ((31 +
    // imagesHash) * 31 + selectImageHash) * 31 + tagHash, with int overflow wrapping silently.
    result = 31 * result + Arrays.hashCode(getImages());
    result = 31 * result + (getSelectImage() != null ? getSelectImage().hashCode() : 0);
    result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ImagePreviewFragmentArgs{"
        + "images=" + getImages()
        + ", selectImage=" + getSelectImage()
        + ", tag=" + getTag()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ImagePreviewFragmentArgs original) {
      // Copies the original's entries, so setters on this builder leave the original unchanged.
      this.arguments.putAll(ImagePreviewFragmentArgs.getArgumentMap(original));
    }

    /**
     * Values are checked in parameter order, so when several are null the exception names the
     * first one.
     */
    public Builder(@NonNull String[] images, @NonNull String selectImage, @NonNull String tag) {
      if (images == null) {
        throw new IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("images", images);
      if (selectImage == null) {
        throw new IllegalArgumentException("Argument \"selectImage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectImage", selectImage);
      if (tag == null) {
        throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag", tag);
    }

    @NonNull
    public ImagePreviewFragmentArgs build() {
      // Each call copies the current map, so one builder can produce several independent
      // instances.
      ImagePreviewFragmentArgs result = new ImagePreviewFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setImages(@NonNull String[] images) {
      if (images == null) {
        throw new IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("images", images);
      return this;
    }

    @NonNull
    public Builder setSelectImage(@NonNull String selectImage) {
      if (selectImage == null) {
        throw new IllegalArgumentException("Argument \"selectImage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectImage", selectImage);
      return this;
    }

    @NonNull
    public Builder setTag(@NonNull String tag) {
      if (tag == null) {
        throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag", tag);
      return this;
    }

    /**
     * The Builder getters read the pending values, reflecting every setter call made so far.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getImages() {
      return (String[]) arguments.get("images");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSelectImage() {
      return (String) arguments.get("selectImage");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTag() {
      return (String) arguments.get("tag");
    }
  }
}
