/*
 * Builds navigation directions for the app's screens through static methods that each forward to
 * the matching FragmentDirections factory and return its result unchanged. Five methods take
 * arguments (a video path, or a path array with a current path and a tag) and keep the specific
 * return type FragmentDirections gives them. All the others take no arguments and are typed as
 * NavDirections. The class holds no state, so methods can be called in any order and from
 * anywhere; actual navigation happens only when a caller hands the result to a NavController.
 */
package app.album.preview.nav;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

/**
 * Holds no fields, so every method is a pass-through whose result depends only on its arguments.
 */
public class ImagePreviewNavFacade {
    /**
     * The private constructor blocks instantiation; everything is reached through static calls.
     */
    private ImagePreviewNavFacade() {
    }

    /**
     * Passes videoPath straight to FragmentDirections.toMyPlayer and returns its typed directions
     * object, so how the argument is stored lives entirely in FragmentDirections.
     */
    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull final String videoPath) {
        return FragmentDirections.toMyPlayer(videoPath);
    }

    /**
     * paths, currentPath and tag go through unchanged and in the same order; nothing here checks
     * that currentPath appears in paths or that the array is non-empty, so callers own that.
     */
    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment toImagePreview(@NonNull final String[] paths, @NonNull final String currentPath, @NonNull final String tag) {
        return FragmentDirections.toImagePreview(paths, currentPath, tag);
    }

    /**
     * Has the same shape as toMyPlayer but targets a different destination; choosing between the
     * two is left to the caller.
     */
    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(@NonNull final String videoPath) {
        return FragmentDirections.toAlbumPlayer(videoPath);
    }

    /**
     * Only a tag is forwarded, unlike toImagePreview, which also needs the path list and current
     * path.
     */
    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(@NonNull final String tag) {
        return FragmentDirections.toImageSelectControl(tag);
    }

    /**
     * Takes the same three arguments as toImagePreview in the same order, so swapping one call for
     * the other changes only the destination.
     */
    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(@NonNull final String[] paths, @NonNull final String currentPath, @NonNull final String tag) {
        return FragmentDirections.toTemplateImagePreview(paths, currentPath, tag);
    }

    /**
     * From here on every method takes no arguments and is declared as plain NavDirections, so
     * callers reach the action id and arguments only through that interface.
     */
    @NonNull
    public static NavDirections toSafeCenter() {
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections toCartoonTemplate() {
        return FragmentDirections.toCartoonTemplate();
    }

    @NonNull
    public static NavDirections toAeVideoEdit() {
        return FragmentDirections.toAeVideoEdit();
    }

    @NonNull
    public static NavDirections toDefaultVideoEdit() {
        return FragmentDirections.toDefaultVideoEdit();
    }

    @NonNull
    public static NavDirections toProduct() {
        return FragmentDirections.toProduct();
    }

    @NonNull
    public static NavDirections toFacePreview() {
        return FragmentDirections.toFacePreview();
    }

    @NonNull
    public static NavDirections toBodyBeautify() {
        return FragmentDirections.toBodyBeautify();
    }

    @NonNull
    public static NavDirections toFaceAlbum() {
        return FragmentDirections.toFaceAlbum();
    }

    @NonNull
    public static NavDirections toLogoutAccount() {
        return FragmentDirections.toLogoutAccount();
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

    @NonNull
    public static NavDirections toCartoonPreview() {
        return FragmentDirections.toCartoonPreview();
    }

    /**
     * toSet, toSetting and toMySetting each call a separate FragmentDirections factory; the names
     * are close, so check which destination is meant before calling.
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
    public static NavDirections toBindPhone() {
        return FragmentDirections.toBindPhone();
    }

    /**
     * Like the others, toMain only builds directions; nothing navigates until a caller passes the
     * result to a NavController.
     */
    @NonNull
    public static NavDirections toMain() {
        return FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections toDetermine() {
        return FragmentDirections.toDetermine();
    }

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
}
