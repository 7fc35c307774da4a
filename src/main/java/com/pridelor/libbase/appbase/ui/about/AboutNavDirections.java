/*
 * Gathers static shortcuts that return the navigation directions built by FragmentDirections. Each
 * method forwards its arguments unchanged and in the same order, and returns the result as is.
 * Routes that take arguments return their specific generated type, so their extra setters stay
 * reachable, while argument-free routes are typed as plain NavDirections, ready to hand to a
 * navigation controller.
 */
package com.pridelor.libbase.appbase.ui.about;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class AboutNavDirections {
    /**
     * Private and empty, so the class cannot be instantiated; it only holds static methods.
     */
    private AboutNavDirections() {
    }

    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(@NonNull String url) {

        return FragmentDirections.toAlbumPlayer(url);
    }

    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment toImagePreview(
            @NonNull String[] pathList, @NonNull String selectedPath,
            @NonNull String type) {

        return FragmentDirections.toImagePreview(pathList, selectedPath, type);
    }

    @NonNull
    public static NavDirections toVideoTemplateCategory() {

        return FragmentDirections.toVideoTemplateCategory();
    }

    @NonNull
    public static NavDirections toSet() {

        // Separate from toSetting and toMySetting; each of the three forwards to its own
        // FragmentDirections method, so they are not interchangeable.
        return FragmentDirections.toSet();
    }

    @NonNull
    public static NavDirections toMySetting() {

        return FragmentDirections.toMySetting();
    }

    @NonNull
    public static NavDirections toDetermine() {

        return FragmentDirections.toDetermine();
    }

    @NonNull
    public static NavDirections toSaveComplete() {

        return FragmentDirections.toSaveComplete();
    }

    @NonNull
    public static NavDirections toFacePreview() {

        return FragmentDirections.toFacePreview();
    }

    @NonNull
    public static NavDirections toUserInfo() {

        return FragmentDirections.toUserInfo();
    }

    @NonNull
    public static NavDirections toFaceAlbum() {

        return FragmentDirections.toFaceAlbum();
    }

    @NonNull
    public static NavDirections toPosterTemplateCategory() {

        return FragmentDirections.toPosterTemplateCategory();
    }

    @NonNull
    public static NavDirections toFaceHandler() {

        return FragmentDirections.toFaceHandler();
    }

    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull String url) {

        return FragmentDirections.toMyPlayer(url);
    }

    @NonNull
    public static NavDirections toCommonTemplateCategory() {

        return FragmentDirections.toCommonTemplateCategory();
    }

    @NonNull
    public static NavDirections toCommonDetail() {

        return FragmentDirections.toCommonDetail();
    }

    @NonNull
    public static NavDirections toSafeCenter() {

        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections toProduct() {

        return FragmentDirections.toProduct();
    }

    @NonNull
    public static NavDirections toCartoonProgress() {

        return FragmentDirections.toCartoonProgress();
    }

    @NonNull
    public static NavDirections toBindPhone() {

        return FragmentDirections.toBindPhone();
    }

    @NonNull
    public static NavDirections toLogoutAccount() {

        return FragmentDirections.toLogoutAccount();
    }

    @NonNull
    public static NavDirections toFaceCamera() {

        return FragmentDirections.toFaceCamera();
    }

    @NonNull
    public static NavDirections toCartoonTemplate() {

        return FragmentDirections.toCartoonTemplate();
    }

    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(
            @NonNull String type) {

        return FragmentDirections.toImageSelectControl(type);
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
    public static NavDirections toCartoonPreview() {

        return FragmentDirections.toCartoonPreview();
    }

    @NonNull
    public static NavDirections toTemplateCommonDetail() {

        return FragmentDirections.toTemplateCommonDetail();
    }

    @NonNull
    public static NavDirections toAeVideoEdit() {

        return FragmentDirections.toAeVideoEdit();
    }

    @NonNull
    public static NavDirections toPuzzleFree() {

        return FragmentDirections.toPuzzleFree();
    }

    @NonNull
    public static NavDirections toAbout() {

        return FragmentDirections.toAbout();
    }

    @NonNull
    public static NavDirections toFaceSave() {

        return FragmentDirections.toFaceSave();
    }

    @NonNull
    public static NavDirections toEntryAlbum() {

        return FragmentDirections.toEntryAlbum();
    }

    @NonNull
    public static NavDirections toFaceBeautify() {

        return FragmentDirections.toFaceBeautify();
    }

    @NonNull
    public static NavDirections toIndividualityAdSetting() {

        // Builds directions for the ad-setting route; AboutFragment itself navigates there by
        // action id rather than through this method.
        return FragmentDirections.toIndividualityAdSetting();
    }

    @NonNull
    public static NavDirections toCamera() {

        return FragmentDirections.toCamera();
    }

    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(
            @NonNull String[] pathList, @NonNull String selectedPath,
            @NonNull String templateSource) {

        return FragmentDirections.toTemplateImagePreview(pathList, selectedPath, templateSource);
    }

    @NonNull
    public static NavDirections toHomePhotos() {

        return FragmentDirections.toHomePhotos();
    }

    @NonNull
    public static NavDirections toDefaultVideoEdit() {

        return FragmentDirections.toDefaultVideoEdit();
    }

    @NonNull
    public static NavDirections toSetting() {

        return FragmentDirections.toSetting();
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
    public static NavDirections toMain() {

        // No arguments are supplied from here, so any values the destination needs must come from
        // its own defaults.
        return FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections toBodyBeautify() {

        // Like the other argument-free routes, this returns the FragmentDirections result without
        // wrapping or changing it.
        return FragmentDirections.toBodyBeautify();
    }
}
