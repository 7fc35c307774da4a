/*
 * Static factory that turns named screen requests into navigation actions built by the generated
 * FragmentDirections class, so callers never touch FragmentDirections directly. Each method
 * returns exactly the direction produced by one FragmentDirections factory, chosen by the code
 * rather than by the method's own name. Most directions take no arguments. toWebPage,
 * toImageSelect, toSticker, toAlbumPlayer and toDraft forward their string or string-array
 * arguments unchanged. Those five return their concrete generated types instead of NavDirections.
 * Nothing is cached between calls and no call order is required; each call builds a fresh
 * direction object.
 */
package poster.ui.editpage;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class TemplateNavigator {

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private TemplateNavigator() {
    }

    /**
     * Resolves to FragmentDirections.toSafeCenter(), which takes no arguments.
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
     * The url is passed through unchanged as the ShowMyPlayerFragment argument. The concrete
     * generated type is returned so that the argument-carrying class stays visible to the caller.
     */
    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toWebPage(@NonNull String url) {
        return FragmentDirections.toMyPlayer(url);
    }

    @NonNull
    public static NavDirections toSettings() {
        return FragmentDirections.toProduct();
    }

    @NonNull
    public static NavDirections toAbout() {
        return FragmentDirections.toAeVideoEdit();
    }

    @NonNull
    public static NavDirections toCamera() {
        return FragmentDirections.toFacePreview();
    }

    @NonNull
    public static NavDirections toGallery() {
        return FragmentDirections.toDefaultVideoEdit();
    }

    @NonNull
    public static NavDirections toPreview() {
        return FragmentDirections.toFaceSave();
    }

    @NonNull
    public static NavDirections toExport() {
        return FragmentDirections.toUserInfo();
    }

    @NonNull
    public static NavDirections toMain() {
        return FragmentDirections.toFaceBeautify();
    }

    @NonNull
    public static NavDirections toTemplateList() {
        return FragmentDirections.toCartoonProgress();
    }

    @NonNull
    public static NavDirections toCategory() {
        return  FragmentDirections.toIndividualityAdSetting();
    }

    @NonNull
    public static NavDirections toPoster() {
        return  FragmentDirections.toSaveComplete();
    }

    @NonNull
    public static NavDirections toFeedback() {
        return  FragmentDirections.toFaceCamera();
    }

    /**
     * Forwards the image path array, drawable name and image id in that order to
     * toTemplateImagePreview. The order matters because all three id-like arguments are strings
     * and would compile if swapped.
     */
    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment
            toImageSelect(@NonNull String[] imagePaths,@NonNull String drawableName, @NonNull String imageId) {
        return  FragmentDirections.toTemplateImagePreview(imagePaths,drawableName,imageId);
    }

    @NonNull
    public static NavDirections toEditor() {
        return  FragmentDirections.toCartoonPreview();
    }

    @NonNull
    public static NavDirections toHairStyle() {
        return  FragmentDirections.toBindPhone();
    }

    /**
     * Same three arguments as toImageSelect, in the same order, but they build the
     * ShowImagePreviewFragment direction instead of the template preview one.
     */
    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment
    toSticker(@NonNull String[] imagePaths,@NonNull String drawableName, @NonNull String imageId) {
        return  FragmentDirections.toImagePreview(imagePaths,drawableName,imageId);
    }

    @NonNull
    public static NavDirections toBackground() {
        return  FragmentDirections.toDetermine();
    }

    @NonNull
    public static NavDirections toFrame() {
        return  FragmentDirections.toSet();
    }

    @NonNull
    public static NavDirections toText() {
        return  FragmentDirections.toVideoTemplateCategory();
    }

    @NonNull
    public static NavDirections toFilter() {
        return  FragmentDirections.toSetting();
    }

    /**
     * Forwards albumId unchanged and returns the concrete ShowAlbumPlayerFragment type.
     */
    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment toAlbumPlayer(@NonNull String albumId) {
        return FragmentDirections.toAlbumPlayer(albumId);
    }

    @NonNull
    public static NavDirections toShare() {
        return FragmentDirections.toCommonTemplateCategory();
    }

    @NonNull
    public static NavDirections toSave() {
        return FragmentDirections.toAbout();
    }

    @NonNull
    public static NavDirections toVip() {
        return FragmentDirections.toHomePhotos();
    }

    @NonNull
    public static NavDirections toProfile() {
        return FragmentDirections.toCommonDetail();
    }

    @NonNull
    public static NavDirections toGreeting() {
        return FragmentDirections.toCamera();
    }

    @NonNull
    public static NavDirections toSearch() {
        return FragmentDirections.toTemplateCommonDetail();
    }

    @NonNull
    public static NavDirections toMaterial() {
        return FragmentDirections.toFaceHandler();
    }

    @NonNull
    public static NavDirections toCrop() {
        return FragmentDirections.toPosterTemplateCategory();
    }

    @NonNull
    public static NavDirections toAlbum() {
        return FragmentDirections.toAlbumSelector();
    }

    @NonNull
    public static NavDirections toHelp() {
        return FragmentDirections.toFaceHandling();
    }

    @NonNull
    public static NavDirections toCollage() {
        return FragmentDirections.toMySetting();
    }

    @NonNull
    public static NavDirections toWelcome() {
        return FragmentDirections.toEntryAlbum();
    }

    @NonNull
    public static NavDirections toTutorial() {
        return FragmentDirections.toBodyBeautify();
    }

    @NonNull
    public static NavDirections toMessage() {
        return FragmentDirections.toMain();
    }

    @NonNull
    public static NavDirections toMy() {
        return FragmentDirections.toFaceAlbum();
    }

    /**
     * The single imageId is the only argument carried to the ShowImageSelectControlFragment
     * direction.
     */
    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment toDraft(@NonNull String imageId) {
        return FragmentDirections.toImageSelectControl(imageId);
    }

    @NonNull
    public static NavDirections toUpload() {
        return FragmentDirections.toLogoutAccount();
    }

    @NonNull
    public static NavDirections toPrivacy() {
        return FragmentDirections.toPuzzleModel();
    }

    @NonNull
    public static NavDirections toTerms() {
        return FragmentDirections.toEdit();
    }

    @NonNull
    public static NavDirections toMore() {
        // The last argument-free mapping; like the others, it yields
        // FragmentDirections.toPuzzleFree().
        return FragmentDirections.toPuzzleFree();
    }

}
