/*
 * Supplies navigation actions through static calls that each forward to the matching factory on
 * FragmentDirections and return its result unchanged. The class holds no state and cannot be
 * instantiated, so the methods are independent and may be called in any order. Most return plain
 * NavDirections. The ones that take arguments (a path; images with position and tag; a type)
 * return the more specific nested action types declared in FragmentDirections.
 */
package app.imageselect.navigation.directions;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class ImageSelectControlFragmentDirections {
  /**
   * Private and empty so that no instance is ever created; all use goes through the static
   * methods.
   */
  private ImageSelectControlFragmentDirections() {
  }

  /**
   * Needs no argument; whatever FragmentDirections.toSafeCenter builds is returned directly, with
   * no wrapping or extra state added here.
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
   * Forwards images, position and tag in that order. position is a String, not an index. None of
   * the three is checked or copied here, so FragmentDirections receives the caller's own array
   * reference.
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
   * Same argument order and pass-through behavior as toTemplateImagePreview, but the call goes to
   * FragmentDirections.toImagePreview and returns ShowImagePreviewFragment.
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
   * The path reaches FragmentDirections.toAlbumPlayer exactly as given, so an empty string is not
   * treated specially at this level.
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

  /**
   * Another no-argument pass-through; the returned action comes only from
   * FragmentDirections.toMain.
   */
  @NonNull
  public static NavDirections toMain() {
    return FragmentDirections.toMain();
  }

  @NonNull
  public static NavDirections toFaceAlbum() {
    return FragmentDirections.toFaceAlbum();
  }

  /**
   * type is forwarded untouched, and the typed ShowImageSelectControlFragment result is returned
   * as FragmentDirections produces it.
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
   * Like the other no-argument methods, it hands back the FragmentDirections action without
   * modification.
   */
  @NonNull
  public static NavDirections toPuzzleFree() {
    return FragmentDirections.toPuzzleFree();
  }
}
