/*
 * Gathers static factories for the navigation actions reachable from this screen, each returning
 * what the matching FragmentDirections method returns. Callers can therefore navigate without
 * referring to FragmentDirections directly. Most factories take no arguments and return a plain
 * NavDirections. The ones that take strings pass them through in parameter order and keep the
 * concrete direction type that FragmentDirections declares. The class holds no state and cannot be
 * instantiated.
 */
package app.viewmodel.imagepreview;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class ImagePreviewNavDirections {
  /**
   * Private so that the class serves only as a holder of static factories.
   */
  private ImagePreviewNavDirections() {
  }

  /**
   * Every no-argument factory below adds no logic of its own, so changing where one leads means
   * changing FragmentDirections, not this method.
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
   * Declared with the concrete ShowMyPlayerFragment type rather than NavDirections, so callers can
   * use that type's own members before navigating; the string goes through unchanged.
   */
  @NonNull
  public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull String popselectImage) {
    return FragmentDirections.toMyPlayer(popselectImage);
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
   * The three values go through in the same order as the parameters: the image array first, then
   * voiceCopy, then path.
   */
  @NonNull
  public static FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(
      @NonNull String[] voicePreviewImages,
      @NonNull String voiceCopy, @NonNull String path) {
    return FragmentDirections.toTemplateImagePreview(voicePreviewImages, voiceCopy, path);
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
   * These parameters carry the same names as the three required arguments read by
   * ImagePreviewFragmentArgs.fromBundle, which throws when any of them is missing or null.
   */
  @NonNull
  public static FragmentDirections.ShowImagePreviewFragment toImagePreview(@NonNull String[] images,
      @NonNull String selectImage, @NonNull String tag) {
    return FragmentDirections.toImagePreview(images, selectImage, tag);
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
   * Passes its single string straight through to the album player action and keeps its concrete return
   * type.
   */
  @NonNull
  public static FragmentDirections.ShowAlbumPlayerFragment toArgumentFragment(@NonNull String argument) {
    return FragmentDirections.toAlbumPlayer(argument);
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
   * Like toMyPlayer, takes one string and returns the concrete direction type instead of
   * NavDirections.
   */
  @NonNull
  public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(
      @NonNull String videopopselectimageto) {
    return FragmentDirections.toImageSelectControl(videopopselectimageto);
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
    // Same pattern as the rest: no checks or defaults are applied here, so any argument rules live
    // in FragmentDirections.
    return FragmentDirections.toPuzzleFree();
  }
}
