/*
 * Static facade over FragmentDirections: each method forwards to the FragmentDirections method of
 * the same name with the same arguments and returns its result unchanged, with no logic or state
 * of its own. Most return a plain NavDirections. The five that take arguments (a tag, a path, an
 * id, or a URL array with a title and tag) return the concrete direction classes nested in
 * FragmentDirections, so callers keep the specific type.
 */
package app.navigation.directions;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

/**
 * To add a destination, add the matching static method to FragmentDirections and a one-line
 * forwarder here with the same name, because names are kept identical on both sides.
 */
public class NavGraphDirections {
  /**
   * The private constructor means the class is never instantiated, and every member is static.
   */
  private NavGraphDirections() {
  }

  @NonNull
  public static NavDirections toSafeCenter() {
    return FragmentDirections.toSafeCenter();
  }

  @NonNull
  public static NavDirections toCartoonTemplate() {
    return FragmentDirections.toCartoonTemplate();
  }

  /**
   * The tag is passed through as given, and null is not checked here despite the annotation.
   */
  @NonNull
  public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull String tag) {
    return FragmentDirections.toMyPlayer(tag);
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
   * urlArray, title and tag are forwarded in the same order. This method does not copy the array,
   * so the same reference reaches FragmentDirections.
   */
  @NonNull
  public static FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(
      @NonNull String[] urlArray, @NonNull String title, @NonNull String tag) {
    return FragmentDirections.toTemplateImagePreview(urlArray, title, tag);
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
   * Same argument shape as toTemplateImagePreview, but forwards to toImagePreview and returns
   * ShowImagePreviewFragment, so keep the two separate when changing either.
   */
  @NonNull
  public static FragmentDirections.ShowImagePreviewFragment toImagePreview(
      @NonNull String[] urlArray, @NonNull String title, @NonNull String tag) {
    return FragmentDirections.toImagePreview(urlArray, title, tag);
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

  /**
   * toSet, toSetting and toMySetting forward to three different FragmentDirections methods, so
   * choose by exact name.
   */
  @NonNull
  public static NavDirections toSetting() {
    return FragmentDirections.toSetting();
  }

  /**
   * The path string is forwarded untouched, with no validation or normalisation here.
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

  /**
   * toFaceHandling and toFaceHandler are separate forwarders to separately named methods.
   */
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
   * The id is forwarded as a string, unchanged.
   */
  @NonNull
  public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(
      @NonNull String id) {
    return FragmentDirections.toImageSelectControl(id);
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

  @NonNull
  public static NavDirections toPuzzleFree() {
    // Last forwarder; like the rest, it builds nothing itself.
    return FragmentDirections.toPuzzleFree();
  }
}
