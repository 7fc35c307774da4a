/*
 * Gathers in one static class the navigation actions the product list can start, one method per
 * destination. Each method only forwards to the factory of the same name in FragmentDirections and
 * returns its result unchanged. Destinations and argument handling therefore all live in
 * FragmentDirections. Actions without arguments are returned as NavDirections, the type
 * NavController.navigate accepts. Actions that take values keep their own ShowXxxFragment type, so
 * callers can use its extra members before navigating.
 */
package app.ui.product.list;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class ProductListNavigator {

    /**
     * Private constructor so the class is used only through its static methods.
     */
    private ProductListNavigator() {
    }

    /**
     * Carries no arguments; the result can be passed straight to navigate.
     */
    @NonNull
    public static NavDirections toAlbumSelector() {
        return FragmentDirections.toAlbumSelector();
    }

    @NonNull
    public static NavDirections toCartoonPreview() {
        return FragmentDirections.toCartoonPreview();
    }

    @NonNull
    public static FragmentDirections.ShowWebFragment toWeb(@NonNull String value) {
        return FragmentDirections.toWeb(value);
    }

    @NonNull
    public static NavDirections toVideoTemplateCategory() {
        return FragmentDirections.toVideoTemplateCategory();
    }

    @NonNull
    public static NavDirections toSafeCenter() {
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections toCamera() {
        return FragmentDirections.toCamera();
    }

    /**
     * Argument-free like most entries here; whatever the destination needs has to come from
     * elsewhere, since the action carries nothing.
     */
    @NonNull
    public static NavDirections toHomePhotos() {
        return FragmentDirections.toHomePhotos();
    }

    @NonNull
    public static NavDirections toFaceAlbum() {
        return FragmentDirections.toFaceAlbum();
    }

    @NonNull
    public static NavDirections toEdit() {
        return FragmentDirections.toEdit();
    }

    @NonNull
    public static NavDirections toCommonDetail() {
        return FragmentDirections.toCommonDetail();
    }

    @NonNull
    public static NavDirections toSetting() {
        return FragmentDirections.toSetting();
    }

    @NonNull
    public static NavDirections toAlbumPlayer() {
        return FragmentDirections.toAlbumPlayer();
    }

    @NonNull
    public static NavDirections toIndividualityAdSetting() {
        return FragmentDirections.toIndividualityAdSetting();
    }

    @NonNull
    public static NavDirections toCommonTemplateCategory() {
        return FragmentDirections.toCommonTemplateCategory();
    }

    /**
     * The array and both strings are forwarded in the same order, and none may be null.
     */
    @NonNull
    public static FragmentDirections.ShowPuzzleFreeFragment toPuzzleFree(@NonNull String[] values, @NonNull String first, @NonNull String second) {
        return FragmentDirections.toPuzzleFree(values, first, second);
    }

    @NonNull
    public static NavDirections toUserInfo() {
        return FragmentDirections.toUserInfo();
    }

    @NonNull
    public static NavDirections toFaceCamera() {
        return FragmentDirections.toFaceCamera();
    }

    /**
     * Same parameters as toPuzzleFree, but it forwards to a different action and returns a
     * different type.
     */
    @NonNull
    public static FragmentDirections.ShowPuzzleModelFragment toPuzzleModel(@NonNull String[] values, @NonNull String first, @NonNull String second) {
        return FragmentDirections.toPuzzleModel(values, first, second);
    }

    @NonNull
    public static NavDirections toPosterTemplateCategory() {
        return FragmentDirections.toPosterTemplateCategory();
    }

    @NonNull
    public static NavDirections toEntryAlbum() {
        return FragmentDirections.toEntryAlbum();
    }

    @NonNull
    public static NavDirections toAbout() {
        return FragmentDirections.toAbout();
    }

    @NonNull
    public static NavDirections toBindPhone() {
        return FragmentDirections.toBindPhone();
    }

    /**
     * The single string passes through unchanged to the player action.
     */
    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull String value) {
        return FragmentDirections.toMyPlayer(value);
    }

    /**
     * toDefaultVideoEdit, toVideoEdit and toAeVideoEdit each forward to their own action, so
     * swapping one for another changes the destination.
     */
    @NonNull
    public static NavDirections toDefaultVideoEdit() {
        return FragmentDirections.toDefaultVideoEdit();
    }

    @NonNull
    public static NavDirections toTemplateCommonDetail() {
        return FragmentDirections.toTemplateCommonDetail();
    }

    @NonNull
    public static NavDirections toFacePreview() {
        return FragmentDirections.toFacePreview();
    }

    /**
     * Forwards to toFaceHandler, which is a separate action from toFaceHandling below.
     */
    @NonNull
    public static NavDirections toFaceHandler() {
        return FragmentDirections.toFaceHandler();
    }

    @NonNull
    public static NavDirections toLogoutAccount() {
        return FragmentDirections.toLogoutAccount();
    }

    @NonNull
    public static NavDirections toFaceHandling() {
        return FragmentDirections.toFaceHandling();
    }

    @NonNull
    public static NavDirections toFaceBeautify() {
        return FragmentDirections.toFaceBeautify();
    }

    @NonNull
    public static NavDirections toVideoEdit() {
        return FragmentDirections.toVideoEdit();
    }

    @NonNull
    public static NavDirections toMySetting() {
        return FragmentDirections.toMySetting();
    }

    @NonNull
    public static NavDirections toAccountSettings() {
        return FragmentDirections.toAccountSettings();
    }

    @NonNull
    public static NavDirections toMusicEdit() {
        return FragmentDirections.toMusicEdit();
    }

    @NonNull
    public static NavDirections toAeVideoEdit() {
        return FragmentDirections.toAeVideoEdit();
    }

    @NonNull
    public static NavDirections toCrop() {
        return FragmentDirections.toCrop();
    }

    @NonNull
    public static NavDirections toCartoonProgress() {
        return FragmentDirections.toCartoonProgress();
    }

    @NonNull
    public static NavDirections toBodyBeautify() {
        return FragmentDirections.toBodyBeautify();
    }

    /**
     * Keeps the ShowCommonTemplateDetailFragment type rather than widening it, like the other
     * entries that take arguments.
     */
    @NonNull
    public static FragmentDirections.ShowCommonTemplateDetailFragment toCommonTemplateDetail(@NonNull String value) {
        return FragmentDirections.toCommonTemplateDetail(value);
    }

    /**
     * Forwards to the splash action unchanged, like every other method here.
     */
    @NonNull
    public static NavDirections toSplash() {
        return FragmentDirections.toSplash();
    }

    @NonNull
    public static NavDirections toTemplateColorEdit() {
        return FragmentDirections.toTemplateColorEdit();
    }

    @NonNull
    public static NavDirections toSearch() {
        return FragmentDirections.toSearch();
    }

    /**
     * Argument-free like its neighbours; the result goes straight to navigate.
     */
    @NonNull
    public static NavDirections toFaceSave() {
        return FragmentDirections.toFaceSave();
    }
}
