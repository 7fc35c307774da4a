/*
 * Collects navigation directions behind static methods, each forwarding unchanged to one
 * FragmentDirections factory, so screens obtain a target without calling FragmentDirections
 * directly. Most take no arguments and return plain NavDirections. Five return the concrete
 * generated type because they carry arguments, either a url string or a key array with a value and
 * a label. The class keeps no state, so calls can be made in any order.
 */
package app.cartoon.viewmodel;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

/**
 * Type-safe factory for {@link NavDirections} objects.
 */
public class CartoonActions {

    /**
     * Private so the class, which holds only static factories, is never instantiated.
     */
    private CartoonActions() {
    }

    @NonNull
    public static NavDirections actionSplash() {
        // The screen reached is set only by the FragmentDirections call, not by this method's
        // name: actionSplash leads to toSafeCenter, and actionCartoonHome to toCartoonTemplate.
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections actionCartoonHome() {
        return FragmentDirections.toCartoonTemplate();
    }

    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment actionPhotoResult(@NonNull String url) {
        return FragmentDirections.toMyPlayer(url);
    }

    @NonNull
    public static NavDirections actionCameraPreview() {
        return FragmentDirections.toProduct();
    }

    @NonNull
    public static NavDirections actionStyleList() {
        return FragmentDirections.toAeVideoEdit();
    }

    @NonNull
    public static NavDirections actionSettings() {
        return FragmentDirections.toFacePreview();
    }

    @NonNull
    public static NavDirections actionAbout() {
        return FragmentDirections.toDefaultVideoEdit();
    }

    @NonNull
    public static NavDirections actionHistory() {
        return FragmentDirections.toFaceSave();
    }

    @NonNull
    public static NavDirections actionVideoPreview() {
        return FragmentDirections.toUserInfo();
    }

    @NonNull
    public static NavDirections actionGallery() {
        return FragmentDirections.toFaceBeautify();
    }

    @NonNull
    public static NavDirections actionCropImage() {
        return FragmentDirections.toCartoonProgress();
    }

    @NonNull
    public static NavDirections actionFilterPick() {
        return FragmentDirections.toIndividualityAdSetting();
    }

    @NonNull
    public static NavDirections actionExportDone() {
        return FragmentDirections.toSaveComplete();
    }

    @NonNull
    public static NavDirections actionTutorial() {
        return FragmentDirections.toFaceCamera();
    }

    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment argsForMerge(@NonNull String[] key, @NonNull String value, @NonNull String label) {
        return FragmentDirections.toTemplateImagePreview(key, value, label);
    }

    @NonNull
    public static NavDirections actionPermission() {
        return FragmentDirections.toCartoonPreview();
    }

    @NonNull
    public static NavDirections actionLoading() {
        return FragmentDirections.toBindPhone();
    }

    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment argsForExport(@NonNull String[] key, @NonNull String value, @NonNull String label) {
        // key, value and label go to toImagePreview in that order; value and label are both
        // String, so swapping them at the call site would still compile.
        return FragmentDirections.toImagePreview(key, value, label);
    }

    @NonNull
    public static NavDirections actionWelcome() {
        return FragmentDirections.toDetermine();
    }

    @NonNull
    public static NavDirections actionHome() {
        // actionHome leads to toSet; the main destination is reached through actionResultList
        // (toMain), while actionMain leads to toPosterTemplateCategory.
        return FragmentDirections.toSet();
    }

    @NonNull
    public static NavDirections actionSave() {
        return FragmentDirections.toVideoTemplateCategory();
    }

    @NonNull
    public static NavDirections actionShare() {
        // actionShare leads to toSetting, whereas actionSettings leads to toFacePreview and
        // actionLogin to toMySetting.
        return FragmentDirections.toSetting();
    }

    @NonNull
    public static NavDirections actionCompare() {
        return FragmentDirections.toCommonTemplateCategory();
    }

    @NonNull
    public static NavDirections actionCartoonResult() {
        // actionCartoonResult reaches toAbout, while actionAbout reaches toDefaultVideoEdit.
        return FragmentDirections.toAbout();
    }

    @NonNull
    public static NavDirections actionRetry() {
        return FragmentDirections.toHomePhotos();
    }

    @NonNull
    public static NavDirections actionPickPhoto() {
        return FragmentDirections.toCommonDetail();
    }

    @NonNull
    public static NavDirections actionCapture() {
        return FragmentDirections.toCamera();
    }

    @NonNull
    public static NavDirections actionBatch() {
        return FragmentDirections.toTemplateCommonDetail();
    }

    @NonNull
    public static NavDirections actionIntro() {
        return FragmentDirections.toFaceHandler();
    }

    @NonNull
    public static NavDirections actionMain() {
        return FragmentDirections.toPosterTemplateCategory();
    }

    @NonNull
    public static NavDirections actionProcessing() {
        return FragmentDirections.toAlbumSelector();
    }

    @NonNull
    public static NavDirections actionFeedback() {
        return FragmentDirections.toFaceHandling();
    }

    @NonNull
    public static NavDirections actionLogin() {
        return FragmentDirections.toMySetting();
    }

    @NonNull
    public static NavDirections actionTrial() {
        return FragmentDirections.toEntryAlbum();
    }

    @NonNull
    public static NavDirections actionPreview() {
        return FragmentDirections.toBodyBeautify();
    }

    @NonNull
    public static NavDirections actionResultList() {
        return FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections actionReload() {
        return FragmentDirections.toFaceAlbum();
    }

    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment actionStyleChoice(@NonNull String url) {
        return FragmentDirections.toImageSelectControl(url);
    }

    @NonNull
    public static NavDirections actionOnboarding() {
        return FragmentDirections.toLogoutAccount();
    }

    @NonNull
    public static NavDirections actionPrivacy() {
        return FragmentDirections.toPuzzleModel();
    }

    @NonNull
    public static NavDirections actionExit() {
        return FragmentDirections.toEdit();
    }

    @NonNull
    public static NavDirections actionEmpty() {
        return FragmentDirections.toPuzzleFree();
    }

    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment actionAlbumPlayer(@NonNull String url) {
        return FragmentDirections.toAlbumPlayer(url);
    }
}
