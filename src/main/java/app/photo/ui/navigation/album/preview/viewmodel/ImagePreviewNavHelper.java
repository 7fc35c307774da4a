/*
 * Exposes the same navigation directions as ImagePreviewNavFacade: every static method forwards to
 * the identically named method of app.photo.navigation.FragmentDirections, written with its fully
 * qualified name instead of an import, and returns the result unchanged. The method set matches
 * the facade's one for one, only in a different order, so either class yields the same directions
 * for the same arguments. Five methods carry arguments and keep their specific return types; the
 * rest take none and return NavDirections. There is no state, so call order never matters.
 */
package app.photo.ui.navigation.album.preview.viewmodel;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

/**
 * This class and ImagePreviewNavFacade delegate to the same factories with explicit parameter
 * lists, so any change to a FragmentDirections signature has to be carried into both forwarding
 * methods.
 */
public class ImagePreviewNavHelper {
    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private ImagePreviewNavHelper() {
    }

    /**
     * The tag is forwarded as is; no check for an empty string is made here.
     */
    @NonNull
    public static app.photo.navigation.FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(@NonNull String tag) {
        return app.photo.navigation.FragmentDirections.toImageSelectControl(tag);
    }

    /**
     * videoPath is handed on without checking that a file exists at it.
     */
    @NonNull
    public static app.photo.navigation.FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull String videoPath) {
        return app.photo.navigation.FragmentDirections.toMyPlayer(videoPath);
    }

    /**
     * Argument order is paths, currentPath, tag, matching FragmentDirections.toImagePreview;
     * swapping currentPath and tag would still compile because both are String, so keep the order.
     */
    @NonNull
    public static app.photo.navigation.FragmentDirections.ShowImagePreviewFragment toImagePreview(@NonNull String[] paths,
            @NonNull String currentPath, @NonNull String tag) {
        return app.photo.navigation.FragmentDirections.toImagePreview(paths, currentPath, tag);
    }

    /**
     * Has the same single-argument form as toMyPlayer, but goes to a different destination.
     */
    @NonNull
    public static app.photo.navigation.FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(@NonNull String videoPath) {
        return app.photo.navigation.FragmentDirections.toAlbumPlayer(videoPath);
    }

    /**
     * Shares the array-plus-two-Strings shape of toImagePreview, so the same ordering caveat
     * applies.
     */
    @NonNull
    public static app.photo.navigation.FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(@NonNull String[] paths,
            @NonNull String currentPath, @NonNull String tag) {
        return app.photo.navigation.FragmentDirections.toTemplateImagePreview(paths, currentPath, tag);
    }

    /**
     * Argument-free destinations start here; each returns whatever FragmentDirections builds,
     * typed only as NavDirections.
     */
    @NonNull
    public static NavDirections toSafeCenter() {
        return app.photo.navigation.FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections toCartoonTemplate() {
        return app.photo.navigation.FragmentDirections.toCartoonTemplate();
    }

    @NonNull
    public static NavDirections toDefaultVideoEdit() {
        return app.photo.navigation.FragmentDirections.toDefaultVideoEdit();
    }

    @NonNull
    public static NavDirections toFacePreview() {
        return app.photo.navigation.FragmentDirections.toFacePreview();
    }

    @NonNull
    public static NavDirections toEntryAlbum() {
        return app.photo.navigation.FragmentDirections.toEntryAlbum();
    }

    @NonNull
    public static NavDirections toFaceHandler() {
        return app.photo.navigation.FragmentDirections.toFaceHandler();
    }

    @NonNull
    public static NavDirections toCartoonPreview() {
        return app.photo.navigation.FragmentDirections.toCartoonPreview();
    }

    @NonNull
    public static NavDirections toVideoTemplateCategory() {
        return app.photo.navigation.FragmentDirections.toVideoTemplateCategory();
    }

    @NonNull
    public static NavDirections toFaceHandling() {
        return app.photo.navigation.FragmentDirections.toFaceHandling();
    }

    @NonNull
    public static NavDirections toBindPhone() {
        return app.photo.navigation.FragmentDirections.toBindPhone();
    }

    @NonNull
    public static NavDirections toAbout() {
        return app.photo.navigation.FragmentDirections.toAbout();
    }

    @NonNull
    public static NavDirections toPuzzleModel() {
        return app.photo.navigation.FragmentDirections.toPuzzleModel();
    }

    @NonNull
    public static NavDirections toProduct() {
        return app.photo.navigation.FragmentDirections.toProduct();
    }

    @NonNull
    public static NavDirections toDetermine() {
        return app.photo.navigation.FragmentDirections.toDetermine();
    }

    /**
     * toAlbumSelector only returns directions; nothing here navigates until a caller passes the
     * result to a NavController.
     */
    @NonNull
    public static NavDirections toAlbumSelector() {
        return app.photo.navigation.FragmentDirections.toAlbumSelector();
    }

    @NonNull
    public static NavDirections toLogoutAccount() {
        return app.photo.navigation.FragmentDirections.toLogoutAccount();
    }

    @NonNull
    public static NavDirections toFaceSave() {
        return app.photo.navigation.FragmentDirections.toFaceSave();
    }

    @NonNull
    public static NavDirections toCamera() {
        return app.photo.navigation.FragmentDirections.toCamera();
    }

    @NonNull
    public static NavDirections toCartoonProgress() {
        return app.photo.navigation.FragmentDirections.toCartoonProgress();
    }

    @NonNull
    public static NavDirections toIndividualityAdSetting() {
        return app.photo.navigation.FragmentDirections.toIndividualityAdSetting();
    }

    @NonNull
    public static NavDirections toAeVideoEdit() {
        return app.photo.navigation.FragmentDirections.toAeVideoEdit();
    }

    @NonNull
    public static NavDirections toCommonTemplateCategory() {
        return app.photo.navigation.FragmentDirections.toCommonTemplateCategory();
    }

    @NonNull
    public static NavDirections toHomePhotos() {
        return app.photo.navigation.FragmentDirections.toHomePhotos();
    }

    @NonNull
    public static NavDirections toMySetting() {
        return app.photo.navigation.FragmentDirections.toMySetting();
    }

    @NonNull
    public static NavDirections toFaceCamera() {
        return app.photo.navigation.FragmentDirections.toFaceCamera();
    }

    /**
     * toCommonDetail and toTemplateCommonDetail further down go to different destinations despite
     * the similar names.
     */
    @NonNull
    public static NavDirections toCommonDetail() {
        return app.photo.navigation.FragmentDirections.toCommonDetail();
    }

    @NonNull
    public static NavDirections toFaceAlbum() {
        return app.photo.navigation.FragmentDirections.toFaceAlbum();
    }

    @NonNull
    public static NavDirections toEdit() {
        return app.photo.navigation.FragmentDirections.toEdit();
    }

    @NonNull
    public static NavDirections toTemplateCommonDetail() {
        return app.photo.navigation.FragmentDirections.toTemplateCommonDetail();
    }

    @NonNull
    public static NavDirections toMain() {
        return app.photo.navigation.FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections toSaveComplete() {
        return app.photo.navigation.FragmentDirections.toSaveComplete();
    }

    @NonNull
    public static NavDirections toPuzzleFree() {
        return app.photo.navigation.FragmentDirections.toPuzzleFree();
    }

    @NonNull
    public static NavDirections toFaceBeautify() {
        return app.photo.navigation.FragmentDirections.toFaceBeautify();
    }

    /**
     * toSetting, toMySetting and toSet below each map to their own FragmentDirections factory;
     * pick by destination rather than by name.
     */
    @NonNull
    public static NavDirections toSetting() {
        return app.photo.navigation.FragmentDirections.toSetting();
    }

    @NonNull
    public static NavDirections toPosterTemplateCategory() {
        return app.photo.navigation.FragmentDirections.toPosterTemplateCategory();
    }

    @NonNull
    public static NavDirections toBodyBeautify() {
        return app.photo.navigation.FragmentDirections.toBodyBeautify();
    }

    @NonNull
    public static NavDirections toUserInfo() {
        return app.photo.navigation.FragmentDirections.toUserInfo();
    }

    /**
     * A new destination added to FragmentDirections has to be added here and in
     * ImagePreviewNavFacade to stay reachable through both.
     */
    @NonNull
    public static NavDirections toSet() {
        return app.photo.navigation.FragmentDirections.toSet();
    }
}
