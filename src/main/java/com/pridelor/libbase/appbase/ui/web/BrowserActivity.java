/*
 * Opens web pages inside the app and adjusts their titles. The static launchers put the target URL
 * into the Intent data and start this activity in a new task. The overrides then choose a title
 * from that URL. The URL constants join server bases from ServerUrls with fixed paths, and
 * getPageTitle and openPageFor compare against them, so a page gets a custom title only when its
 * URL matches one of them. Every resume also shows the ad tag, and opening the VIP page also
 * starts the VIP entry flow.
 */
package com.pridelor.libbase.appbase.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.bean.TitleBarStyle;
import com.pridelor.libbase.paylibrary.VipEntryBanner;

import app.base.activity.ServerUrls;

public class BrowserActivity extends com.pridelor.libbase.ui.browser.BrowserActivity implements ShowAdTagInterface {
    public static final String TITLE_EXTRA = "title";
    public static final String URL_EXTRA = "url";
//===基于域名链接==========================================================================================

    public static final String FEEDBACK_URL2 = ServerUrls.secondaryBaseUrl + "/feedback/common";
    public static final String PRIVACY_URL   = ServerUrls.userAgreementUrl; //用户协议

    public static final  String LICENSE_URL                  = ServerUrls.privacyPolicyUrl; //隐私协议
    public static final  String FAQ_URL                      = ServerUrls.secondaryBaseUrl + "image/faq";//常见问题
    public static final  String PRODUCT_INTRO_URL            = ServerUrls.secondaryBaseUrl + "image/productIntro";
    public static final  String ADD_ORDER_NO_URL             = ServerUrls.secondaryBaseUrl + "image/addOrderNo";
    public static final  String TUTORIAL_URL                 = ServerUrls.secondaryBaseUrl + "image/tutorial";
    public static final  String PERMISSION_INFO_URL          = ServerUrls.secondaryBaseUrl + "permissionInfo/app"; //权限
    public static final  String DEVELOPER_KEY                = ServerUrls.developerUrl;//开发者

    public static final  String DISCLAIMER_URL = ServerUrls.secondaryBaseUrl + "image/disclaimer"; //免责
    private static final String APP_FIX_BASE_URL = "http://service.example/fix/";
    public static final  String FACE_PERMISSION_INFO_URL = ServerUrls.secondaryBaseUrl + "/face/permissionInfo"; //权限说明
    public static final  String APP_DESCRIBE_URL         = ServerUrls.secondaryBaseUrl + "/face/appDescribe"; //产品介绍
    public static final  String PERSONAL_INFO_URL        = ServerUrls.secondaryBaseUrl + "/personal/information"; //个人信息收集详细说明
    public static final  String TRIPARTITE_INFO_URL      = ServerUrls.secondaryBaseUrl + "/tripartite/information"; //提供第三方信息使用详细说明

    /**
     * 语音变声教程地址
     */
    public static final  String SOUND_TRANSFORMER_CATEGORY = ServerUrls.secondaryBaseUrl + "sound_transformer_category";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as the
     * Application. The URL travels as the Intent data, not under URL_EXTRA.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Behaves the same as launch, with the arguments in the other order.
     */
    public static void launchUrl(String url, Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
    /**
     * Like launchUrl, but also passes the title bar style under the key toolbarStyle, so
     * TitleBarStyle has to be accepted by an Intent extra overload.
     */
    public static void launchWithStyle(String url, Context context, TitleBarStyle style) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        intent.putExtra("toolbarStyle", style);
        context.startActivity(intent);
    }


    @Override
    public String getPageName() {
        // The query string is cut off before comparing. For example, SOUND_TRANSFORMER_CATEGORY +
        // "?id=3" splits to SOUND_TRANSFORMER_CATEGORY in paths[0] and still gets the fixed title.
        // The length check covers a URL made only of question marks, for which split returns an
        // empty array.
        String[] paths = getUrl().split("\\?");
        if (paths.length >0){
            String hostPath = paths[0];
            if (SOUND_TRANSFORMER_CATEGORY.equals(hostPath)){
                //语音变声专用
                return "语音变声教程网页页面";
            }
        }
        return super.getPageName();
    }

    @Override
    public void openPageFor(String url) {
        // The base class handles the URL first, and the title is set afterwards. Unlike
        // getPageTitle, these are exact matches, so a URL carrying a query string keeps the
        // default title.
        super.openPageFor(url);
        if (PERSONAL_INFO_URL.equals(url)) {
            setTitleText(this, getString(R.string.about_fragment_text_personal_information));
        }else if (TRIPARTITE_INFO_URL.equals(url)){
            setTitleText(this, getString(R.string.about_fragment_text_tripartite_information));
        }else if (PERMISSION_INFO_URL.equals(url)){
            setTitleText(this, getString(R.string.about_fragment_text_permissionInfo));
        }else if (DEVELOPER_KEY.equals(url)){
            setTitleText(this, getString(R.string.about_fragment_text_developer));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        showAdTag();
    }

    @Override
    public void showVipPage() {
        // After the base handling, the VIP entry click flow runs with this activity as its host.
        super.showVipPage();
        //如果是显示会员页，则直接拉起会员页
        new VipEntryBanner().handleClick(this);
    }



    @NonNull
    @Override
    public String getPageSubName() {
        return "BrowserActivity";
    }
}
