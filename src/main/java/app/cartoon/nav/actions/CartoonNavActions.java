/*
 * Central factory for the navigation directions of the app's screens. Each static method returns
 * the matching directions object from the generated FragmentDirections class, so callers can pass
 * it to a NavController without naming action ids. Most destinations take no arguments and return
 * plain NavDirections. The few that need data return a specific directions subtype, and their
 * argument values are forwarded unchanged so a caller can read them before navigating.
 */
package app.cartoon.nav.actions;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class CartoonNavActions {
    /**
     * The private constructor keeps this class a holder of static methods; it is never
     * instantiated.
     */
    private CartoonNavActions() {}

    @NonNull
    public static NavDirections actionToSafeCenter() {
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections actionToCartoonTemplate() {
        return FragmentDirections.toCartoonTemplate();
    }

    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment actionToTextDestination(@NonNull String text) {
        return FragmentDirections.toMyPlayer(text);
    }

    @NonNull
    public static NavDirections actionToProduct() {
        return FragmentDirections.toProduct();
    }

    @NonNull
    public static NavDirections actionToAeVideoEdit() {
        return FragmentDirections.toAeVideoEdit();
    }

    @NonNull
    public static NavDirections actionToFacePreview() {
        return FragmentDirections.toFacePreview();
    }

    @NonNull
    public static NavDirections actionToDefaultVideoEdit() {
        return FragmentDirections.toDefaultVideoEdit();
    }

    @NonNull
    public static NavDirections actionToFaceSave() {
        return FragmentDirections.toFaceSave();
    }

    @NonNull
    public static NavDirections actionToUserInfo() {
        return FragmentDirections.toUserInfo();
    }

    @NonNull
    public static NavDirections actionToFaceBeautify() {
        return FragmentDirections.toFaceBeautify();
    }

    @NonNull
    public static NavDirections actionToCartoonProgress() {
        return FragmentDirections.toCartoonProgress();
    }

    @NonNull
    public static NavDirections actionToIndividualityAdSetting() {
        return FragmentDirections.toIndividualityAdSetting();
    }

    @NonNull
    public static NavDirections actionToSaveComplete() {
        return FragmentDirections.toSaveComplete();
    }

    @NonNull
    public static NavDirections actionToFaceCamera() {
        return FragmentDirections.toFaceCamera();
    }

    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment actionToArrayDestination(@NonNull String[] images, @NonNull String category, @NonNull String current) {
        return FragmentDirections.toTemplateImagePreview(images, category, current);
    }

    @NonNull
    public static NavDirections actionToCartoonPreview() {
        return FragmentDirections.toCartoonPreview();
    }

    @NonNull
    public static NavDirections actionToBindPhone() {
        return FragmentDirections.toBindPhone();
    }

    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment actionToListDestination(@NonNull String[] imageArray, @NonNull String category, @NonNull String currentPath) {
        return FragmentDirections.toImagePreview(imageArray, category, currentPath);
    }

    @NonNull
    public static NavDirections actionToDetermine() {
        return FragmentDirections.toDetermine();
    }

    @NonNull
    public static NavDirections actionToSet() {
        return FragmentDirections.toSet();
    }

    @NonNull
    public static NavDirections actionToVideoTemplateCategory() {
        return FragmentDirections.toVideoTemplateCategory();
    }

    @NonNull
    public static NavDirections actionToSetting() {
        return FragmentDirections.toSetting();
    }

    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment actionToAlbumPlayer(@NonNull String videoPath) {
        return FragmentDirections.toAlbumPlayer(videoPath);
    }

    @NonNull
    public static NavDirections actionToCommonTemplateCategory() {
        return FragmentDirections.toCommonTemplateCategory();
    }

    @NonNull
    public static NavDirections actionToAbout() {
        return FragmentDirections.toAbout();
    }

    @NonNull
    public static NavDirections actionToHomePhotos() {
        return FragmentDirections.toHomePhotos();
    }

    @NonNull
    public static NavDirections actionToCommonDetail() {
        return FragmentDirections.toCommonDetail();
    }

    @NonNull
    public static NavDirections actionToCamera() {
        return FragmentDirections.toCamera();
    }

    @NonNull
    public static NavDirections actionToTemplateCommonDetail() {
        return FragmentDirections.toTemplateCommonDetail();
    }

    @NonNull
    public static NavDirections actionToFaceHandler() {
        return FragmentDirections.toFaceHandler();
    }

    @NonNull
    public static NavDirections actionToPosterTemplateCategory() {
        return FragmentDirections.toPosterTemplateCategory();
    }

    @NonNull
    public static NavDirections actionToAlbumSelector() {
        return FragmentDirections.toAlbumSelector();
    }

    @NonNull
    public static NavDirections actionToFaceHandling() {
        return FragmentDirections.toFaceHandling();
    }

    @NonNull
    public static NavDirections actionToMySetting() {
        return FragmentDirections.toMySetting();
    }

    @NonNull
    public static NavDirections actionToEntryAlbum() {
        return FragmentDirections.toEntryAlbum();
    }

    @NonNull
    public static NavDirections actionToBodyBeautify() {
        return FragmentDirections.toBodyBeautify();
    }

    @NonNull
    public static NavDirections actionToMain() {
        return FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections actionToFaceAlbum() {
        return FragmentDirections.toFaceAlbum();
    }

    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment actionToTitledDestination(@NonNull String title) {
        return FragmentDirections.toImageSelectControl(title);
    }

    @NonNull
    public static NavDirections actionToLogoutAccount() {
        return FragmentDirections.toLogoutAccount();
    }

    @NonNull
    public static NavDirections actionToPuzzleModel() {
        return FragmentDirections.toPuzzleModel();
    }

    @NonNull
    public static NavDirections actionToEdit() {
        return FragmentDirections.toEdit();
    }

    @NonNull
    public static NavDirections actionToPuzzleFree() {
        return FragmentDirections.toPuzzleFree();
    }

}
