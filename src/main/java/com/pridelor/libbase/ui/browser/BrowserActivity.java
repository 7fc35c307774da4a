/*
 * Shows a web page in a WebView managed by AgentWeb under a styled toolbar, and gives that page
 * device and app details. The static launch helpers start the activity with the target address as
 * intent data. onCreate works out the url from the "url" extra, then the data Uri's "url" query
 * parameter, then the whole data Uri, and each step that parses replaces the previous result.
 * setupAgentWeb then loads getUrl(). When a page finishes loading, the details are written into
 * its localStorage, and JsBridge also hands them to scripts on request. Scroll distance and time
 * on the page add up until back is pressed.
 */
package com.pridelor.libbase.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebCustomUIController;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pridelor.libbase.R;
import com.pridelor.libbase.adprivacy.PrivacyReporter;
import com.pridelor.libbase.bean.TitleBarStyle;
import com.pridelor.libbase.error.BrowserUrlIsNullException;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.AppInfoUtils;
import com.pridelor.libbase.utils.DeviceId;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import com.gyf.immersionbar.ImmersionBar;
import app.common.language.LanguageHelper;
import app.base.activity.AppLocalConfig;
import app.base.activity.BaseActivity;
import app.base.activity.BaseApplication;
import app.base.activity.ServerUrls;
import app.common.AppStoreUtils;
import app.common.LogUtils;
import qcom.zhouyou.http.utils.UrlBuilder;

public class BrowserActivity extends BaseActivity {
    private static final String TAG = BrowserActivity.class.getSimpleName();
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    /**
     * openPageFor compares the data Uri against these three exact strings to pick a toolbar title.
     */
    public static final String TERMS_URL = ServerUrls.userAgreementUrl;
    public static final String PRIVACY_URL = ServerUrls.privacyPolicyUrl;
    public static final String FEEDBACK_URL = ServerUrls.secondaryBaseUrl + "/feedback/common";
    /**
     * The fallback page, used when neither the extra nor the data Uri gives a parsable url; each
     * parse step replaces it only when it succeeds.
     */
    private String url = "http://webapp.example/fix/";
    /**
     * Comes from the "toolbarStyle" extra that launchWithStyle sets; null selects the default
     * white toolbar, and onResume reads it again to choose the status bar.
     */
    private TitleBarStyle toolbarStyle;
    /**
     * Stays null if onCreate's try block fails before setupAgentWeb returns, which is why the
     * lifecycle methods check it first.
     */
    public AgentWeb agentWeb;
    private LinearLayout container;
    public BrowserWebLayout webLayout;

