/*
 * Static shortcuts that each return the navigation action FragmentDirections builds for one
 * destination, passing any arguments through unchanged. Most return the plain NavDirections
 * interface, while the four that take arguments return the specific generated action type instead.
 * The same set of methods, with the same signatures, appears in AlbumNavShortcuts.
 */
package album.viewmodel;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class
AlbumNavActions {
    /**
     * The private constructor keeps the class from being instantiated; it has only static methods.
     */
    private AlbumNavActions() {
    }

    @NonNull
    public static NavDirections toSafeCenter() {
        // Each call asks FragmentDirections for the action, so this class holds no state and
        // caches nothing.
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections toCartoonTemplate() {
        return FragmentDirections.toCartoonTemplate();
    }

    /**
     * The return type is the concrete ShowMyPlayerFragment action rather than NavDirections, so
     * callers keep anything that type offers beyond the interface.
     */
    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull
            String videoPath) {
        // The @NonNull on videoPath is an annotation only; this method does no null check of its
        // own before passing the path on.
        return FragmentDirections.toMyPlayer(videoPath);
    }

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
        // Face-related destinations such as this one are reached through the same delegation, with
        // no arguments.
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
     * Arguments go through in the order data, position, from; position is a String here, so an
     * index has to be passed as text.
     */
    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(
            @NonNull String[] data, @NonNull String position, @NonNull String from) {
        return FragmentDirections.toTemplateImagePreview(data, position, from);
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
     * Same shape as toTemplateImagePreview, with three string arguments in the same order, but it
     * builds the ShowImagePreviewFragment action.
     */
    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment toImagePreview(@NonNull
            String[] data, @NonNull String position, @NonNull String from) {
        return FragmentDirections.toImagePreview(data, position, from);
    }

    @NonNull
    public static NavDirections toDetermine() {
        return FragmentDirections.toDetermine();
    }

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

    /**
     * Like toMyPlayer, it takes a single video path and returns its own concrete action type,
     * ShowAlbumPlayerFragment.
     */
    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(@NonNull
            String videoPath) {
        return FragmentDirections.toAlbumPlayer(videoPath);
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

    /**
     * No arguments; the returned NavDirections carries only what FragmentDirections put into it.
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

    /**
     * toMain takes no arguments either; which screen it reaches is set by FragmentDirections, not
     * here.
     */
    @NonNull
    public static NavDirections toMain() {
        return FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections toFaceAlbum() {
        return FragmentDirections.toFaceAlbum();
    }

    /**
     * The only shortcut whose single argument is a plain String named data; it returns the
     * concrete ShowImageSelectControlFragment action.
     */
    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(@NonNull
            String data) {
        return FragmentDirections.toImageSelectControl(data);
    }

    @NonNull
    public static NavDirections toLogoutAccount() {
        return FragmentDirections.toLogoutAccount();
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
