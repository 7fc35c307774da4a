/*
 * Maps named entry points to navigation directions. Each public static method makes one call into
 * FragmentDirections and returns the NavDirections it builds without navigating itself, and the
 * caller hands the result to a NavController. The screen reached depends only on the factory
 * called, not on the method's name: navigateToHome yields toSafeCenter's directions and
 * navigateToSettings yields toAeVideoEdit's. Methods that take parameters pass them straight
 * through and return the concrete nested type rather than the NavDirections interface. No state is
 * kept, so calls may be made in any order.
 */
package app.template.category.navigation;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

/**
 * Has no fields. TemplateNavigationHelper declares the same methods with the same targets, so a
 * mapping changed here will differ from that class until it is changed there too.
 */
public class TemplateNavigation {

    /**
     * Private so the class is never instantiated; every member is reached statically.
     */
    private TemplateNavigation() {}

    // 常用导航方法 - 提供类型安全的导航
    @NonNull
    public static NavDirections navigateToHome() {
        // The screen reached is set by toSafeCenter alone, and renaming this method would not
        // change where it leads.
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections navigateToSearch() {
        return FragmentDirections.toCartoonTemplate();
    }

    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment navigateToDetail(@NonNull String videoPath) {
        // videoPath is forwarded unchanged; @NonNull only guides tools and lint, so this method
        // does no null check of its own.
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
        // All three arguments are forwarded in order. pathSelect and fragTag are both String, so
        // swapping them at a call site compiles yet delivers each value to the wrong parameter.
        // The array is passed on as the caller's reference and is not copied here.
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
        // Takes the same parameters as createTemplateRequest but builds toImagePreview directions,
        // so the two return different types and lead to different destinations.
        return FragmentDirections.toImagePreview(mPaths, pathSelect, fragTag);
    }

    @NonNull
    public static NavDirections navigateToNotice() {
        return FragmentDirections.toDetermine();
    }

    @NonNull
    public static NavDirections navigateToMessages() {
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
        // This method builds toAbout, while navigateToAbout builds toCartoonPreview, so the two
        // are easy to confuse.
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
        // Within this class only navigateToCoupon builds toMain directions, so callers that want
        // that destination must use this name.
        return FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections navigateToNews() {
        return FragmentDirections.toFaceAlbum();
    }

    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment navigateToImageSelect(@NonNull String selectPath) {
        // selectPath is forwarded as it is to toImageSelectControl.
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
        // Like navigateToDetail this takes a video path, but it targets toAlbumPlayer instead of
        // toMyPlayer, and the returned types differ.
        return FragmentDirections.toAlbumPlayer(videoPath);
    }
}
