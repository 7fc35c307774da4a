/*
 * Builds navigation requests for a fixed set of destinations, each static method forwarding its
 * arguments to the matching factory on app.photo.navigation.FragmentDirections. The class holds no
 * state and needs no call order. Every result is an object that can be handed to a NavController's
 * navigate call, so the actual move happens only when a caller does that.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

/**
 * Static-only façade: every method returns whatever the shared FragmentDirections factory builds,
 * so changing a destination there changes it here too.
 */
public class LogoutAccountDirections {
  /**
   * The private constructor stops anyone creating an instance, since every member is static.
   */
  private LogoutAccountDirections() {}

  @NonNull
  public static NavDirections toSafeCenter() {
    // Like the other no-argument methods, this returns the plain NavDirections from the shared
    // factory, with no extra arguments attached.
    return app.photo.navigation.FragmentDirections.toSafeCenter();
  }

  @NonNull
  public static NavDirections toCartoonTemplate() {
    return app.photo.navigation.FragmentDirections.toCartoonTemplate();
  }

  /**
   * Returns the concrete FragmentDirections.ShowMyPlayerFragment type rather than the
   * NavDirections interface, so callers keep access to that type's own members.
   */
  @NonNull
  public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(
      @NonNull String videoPath) {
    // videoPath is forwarded unchanged. @NonNull is only an annotation and is not checked at
    // runtime here, so a null still reaches the factory.
    return app.photo.navigation.FragmentDirections.toMyPlayer(videoPath);
  }

  @NonNull
  public static NavDirections toProduct() {
    return app.photo.navigation.FragmentDirections.toProduct();
  }

  @NonNull
  public static NavDirections toAeVideoEdit() {
    return app.photo.navigation.FragmentDirections.toAeVideoEdit();
  }

  @NonNull
  public static NavDirections toFacePreview() {
    return app.photo.navigation.FragmentDirections.toFacePreview();
  }

  @NonNull
  public static NavDirections toDefaultVideoEdit() {
    return app.photo.navigation.FragmentDirections.toDefaultVideoEdit();
  }

  @NonNull
  public static NavDirections toFaceSave() {
    return app.photo.navigation.FragmentDirections.toFaceSave();
  }

  @NonNull
  public static NavDirections toUserInfo() {
    return app.photo.navigation.FragmentDirections.toUserInfo();
  }

  @NonNull
  public static NavDirections toFaceBeautify() {
    return app.photo.navigation.FragmentDirections.toFaceBeautify();
  }

  @NonNull
  public static NavDirections toCartoonProgress() {
    return app.photo.navigation.FragmentDirections.toCartoonProgress();
  }

  @NonNull
  public static NavDirections toIndividualityAdSetting() {
    return app.photo.navigation.FragmentDirections.toIndividualityAdSetting();
  }

  @NonNull
  public static NavDirections toSaveComplete() {
    return app.photo.navigation.FragmentDirections.toSaveComplete();
  }

  @NonNull
  public static NavDirections toFaceCamera() {
    return app.photo.navigation.FragmentDirections.toFaceCamera();
  }

  /**
   * Takes three arguments and forwards them in the same order. Swapping arrCurrent and tabId would
   * still compile, because both are Strings, but would hand the destination the wrong values.
   */
  @NonNull
  public static FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(
      @NonNull String[] arrAll, @NonNull String arrCurrent, @NonNull String tabId) {
    return app.photo.navigation.FragmentDirections.toTemplateImagePreview(arrAll, arrCurrent, tabId);
  }

  @NonNull
  public static NavDirections toCartoonPreview() {
    return app.photo.navigation.FragmentDirections.toCartoonPreview();
  }

  @NonNull
  public static NavDirections toBindPhone() {
    return app.photo.navigation.FragmentDirections.toBindPhone();
  }

  /**
   * Has the same shape as toTemplateImagePreview, an array plus two Strings forwarded in order,
   * but it goes through the factory's toImagePreview and returns ShowImagePreviewFragment.
   */
  @NonNull
  public static FragmentDirections.ShowImagePreviewFragment toImagePreview(
      @NonNull String[] arrL, @NonNull String arrL2, @NonNull String tabId) {
    return app.photo.navigation.FragmentDirections.toImagePreview(arrL, arrL2, tabId);
  }

