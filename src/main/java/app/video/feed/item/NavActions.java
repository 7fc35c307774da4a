/*
 * Collects the app's navigation targets behind one set of static methods. Each method returns the
 * directions object from FragmentDirections unchanged, so callers reach a destination without
 * using that class directly. Most targets take no arguments and return plain NavDirections. The
 * five that take arguments pass them straight through and return the specific type, so callers can
 * use that type's own members without a cast.
 */
package app.video.feed.item;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

/**
 * Goto config
 */
public class NavActions {

    /**
     * Private because the class only holds static methods; nothing creates an instance.
     */
    private NavActions() {
    }

    @NonNull
    public static NavDirections toSafeCenter() {
        // Every method has this shape: one call to the matching FragmentDirections method, with no
        // checks or side effects, so renaming a destination means changing the call here as well.
        return FragmentDirections.toSafeCenter();
    }

    @NonNull
    public static NavDirections toCartoonTemplate() {
        return FragmentDirections.toCartoonTemplate();
    }

    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull String videoPath) {
        // videoPath must be non-null; it is the only argument and passes through unchanged.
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

    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment toTemplateImagePreview(@NonNull String[] type,
                                                                                             @NonNull String title,
                                                                                             @NonNull String fixPath) {
        // Arguments keep their order: the type array, then title, then fixPath.
        return FragmentDirections.toTemplateImagePreview(type, title, fixPath);
    }

    @NonNull
    public static NavDirections toCartoonPreview() {
        return FragmentDirections.toCartoonPreview();
    }

    @NonNull
    public static NavDirections toBindPhone() {
        return FragmentDirections.toBindPhone();
    }

    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment toImagePreview(@NonNull String[] type, @NonNull String title, @NonNull String fixPath) {
        // Takes the same arguments as toTemplateImagePreview but has a different return type and
        // destination, so the two are not interchangeable.
        return FragmentDirections.toImagePreview(type, title, fixPath);
    }

    @NonNull
    public static NavDirections toDetermine() {
        return FragmentDirections.toDetermine();
    }

    @NonNull
    public static NavDirections toSet() {
        // toSet, toSetting and toMySetting are three separate targets, each with its own
        // FragmentDirections method.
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
    public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(@NonNull String myVideoDir) {
        // myVideoDir is the single argument and passes through unchanged.
        return FragmentDirections.toAlbumPlayer(myVideoDir);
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
        // toFaceHandler and toFaceHandling are distinct targets despite their close names.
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

    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment toImageSelectControl(@NonNull String type) {
        // type is a single String here, unlike the String arrays taken by the two preview targets.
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
        // toEdit is a separate target from toAeVideoEdit and toDefaultVideoEdit.
        return FragmentDirections.toEdit();
    }

    @NonNull
    public static NavDirections toPuzzleFree() {
        return FragmentDirections.toPuzzleFree();
    }

}
