package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pridelor.libbase.R;
import com.pridelor.libbase.error.SkipMarketError;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

/**
 * 跳转应用市场
 */
public class AppMarketLauncher {
    private static final String TAG = "CyC3";
    /**
     * Shared instance created on the first getInstance call. The class declares no constructor, so
     * the implicit public one also lets callers create separate instances, but all of them share
     * the static Huawei fields.
     */
    private static AppMarketLauncher instance;
    /**
     * Written on every openMarket and jumpToMarketFromConfig call, so the last caller's value
     * wins. An empty value sends HUAWEI_MARKET launches past the app-id branch in
     * launchMarketIntent.
     */
    private static String huaweiAppId = "";
    /**
     * Set only by jumpToMarketFromConfig, and never cleared by openMarket, so a value loaded there
     * still takes priority in later openMarket calls.
     */
    private static String huaweiMarketSchemaUrl = "";
    private static final String MARKET_DETAIL_SCHEME = "market://details?id=";
    private static final String HONOR_DETAIL_SCHEME = "honormarket://details?id=";
    private static final String HONOR_SEARCH_SCHEME = "honormarket://search?id=";
    /**
     * Used by jumpToComment for both OPPO_MARKET and HEYTAP_MARKET, with the caller's own package
     * appended.
     */
    private static final String OPPO_COMMENT_SCHEME = "oaps://mk/developer/comment?pkg=";
    /**
     * jumpToComment compares this against the installed store's version code. getVersionCode
     * returns -1 for a missing store, which is always below this, so that case falls back to the
     * store page.
     */
    private static final int MIN_OPPO_VERSION = 84000;
    private static final int MIN_BBK_VERSION = 5020;

    public static AppMarketLauncher getInstance() {
        // Lazily creates the instance on the first call and returns the same object after that.
        if (instance == null) {
            instance = new AppMarketLauncher();
        }
        return instance;
    }

    private void setHuaweiMarketSchemaUrl(String url) {
        huaweiMarketSchemaUrl = url;
    }

    private void setHuaweiAppId(String HuaweiAppId) {
        huaweiAppId = HuaweiAppId;
    }

