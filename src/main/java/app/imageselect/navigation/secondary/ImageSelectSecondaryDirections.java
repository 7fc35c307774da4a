/*
 * Exposes navigation actions as static methods, each delegating to the same-named
 * FragmentDirections factory and returning that object as is. No fields exist and construction is
 * blocked, so there is no call order to respect and no shared state. Argument-free destinations
 * come back as NavDirections. Those needing a path, an image list with position and tag, or a type
 * come back as the concrete action classes nested in FragmentDirections.
 */
package app.imageselect.navigation.secondary;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class ImageSelectSecondaryDirections {
  /**
   * Empty private constructor; it prevents instantiation, leaving only the static entry points.
   */
  private ImageSelectSecondaryDirections() {
  }

  /**
   * Takes nothing and adds nothing: the object from FragmentDirections.toSafeCenter is the return
   * value.
   */
  @NonNull
  public static NavDirections toSafeCenter() {
    return FragmentDirections.toSafeCenter();
  }

  @NonNull
  public static NavDirections toCartoonTemplate() {
    return FragmentDirections.toCartoonTemplate();
  }

  @NonNull
  public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull String path) {
    return FragmentDirections.toMyPlayer(path);
  }

  @NonNull
  public static NavDirections toProduct() {
    return FragmentDirections.toProduct();
  }

  @NonNull
  public static NavDirections toAeVideoEdit() {
    return FragmentDirections.toAeVideoEdit();
  }

  @NonNull
  public static NavDirections toFacePreview() {
    return FragmentDirections.toFacePreview();
  }

  @NonNull
  public static NavDirections toDefaultVideoEdit() {
    return FragmentDirections.toDefaultVideoEdit();
  }

  @NonNull
  public static NavDirections toFaceSave() {
    return FragmentDirections.toFaceSave();
  }

  @NonNull
  public static NavDirections toUserInfo() {
    return FragmentDirections.toUserInfo();
  }

  @NonNull
  public static NavDirections toFaceBeautify() {
    return FragmentDirections.toFaceBeautify();
  }

  @NonNull
  public static NavDirections toCartoonProgress() {
    return FragmentDirections.toCartoonProgress();
  }

  @NonNull
  public static NavDirections toIndividualityAdSetting() {
    return FragmentDirections.toIndividualityAdSetting();
  }

  @NonNull
  public static NavDirections toSaveComplete() {
    return FragmentDirections.toSaveComplete();
  }

  @NonNull
  public static NavDirections toFaceCamera() {
    return FragmentDirections.toFaceCamera();
  }

  /**
   * images, position and tag go to FragmentDirections in the same order they arrive. position
   * stays a String, and the array is neither copied nor inspected before delegation.
   */
  @NonNull
  public static FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(
      @NonNull String[] images, @NonNull String position, @NonNull String tag) {
    return FragmentDirections.toTemplateImagePreview(images, position, tag);
  }

  @NonNull
  public static NavDirections toCartoonPreview() {
    return FragmentDirections.toCartoonPreview();
  }

  @NonNull
  public static NavDirections toBindPhone() {
    return FragmentDirections.toBindPhone();
  }

  /**
   * Mirrors toTemplateImagePreview's handling of its three arguments but delegates to
   * FragmentDirections.toImagePreview, returning ShowImagePreviewFragment.
   */
  @NonNull
  public static FragmentDirections.ShowImagePreviewFragment toImagePreview(@NonNull String[] images,
      @NonNull String position, @NonNull String tag) {
    return FragmentDirections.toImagePreview(images, position, tag);
  }

  @NonNull
  public static NavDirections toDetermine() {
    return FragmentDirections.toDetermine();
  }

  @NonNull
  public static NavDirections toSet() {
    return FragmentDirections.toSet();
  }

  @NonNull
  public static NavDirections toVideoTemplateCategory() {
    return FragmentDirections.toVideoTemplateCategory();
  }

  @NonNull
  public static NavDirections toSetting() {
    return FragmentDirections.toSetting();
  }

  /**
   * path is handed on unchanged, so empty or unusual values reach FragmentDirections.toAlbumPlayer
   * as given.
   */
  @NonNull
  public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(@NonNull String path) {
    return FragmentDirections.toAlbumPlayer(path);
  }

  @NonNull
  public static NavDirections toCommonTemplateCategory() {
    return FragmentDirections.toCommonTemplateCategory();
  }

  @NonNull
  public static NavDirections toAbout() {
    return FragmentDirections.toAbout();
  }

  @NonNull
  public static NavDirections toHomePhotos() {
    return FragmentDirections.toHomePhotos();
  }

  @NonNull
  public static NavDirections toCommonDetail() {
    return FragmentDirections.toCommonDetail();
  }

  @NonNull
  public static NavDirections toCamera() {
    return FragmentDirections.toCamera();
  }

  @NonNull
  public static NavDirections toTemplateCommonDetail() {
    return FragmentDirections.toTemplateCommonDetail();
  }

  @NonNull
  public static NavDirections toFaceHandler() {
    return FragmentDirections.toFaceHandler();
  }

  @NonNull
  public static NavDirections toPosterTemplateCategory() {
    return FragmentDirections.toPosterTemplateCategory();
  }

  @NonNull
  public static NavDirections toAlbumSelector() {
    return FragmentDirections.toAlbumSelector();
  }

  @NonNull
  public static NavDirections toFaceHandling() {
    return FragmentDirections.toFaceHandling();
  }

  @NonNull
  public static NavDirections toMySetting() {
    return FragmentDirections.toMySetting();
  }

  @NonNull
  public static NavDirections toEntryAlbum() {
    return FragmentDirections.toEntryAlbum();
  }

  @NonNull
  public static NavDirections toBodyBeautify() {
    return FragmentDirections.toBodyBeautify();
  }

  @NonNull
  public static NavDirections toMain() {
    return FragmentDirections.toMain();
  }

  @NonNull
  public static NavDirections toFaceAlbum() {
    return FragmentDirections.toFaceAlbum();
  }

  /**
   * Returns the typed ShowImageSelectControlFragment that FragmentDirections builds from type; no
   * checking or defaulting occurs in this class.
   */
  @NonNull
  public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(
      @NonNull String type) {
    return FragmentDirections.toImageSelectControl(type);
  }

  @NonNull
  public static NavDirections toLogoutAccount() {
    return FragmentDirections.toLogoutAccount();
  }

  @NonNull
  public static NavDirections toPuzzleModel() {
    return FragmentDirections.toPuzzleModel();
  }

  @NonNull
  public static NavDirections toEdit() {
    return FragmentDirections.toEdit();
  }

  /**
   * The final no-argument action, returned directly from FragmentDirections like the others.
   */
  @NonNull
  public static NavDirections toPuzzleFree() {
    return FragmentDirections.toPuzzleFree();
  }
}
