/*
 * Produces navigation directions through static methods that each delegate once to
 * FragmentDirections, with the same names and targets as TemplateNavigation method for method. No
 * method navigates: each returns a NavDirections, or a concrete nested directions type when
 * arguments are involved, for the caller to pass to a NavController. Only the called factory
 * decides the destination, and many names do not describe it; for example navigateToLogin builds
 * toFaceBeautify and navigateToPay builds toSaveComplete. Nothing is stored, so there is no
 * required call order.
 */
package app.template.category.navigation;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

/**
 * Holds no fields and keeps no state between calls.
 */
public class TemplateNavigationHelper {

    /**
     * The private constructor keeps the class from being instantiated; it is used only through its
     * static methods.
     */
    private TemplateNavigationHelper() {}

    // 常用导航方法 - 提供类型安全的导航
    @NonNull
    public static NavDirections navigateToHome() {
        // The destination comes from toSafeCenter, whatever this method is called.
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections navigateToSearch() {
        return FragmentDirections.toCartoonTemplate();
    }

    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment navigateToDetail(@NonNull String videoPath) {
        // Forwards videoPath unchanged. Nothing here checks it for null, because the annotation
        // only informs tools.
        return FragmentDirections.toMyPlayer(videoPath);
    }

    @NonNull
    public static NavDirections navigateToProfile() {
        return FragmentDirections.toProduct();
    }

    @NonNull
    public static NavDirections navigateToSettings() {
        return FragmentDirections.toAeVideoEdit();
    }

    @NonNull
    public static NavDirections navigateToFeed() {
        return FragmentDirections.toFacePreview();
    }

    @NonNull
    public static NavDirections navigateToCategory() {
        return FragmentDirections.toDefaultVideoEdit();
    }

    @NonNull
    public static NavDirections navigateToUpload() {
        return FragmentDirections.toFaceSave();
    }

    @NonNull
    public static NavDirections navigateToPreview() {
        return FragmentDirections.toUserInfo();
    }

    @NonNull
    public static NavDirections navigateToLogin() {
        return FragmentDirections.toFaceBeautify();
    }

    @NonNull
    public static NavDirections navigateToRegister() {
        return FragmentDirections.toCartoonProgress();
    }

    @NonNull
    public static NavDirections navigateToVip() {
        return FragmentDirections.toIndividualityAdSetting();
    }

    @NonNull
    public static NavDirections navigateToPay() {
        return FragmentDirections.toSaveComplete();
    }

    @NonNull
    public static NavDirections navigateToHelp() {
        return FragmentDirections.toFaceCamera();
    }

    // 带参数的导航方法 - 提供类型安全的参数导航
    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment createTemplateRequest(
            @NonNull String[] mPaths, @NonNull String pathSelect, @NonNull String fragTag) {
        // Arguments go through in declaration order. Since pathSelect and fragTag share the String
        // type, a swapped call compiles silently. mPaths is not copied here, so the same array
        // reaches toTemplateImagePreview.
        return FragmentDirections.toTemplateImagePreview(mPaths, pathSelect, fragTag);
    }

    @NonNull
    public static NavDirections navigateToAbout() {
        return FragmentDirections.toCartoonPreview();
    }

    @NonNull
    public static NavDirections navigateToShare() {
        return FragmentDirections.toBindPhone();
    }

    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment createFilterRequest(
            @NonNull String[] mPaths, @NonNull String pathSelect, @NonNull String fragTag) {
        // Same signature as createTemplateRequest, but the result is a ShowImagePreviewFragment
        // for toImagePreview, so choosing the wrong one of the two changes the destination.
        return FragmentDirections.toImagePreview(mPaths, pathSelect, fragTag);
    }

    @NonNull
    public static NavDirections navigateToNotice() {
        return FragmentDirections.toDetermine();
    }

    @NonNull
    public static NavDirections navigateToMessages() {
        // This builds toSet, while navigateToHistory builds toSetting and navigateToMember builds
        // toMySetting; the three targets have similar names but are separate factories.
        return FragmentDirections.toSet();
    }

    @NonNull
    public static NavDirections navigateToFavorites() {
        return FragmentDirections.toVideoTemplateCategory();
    }

    @NonNull
    public static NavDirections navigateToHistory() {
        return FragmentDirections.toSetting();
    }

    @NonNull
    public static NavDirections navigateToCollection() {
        return FragmentDirections.toCommonTemplateCategory();
    }

    @NonNull
    public static NavDirections navigateToTemplateFragment() {
        // Builds toAbout, whereas navigateToAbout builds toCartoonPreview.
        return FragmentDirections.toAbout();
    }

    @NonNull
    public static NavDirections navigateToPoster() {
        return FragmentDirections.toHomePhotos();
    }

    @NonNull
    public static NavDirections navigateToBanner() {
        return FragmentDirections.toCommonDetail();
    }

    @NonNull
    public static NavDirections navigateToRank() {
        return FragmentDirections.toCamera();
    }

    @NonNull
    public static NavDirections navigateToTopic() {
        return FragmentDirections.toTemplateCommonDetail();
    }

    @NonNull
    public static NavDirections navigateToEvent() {
        return FragmentDirections.toFaceHandler();
    }

    @NonNull
    public static NavDirections navigateToGuide() {
        return FragmentDirections.toPosterTemplateCategory();
    }

    @NonNull
    public static NavDirections navigateToFaq() {
        return FragmentDirections.toAlbumSelector();
    }

    @NonNull
    public static NavDirections navigateToContact() {
        return FragmentDirections.toFaceHandling();
    }

    @NonNull
    public static NavDirections navigateToMember() {
        return FragmentDirections.toMySetting();
    }

    @NonNull
    public static NavDirections navigateToWallet() {
        return FragmentDirections.toEntryAlbum();
    }

    @NonNull
    public static NavDirections navigateToOrder() {
        return FragmentDirections.toBodyBeautify();
    }

    @NonNull
    public static NavDirections navigateToCoupon() {
        // navigateToCoupon is the only method here that builds toMain directions.
        return FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections navigateToNews() {
        return FragmentDirections.toFaceAlbum();
    }

    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment navigateToImageSelect(@NonNull String selectPath) {
        // selectPath passes straight through to toImageSelectControl.
        return FragmentDirections.toImageSelectControl(selectPath);
    }

    @NonNull
    public static NavDirections navigateToLanguage() {
        return FragmentDirections.toLogoutAccount();
    }

    @NonNull
    public static NavDirections navigateToTheme() {
        return FragmentDirections.toPuzzleModel();
    }

    @NonNull
    public static NavDirections navigateToSupport() {
        return FragmentDirections.toEdit();
    }

    @NonNull
    public static NavDirections navigateToLegal() {
        return FragmentDirections.toPuzzleFree();
    }

    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment navigateToAlbumPlayer(@NonNull String videoPath) {
        // Takes a video path like navigateToDetail but returns toAlbumPlayer directions rather
        // than toMyPlayer ones.
        return FragmentDirections.toAlbumPlayer(videoPath);
    }
}
