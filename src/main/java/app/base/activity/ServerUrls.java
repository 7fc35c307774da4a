/*
 * Builds the app's legal-document links and tells which developer path the build is configured
 * with. Each is*Developer check compares the developer_path string resource with one of the path
 * constants. The base URLs are chosen once, when the interface is first initialized, by looking
 * for "en_" in the application channel. The agreement, privacy and developer paths are appended to
 * that base. buildUrl then makes sure a scheme is present and adds company, package, app name,
 * channel and language as query parameters through UrlBuilder, so callers get a link that already
 * carries the app's identity.
 */
package app.base.activity;

import android.content.Context;

import com.pridelor.libbase.R;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;
import java.util.Map;

import app.common.language.LanguageHelper;
import qcom.zhouyou.http.utils.UrlBuilder;

public interface ServerUrls {

    String vendorPath = "/yanm";
    String windPath = "/wind";
    String mabuPath = "/mabu";

    String libraryOwnerPath = "/qnet";

    String mengtuappPath = "/mengtuapp";
    String fingerpixelPath = "/fingerpixel";

    static boolean isVendorDeveloper(Context context){
        String developerPath = context.getString(R.string.developer_path);
        if (vendorPath.equals(developerPath)) {
          return true;
        }
        return false;
    }

    static boolean isWindDeveloper(Context context){
        String developerPath = context.getString(R.string.developer_path);
        if (windPath.equals(developerPath)) {
            return true;
        }
        return false;
    }

    static boolean isMabuDeveloper(Context context){
        String developerPath = context.getString(R.string.developer_path);
        if (mabuPath.equals(developerPath)) {
            return true;
        }
        return false;
    }

    static boolean isLibraryOwnerDeveloper(Context context){
      return libraryOwnerPath.equals(context.getString(R.string.developer_path));
    }

    static boolean isMengtuappDeveloper(Context context){
        String developerPath = context.getString(R.string.developer_path);
        if (mengtuappPath.equals(developerPath)) {
            return true;
        }
        return false;
    }

    static boolean isFingerpixelDeveloper(Context context){
        String developerPath = context.getString(R.string.developer_path);
        if (fingerpixelPath.equals(developerPath)) {
            return true;
        }
        return false;
    }


    /**
     * Reads the channel through the BaseApplication singleton, so the fields below that call this
     * need that application instance to exist when ServerUrls is first touched.
     */
    static boolean isEnglishLocale(){
        boolean isEnLang = BaseApplication.getInstance().getChannel().contains("en_");
        return isEnLang;
    }

    String webBaseUrl = "https://www.vendor.example/";
    String enapiBaseUrl = "https://enapi.vendor.example/";
    String agreeBaseUrl = "https://agree.vendor.example/";

    /**
     * Interface fields are implicitly static and final, so this choice is made once per process,
     * and a later channel change does not switch the base URL.
     */
    String primaryBaseUrl = isEnglishLocale() ? enapiBaseUrl : webBaseUrl;
    String secondaryBaseUrl = isEnglishLocale() ? enapiBaseUrl : agreeBaseUrl;

    String userAgreementUrl = secondaryBaseUrl + "user/agreement/i18n"; //用户许可协议
    String privacyPolicyUrl = secondaryBaseUrl + "secret/i18n";         //隐私政策链接
    String developerUrl = secondaryBaseUrl + "developer/i18n";          //信息公示(开发商)链接

    /**
     * facefusion功能的标识
     */
    String galrizaFlag = "galriza";

    /**
     * addGroup功能的标识
     */
    String addGroupKey = "addGroup";
    /**
     * login功能的标识
     */
    String loginKey = "login";

    static String getPrivacyPolicyUrl(Context context) {
        return buildUrl(context, ServerUrls.privacyPolicyUrl);
    }



    static String getUserAgreementUrl(Context context) {
        return buildUrl(context, ServerUrls.userAgreementUrl);
    }

    static String buildUrl(Context context, String inputUrl) {
        if (!inputUrl.startsWith("http") && !inputUrl.startsWith("https")) {
            inputUrl = "https://" + inputUrl;
        }

        Map<String, String> params = new HashMap<>();
        // Every slash is removed, so a developer_path of "/wind" is sent as "wind".
        params.put("company", context.getString(R.string.developer_path).replace("/", ""));
        params.put("packageName", context.getPackageName());
        params.put("appName", context.getString(R.string.app_name));
        params.put("appChannel", ((BaseApplication) context.getApplicationContext()).getChannel());
        params.put("appLanguage", getAppLanguage());

        String url = UrlBuilder.build(inputUrl, params);
        QLog.logDebug("BaseConstants", "getUrl:" + url);
        return url;
    }


    /**
     * Reads the system locale when the app follows the system, and otherwise the locale chosen in
     * the app; any Throwable from LanguageHelper is swallowed and "zh" is returned.
     */
    static String getAppLanguage() {
        String lang = "zh";
        try {
            if (LanguageHelper.isFollowSystem()) {
                lang = LanguageHelper.getSystemLocale().getLanguage();
            } else {
                lang = LanguageHelper.getAppLocale().getLanguage();
            }
        } catch (Throwable e) {
        }
        return lang;
    }

}
