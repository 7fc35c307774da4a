/*
 * Maps action-style method names to FragmentDirections factories, so callers get a NavDirections
 * object from one static call. Most methods take no arguments. openPathPreview, openImagePaths,
 * openImageSet, openWithValue and openDetail pass their arguments into typed direction objects
 * that carry them to the destination. A method's name does not predict its target: openHome yields
 * toSafeCenter and openSettings yields toCartoonTemplate, so check the called factory before
 * reusing one.
 */
package app.galriza.core;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

/**
 * Static shortcuts to the generated navigation directions.
 */
public class NavActions {
    /**
     * The class is private-constructed, so it is used only through its static methods.
     */
    private NavActions() {
    }


    /**
     * Returns the toSafeCenter direction.
     */
    @NonNull
    public static NavDirections openHome() {
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections openSettings() {
        return FragmentDirections.toCartoonTemplate();
    }

    /**
     * path becomes the argument of the ShowMyPlayerFragment direction and reaches the player
     * destination unchanged.
     */
    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment openPathPreview(@NonNull String path) {
        return FragmentDirections.toMyPlayer(path);
    }

    @NonNull
    public static NavDirections openFaceSelect() {
        return FragmentDirections.toProduct();
    }

    @NonNull
    public static NavDirections openLimitNum() {
        return FragmentDirections.toAeVideoEdit();
    }

    /**
     * Returns toFacePreview, not toCamera. toCamera is reached through openSplash.
     */
    @NonNull
    public static NavDirections openCamera() {
        return FragmentDirections.toFacePreview();
    }

    @NonNull
    public static NavDirections openAlbum() {
        return FragmentDirections.toDefaultVideoEdit();
    }

    @NonNull
    public static NavDirections openEdit() {
        return FragmentDirections.toFaceSave();
    }

    @NonNull
    public static NavDirections openCrop() {
        return FragmentDirections.toUserInfo();
    }

    @NonNull
    public static NavDirections openResult() {
        return FragmentDirections.toFaceBeautify();
    }

    @NonNull
    public static NavDirections openShare() {
        return FragmentDirections.toCartoonProgress();
    }

    @NonNull
    public static NavDirections openSave() {
        return FragmentDirections.toIndividualityAdSetting();
    }

    @NonNull
    public static NavDirections openFilter() {
        return FragmentDirections.toSaveComplete();
    }

    @NonNull
    public static NavDirections openProfile() {
        return FragmentDirections.toFaceCamera();
    }

    /**
     * The image array, screenName and from go to toTemplateImagePreview unchanged and in the same
     * order.
     */
    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment openImagePaths(@NonNull String[] imagePath, @NonNull String screenName, @NonNull String from) {
        return FragmentDirections.toTemplateImagePreview(imagePath, screenName, from);
    }

    @NonNull
    public static NavDirections openGallery() {
        return FragmentDirections.toCartoonPreview();
    }

    @NonNull
    public static NavDirections openTemplate() {
        return FragmentDirections.toBindPhone();
    }

    /**
     * Same argument shape as openImagePaths, but it targets toImagePreview and returns
     * ShowImagePreviewFragment rather than the template preview type.
     */
    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment openImageSet(@NonNull String[] img, @NonNull String screenName, @NonNull String from) {
        return FragmentDirections.toImagePreview(img, screenName, from);
    }

    @NonNull
    public static NavDirections openHistory() {
        return FragmentDirections.toDetermine();
    }

    @NonNull
    public static NavDirections openLogin() {
        return FragmentDirections.toSet();
    }

    @NonNull
    public static NavDirections openPrivacy() {
        return FragmentDirections.toVideoTemplateCategory();
    }

    @NonNull
    public static NavDirections openAbout() {
        return FragmentDirections.toSetting();
    }

    /**
     * value is carried as the only argument of the ShowValueFragment direction.
     */
    @NonNull
    public static FragmentDirections.ShowValueFragment openWithValue(@NonNull String value) {
        return FragmentDirections.toValueFragment(value);
    }

    @NonNull
    public static NavDirections openFaceTip() {
        return FragmentDirections.toCommonTemplateCategory();
    }

    /**
     * Returns toAbout. openAbout returns toSetting instead.
     */
    @NonNull
    public static NavDirections openPayment() {
        return FragmentDirections.toAbout();
    }

    @NonNull
    public static NavDirections openVip() {
        return FragmentDirections.toHomePhotos();
    }

    /**
     * Returns toCommonDetail. toMain is reached through openSearch.
     */
    @NonNull
    public static NavDirections openMain() {
        return FragmentDirections.toCommonDetail();
    }

    @NonNull
    public static NavDirections openSplash() {
        return FragmentDirections.toCamera();
    }

    @NonNull
    public static NavDirections openGuide() {
        return FragmentDirections.toTemplateCommonDetail();
    }

    @NonNull
    public static NavDirections openUpload() {
        return FragmentDirections.toFaceHandler();
    }

    @NonNull
    public static NavDirections openBeauty() {
        return FragmentDirections.toPosterTemplateCategory();
    }

    @NonNull
    public static NavDirections openSwap() {
        return FragmentDirections.toAlbumSelector();
    }

    @NonNull
    public static NavDirections openPreview() {
        return FragmentDirections.toFaceHandling();
    }

    @NonNull
    public static NavDirections openMine() {
        return FragmentDirections.toMySetting();
    }

    @NonNull
    public static NavDirections openNotice() {
        return FragmentDirections.toEntryAlbum();
    }

    @NonNull
    public static NavDirections openFeedback() {
        return FragmentDirections.toBodyBeautify();
    }

    @NonNull
    public static NavDirections openSearch() {
        return FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections openCollect() {
        return FragmentDirections.toFaceAlbum();
    }

    /**
     * type is forwarded to toImageSelectControl, so the destination is the image select control
     * that receives it.
     */
    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment openDetail(@NonNull String type) {
        return FragmentDirections.toImageSelectControl(type);
    }

    @NonNull
    public static NavDirections openRecommend() {
        return FragmentDirections.toLogoutAccount();
    }

    @NonNull
    public static NavDirections openAvatar() {
        return FragmentDirections.toPuzzleModel();
    }

    @NonNull
    public static NavDirections openStyle() {
        return FragmentDirections.toEdit();
    }

    /**
     * Returns toPuzzleFree. openAvatar returns the related toPuzzleModel.
     */
    @NonNull
    public static NavDirections openBanner() {
        return FragmentDirections.toPuzzleFree();
    }

}
