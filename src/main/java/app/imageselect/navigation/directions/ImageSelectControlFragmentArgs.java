/*
 * Carries one required String argument named "type" for a navigation destination and moves it
 * between an Android Bundle and a typed object. fromBundle and the Builder are the only ways to
 * create an instance, and both reject a missing or null type, so getType on a built instance does
 * not return null. toBundle writes the value back under the same key, and equals and hashCode
 * compare only that value.
 */
package app.imageselect.navigation.directions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ImageSelectControlFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; "type" is the only key ever stored.
   */
  private final HashMap arguments = new HashMap();

  private ImageSelectControlFragmentArgs() {
  }

  private ImageSelectControlFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static ImageSelectControlFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ImageSelectControlFragmentArgs __result = new ImageSelectControlFragmentArgs();
    // Sets the class loader before any read so the Bundle can unparcel its contents with this
    // app's classes.
    bundle.setClassLoader(ImageSelectControlFragmentArgs.class.getClassLoader());
    // Example: a Bundle with "type" mapped to "x" gives getType() of "x". A Bundle without the
    // key, or with the key mapped to null, throws IllegalArgumentException.
    if (bundle.containsKey("type")) {
      String type;
      type = bundle.getString("type");
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static HashMap __getArguments(ImageSelectControlFragmentArgs arg) {
    return arg.arguments;
  }

  @NonNull
  public String getType() {
    return (String) arguments.get("type");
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
    ImageSelectControlFragmentArgs that = (ImageSelectControlFragmentArgs) object;
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // For type "a" the result is 31 + "a".hashCode(); a null type contributes 0, which gives 31.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      String type = (String) arguments.get("type");
      __result.putString("type", type);
    }
    return __result;
  }

  @Override
  public String toString() {
    return "ImageSelectControlFragmentArgs{"
        + "type=" + getType()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries, so editing the builder never changes original.
     */
    public Builder(ImageSelectControlFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    @NonNull
    public ImageSelectControlFragmentArgs build() {
      // The constructor copies the map again, so later setType calls on this builder leave
      // instances that were already built unchanged.
      ImageSelectControlFragmentArgs result = new ImageSelectControlFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @NonNull
    public String getType() {
      return (String) arguments.get("type");
    }
  }
}
