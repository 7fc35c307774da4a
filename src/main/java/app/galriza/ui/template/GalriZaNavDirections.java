/*
 * Static entry points that return Navigation directions for the app's screens, each forwarding
 * unchanged to FragmentDirections. No state is kept, so every call builds a fresh object for the
 * caller to pass to a NavController. Routes with no arguments return the plain NavDirections type.
 * Routes that take arguments return the specific FragmentDirections type instead.
 */
package app.galriza.ui.template;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class GalriZaNavDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private GalriZaNavDirections() {
  }

  /**
   * Each no-argument route returns whatever FragmentDirections builds for it, with nothing added
   * here.
   */
  @NonNull
  public static NavDirections toSafeCenter() {
    return FragmentDirections.toSafeCenter();
  }

  @NonNull
  public static NavDirections toCartoonTemplate() {
    return FragmentDirections.toCartoonTemplate();
  }

  /**
   * The path string is handed on as given; no check for empty or missing files is made here.
   */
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
   * All three arguments are Strings, even size and defaultIndex, so any conversion from numbers is
   * the caller's job before calling. The array is passed on as the same reference.
   */
  @NonNull
  public static FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(
      @NonNull String[] imagePaths, @NonNull String size, @NonNull String defaultIndex) {
    return FragmentDirections.toTemplateImagePreview(imagePaths, size, defaultIndex);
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
   * As with the template preview, position and mode travel as Strings unchanged; this method
   * neither checks nor parses them.
   */
  @NonNull
  public static FragmentDirections.ShowImagePreviewFragment toImagePreview(
      @NonNull String[] imagePaths, @NonNull String position, @NonNull String mode) {
    return FragmentDirections.toImagePreview(imagePaths, position, mode);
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
   * Same shape as toMyPlayer: one path string forwarded, with the specific directions type
   * returned.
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
   * Passes the single path on unchanged and keeps the specific return type so callers can use its
   * own members.
   */
  @NonNull
  public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(
      @NonNull String path) {
    return FragmentDirections.toImageSelectControl(path);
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
    return FragmentDirections.toPuzzleFree();
  }
}
