/*
 * Static entry point that turns each navigation target into a directions object from
 * FragmentDirections, so callers ask this class instead of naming FragmentDirections themselves.
 * Every method forwards to exactly one FragmentDirections factory and passes its arguments through
 * unchanged; the class keeps no state. Most methods return the NavDirections interface. The five
 * that take arguments return the concrete FragmentDirections types, which lets callers use those
 * types' own members.
 */
package com.pridelor.libbase.ui.setting;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.photo.navigation.FragmentDirections;

public class SettingNavigation {
    /**
     * The private constructor stops instantiation; every member is static.
     */
    private SettingNavigation() {}
    @NonNull
    public static NavDirections toSettings() {
        return FragmentDirections.toSetting();
    }
    @NonNull
    public static NavDirections toShowAbout() {
        return FragmentDirections.toAbout();
    }
    @NonNull
    public static FragmentDirections.ShowMyPlayerFragment toMyPlayer(@NonNull String path) {
        return FragmentDirections.toMyPlayer(path);
    }
    @NonNull
    public static NavDirections toSafeCenter() {
        return FragmentDirections.toSafeCenter();
    }
    @NonNull
    public static NavDirections toUserLogout() {
        return FragmentDirections.toLogoutAccount();
    }
    @NonNull
    public static NavDirections toUpdateUserInfo() {
        return FragmentDirections.toUserInfo();
    }
    @NonNull
    public static NavDirections toUpdateUserPhone() {
        return FragmentDirections.toBindPhone();
    }
    @NonNull
    public static NavDirections toIndividualitySetting() {
        return FragmentDirections.toIndividualityAdSetting();
    }
    @NonNull
    public static NavDirections toFeedback() {
        return FragmentDirections.toFeedback();
    }
    @NonNull
    public static NavDirections toPrivacyPolicy() {
        return FragmentDirections.toPrivacyPolicy();
    }
    @NonNull
    public static NavDirections toUserAgreement() {
        return FragmentDirections.toUserAgreement();
    }
    @NonNull
    public static NavDirections toLogin() {
        return FragmentDirections.toLogin();
    }
    @NonNull
    public static NavDirections toHome() {
        return FragmentDirections.toHome();
    }
    @NonNull
    public static NavDirections toVipCenter() {
        return FragmentDirections.toVipCenter();
    }
    @NonNull
    public static FragmentDirections.ShowPermissionRequestFragment toPermissionRequest(@NonNull String[] permissions, @NonNull String title, @NonNull String message) {
        return FragmentDirections.toPermissionRequest(permissions, title, message);
    }
    @NonNull
    public static NavDirections toAlbum() {
        return FragmentDirections.toAlbum();
    }
    @NonNull
    public static NavDirections toCamera() {
        return FragmentDirections.toCamera();
    }
    @NonNull
    public static FragmentDirections.ShowPermissionDialog toPermissionDialog(@NonNull String[] permissions, @NonNull String title, @NonNull String message) {
        return FragmentDirections.toPermissionDialog(permissions, title, message);
    }
    @NonNull
    public static NavDirections toPhotoEditor() {
        return FragmentDirections.toPhotoEditor();
    }
    @NonNull
    public static NavDirections toCrop() {
        return FragmentDirections.toCrop();
    }
    @NonNull
    public static NavDirections toFilter() {
        return FragmentDirections.toFilter();
    }
    @NonNull
    public static NavDirections toBeauty() {
        return FragmentDirections.toBeauty();
    }
    @NonNull
    public static FragmentDirections.ShowWebViewFragment toWebView(@NonNull String url) {
        return FragmentDirections.toWebView(url);
    }
    @NonNull
    public static NavDirections toSticker() {
        return FragmentDirections.toSticker();
    }
    @NonNull
    public static NavDirections toTextEditor() {
        return FragmentDirections.toTextEditor();
    }
    @NonNull
    public static NavDirections toPuzzle() {
        return FragmentDirections.toPuzzle();
    }
    @NonNull
    public static NavDirections toPreview() {
        return FragmentDirections.toPreview();
    }
    @NonNull
    public static NavDirections toShare() {
        return FragmentDirections.toShare();
    }
    @NonNull
    public static NavDirections toSaveResult() {
        return FragmentDirections.toSaveResult();
    }
    @NonNull
    public static NavDirections toHistory() {
        return FragmentDirections.toHistory();
    }
    @NonNull
    public static NavDirections toHelp() {
        return FragmentDirections.toHelp();
    }
    @NonNull
    public static NavDirections toPermissionSetting() {
        return FragmentDirections.toPermissionSetting();
    }
    @NonNull
    public static NavDirections toAccountSecurity() {
        return FragmentDirections.toAccountSecurity();
    }
    @NonNull
    public static NavDirections toMessageCenter() {
        return FragmentDirections.toMessageCenter();
    }
    @NonNull
    public static NavDirections toCacheClean() {
        return FragmentDirections.toCacheClean();
    }
    @NonNull
    public static NavDirections toVersionInfo() {
        return FragmentDirections.toVersionInfo();
    }
    @NonNull
    public static NavDirections toThirdPartySdkList() {
        return FragmentDirections.toThirdPartySdkList();
    }
    @NonNull
    public static NavDirections toPersonalInfoList() {
        return FragmentDirections.toPersonalInfoList();
    }
    @NonNull
    public static FragmentDirections.ShowImagePreviewFragment toImagePreview(@NonNull String path) {
        return FragmentDirections.toImagePreview(path);
    }
    @NonNull
    public static NavDirections toMyWorks() {
        return FragmentDirections.toMyWorks();
    }
    @NonNull
    public static NavDirections toVideoEditor() {
        return FragmentDirections.toVideoEditor();
    }
    @NonNull
    public static NavDirections toMusicLibrary() {
        return FragmentDirections.toMusicLibrary();
    }
    @NonNull
    public static NavDirections toRecycleBin() {
        return FragmentDirections.toRecycleBin();
    }
}
