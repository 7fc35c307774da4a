/*
 * Gives screen code a set of static entry points, each of which forwards with no extra logic to
 * the same-named factory in FragmentDirections and hands back whatever it returns. Callers get a
 * NavDirections value, or a typed subclass when the destination takes arguments, and pass it to
 * the Navigation component's NavController to move to that screen. No state is held and no call
 * order applies, because every method only passes its parameters through.
 */
package app.player.directions;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

/**
 * Static holder only, since every member delegates. If a destination's arguments change in
 * FragmentDirections, the matching signature here must change too, or this class stops compiling.
 */
public class PlayerDirections {
    /**
     * Private constructor keeps the class from being instantiated, as it carries only static
     * forwarding methods.
     */
    private PlayerDirections() {
    }

    /**
     * Destinations with no arguments are exposed as plain NavDirections, so callers see only the
     * action id and the argument bundle, not the generated type.
     */
    @NonNull
    public static NavDirections toSafeCenter() {
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections toCartoonTemplate() {
        return FragmentDirections.toCartoonTemplate();
    }

    /**
     * Returns the concrete ShowMyPlayerFragment type instead of NavDirections so callers keep that
     * type's own members. videoPath is handed on unchanged, and nothing here checks it for null or
     * emptiness; the annotation only documents the contract.
     */
    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull String videoPath) {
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
     * The three arguments go on in the same order FragmentDirections declares them: images, then
     * selectImage, then tag. Swapping the two String parameters would still compile, so keep this
     * order when editing.
     */
    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment
    toTemplateImagePreview(@NonNull String[] images, @NonNull String selectImage,
            @NonNull String tag) {
        return FragmentDirections.toTemplateImagePreview(images, selectImage, tag);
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
     * Uses the same argument order as the template variant above, and the array reference itself
     * is passed on as is.
     */
    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment toImagePreview(@NonNull String[] images,
                                                                      @NonNull String selectImage, @NonNull String tag) {
        return FragmentDirections.toImagePreview(images, selectImage, tag);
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
     * Like toMyPlayer, takes one non-null video path and keeps the typed ShowAlbumPlayerFragment
     * return.
     */
    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(@NonNull String videoPath) {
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

    @NonNull
    public static NavDirections toMain() {
        return FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections toFaceAlbum() {
        return FragmentDirections.toFaceAlbum();
    }

    /**
     * The type string is forwarded untouched, with no validation of its value here.
     */
    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(@NonNull String type) {
        return FragmentDirections.toImageSelectControl(type);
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
