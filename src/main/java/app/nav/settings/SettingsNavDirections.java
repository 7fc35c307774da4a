/*
 * Static entry points for navigation actions. Each one forwards to the FragmentDirections method
 * of the same name and returns its result unchanged, with no state or logic of its own. Most
 * return plain NavDirections, which carry an action id and an argument bundle for
 * NavController.navigate. The five that take a video path, a type or preview data return the
 * concrete action class, so callers keep that type. The set of methods matches MainNavActions and
 * MainNavDirections one for one.
 */
package app.nav.settings;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class SettingsNavDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private SettingsNavDirections() {
  }

  @NonNull
  public static NavDirections toSafeCenter() {
    return FragmentDirections.toSafeCenter();
  }

  @NonNull
  public static NavDirections toCartoonTemplate() {
    return FragmentDirections.toCartoonTemplate();
  }

  @NonNull
  public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull
      String videoPath) {
    return FragmentDirections.toMyPlayer(videoPath);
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
   * Returns the concrete template preview action rather than NavDirections. The three strings keep
   * their order: list, then title, then album path.
   */
  @NonNull
  public static FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(
      @NonNull String[] listJson, @NonNull String titleStr, @NonNull String albumPath) {
    return FragmentDirections.toTemplateImagePreview(listJson, titleStr, albumPath);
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
   * Takes the same arguments in the same order as toTemplateImagePreview but returns the plain
   * image preview action. Calling the wrong one sends the same data to the other destination.
   */
  @NonNull
  public static FragmentDirections.ShowImagePreviewFragment toImagePreview(@NonNull String[] listJson,
      @NonNull String titleStr, @NonNull String albumPath) {
    return FragmentDirections.toImagePreview(listJson, titleStr, albumPath);
  }

  @NonNull
  public static NavDirections toDetermine() {
    return FragmentDirections.toDetermine();
  }

  /**
   * toSet, toSetting and toMySetting forward to three separate FragmentDirections methods, so one
   * cannot stand in for another.
   */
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
   * Works like toMyPlayer but builds the album player action; only the video path is forwarded.
   */
  @NonNull
  public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(@NonNull String videoPath) {
    return FragmentDirections.toAlbumPlayer(videoPath);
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
   * The type string is the only argument and is forwarded unchanged to the image selection action.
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

  @NonNull
  public static NavDirections toPuzzleFree() {
    return FragmentDirections.toPuzzleFree();
  }
}
