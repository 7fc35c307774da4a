/*
 * Builds navigation requests for the app's fragment screens, each tied to a navigation-graph
 * action id from R.id. Destinations that take no input get a plain ActionOnlyNavDirections, whose
 * argument Bundle is empty. Destinations that need input get one of the nested NavDirections
 * classes, which keep their values in a private HashMap. Those classes copy the values into a new
 * Bundle each time getArguments() is called, and they reject null values when built or changed.
 * All entry points are static, and the holder class cannot be instantiated, so callers only ever
 * pass the returned object to the navigation component.
 */
package app.photo.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pririren.photo.pro.R;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Static factory holder: every public method makes a new directions object, so repeated calls
 * never share state, and the nested classes can only be built through these methods because their
 * constructors are private.
 */
public class FragmentDirections {
  /**
   * Private so the class serves only as a namespace for the static factories and nested direction
   * types.
   */
  private FragmentDirections() {
  }

  @NonNull
  public static NavDirections toSafeCenter() {
    // ActionOnlyNavDirections carries the action id with an empty argument Bundle, so the
    // destination reached through this action receives no values from here.
    return new ActionOnlyNavDirections(R.id.showSafeCenterFragment);
  }

  @NonNull
  public static NavDirections toCartoonTemplate() {
    return new ActionOnlyNavDirections(R.id.showCartoonTemplateFragment);
  }

  @NonNull
  public static ShowMyPlayerFragment toMyPlayer(@NonNull String videoPath) {
    // Returns the concrete ShowMyPlayerFragment rather than plain NavDirections so a caller can
    // chain setVideoPath before navigating; a null videoPath throws IllegalArgumentException here,
    // not later.
    return new ShowMyPlayerFragment(videoPath);
  }

  @NonNull
  public static NavDirections toProduct() {
    return new ActionOnlyNavDirections(R.id.showProductFragment);
  }

  @NonNull
  public static NavDirections toAeVideoEdit() {
    return new ActionOnlyNavDirections(R.id.showAeVideoEditFragment);
  }

  @NonNull
  public static NavDirections toFacePreview() {
    return new ActionOnlyNavDirections(R.id.showFacePreviewFragment);
  }

  @NonNull
  public static NavDirections toDefaultVideoEdit() {
    return new ActionOnlyNavDirections(R.id.showDefaultVideoEditFragment);
  }

  @NonNull
  public static NavDirections toFaceSave() {
    return new ActionOnlyNavDirections(R.id.showFaceSaveFragment);
  }

  @NonNull
  public static NavDirections toUserInfo() {
    return new ActionOnlyNavDirections(R.id.showUserInfoFragment);
  }

  @NonNull
  public static NavDirections toFaceBeautify() {
    return new ActionOnlyNavDirections(R.id.showFaceBeautifyFragment);
  }

  @NonNull
  public static NavDirections toCartoonProgress() {
    return new ActionOnlyNavDirections(R.id.showCartoonProgressFragment);
  }

  @NonNull
  public static NavDirections toIndividualityAdSetting() {
    return new ActionOnlyNavDirections(R.id.showIndividualityAdSettingFragment);
  }

  @NonNull
  public static NavDirections toSaveComplete() {
    return new ActionOnlyNavDirections(R.id.showSaveCompleteFragment);
  }

  @NonNull
  public static NavDirections toFaceCamera() {
    return new ActionOnlyNavDirections(R.id.showFaceCameraFragment);
  }

  @NonNull
  public static ShowTemplateImagePreviewFragment toTemplateImagePreview(
      @NonNull String[] images, @NonNull String selectImage,
      @NonNull String tag) {
    // All three values are checked in the constructor in the order images, selectImage, tag, so
    // the first null among them decides which message the IllegalArgumentException carries.
    return new ShowTemplateImagePreviewFragment(images, selectImage, tag);
  }

  @NonNull
  public static NavDirections toCartoonPreview() {
    return new ActionOnlyNavDirections(R.id.showCartoonPreviewFragment);
  }

  @NonNull
  public static NavDirections toBindPhone() {
    return new ActionOnlyNavDirections(R.id.showBindPhoneFragment);
  }

  @NonNull
  public static ShowImagePreviewFragment toImagePreview(@NonNull String[] images,
      @NonNull String selectImage, @NonNull String tag) {
    // Same argument shape as toTemplateImagePreview but bound to a different action id, so the two
    // results never compare equal even with identical values.
    return new ShowImagePreviewFragment(images, selectImage, tag);
  }

  @NonNull
  public static NavDirections toDetermine() {
    return new ActionOnlyNavDirections(R.id.showDetermineFragment);
  }

  @NonNull
  public static NavDirections toSet() {
    return new ActionOnlyNavDirections(R.id.showSetFragment);
  }

