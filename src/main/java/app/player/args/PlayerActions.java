/*
 * Exposes static navigation entry points under the args package, each handing straight back the
 * result of the matching FragmentDirections factory. A caller picks a method and gets a
 * NavDirections or, for destinations with arguments, a typed request object. It then gives that
 * object to a NavController to change screens. The methods hold no fields and depend on nothing
 * but their parameters, so they can be called in any order from any screen code.
 */
package app.player.args;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

/**
 * All behaviour lives in FragmentDirections. Renaming or re-typing a destination there breaks the
 * corresponding forwarder here at compile time, which is the cue to update it.
 */
public class PlayerActions {
    /**
     * Hidden constructor, because the class is used only through its static methods.
     */
    private PlayerActions() {
    }

    /**
     * No-argument destinations return the NavDirections interface, so call sites cannot reach any
     * extra members of the object FragmentDirections produces.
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
     * Keeps the ShowMyPlayerFragment return type so callers can use members beyond NavDirections.
     * The non-null annotation on videoPath is a contract only, since nothing here checks it.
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
     * Parameter order is images, selectImage, tag, matching the delegate call below. Because two
     * of them are Strings, mixing up selectImage and tag compiles but sends the wrong values.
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
     * Takes the same three values as toTemplateImagePreview but yields a ShowImagePreviewFragment,
     * and the images array is passed on by reference.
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
     * Single-argument destination like toMyPlayer, with a ShowAlbumPlayerFragment result.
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
     * type is forwarded as given, with no check on its content.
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

    /**
     * Last of the pass-throughs. A new destination added to FragmentDirections needs its own
     * method here before callers of this class can reach it.
     */
    @NonNull
    public static NavDirections toPuzzleFree() {
        return FragmentDirections.toPuzzleFree();
    }
}
