/*
 * Collects static factory methods that each return one action from FragmentDirections, ready to
 * hand to a NavController. Most take no arguments and return a plain NavDirections. The five that
 * take arguments return the specific action type, so the caller can still reach the arguments it
 * carries before navigating. The class keeps no state, so calls can be made in any order and from
 * any screen. Each destination is fixed by the FragmentDirections call in the body, not by the
 * method's own name, so check that call when changing or reusing a method.
 */
package app.ui.nav;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class NavActions {

    /**
     * Private so nothing creates an instance; the class is used only through its static methods.
     */
    private NavActions(){}

    /**
     * No-argument factories like this one need nothing from the caller, and the result can be
     * passed to navigation directly.
     */
    @NonNull
    public static NavDirections toSplash() {
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections toLogin() {
        return FragmentDirections.toCartoonTemplate();
    }

    /**
     * Returns the concrete ShowMyPlayerFragment type instead of NavDirections, so callers can work
     * with its arguments before navigating; url must not be null and is passed on unchanged.
     */
    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toWebView(@NonNull String url) {
        return FragmentDirections.toMyPlayer(url);
    }

    @NonNull
    public static NavDirections toSettings() {
        return FragmentDirections.toProduct();
    }

    @NonNull
    public static NavDirections toHome() {
        return FragmentDirections.toAeVideoEdit();
    }

    @NonNull
    public static NavDirections toBack() {
        return FragmentDirections.toFacePreview();
    }

    @NonNull
    public static NavDirections toDialog() {
        return FragmentDirections.toDefaultVideoEdit();
    }

    @NonNull
    public static NavDirections toLimit() {
        return FragmentDirections.toFaceSave();
    }

    @NonNull
    public static NavDirections toCart() {
        return FragmentDirections.toUserInfo();
    }

    @NonNull
    public static NavDirections toCategory() {
        return FragmentDirections.toFaceBeautify();
    }

    @NonNull
    public static NavDirections toOrder() {
        return FragmentDirections.toCartoonProgress();
    }

    @NonNull
    public static NavDirections toProfile() {
        return FragmentDirections.toIndividualityAdSetting();
    }

    @NonNull
    public static NavDirections toAddress() {
        return FragmentDirections.toSaveComplete();
    }

    @NonNull
    public static NavDirections toCoupon() {
        return FragmentDirections.toFaceCamera();
    }

    /**
     * Passes uris, category and dataTitle in that order to toTemplateImagePreview; all three are
     * marked non-null, and the typed return exposes the resulting action and its arguments.
     */
    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment toPhotoPicker(@NonNull String[] uris,
                                                                                    @NonNull String category,
                                                                                    @NonNull String dataTitle) {
        return FragmentDirections.toTemplateImagePreview(uris, category, dataTitle);
    }

    @NonNull
    public static NavDirections toFavorite() {
        return FragmentDirections.toCartoonPreview();
    }

    @NonNull
    public static NavDirections toHistory() {
        return FragmentDirections.toBindPhone();
    }

    /**
     * Takes the same three arguments as toPhotoPicker but builds the toImagePreview action, so the
     * two differ only in destination; swapping them changes which screen receives the uris.
     */
    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment toPreview(@NonNull String[] uris,
                                                                        @NonNull String category,
                                                                        @NonNull String dataTitle) {
        return FragmentDirections.toImagePreview(uris, category, dataTitle);
    }

    @NonNull
    public static NavDirections toRating() {
        return FragmentDirections.toDetermine();
    }

    @NonNull
    public static NavDirections toShare() {
        return FragmentDirections.toSet();
    }

    @NonNull
    public static NavDirections toFeedback() {
        return FragmentDirections.toVideoTemplateCategory();
    }

    @NonNull
    public static NavDirections toAbout() {
        return FragmentDirections.toSetting();
    }

    @NonNull
    public static NavDirections toGuide() {
        return FragmentDirections.toCommonTemplateCategory();
    }

    @NonNull
    public static NavDirections toMain() {
        return FragmentDirections.toAbout();
    }

    @NonNull
    public static NavDirections toVideo() {
        return FragmentDirections.toHomePhotos();
    }

    @NonNull
    public static NavDirections toMessage() {
        return FragmentDirections.toCommonDetail();
    }

    @NonNull
    public static NavDirections toContact() {
        return FragmentDirections.toCamera();
    }

    @NonNull
    public static NavDirections toNotice() {
        return FragmentDirections.toTemplateCommonDetail();
    }

    @NonNull
    public static NavDirections toHelp() {
        return FragmentDirections.toFaceHandler();
    }

    @NonNull
    public static NavDirections toSearchResult() {
        return FragmentDirections.toPosterTemplateCategory();
    }

    @NonNull
    public static NavDirections toFilter() {
        return FragmentDirections.toAlbumSelector();
    }

    @NonNull
    public static NavDirections toPlayer() {
        return FragmentDirections.toFaceHandling();
    }

    @NonNull
    public static NavDirections toLanguage() {
        return FragmentDirections.toMySetting();
    }

    @NonNull
    public static NavDirections toTheme() {
        return FragmentDirections.toEntryAlbum();
    }

    @NonNull
    public static NavDirections toCheckout() {
        return FragmentDirections.toBodyBeautify();
    }

    @NonNull
    public static NavDirections toWelcome() {
        return FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections toNetwork() {
        return FragmentDirections.toFaceAlbum();
    }

    /**
     * keyword is the only input and is handed unchanged to toImageSelectControl.
     */
    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment toSearch(@NonNull String keyword) {
        return FragmentDirections.toImageSelectControl(keyword);
    }

    @NonNull
    public static NavDirections toUpload() {
        return FragmentDirections.toLogoutAccount();
    }

    @NonNull
    public static NavDirections toDownload() {
        return FragmentDirections.toPuzzleModel();
    }

    @NonNull
    public static NavDirections toError() {
        return FragmentDirections.toEdit();
    }

    @NonNull
    public static NavDirections toEmpty() {
        return FragmentDirections.toPuzzleFree();
    }

    /**
     * mid is passed unchanged to toAlbumPlayer; the typed return exposes the
     * ShowAlbumPlayerFragment action.
     */
    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(@NonNull final String mid) {
        return FragmentDirections.toAlbumPlayer(mid);
    }

}
