/*
 * Provides static navigation directions. Each method returns one FragmentDirections builder, and
 * the destination is fixed by that call, not by the method name. Most methods return a plain
 * NavDirections with no arguments. The few typed returns carry string or string-array arguments
 * into their destination.
 */
package video.template.category.ui;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class VideoNavDirections {
    /**
     * The private constructor keeps the class a holder of static helpers only.
     */
    private VideoNavDirections() {}

    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment navToTemplateDetail(@NonNull String styleId) {
        return FragmentDirections.toMyPlayer(styleId);
    }

    @NonNull
    public static FragmentDirections.ShowAlbumPlayerFragment navToAlbumPlayer(@NonNull String albumId) {
        return FragmentDirections.toAlbumPlayer(albumId);
    }

    @NonNull
    public static NavDirections navToCategoryPicker() {
        return FragmentDirections.toSafeCenter();
    }


    @NonNull
    public static NavDirections navToTemplateList() {
        return FragmentDirections.toCartoonTemplate();
    }


    @NonNull
    public static NavDirections navToSearchResult() {
        return FragmentDirections.toProduct();
    }


    @NonNull
    public static NavDirections navToEditor() {
        return FragmentDirections.toAeVideoEdit();
    }


    @NonNull
    public static NavDirections navToPreview() {
        return FragmentDirections.toFacePreview();
    }


    @NonNull
    public static NavDirections navToCategoryList() {
        return FragmentDirections.toDefaultVideoEdit();
    }


    @NonNull
    public static NavDirections navToMyTemplates() {
        return FragmentDirections.toFaceSave();
    }


    @NonNull
    public static NavDirections navToSearch() {
        return FragmentDirections.toUserInfo();
    }


    @NonNull
    public static NavDirections navToFrameSelect() {
        return FragmentDirections.toFaceBeautify();
    }


    @NonNull
    public static NavDirections navToBackground() {
        return FragmentDirections.toCartoonProgress();
    }


    @NonNull
    public static NavDirections navToStyleSelect() {
        return FragmentDirections.toIndividualityAdSetting();
    }


    @NonNull
    public static NavDirections navToMaterial() {
        return FragmentDirections.toSaveComplete();
    }


    @NonNull
    public static NavDirections navToResult() {
        return FragmentDirections.toFaceCamera();
    }


    @NonNull
    public static NavDirections navToHome() {
        // navToHome resolves to the cartoon preview direction. The main direction is returned by
        // navToTabLayout instead.
        return FragmentDirections.toCartoonPreview();
    }


    @NonNull
    public static NavDirections navToVideoPick() {
        return FragmentDirections.toBindPhone();
    }


    @NonNull
    public static NavDirections navToSearchKeyword() {
        return FragmentDirections.toDetermine();
    }


    @NonNull
    public static NavDirections navToSettings() {
        return FragmentDirections.toSet();
    }


    @NonNull
    public static NavDirections navToEmptyState() {
        return FragmentDirections.toVideoTemplateCategory();
    }


    @NonNull
    public static NavDirections navToTextInput() {
        return FragmentDirections.toSetting();
    }


    @NonNull
    public static NavDirections navToCommonTemplate() {
        // Returns the common template category direction. The similarly named
        // navToCommonTemplateCategory at the end of the class goes to a different destination.
        return FragmentDirections.toCommonTemplateCategory();
    }


    @NonNull
    public static NavDirections navToCategoryTab() {
        return FragmentDirections.toAbout();
    }


    @NonNull
    public static NavDirections navToStyleTab() {
        return FragmentDirections.toHomePhotos();
    }


    @NonNull
    public static NavDirections navToLogin() {
        return FragmentDirections.toCommonDetail();
    }


    @NonNull
    public static NavDirections navToCrop() {
        return FragmentDirections.toCamera();
    }


    @NonNull
    public static NavDirections navToTemplateCategory() {
        return FragmentDirections.toTemplateCommonDetail();
    }


    @NonNull
    public static NavDirections navToActionEvent() {
        return FragmentDirections.toFaceHandler();
    }


    @NonNull
    public static NavDirections navToTemplateTab() {
        return FragmentDirections.toPosterTemplateCategory();
    }


    @NonNull
    public static NavDirections navToFrameCategory() {
        return FragmentDirections.toAlbumSelector();
    }


    @NonNull
    public static NavDirections navToAbout() {
        return FragmentDirections.toFaceHandling();
    }


    @NonNull
    public static NavDirections navToFeedback() {
        return FragmentDirections.toMySetting();
    }


    @NonNull
    public static NavDirections navToCategory() {
        return FragmentDirections.toEntryAlbum();
    }


    @NonNull
    public static NavDirections navToCategoryDetail() {
        return FragmentDirections.toBodyBeautify();
    }


    @NonNull
    public static NavDirections navToTabLayout() {
        return FragmentDirections.toMain();
    }


    @NonNull
    public static NavDirections navToVideoNav() {
        return FragmentDirections.toFaceAlbum();
    }
    @NonNull
    public static FragmentDirections.ShowImageSelectControlFragment navToTemplateCategoryWithType(@NonNull String typeTemplate) {

        return FragmentDirections.toImageSelectControl(typeTemplate);
    }

    @NonNull
    public static FragmentDirections.ShowTemplateImagePreviewFragment navToTemplateEditWithParams(@NonNull String[] PhotoList, @NonNull String typeTemplate, @NonNull String styleTemplate) {
        return FragmentDirections.toTemplateImagePreview(PhotoList, typeTemplate, styleTemplate);
    }

    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment navToVideoEditWithParams(@NonNull String[] photoList, @NonNull String templateType, @NonNull String imageStyle) {
        return FragmentDirections.toImagePreview(photoList, templateType, imageStyle);
    }

    @NonNull
    public static NavDirections navToLoading() {
        return FragmentDirections.toLogoutAccount();
    }


    @NonNull
    public static NavDirections navToStyleEditor() {
        return FragmentDirections.toPuzzleModel();
    }


    @NonNull
    public static NavDirections navToEmptyCategory() {
        // navToEmptyCategory and navToEmptyState lead to different destinations, toEdit and
        // toVideoTemplateCategory, so the two are not interchangeable.
        return FragmentDirections.toEdit();
    }

    @NonNull
    public static NavDirections navToCommonTemplateCategory() {
        return FragmentDirections.toPuzzleFree();
    }
}