    /**
     * The url travels as intent data, not as an extra; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start the activity.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Same as launch, but also passes barStyle as the serializable "toolbarStyle" extra, which
     * onCreate uses for toolbar and status-bar colors.
     */
    public static void launchWithStyle(String url, Context context, TitleBarStyle barStyle) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        intent.putExtra("toolbarStyle", barStyle);
        context.startActivity(intent);
    }

    public static void launchUrl(String url, Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Forwards page events to AgentWeb's own client; it adds only a log on page start and
     * localStorage injection on finish.
     */
    private final WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            QLog.logInfo("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs each time a page finishes, so the localStorage values are written again for
            // every page loaded in this WebView.
            onPageLoaded(BrowserActivity.this);
        }
    };


    /**
     * 初始化参数的key
     */
    public String packageNameKey = "packageName";
    /**
     * getUserInfo's JSON and injectLocalStorage's localStorage writes share these names, so
     * renaming one changes what the page reads through both channels.
     */
    public String uuidKey = "uuid";
    public String appVersionKey = "appVersionCode";
    public String systemVerKey = "systemVer";
    public String deviceBrandKey = "deviceBrand";
    public String deviceModelKey = "deviceModel";
    public String channelKey = "channel";
    public String openIdKey = "openId";


    public final class JsBridge {
        private JsBridge() {
        }

        /**
         * android 通知h5返回按钮逻辑
         */
        @JavascriptInterface
        public void onBack() {
            BrowserActivity.this.finish();
        }

        @JavascriptInterface
        public void onVipPage() {
            // showVipPage has an empty body in this class, so this call does something only when a
            // subclass overrides it.
            showVipPage();
        }

        @JavascriptInterface
        public void onQQGroup() {
            joinQqGroup(BrowserActivity.this);
        }

        @JavascriptInterface
        public String getUserInfo() {
            // The reply is a JSON object of channel, uuid, version code, OS release, brand, model,
            // package name, an empty openId and qnetSdkCode "0". uuid holds the device id only
            // when isShowPrivacy() returns false; otherwise the page gets "uuid":"NotEnable".
            Map<String, String> userMap = new HashMap<>();
            userMap.put(channelKey, ((BaseApplication) getApplication()).getChannel());
            userMap.put(uuidKey, !AppLocalConfig.getInstance().isShowPrivacy() ? new DeviceId(BrowserActivity.this).getDeviceIdString() : "NotEnable");
            userMap.put(appVersionKey, String.valueOf(AppInfoUtils.getVersionCode(BrowserActivity.this)));
            userMap.put(systemVerKey, Build.VERSION.RELEASE);
            userMap.put(deviceBrandKey, Build.BRAND);
            userMap.put(deviceModelKey, Build.MODEL);
            userMap.put(packageNameKey, AppInfoUtils.getPackageName(BrowserActivity.this));
            try {
                userMap.put(openIdKey, "");
            } catch (Exception e) {
                CrashReportUtil.reportException(e);
            }
            userMap.put("qnetSdkCode", "0");
            JSONObject jsonObject = new JSONObject(userMap);

            QLog.logMessage(TAG, "UserInfo.jsonObject : " + jsonObject.toString());
            // An empty or missing uuid goes to crash reporting, but the JSON is still returned to
            // the page.
            if (TextUtils.isEmpty(userMap.get(uuidKey))) {
                CrashReportUtil.reportException(new Exception("客户端 uuidValue is null"));
            }
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void skipAppMarket(String marketPkg) {
            // A non-empty marketPkg opens that store app; null or empty falls back to the default
            // market.
            if (!TextUtils.isEmpty(marketPkg)) {
                AppStoreUtils.openMarket(BrowserActivity.this, marketPkg, "");
            } else {
                AppStoreUtils.openDefaultMarket(BrowserActivity.this);
            }
        }
    }

    public void showVipPage() {

    }


    /**
     * Uses the page's title only while the toolbar title is still empty, so a title already set,
     * for example by openPageFor, is kept.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            super.onReceivedTitle(view, title);
            if (getToolbar(BrowserActivity.this) != null && TextUtils.isEmpty(getTitleToolbar(BrowserActivity.this).getTitle())) {
                setTitleText(BrowserActivity.this, title);
            }
        }
    };
    /**
     * Sum of absolute vertical scroll changes in pixels, so it grows in both directions: scrolling
     * down 300 and then up 100 gives 400.
     */
    private int scrollDistance = 0;

    /**
     * 加入QQ群
     *
     * @return 打开QQ群聊
     */
    private boolean openQqGroup() {
        // Starts an intent that carries only the link from this string resource; any exception
        // from startActivity, such as no matching activity, returns false.
        String urlGroup = getResources().getString(R.string.join_qq_link);
        Intent intent = new Intent();
        intent.setData(Uri.parse(urlGroup));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void parseIntent() throws IllegalArgumentException {
        LogUtils.logDebugMessage("parseIntent");
        Intent it = getIntent();
        if (it != null) {
            // 解析标题
            if (it.hasExtra(KEY_TITLE)) {
                String title = it.getStringExtra(KEY_TITLE);
            }

            // 解析url
            if (it.hasExtra(KEY_URL)) {
                try {
                    String u = it.getStringExtra(KEY_URL);
                    if (!TextUtils.isEmpty(u)) {
                        if (!u.startsWith("http") && !u.startsWith("https")) {
                            u = "https://" + u;
                        }
                        url = new URL(u).toString();

                    }
                    LogUtils.logDebugMessage("param url:" + u);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * Without a data Uri nothing changes. Otherwise the full Uri string picks a toolbar title
     * through openPageFor. Its "url" query parameter replaces url only if it parses; that check
     * uses contains, so "a.com/?r=http" gets no prefix, fails parsing and keeps the earlier url.
     */
    private void parseIntentData(Intent it) {
        QLog.info("getIntentData ");
        if (it != null) {
            try {
                Uri data = it.getData();
                if (data == null) {
                    LogUtils.logVerboseMessage("getData null");
                    return;
                }
                openPageFor(data.toString());
                String v = data.getQueryParameter(KEY_URL);
                if (!TextUtils.isEmpty(v)) {
                    if (!v.contains("http") && !v.contains("https")) {
                        v = "https://" + v;
                    }
                    url = new URL(v).toString();
                }
            } catch (Exception e) {
                LogUtils.logVerboseMessage("Exception," + e);
            }
        }
    }

    private void applyDarkStyle() {
        setDarkStatusBar();
    }

    /**
     * 解析当前界面的地址，针对需要特殊处理的界面进行操作
     */
    public void openPageFor(String url) {
        // Equality is exact, so the same address with any extra query matches none of the three
        // and titleResId stays 0.
        int titleResId = 0;
        if (TERMS_URL.equals(url)) {
            titleResId = R.string.setting_terms_of_service;
        } else if (PRIVACY_URL.equals(url)) {
            titleResId = R.string.setting_private;
        } else if (FEEDBACK_URL.equals(url)) {
            titleResId = R.string.my_feedback;
        }
        if (titleResId > 0) {
            setToolbarTitleRes(titleResId);
        }
    }

    public String getUrl() {
        // UrlBuilder adds an appLanguage parameter to the resolved url, for example "en" when the
        // chosen locale is English.
        String uWithLang = UrlBuilder.build(url, java.util.Collections.singletonMap("appLanguage", getLanguage2()));
        QLog.logMessage(TAG, "getUrl:" + uWithLang);
        return uWithLang;
    }

    public String getPageTitle() {
        return "浏览器页面";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QLog.logInfo("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * url must be resolved before setupAgentWeb, because setupAgentWeb starts loading getUrl() at
     * once, and container must be found before AgentWeb attaches to it. All the work after the
     * toolbar setup sits in one try block, so a failure is logged and reported while the activity
     * stays open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // 记录游览界面的开始时间
        startTime = System.currentTimeMillis();
        ImmersionBar.with(this).init();
        setDarkStatusBar();
        initToolbar();

        setNavigationIconDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));


        try {
            parseIntent();
            parseIntentData(getIntent());
            final Intent i = getIntent();
            if (i != null) {
                try {
                    final Uri data = i.getData();
                    String src = Objects.requireNonNull(data).toString();
                    if (!TextUtils.isEmpty(src)) {
                        if (src.contains("http") || src.contains("https")) {
                            src = new URL(src).toString();
                        } else {
                            src = "https://" + src;
                            src = new URL(src).toString();
                        }
                        this.url = src;
                    }
                } catch (Exception e) {
                    // keep the url parsed so far
                }
            }
            // url starts non-null and is only ever assigned parsed strings, so this branch runs.
            // The style extra is null unless the activity was started with launchWithStyle.
            if (this.url != null) {
                toolbarStyle = (TitleBarStyle) i.getSerializableExtra("toolbarStyle");
            }
            //  初始化webview
            container = findViewById(R.id.container);
            // The timing covers building the layout and AgentWeb, including the call that starts
            // the first load.
            long initStartTime = System.currentTimeMillis();
            webLayout = new BrowserWebLayout(this);
            setupAgentWeb(webLayout);
            long initEndTime = System.currentTimeMillis();
            long usedTimeTime = initEndTime - initStartTime;
            QLog.logInfo("Info", "init used time:" + usedTimeTime);

            // The style supplies resource ids for the background, title and divider colors. A
            // non-dark style switches to the light status bar and swaps the black back icon set
            // earlier for the white one.
            if (toolbarStyle != null) {
                int pageBackgroundColor = getResources().getColor(toolbarStyle.getBackgroundColorResId());
                setToolbarBackgroundColor(pageBackgroundColor);
                int pageTitleColor = getResources().getColor(toolbarStyle.getTitleTextColorResId());
                setToolbarTitleColor(pageTitleColor);
                int bottomLineColor = getResources().getColor(toolbarStyle.getBottomLineColor());
                setToolbarDividerColor(bottomLineColor);

                if (toolbarStyle.isDark()) {
                    setDarkStatusBar();
                } else {
                    setLightStatusBar();
                    setNavigationIconDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));

                }
            } else {
                // With no style, the toolbar is white, the title uses color_ff1a1a1a, the divider
                // shows and setDarkStatusBar applies, which matches the black back icon.
                setToolbarBackgroundColor(getResources().getColor(R.color.white));
                setToolbarTitleColor(getResources().getColor(R.color.color_ff1a1a1a));
                //设置底部分割线颜色
                showToolbarDivider();
                applyDarkStyle();
            }
        } catch (Exception e) {
            QLog.logMessage(TAG, "error : " + e.getMessage() + ", intent.url = " + url);
            CrashReportUtil.reportException(e);
        }


    }


    @Override
    public void onPause() {
        // Pauses the WebView before the activity's own onPause runs.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reapplies the status bar on every resume: light only for a non-dark style, the dark
        // style otherwise.
        if (toolbarStyle != null && !toolbarStyle.isDark()) {
            setLightStatusBar();
        } else {
            this.applyDarkStyle();
        }
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    /**
     * Both this and getTitleToolbar return the toolbar field inherited from BaseActivity, so the
     * anonymous clients can reach it.
     */
    public static Toolbar getToolbar(final BrowserActivity activity) {
        return activity.toolbar;
    }

    public static Toolbar getTitleToolbar(final BrowserActivity self) {
        return self.toolbar;
    }

    /**
     * Writes eight pairs through evaluateJavascript, each value between single quotes in the
     * script; package "com.a.b" becomes window.localStorage.setItem('packageName','com.a.b');.
     * openId comes from UserInfoManager here, unlike in getUserInfo. WebView calls belong on the
     * UI thread, where onPageFinished runs.
     */
    private void injectLocalStorage() {
        String packageNameValue = AppInfoUtils.getPackageName(this);
        String channelValue = ((BaseApplication) this.getApplication()).getChannel();
        String uuidValue = "";
        if (!AppLocalConfig.getInstance().isShowPrivacy()) {
            DeviceId did = new DeviceId(this);
            uuidValue = did.getDeviceIdString();
        } else {
            uuidValue = "NotEnable";
        }
        String appVersionValue = String.valueOf(AppInfoUtils.getVersionCode(this));
        String systemVerValue = Build.VERSION.RELEASE;
        String deviceBrandValue = Build.BRAND;
        String deviceModelValue = Build.MODEL;


        // An empty uuid is reported to crash reporting but is still written as an empty string.
        if (TextUtils.isEmpty(uuidValue)) {
            QLog.logMessage(TAG, "uuidValue is null");
            CrashReportUtil.reportException(new Exception("客户端 uuidValue is null"));
        }
        try {
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + packageNameKey + "','" + packageNameValue + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + appVersionKey + "','" + appVersionValue + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + systemVerKey + "','" + systemVerValue + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + deviceBrandKey + "','" + deviceBrandValue + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + deviceModelKey + "','" + deviceModelValue + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + uuidKey + "','" + uuidValue + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + channelKey + "','" + channelValue + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + openIdKey + "','" + UserInfoManager.getInstance().getOpenId() + "');", null);
        } catch (Exception e) {
            CrashReportUtil.reportException(e);
        }
    }


    @Override
    public void onDestroy() {
        // Here super runs before the WebView is destroyed, the reverse of the order in onPause.
        super.onDestroy();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    /**
     * Set at the start of onCreate; onBackPressed reports the milliseconds elapsed since then.
     */
    private long startTime;

    /**
     * Reached only when onKeyDown's AgentWeb call does not take the back key. It reports, for
     * example, 12000 ms and 400 px after 12 s and a 300-down, 100-up scroll; the report is sent
     * after super, which normally finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 记录页面浏览时长
        if (AppLocalConfig.getInstance().isShowPrivacy()) {
            PrivacyReporter.getInstance().reportAboutDuration((System.currentTimeMillis() - startTime), scrollDistance);
        } else {
            PrivacyReporter.getInstance().reportAboutDuration((System.currentTimeMillis() - startTime), scrollDistance);
        }

    }

    /**
     * AgentWeb sees each key first, for example back stepping through web history; the activity
     * handles a key only when AgentWeb does not.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void setTitleText(final BrowserActivity browserActivity, final CharSequence title) {
        browserActivity.setToolbarTitle(title);
    }

    /**
     * Uses the app-chosen locale unless the helper follows the system locale, and returns only the
     * language part, such as "zh".
     */
    private String getLanguage2() {
        String language;
        if (!LanguageHelper.isFollowSystem()) {
            language = LanguageHelper.getAppLocale().getLanguage();
        } else {
            language = LanguageHelper.getSystemLocale().getLanguage();
        }
        return language;
    }


    /**
     * The bridge is added to the WebView before AgentWeb wraps the layout, so scripts have
     * window.androidInstance only for non-English locales. The builder fills container (-1 is
     * MATCH_PARENT), asks before opening other apps, and starts loading getUrl().
     */
    public void setupAgentWeb(BrowserWebLayout layout) {
        if (!ServerUrls.isEnglishLocale()) {
            layout.getWebView().addJavascriptInterface(new JsBridge(), "androidInstance");
        }
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(pageClient)
                .setAgentWebUIController(new AgentWebCustomUIController())
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(layout)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // Each change is measured from the stored scrollY, not oldScrollY: stored 0 to 300 adds
        // 300, then 300 to 200 adds 100, leaving 400 with scrollY 200.
        WebView view = layout.getWebView();
        if (view != null) {
            view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    int deltaScroll = scrollY - getScrollY(BrowserActivity.this);
                    addScrollDistance(BrowserActivity.this, Math.abs(deltaScroll));
                    setScrollY(BrowserActivity.this, scrollY);
                    Log.d(getTag(), "totalScrollY : " + getScrollDistance(BrowserActivity.this));


                }
            });
        }
    }

    public static int getScrollDistance(BrowserActivity webActivity) {
        return webActivity.scrollDistance;
    }

    /**
     * The last vertical offset the scroll listener saw; it starts at 0, the top of a new page.
     */
    private int scrollY = 0;

    public static int getScrollY(BrowserActivity webActivity) {
        return webActivity.scrollY;
    }

    public static int setScrollY(BrowserActivity webActivity, int scrollY) {
        webActivity.scrollY = scrollY;
        return scrollY;
    }


    /**
     * The listener passes Math.abs deltas, so the returned running total only grows.
     */
    public static int addScrollDistance(BrowserActivity webActivity, int deltaScroll) {
        webActivity.scrollDistance += deltaScroll;
        return webActivity.scrollDistance;
    }

    /**
     * 加入、打开QQ群聊
     */
    public static boolean joinQqGroup(final BrowserActivity browserActivity) {
        // Returns true when startActivity did not throw; JsBridge.onQQGroup ignores the result.
        return browserActivity.openQqGroup();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static path from pageClient's onPageFinished to the private injectLocalStorage.
     */
    public static void onPageLoaded(BrowserActivity browserActivity) {
        browserActivity.injectLocalStorage();
    }
}
