/*
 * Static factory that returns the navigation directions for each app destination by delegating to
 * the generated FragmentDirections class. Most methods take no arguments and return plain
 * NavDirections. The few that carry data pass their String arguments through unchanged and return
 * the specific FragmentDirections type for that destination. No state is kept, and the order of
 * calls does not matter.
 */
package app.ui.stickers.model;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class EditorNavigator {

    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * methods.
     */
    private EditorNavigator() {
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
     * The return type is the destination-specific FragmentDirections.ShowMyPlayerFragment, not
     * NavDirections, and videoPath is forwarded as the only argument.
     */
    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(
            @NonNull String videoPath) {
        return FragmentDirections.toMyPlayer(videoPath);
    }

    /**
     * Like the other argument-free methods, this delegates directly with no checks or side
     * effects.
     */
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
     * All three arguments are forwarded in the same order; showIndex is a String and is passed
     * without parsing.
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
     * Mirrors toTemplateImagePreview, but its third argument is requestKey rather than title, and
     * it returns FragmentDirections.ShowImagePreviewFragment.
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

    /**
     * toSet and toSetting delegate to different FragmentDirections methods, so swapping one for
     * the other changes the destination.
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

    @NonNull
    public static NavDirections toCommonTemplateCategory() {
        return FragmentDirections.toCommonTemplateCategory();
    }

    @NonNull
    public static NavDirections toAbout() {
        return FragmentDirections.toAbout();
    }

    /**
     * Every call returns the value of a fresh call into FragmentDirections; nothing is cached
     * here.
     */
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

    /**
     * toAlbumSelector, toEntryAlbum and toFaceAlbum each map to their own FragmentDirections
     * method of the same name.
     */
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
     * album_number is a String and is forwarded unchanged; the snake_case name matches the
     * FragmentDirections method parameter it feeds.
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

    /**
     * toPuzzleModel and toPuzzleFree delegate to separate FragmentDirections methods and are not
     * interchangeable.
     */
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

    /**
     * Returns FragmentDirections.ShowAlbumPlayerFragment carrying videoPath. The player
     * destination reached through toMyPlayer is a different method.
     */
    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(
            @NonNull String videoPath) {
        return FragmentDirections.toAlbumPlayer(videoPath);
    }
}