    private void launchMarketDetail(Context context, String pkgName) {
        try {
            Uri uri = Uri.parse(MARKET_DETAIL_SCHEME + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            QLog.logDebug(TAG, "要跳转的应用市场不存在");
            CrashReportUtil.reportException(new SkipMarketError(e));
        } catch (Exception e) {
            CrashReportUtil.reportException(new SkipMarketError(e));
        }
    }

    /**
     * 根据手机厂商获取手机默认的应用市场包名
     *
     * @return 包名
     */
    private String getMarketPackage(String brandName) {
        // Expects an upper-cased brand and compares exact literals. For example, "OPPO" on API 29
        // or later gives HEYTAP_MARKET, and on earlier releases gives OPPO_MARKET; ONEPLUS always
        // gives OPPO_MARKET.
        if ("HUAWEI".equals(brandName)) {
            return MarketPackages.HUAWEI_MARKET;
        }
        if ("OPPO".equals(brandName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return MarketPackages.HEYTAP_MARKET;
            }
            return MarketPackages.OPPO_MARKET;
        }
        if ("VIVO".equals(brandName)) {
            return MarketPackages.BBK_MARKET;
        }
        if ("XIAOMI".equals(brandName)) {
            return MarketPackages.XIAOMI_MARKET;
        }
        if ("LENOVO".equals(brandName)) {
            return MarketPackages.LENOVO_APPSTORE;
        }
        if ("360".equals(brandName)) {
            return MarketPackages.QIHOO_APPSTORE;
        }
        if ("MEIZU".equals(brandName)) {
            return MarketPackages.MEIZU_STORE;
        }
        if ("HONOR".equals(brandName)) {
            return MarketPackages.HONOR_MARKET;
        }
        if ("XIAOLAJIAO".equals(brandName)) {
            return MarketPackages.ZHUOYI_MARKET;
        }
        if ("ZTE".equals(brandName)) {
            return MarketPackages.ZTE_MARKET;
        }
        if ("NUBIA".equals(brandName)) {
            return MarketPackages.NUBIA_STORE;
        }
        if ("ONEPLUS".equals(brandName)) {
            return MarketPackages.OPPO_MARKET;
        }
        if ("MEITU".equals(brandName)) {
            return MarketPackages.MEITU_APPSTORE;
        }
        if ("SONY".equals(brandName)) {
            return MarketPackages.GOOGLE_PLAY;
        }
        if ("GOOGLE".equals(brandName)) {
            return MarketPackages.GOOGLE_PLAY;
        }
        // Unmapped brands, including ZUK and HTC from BrandNames, get an empty string. Callers
        // treat that as the cue to try the fallback stores.
        return "";
    }

    private void launchMarket(Context context, String pkgName, String marketPackageName) {
        // A missing pinned store surfaces here as ActivityNotFoundException and triggers the
        // unpinned retry. Any other exception is only reported.
        try {
            launchMarketIntent(context, pkgName, marketPackageName);
        } catch (ActivityNotFoundException e) {
            QLog.logDebug(TAG, "要跳转的应用市场不存在");
            launchMarketDetail(context, pkgName);
        } catch (Exception e) {
            CrashReportUtil.reportException(new SkipMarketError(e));
        }
    }

    /**
     * 启动应用市场
     */
    private void launchMarketIntent(Context context, String pkgName, String marketPackageName) {
        // 华为应用市场
        if (MarketPackages.HUAWEI_MARKET.equals(marketPackageName)
                && !TextUtils.isEmpty(huaweiMarketSchemaUrl)) {
            Uri uri = Uri.parse(huaweiMarketSchemaUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } else if (MarketPackages.HUAWEI_MARKET.equals(marketPackageName)
                && !TextUtils.isEmpty(huaweiAppId)) {
            Intent intent = new Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withid");
            intent.setPackage("com.huawei.appmarket");
            // The stored id gets a leading "C", so an id of 12345 is sent as "C12345".
            intent.putExtra("appId", "C" + huaweiAppId);
            context.startActivity(intent);
        } else if (MarketPackages.HUAWEI_MARKET.equals(marketPackageName)) {
            // Reached only when both Huawei fields are empty; after the reminder log it opens the
            // generic detail URI inside HUAWEI_MARKET.
            if (TextUtils.isEmpty(huaweiAppId)) {
                QLog.logError(TAG, "请在string.xml配置huawei_app_id");
            }
            Uri uri = Uri.parse(MARKET_DETAIL_SCHEME + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (MarketPackages.HONOR_MARKET.equals(marketPackageName)) {
            Uri uri = Uri.parse(HONOR_DETAIL_SCHEME + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (MarketPackages.XIAOMI_MARKET.equals(marketPackageName)) {
            Uri uri = Uri.parse(MARKET_DETAIL_SCHEME + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (TextUtils.isEmpty(huaweiAppId)) {
                QLog.logError(TAG, "请在string.xml配置huawei_app_id");
            }
            // Every other store, including the BAIDU_APPSEARCH and TENCENT_DOWNLOADER fallbacks,
            // gets the generic detail URI pinned to its package.
            Uri uri = Uri.parse(MARKET_DETAIL_SCHEME + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 启动评论窗口
     */
    private boolean launchCommentIntent(Activity activity, Uri uri, String packageName) {
        // Comment screens are resolved with CATEGORY_DEFAULT.
        return startCommentIntent(activity, uri, packageName, Intent.CATEGORY_DEFAULT);
    }

    private boolean startCommentIntent(Activity activity, Uri uri, String packageName, String category) {
        // Returns true as soon as startActivityForResult (request code 100) does not throw. On any
        // exception it opens the store page through openMarketForApp and returns false, so false
        // means the store page was tried in place of the review screen.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(category);
            intent.setPackage(packageName);
            intent.setData(uri);
            activity.startActivityForResult(intent, 100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            AppMarketLauncher.this.openMarketForApp(activity);
            return false;
        }
    }

    private boolean isPackageInstalled(Context context, String packageName) {
        // Thin wrapper that reorders the arguments for isAppInstalled.
        return isAppInstalled(packageName, context);
    }

    /**
     * 这里是个get方法
     *
     * @return 厂商名
     */
    private String getBrand() {
        // Raw Build.BRAND; every caller upper-cases it, so "Xiaomi" matches "XIAOMI".
        return Build.BRAND;
    }


    /**=============================api相关=====================================*/
    /**
     * 自动判断手机品牌跳转到应用市场
     *
     * @param pkgName 包名
     * @return false：跳市场失败
     */
    public boolean openMarket(Context context, String pkgName, String appId) {
        try {
            // Overwrites the shared static id even with an empty or null value, which sends later
            // HUAWEI_MARKET launches to the generic branch.
            setHuaweiAppId(appId);
            String phoneBrand = this.getBrand().toUpperCase();
            if (TextUtils.isEmpty(phoneBrand)) {
                QLog.logDebug(TAG, "没有读取到手机厂商");
                CrashReportUtil.reportException(new SkipMarketError("没有读取到手机厂商"));
                return false;
            }
            String marketPackageName = getMarketPackage(phoneBrand);
            QLog.logDebug(TAG, "marketPackageName : " + marketPackageName);
            // The fallbacks are tried in order, BAIDU_APPSEARCH before TENCENT_DOWNLOADER. If
            // neither is installed, control reaches the jumpToMarket call below with an empty
            // store package.
            if (marketPackageName == null || "".equals(marketPackageName)) {
                if (this.isPackageInstalled(context, MarketPackages.BAIDU_APPSEARCH)) {
                    this.jumpToMarket(context, pkgName, MarketPackages.BAIDU_APPSEARCH);
                    return true;
                } else if (this.isPackageInstalled(context, MarketPackages.TENCENT_DOWNLOADER)) {
                    this.jumpToMarket(context, pkgName, MarketPackages.TENCENT_DOWNLOADER);
                    return true;
                }
            }
            this.jumpToMarket(context, pkgName, marketPackageName);
            // True means a launch was attempted, not that a store opened, because jumpToMarket
            // swallows its own failures.
            return true;
        } catch (ActivityNotFoundException e) {
            QLog.logDebug(TAG, "要跳转的应用市场不存在");
            CrashReportUtil.reportException(new SkipMarketError(e));
        } catch (Exception e) {
            CrashReportUtil.reportException(new SkipMarketError(e));
        }
        // False only for an empty brand or an exception raised before jumpToMarket.
        return false;
    }

    /**
     * 跳到评论界面
     */
    public boolean jumpToComment(Activity activity) {
        // Returns true only when a review screen was started. Every other path opens the store
        // page and returns false.
        String phoneBrand = this.getBrand().toUpperCase();
        if (TextUtils.isEmpty(phoneBrand)) {
            QLog.logDebug(TAG, "没有读取到手机厂商");
            CrashReportUtil.reportException(new SkipMarketError("没有读取到手机厂商"));
            return false;
        }

        String marketPackageName = this.getMarketPackage(phoneBrand);
        String packageName = activity.getPackageName();
        // Built from the calling app's own package, not a parameter.
        String deeplink = MARKET_DETAIL_SCHEME + packageName;
        if (MarketPackages.BBK_MARKET.equals(marketPackageName)) {
            String vivoMarket = deeplink + "&th_name=need_comment";
            if (AppMarketLauncher.this.getVersionCode(activity, "com.bbk.appstore") >= MIN_BBK_VERSION) {
                return AppMarketLauncher.this.launchCommentIntent(activity, Uri.parse(vivoMarket), MarketPackages.BBK_MARKET);
            }
        } else if (MarketPackages.HEYTAP_MARKET.equals(marketPackageName)
                || MarketPackages.OPPO_MARKET.equals(marketPackageName)) {
            String oppoMarket = OPPO_COMMENT_SCHEME + packageName;
            // The HEYTAP_MARKET package is checked before OPPO_MARKET, whichever of the two the
            // brand mapped to. The same URI is pinned to the first package whose version passes.
            if (AppMarketLauncher.this.getVersionCode(activity, "com.heytap.market") >= MIN_OPPO_VERSION) {
                return AppMarketLauncher.this.launchCommentIntent(activity, Uri.parse(oppoMarket), MarketPackages.HEYTAP_MARKET);
            } else if (AppMarketLauncher.this.getVersionCode(activity, "com.oppo.market") >= MIN_OPPO_VERSION) {
                return AppMarketLauncher.this.launchCommentIntent(activity, Uri.parse(oppoMarket), MarketPackages.OPPO_MARKET);
            }
        }
        // Covers all other brands, and any vivo or OPPO store that is missing or too old.
        AppMarketLauncher.this.openMarketForApp(activity);
        return false;
    }

    private static long getVersionCode(Activity mContext, String packageName) {
        // Stays -1 when the package is not installed, since NameNotFoundException is swallowed.
        long versionCode = -1;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (packInfo != null) {
                // From API 28 on, the long version code is read, which includes the major part;
                // earlier releases use the int field.
                versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? packInfo.getLongVersionCode()
                        : (long) packInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 直接跳到该应用的详情界面
     */
    public void jumpToMarket(Context context, String pkgName, String marketPackageName) {
        // Public direct entry that takes an explicit store package. It reports every exception and
        // returns nothing, so callers get no result.
        try {
            launchMarket(context, pkgName, marketPackageName);
        } catch (ActivityNotFoundException e) {
            QLog.logDebug(TAG, "要跳转的应用市场不存在");
            CrashReportUtil.reportException(new SkipMarketError(e));
        } catch (Exception e) {
            CrashReportUtil.reportException(new SkipMarketError(e));
        }
    }

    /**
     * 检查某应用是否安装
     *
     * @param bundleName 包名
     * @return true:已安装  ;  false:未安装
     */
    private boolean isAppInstalled(@NonNull String bundleName, Context context) {
        // The length check repeats the empty-string test, so only "" returns early.
        if ("".equals(bundleName) || bundleName.length() <= 0) {
            return false;
        } else {
            PackageInfo packageInfo = null;

            try {
                // NameNotFoundException leaves packageInfo null, so a missing package yields
                // false.
                packageInfo = context.getPackageManager().getPackageInfo(bundleName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }

            return packageInfo != null;
        }
    }

    // 提取从配置文件中拿参数
    public boolean jumpToMarketFromConfig(Context context, String pkgName) {
        try {
            // Reloads both Huawei values from string resources on every call. After that, the flow
            // matches openMarket.
            setHuaweiAppId(context.getString(R.string.huawei_app_id));
            setHuaweiMarketSchemaUrl(context.getString(R.string.huawei_market_schema_url));
            String phoneBrand = this.getBrand().toUpperCase();
            if (TextUtils.isEmpty(phoneBrand)) {
                QLog.logDebug(TAG, "没有读取到手机厂商");
                CrashReportUtil.reportException(new SkipMarketError("没有读取到手机厂商"));
                return false;
            }
            String marketPackageName = getMarketPackage(phoneBrand);
            QLog.logDebug(TAG, "marketPackageName : " + marketPackageName);
            if (marketPackageName == null || "".equals(marketPackageName)) {
                if (this.isPackageInstalled(context, MarketPackages.BAIDU_APPSEARCH)) {
                    this.jumpToMarket(context, pkgName, MarketPackages.BAIDU_APPSEARCH);
                    return true;
                } else if (this.isPackageInstalled(context, MarketPackages.TENCENT_DOWNLOADER)) {
                    this.jumpToMarket(context, pkgName, MarketPackages.TENCENT_DOWNLOADER);
                    return true;
                }
            }
            this.jumpToMarket(context, pkgName, marketPackageName);
            return true;
        } catch (ActivityNotFoundException e) {
            QLog.logDebug(TAG, "要跳转的应用市场不存在");
            CrashReportUtil.reportException(new SkipMarketError(e));
        } catch (Exception e) {
            CrashReportUtil.reportException(new SkipMarketError(e));
        }
        return false;
    }

    public void openMarketForApp(Context context) {
        // Also the fallback target of jumpToComment and startCommentIntent, always using the
        // context's own package.
        AppMarketLauncher.this.jumpToMarketFromConfig(context, context.getPackageName());
    }

    /**
     * 手机厂商
     */
    public static class BrandNames {
        /**
         * getMarketPackage compares its own string literals, not these constants, so editing a
         * value here does not change which store a brand maps to.
         */
        public static final String GOOGLE = "GOOGLE";
        public static final String SONY = "SONY";
        public static final String MEIZU = "MEIZU";
        public static final String LENOVO = "LENOVO";
        public static final String ZTE = "ZTE";
        public static final String ZUK = "ZUK";
        public static final String NUBIA = "NUBIA";
        public static final String XIAOMI = "XIAOMI";
        public static final String OPPO = "OPPO";
        public static final String HTC = "HTC";
        public static final String HUAWEI = "HUAWEI";
        public static final String ONEPLUS = "ONEPLUS";
        public static final String VIVO = "VIVO";
        public static final String HONOR = "HONOR";
        public static final String MEITU = "MEITU";
        public static final String QIHOO_360 = "360";
        public static final String XIAOLAJIAO = "XIAOLAJIAO";
    }

    /**
     * 手机厂商的应用市场
     */
    public static class MarketPackages {
        public static final String PP_ASSISTANT = "com.pp.assistant";           // pp助手
        public static final String WANDOUJIA_MARKET = "com.wandoujia.phonenix2";  // 豌豆荚
        public static final String BAIDU_APPSEARCH = "com.baidu.appsearch";

        /**
         * Store package names used with Intent.setPackage and PackageManager lookups;
         * getMarketPackage picks among them by brand.
         */
        public static final String GOOGLE_PLAY = "com.android.vending";
        public static final String MEITU_APPSTORE = "com.android.mobile.appstore";
        public static final String HONOR_MARKET = "com.hihonor.appmarket";
        public static final String MEIZU_STORE = "com.meizu.mstore";
        public static final String LENOVO_APPSTORE = "com.lenovo.leos.appstore";
        public static final String ZTE_MARKET = "zte.com.market";
        public static final String NUBIA_STORE = "com.nubia.neostore";
        public static final String XIAOMI_MARKET = "com.xiaomi.market";
        public static final String HEYTAP_MARKET = "com.heytap.market";
        public static final String BBK_MARKET = "com.bbk.appstore";              // vivo
        public static final String OPPO_MARKET = "com.oppo.market";
        public static final String HUAWEI_MARKET = "com.huawei.appmarket";
        public static final String TENCENT_DOWNLOADER = "com.tencent.android.qqdownloader";
        public static final String QIHOO_APPSTORE = "com.qihoo.appstore";
        public static final String ZHUOYI_MARKET = "com.zhuoyi.market";
        public static final String GOAPK_MARKET = "com.goapk.market";

    }
}
