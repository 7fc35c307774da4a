/*
 * The app's Application base: one instance reachable from anywhere, the store of app-wide
 * ViewModels, the shared executors and the channel. Local settings and logging start at once;
 * the SDKs start only after the user has agreed to the privacy policy (at once on later
 * launches), and when they are done the activities waiting for them are told.
 */
package app.base.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pridelor.libbase.callback.PrivacyCallbackManager;
import com.pridelor.libbase.callback.SdkInitCallbackManager;
import com.pridelor.libbase.login.AppLoginManager;
import com.pridelor.libbase.paylibrary.PayPageController;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.data.ReportParams;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.utils.OperationModelManager;
import com.pridelor.libbase.qlog.QLog;

import app.buildconfig.BuildConfig;
import app.lifecycle.ActivityStack;

public abstract class BaseApplication extends Application implements ViewModelStoreOwner {

    private static final String TAG = "BaseApplication";
    /**
     * Set in onCreate before any other setup, so getInstance and getContext return null if called
     * earlier.
     */
    private static BaseApplication instance;

    /**
     * Backs the ViewModelStoreOwner role, so view models from getViewModelProvider are kept for
     * the whole life of the application object.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private ViewModelProvider viewModelProvider;
    private final AppExecutors appExecutors = new AppExecutors();
    /**
     * Guards startSdk so the SDKs start only once, even if the privacy listener fires again.
     */
    private boolean sdkStarted;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered before the process check, so activities are tracked in every process,
        // including ones that return early.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // When a subclass limits setup to the main process, other processes stop here without
        // local config, logging or SDKs.
        if (isMainProcessOnly() && !isMainProcess()) {
            return;
        }
        AppLocalConfig.getInstance().init(this);
        QLog.init(this);
        QLog.setEnabled(isDebugBuild());
        // While the privacy prompt is still due, SDK start waits for the privacy listener;
        // otherwise it starts now.
        if (AppLocalConfig.getInstance().isShowPrivacy()) {
            PrivacyCallbackManager.getInstance().addListener(this::startSdk);
        } else {
            startSdk();
        }
    }

    /**
     * The analytics SDK starts first, with the channel. The subclass hook initSdk runs after the
     * built-in SDKs, and the completion notice is sent last, so waiting activities are told only
     * after all of them have run.
     */
    private void startSdk() {
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;
        QLog.logDebug(TAG, "initSdk");
        DataSdk.init(this, new ReportParams().setChannel(getChannel()));
        CrashReportUtil.initCrashReportDefault(this);
        OperationModelManager.getInstance().loadOperationModel(null);
        // Ads start only when a subclass returns true from shouldInitAds, and they follow the
        // debug flag.
        if (shouldInitAds()) QAdSdk.getInstance().init(this, "", isDebugBuild());
        PayPageController.getInstance().initSdkDefault(this);
        AppLoginManager.getInstance().initWxSdk(this);
        AppLoginManager.getInstance().initQqSdk(this);
        AppLoginManager.init(this);
        initSdk();
        SdkInitCallbackManager.getInstance().notifyInitComplete();
    }

    /**
     * Starts the SDKs; runs once, after the privacy policy was agreed.
     */
    public void initSdk() {
    }

    /**
     * Hook for subclasses; false here, so no ads SDK starts.
     */
    public boolean shouldInitAds() {
        return false;
    }

    /**
     * Hook for subclasses; false here, so every process runs the full setup.
     */
    public boolean isMainProcessOnly() {
        return false;
    }

    public boolean isDebugBuild() {
        return BuildConfig.DEBUG;
    }

    public String getChannel() {
        return BuildConfig.CHANNEL;
    }

    public AppExecutors getAppExecutors() {
        return appExecutors;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    /**
     * Created on first use and then reused. It is tied to this application's store, so each view
     * model class yields one instance for the application.
     */
    public ViewModelProvider getViewModelProvider() {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(this));
        }
        return viewModelProvider;
    }

    /**
     * The app-wide config view model, the same one the screens get through getBaseViewModel.
     */
    public AppConfigViewModel getAppViewModel() {
        return getViewModelProvider().get(AppConfigViewModel.class);
    }

    /**
     * Compares this process's name with the package name. If the process list cannot be read or
     * this pid is not in it, the process counts as the main one and setup runs.
     */
    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