  @NonNull
  public static NavDirections toDetermine() {
    return app.photo.navigation.FragmentDirections.toDetermine();
  }

  @NonNull
  public static NavDirections toSet() {
    return app.photo.navigation.FragmentDirections.toSet();
  }

  @NonNull
  public static NavDirections toVideoTemplateCategory() {
    return app.photo.navigation.FragmentDirections.toVideoTemplateCategory();
  }

  @NonNull
  public static NavDirections toSetting() {
    return app.photo.navigation.FragmentDirections.toSetting();
  }

  /**
   * behavior is passed through as is. No value is checked here, so any String, including an empty
   * one, reaches the factory.
   */
  @NonNull
  public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(
      @NonNull String behavior) {
    return app.photo.navigation.FragmentDirections.toImageSelectControl(behavior);
  }

  @NonNull
  public static NavDirections toCommonTemplateCategory() {
    return app.photo.navigation.FragmentDirections.toCommonTemplateCategory();
  }

  @NonNull
  public static NavDirections toAbout() {
    return app.photo.navigation.FragmentDirections.toAbout();
  }

  @NonNull
  public static NavDirections toHomePhotos() {
    return app.photo.navigation.FragmentDirections.toHomePhotos();
  }

  @NonNull
  public static NavDirections toCommonDetail() {
    return app.photo.navigation.FragmentDirections.toCommonDetail();
  }

  @NonNull
  public static NavDirections toCamera() {
    return app.photo.navigation.FragmentDirections.toCamera();
  }

  @NonNull
  public static NavDirections toTemplateCommonDetail() {
    return app.photo.navigation.FragmentDirections.toTemplateCommonDetail();
  }

  @NonNull
  public static NavDirections toFaceHandler() {
    return app.photo.navigation.FragmentDirections.toFaceHandler();
  }

  @NonNull
  public static NavDirections toPosterTemplateCategory() {
    return app.photo.navigation.FragmentDirections.toPosterTemplateCategory();
  }

  @NonNull
  public static NavDirections toAlbumSelector() {
    return app.photo.navigation.FragmentDirections.toAlbumSelector();
  }

  @NonNull
  public static NavDirections toFaceHandling() {
    return app.photo.navigation.FragmentDirections.toFaceHandling();
  }

  @NonNull
  public static NavDirections toMySetting() {
    return app.photo.navigation.FragmentDirections.toMySetting();
  }

  @NonNull
  public static NavDirections toEntryAlbum() {
    return app.photo.navigation.FragmentDirections.toEntryAlbum();
  }

  @NonNull
  public static NavDirections toBodyBeautify() {
    return app.photo.navigation.FragmentDirections.toBodyBeautify();
  }

  @NonNull
  public static NavDirections toMain() {
    return app.photo.navigation.FragmentDirections.toMain();
  }

  @NonNull
  public static NavDirections toFaceAlbum() {
    return app.photo.navigation.FragmentDirections.toFaceAlbum();
  }

  /**
   * Has the same signature as toMyPlayer but calls the factory's toAlbumPlayer, so the two are not
   * interchangeable even though both take only a videoPath.
   */
  @NonNull
  public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(
      @NonNull String videoPath) {
    return app.photo.navigation.FragmentDirections.toAlbumPlayer(videoPath);
  }

  /**
   * This class can also send navigation to the logout-account destination itself, because it
   * forwards every shared destination rather than a filtered subset.
   */
  @NonNull
  public static NavDirections toLogoutAccount() {
    return app.photo.navigation.FragmentDirections.toLogoutAccount();
  }

  @NonNull
  public static NavDirections toPuzzleModel() {
    return app.photo.navigation.FragmentDirections.toPuzzleModel();
  }

  @NonNull
  public static NavDirections toEdit() {
    return app.photo.navigation.FragmentDirections.toEdit();
  }

  @NonNull
  public static NavDirections toPuzzleFree() {
    // All methods, including this last one, build a new request on each call from the factory;
    // nothing is cached in this class.
    return app.photo.navigation.FragmentDirections.toPuzzleFree();
  }
}
