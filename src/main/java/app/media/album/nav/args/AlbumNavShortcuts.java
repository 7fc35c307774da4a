/*
 * Gives static access to every FragmentDirections action used by the album screens, each method
 * forwarding to the call of the same name and returning its result. It mirrors AlbumNavActions one
 * for one, so adding a destination to one class leaves the other without it unless both are
 * changed.
 */
package app.media.album.nav.args;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class AlbumNavShortcuts {
    /**
     * Private so the class is used only through its static methods.
     */
    private AlbumNavShortcuts() {
    }

    @NonNull
    public static NavDirections toSafeCenter() {
        // Returns whatever FragmentDirections builds; nothing is checked or added on the way.
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections toCartoonTemplate() {
        return FragmentDirections.toCartoonTemplate();
    }

    /**
     * One of four methods that take arguments; it keeps the generated ShowMyPlayerFragment type as
     * its return type.
     */
    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(
            @NonNull String videoPath) {
        // The path is forwarded as given; this method does not reject a null.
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
        return FragmentDirections.toFacePreview();
    }

    /**
     * The two video editing shortcuts, this one and toAeVideoEdit, both take no arguments.
     */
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
     * data is an array of strings, while position and from are single strings, and all three are
     * forwarded in that order.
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
     * Differs from toTemplateImagePreview only in the FragmentDirections method it calls and the
     * action type it returns.
     */
    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment toImagePreview(
            @NonNull String[] data, @NonNull String position, @NonNull String from) {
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
     * Takes a video path like toMyPlayer but yields the album player action.
     */
    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(
            @NonNull String videoPath) {
        return FragmentDirections.toAlbumPlayer(videoPath);
    }

    /**
     * The three template category shortcuts take no arguments, so no category is chosen through
     * them.
     */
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

    /**
     * Plain destination with no arguments, returned as NavDirections.
     */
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
    public static NavDirections toBodyBeautify() {
        return FragmentDirections.toBodyBeautify();
    }

    /**
     * toMain is reached the same way; the target screen is set by FragmentDirections, not here.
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
     * Its single argument is a String named data, not an array as in the preview shortcuts.
     */
    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(
            @NonNull String data) {
        return FragmentDirections.toImageSelectControl(data);
    }

    /**
     * Returns NavDirections, so a caller sees only the action id and its arguments Bundle.
     */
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
        // Final shortcut; like all the others it forwards the call with nothing done before or
        // after.
        return FragmentDirections.toPuzzleFree();
    }
}
