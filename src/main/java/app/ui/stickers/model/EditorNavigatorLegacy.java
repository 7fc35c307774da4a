/*
 * Gathers navigation shortcuts as static methods, each returning the directions produced by the
 * FragmentDirections method of the same name. Destinations without arguments yield NavDirections.
 * The image preview, template image preview, player and image select destinations take String
 * arguments and return their own FragmentDirections types. The class holds no fields, so its
 * methods can be called in any order from any caller.
 */
package app.ui.stickers.model;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class EditorNavigatorLegacy {

    /**
     * The private, empty constructor prevents creating instances; every entry point is static.
     */
    private EditorNavigatorLegacy() {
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
     * videoPath is passed straight through; the returned ShowMyPlayerFragment type is what
     * FragmentDirections.toMyPlayer declares.
     */
    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(
            @NonNull String videoPath) {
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

    /**
     * toFacePreview, toFaceSave, toFaceBeautify, toFaceCamera, toFaceHandler and toFaceHandling
     * each reach a distinct FragmentDirections method.
     */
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
     * imagePath, showIndex and title keep their order when forwarded; no argument is validated or
     * converted here.
     */
    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(
            @NonNull String[] imagePath,
            @NonNull String showIndex,
            @NonNull String title) {
        return FragmentDirections.toTemplateImagePreview(imagePath, showIndex, title);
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
     * requestKey takes the third position that title holds in toTemplateImagePreview; the result
     * type is ShowImagePreviewFragment.
     */
    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment toImagePreview(
            @NonNull String[] imagePath,
            @NonNull String showIndex,
            @NonNull String requestKey) {
        return FragmentDirections.toImagePreview(imagePath, showIndex, requestKey);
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
     * toSetting, toSet and toMySetting call three different FragmentDirections methods.
     */
    @NonNull
    public static NavDirections toSetting() {
        return FragmentDirections.toSetting();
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

    /**
     * toCommonDetail and toTemplateCommonDetail are separate destinations with separate delegates.
     */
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
     * Delegation adds no logic, so any change to a destination belongs in FragmentDirections
     * rather than here.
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
     * The String album_number is forwarded unchanged to FragmentDirections.toImageSelectControl.
     */
    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(
            @NonNull String album_number) {
        return FragmentDirections.toImageSelectControl(album_number);
    }

    @NonNull
    public static NavDirections toLogoutAccount() {
        return FragmentDirections.toLogoutAccount();
    }

    @NonNull
    public static NavDirections toPuzzleModel() {
        return FragmentDirections.toPuzzleModel();
    }

    /**
     * Returns a fresh result of FragmentDirections.toEdit on each call.
     */
    @NonNull
    public static NavDirections toEdit() {
        return FragmentDirections.toEdit();
    }

    @NonNull
    public static NavDirections toPuzzleFree() {
        return FragmentDirections.toPuzzleFree();
    }

    /**
     * Wraps videoPath in FragmentDirections.ShowAlbumPlayerFragment; this is separate from
     * toMyPlayer even though the parameters match.
     */
    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(
            @NonNull String videoPath) {
        return FragmentDirections.toAlbumPlayer(videoPath);
    }
}
