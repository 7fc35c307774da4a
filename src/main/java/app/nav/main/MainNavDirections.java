/*
 * Navigation helpers that pass each call to the same-named FragmentDirections method and return
 * its result as is. They hold no state and apply no logic. Methods without parameters give back
 * NavDirections for NavController.navigate. Methods that take a video path, a type or preview
 * lists give back the concrete action class. The methods here mirror SettingsNavDirections and
 * MainNavActions one for one.
 */
package app.nav.main;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class MainNavDirections {
  /**
   * The constructor is private, which blocks instances; only the static methods are reachable.
   */
  private MainNavDirections() {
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
  public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull String videoPath) {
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
   * Keeps the argument order list, title, album path, and returns the concrete template preview
   * action.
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
   * Takes the same arguments as toTemplateImagePreview but targets the plain image preview action,
   * so the two are not interchangeable.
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
   * Maps to its own FragmentDirections method, separate from toSetting and toMySetting.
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
   * Builds the album player action from the video path alone.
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
   * The type string goes through unchanged as the image selection action's only argument.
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