  @NonNull
  public static NavDirections toVideoTemplateCategory() {
    return new ActionOnlyNavDirections(R.id.showVideoTemplateCategoryFragment);
  }

  @NonNull
  public static NavDirections toSetting() {
    return new ActionOnlyNavDirections(R.id.showSettingFragment);
  }

  @NonNull
  public static ShowAlbumPlayerFragment toAlbumPlayer(@NonNull String videoPath) {
    // Same shape as toMyPlayer but built on a separate class with its own action id, so a caller
    // must keep the two player routes apart.
    return new ShowAlbumPlayerFragment(videoPath);
  }

  @NonNull
  public static NavDirections toCommonTemplateCategory() {
    return new ActionOnlyNavDirections(R.id.showCommonTemplateCategoryFragment);
  }

  @NonNull
  public static NavDirections toAbout() {
    return new ActionOnlyNavDirections(R.id.showAboutFragment);
  }

  @NonNull
  public static NavDirections toHomePhotos() {
    return new ActionOnlyNavDirections(R.id.showHomePhotosFragment);
  }

  @NonNull
  public static NavDirections toCommonDetail() {
    return new ActionOnlyNavDirections(R.id.showCommonDetailFragment);
  }

  @NonNull
  public static NavDirections toCamera() {
    return new ActionOnlyNavDirections(R.id.showCameraFragment);
  }

  @NonNull
  public static NavDirections toTemplateCommonDetail() {
    return new ActionOnlyNavDirections(R.id.showTemplateCommonDetailFragment);
  }

  @NonNull
  public static NavDirections toFaceHandler() {
    return new ActionOnlyNavDirections(R.id.showFaceHandlerFragment);
  }

  @NonNull
  public static NavDirections toPosterTemplateCategory() {
    return new ActionOnlyNavDirections(R.id.showPosterTemplateCategoryFragment);
  }

  @NonNull
  public static NavDirections toAlbumSelector() {
    return new ActionOnlyNavDirections(R.id.showAlbumSelectorFragment);
  }

  @NonNull
  public static NavDirections toFaceHandling() {
    return new ActionOnlyNavDirections(R.id.showFaceHandlingFragment);
  }

  @NonNull
  public static NavDirections toMySetting() {
    return new ActionOnlyNavDirections(R.id.showMySettingFragment);
  }

  @NonNull
  public static NavDirections toEntryAlbum() {
    return new ActionOnlyNavDirections(R.id.showEntryAlbumFragment);
  }

  @NonNull
  public static NavDirections toBodyBeautify() {
    return new ActionOnlyNavDirections(R.id.showBodyBeautifyFragment);
  }

  @NonNull
  public static NavDirections toMain() {
    return new ActionOnlyNavDirections(R.id.showMainFragment);
  }

  @NonNull
  public static NavDirections toFaceAlbum() {
    return new ActionOnlyNavDirections(R.id.showFaceAlbumFragment);
  }

  @NonNull
  public static ShowImageSelectControlFragment toImageSelectControl(@NonNull String type) {
    // Returns the concrete type so setType can replace the value before the object is handed to
    // navigation.
    return new ShowImageSelectControlFragment(type);
  }

  @NonNull
  public static NavDirections toLogoutAccount() {
    return new ActionOnlyNavDirections(R.id.showLogoutAccountFragment);
  }

  @NonNull
  public static NavDirections toPuzzleModel() {
    return new ActionOnlyNavDirections(R.id.showPuzzleModelFragment);
  }

  @NonNull
  public static NavDirections toEdit() {
    return new ActionOnlyNavDirections(R.id.showEditFragment);
  }

  @NonNull
  public static NavDirections toPuzzleFree() {
    return new ActionOnlyNavDirections(R.id.showPuzzleFreeFragment);
  }

  /**
   * Directions for the template image preview action that carry an images array, a selected image
   * and a tag; an instance can be changed through its chained setters until it is passed to
   * navigation.
   */
  public static class ShowTemplateImagePreviewFragment implements NavDirections {
    /**
     * Raw HashMap keyed by argument name; the constructor fills every key, and nothing removes
     * keys, so each key stays present for the object's whole life.
     */
    private final HashMap arguments = new HashMap();

    private ShowTemplateImagePreviewFragment(@NonNull String[] images,
        @NonNull String selectImage, @NonNull String tag) {
      // The @NonNull annotation is not checked at run time, so this explicit check is what stops a
      // null from reaching the Bundle.
      if (images == null) {
        throw new IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.");
      }
      // Stored before the next check runs; if a later argument is null the constructor throws and
      // this partly filled object is never returned.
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

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowTemplateImagePreviewFragment setImages(@NonNull String[] images) {
      if (images == null) {
        throw new IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.");
      }
      // Replaces the previous array under the same key; the caller's array is stored as given and
      // later changes to it are visible through getImages and getArguments.
      this.arguments.put("images", images);
      // Returning this allows chained calls such as toTemplateImagePreview(a, s,
      // t).setTag(u).setSelectImage(v).
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowTemplateImagePreviewFragment setSelectImage(@NonNull String selectImage) {
      if (selectImage == null) {
        throw new IllegalArgumentException("Argument \"selectImage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectImage", selectImage);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowTemplateImagePreviewFragment setTag(@NonNull String tag) {
      if (tag == null) {
        throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag", tag);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes made through the setters after an earlier
      // call show up in the next one.
      Bundle __result = new Bundle();
      // Every key is set in the constructor, so these containsKey tests always pass here, and all
      // three entries are written each time.
      if (arguments.containsKey("images")) {
        String[] images = (String[]) arguments.get("images");
        // The key strings are the only link to the receiving side: whatever reads this Bundle must
        // look up "images", "selectImage" and "tag" exactly, so renaming one here silently leaves
        // that value missing.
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

    @Override
    public int getActionId() {
      // Fixed per class; equals and hashCode both include it, so it separates this type's
      // instances from look-alike types.
      return R.id.showTemplateImagePreviewFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getImages() {
      // The cast relies on the invariant that only a String[] is ever stored under "images"; a
      // different type under that key would throw ClassCastException here.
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      // Exact class comparison rather than instanceof, so a ShowImagePreviewFragment with the same
      // values never equals this type.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ShowTemplateImagePreviewFragment that = (ShowTemplateImagePreviewFragment) object;
      // Key presence is compared before the values, so a missing key on one side and a null value
      // on the other still count as different.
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
      // Compared last; within one class it is a constant, so in practice this test only repeats
      // what the class check already decided.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Hash is built in the usual 31-multiplier way; int overflow wraps silently, which is
      // acceptable for a hash.
      int result = 1;
      // Arrays.hashCode mixes element hashes and gives 0 for a null array; for {"a"} it is 31 * 1
      // + 97 = 128, which is then multiplied into result.
      result = 31 * result + Arrays.hashCode(getImages());
      result = 31 * result + (getSelectImage() != null ? getSelectImage().hashCode() : 0);
      result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Concatenating the array prints its default identity form, not its elements; the two
      // strings print as their text.
      return "ShowTemplateImagePreviewFragment(actionId=" + getActionId() + "){"
          + "images=" + getImages()
          + ", selectImage=" + getSelectImage()
          + ", tag=" + getTag()
          + "}";
    }
  }

  /**
   * Directions for the my-player action that carry a single videoPath string; it keeps the same
   * null rules and Bundle-building pattern as the preview classes.
   */
  public static class ShowMyPlayerFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so toMyPlayer is the only way to build one, and the null check here applies to
     * every instance.
     */
    private ShowMyPlayerFragment(@NonNull String videoPath) {
      if (videoPath == null) {
        throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("videoPath", videoPath);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowMyPlayerFragment setVideoPath(@NonNull String videoPath) {
      if (videoPath == null) {
        throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the existing entry; the key is already present, so equals keeps seeing it after
      // the change.
      this.arguments.put("videoPath", videoPath);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Only "EXTRA_VIDEO_PATH" (the key the player reads) is written, so the receiving side finds exactly one value, read with
      // getString under that key.
      Bundle __result = new Bundle();
      if (arguments.containsKey("videoPath")) {
        String videoPath = (String) arguments.get("videoPath");
        __result.putString("EXTRA_VIDEO_PATH", videoPath);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id must match an action defined in the navigation graph for navigation to resolve it.
      return R.id.showMyPlayerFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVideoPath() {
      return (String) arguments.get("videoPath");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      // After the class check the cast cannot fail; only the path and the action id can still
      // differ.
      ShowMyPlayerFragment that = (ShowMyPlayerFragment) object;
      if (arguments.containsKey("videoPath") != that.arguments.containsKey("videoPath")) {
        return false;
      }
      if (getVideoPath() != null ? !getVideoPath().equals(that.getVideoPath()) : that.getVideoPath() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Worked example with videoPath "a": result = 31 * 1 + 97 = 128, then 31 * 128 + actionId =
      // 3968 + actionId.
      int result = 1;
      result = 31 * result + (getVideoPath() != null ? getVideoPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowMyPlayerFragment(actionId=" + getActionId() + "){"
          + "videoPath=" + getVideoPath()
          + "}";
    }
  }

  /**
   * Directions for the album-player action; it has the same fields and rules as
   * ShowMyPlayerFragment but a different action id, and the exact class check in equals keeps the
   * two distinct.
   */
  public static class ShowAlbumPlayerFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ShowAlbumPlayerFragment(@NonNull String videoPath) {
      if (videoPath == null) {
        throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
      }
      // The constructor and setVideoPath each repeat the null check, so no code path can store a
      // null videoPath.
      this.arguments.put("videoPath", videoPath);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowAlbumPlayerFragment setVideoPath(@NonNull String videoPath) {
      if (videoPath == null) {
        throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("videoPath", videoPath);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("videoPath")) {
        String videoPath = (String) arguments.get("videoPath");
        // Written under the same "EXTRA_VIDEO_PATH" key as the my-player Bundle, so one reader can handle
        // either destination's arguments.
        __result.putString("EXTRA_VIDEO_PATH", videoPath);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This constant is what makes the album player route go to a different destination than
      // ShowMyPlayerFragment, despite the identical argument.
      return R.id.showAlbumPlayerFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVideoPath() {
      return (String) arguments.get("videoPath");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      // An album-player and a my-player directions object with the same path are never equal,
      // because the getClass check above has already returned false.
      ShowAlbumPlayerFragment that = (ShowAlbumPlayerFragment) object;
      if (arguments.containsKey("videoPath") != that.arguments.containsKey("videoPath")) {
        return false;
      }
      if (getVideoPath() != null ? !getVideoPath().equals(that.getVideoPath()) : that.getVideoPath() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getVideoPath() != null ? getVideoPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowAlbumPlayerFragment(actionId=" + getActionId() + "){"
          + "videoPath=" + getVideoPath()
          + "}";
    }
  }

  /**
   * Directions for the image preview action; the three arguments and all methods mirror
   * ShowTemplateImagePreviewFragment, so a change to one class's keys or checks usually needs the
   * same change in the other.
   */
  public static class ShowImagePreviewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ShowImagePreviewFragment(@NonNull String[] images, @NonNull String selectImage,
        @NonNull String tag) {
      if (images == null) {
        throw new IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.");
      }
      // images, selectImage and tag are stored under the same key strings as in the template
      // preview class, so both destinations read identical Bundle keys.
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

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowImagePreviewFragment setImages(@NonNull String[] images) {
      if (images == null) {
        throw new IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("images", images);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowImagePreviewFragment setSelectImage(@NonNull String selectImage) {
      if (selectImage == null) {
        throw new IllegalArgumentException("Argument \"selectImage\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectImage", selectImage);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowImagePreviewFragment setTag(@NonNull String tag) {
      if (tag == null) {
        throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tag", tag);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("images")) {
        String[] images = (String[]) arguments.get("images");
        // putStringArray keeps the value as a String[]; the receiving side must read it with
        // getStringArray, not as a list.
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

    @Override
    public int getActionId() {
      // The only part of this class that differs from the template preview directions in behavior.
      return R.id.showImagePreviewFragment;
    }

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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ShowImagePreviewFragment that = (ShowImagePreviewFragment) object;
      if (arguments.containsKey("images") != that.arguments.containsKey("images")) {
        return false;
      }
      // Compares the array through Object.equals, while hashCode below uses Arrays.hashCode.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: images {"a"} adds 31 * 1 + 128 = 159 before the selectImage, tag and actionId
      // steps are folded in the same way.
      result = 31 * result + Arrays.hashCode(getImages());
      result = 31 * result + (getSelectImage() != null ? getSelectImage().hashCode() : 0);
      result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowImagePreviewFragment(actionId=" + getActionId() + "){"
          + "images=" + getImages()
          + ", selectImage=" + getSelectImage()
          + ", tag=" + getTag()
          + "}";
    }
  }

  /**
   * Directions for the image-select-control action that carry one string named type; the value is
   * passed through as given, with no check beyond non-null.
   */
  public static class ShowImageSelectControlFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ShowImageSelectControlFragment(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      // Key "type" is the name the receiving side must use to read this value from its Bundle.
      this.arguments.put("type", type);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ShowImageSelectControlFragment setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      // Any non-null string is accepted; nothing here restricts type to a set of known values.
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // As in the other classes, a new Bundle per call reflects the latest setType value.
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        String type = (String) arguments.get("type");
        __result.putString("type", type);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Binds this object to its navigation-graph action; equal type strings under a different
      // class still compare unequal.
      return R.id.showImageSelectControlFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getType() {
      return (String) arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ShowImageSelectControlFragment that = (ShowImageSelectControlFragment) object;
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      // Strings compare by content, so two separately built directions with the same type are
      // equal and hash alike.
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example with type "a": 31 * 1 + 97 = 128, then 31 * 128 + actionId = 3968 + actionId.
      int result = 1;
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and the type text, which is enough to tell instances apart in logs.
      return "ShowImageSelectControlFragment(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }
}
