/*
 * Base activity that screens extend to get a shared toolbar and status bar setup, a
 * permission-request flow, privacy-policy and remote-config handling, and lifecycle logging with
 * page analytics. onCreate gets AppConfigViewModel from an application-scoped provider. When
 * needsPrivacyPolicy is true, it also shows the privacy dialog, listens for SDK-init completion
 * (which triggers loadConfig) and observes the config LiveData, whose value sets ad intervals and
 * may show an update dialog. Permission requests go through requestSinglePermission or
 * requestPermissionsWithRationale: an already-granted permission reaches onPermissionsGranted,
 * otherwise a tip is shown and the system request is launched. Denials end in
 * handlePermissionResult, which shows toasts or a rationale dialog that can open app settings;
 * returning from settings re-checks through processPermissionRequest. initToolbar looks views up
 * by id, so it must run after the content view is set.
 */
package app.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.permissions.permission.base.IPermission;
import com.pridelor.libbase.R;
import com.pridelor.libbase.appupdate.checker.AppUpdateChecker;
import com.pridelor.libbase.callback.PermissionSettingsCallback;
import com.pridelor.libbase.callback.AgreementCallbackManager;
import com.pridelor.libbase.callback.SdkInitCallbackManager;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.dialog.ForceUpdateDialogFragment;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.AppInfoUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.PermissionToastUtils;
import com.pridelor.libbase.view.PermissionTipHelper;
import com.pridelor.libbase.view.UpLoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.gyf.immersionbar.ImmersionBar;
import app.common.language.LanguageHelper;
import app.common.permission.PermissionChecker;
import app.common.permission.PermissionRequestCallback;
import app.common.permission.media.MediaPermissions;

/**
 * Abstract so each screen subclasses it; hook methods such as getMenuResId, needsPrivacyPolicy,
 * getPageName and isPhoneStateRequired return neutral defaults here and are meant to be
 * overridden.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public LinearLayout toolbarLayout;
    public Toolbar toolbar;
    /**
     * Set to true when the user agrees in the privacy dialog and read-and-cleared by
     * consumePrivacyAgreedPending, so one agreement is reported once.
     */
    private boolean privacyAgreedPending;
    private PrivacyPolicyDialog privacyPolicyDialog;
    private AppConfigViewModel appConfigViewModel;
    private static final String TAG = BaseActivity.class.getCanonicalName();
    private ViewModelProvider viewModelProvider;
    public View statusBarView;
    /**
     * Cleared by dispatchKeyEvent on the first back or home key press, which suppresses the pause
     * toast in onPause; nothing in this class sets it back to true.
     */
    public boolean pauseToastEnabled = true;
    // Off while a page must not be left with the back key (a sign-in in progress).
    public boolean backPressEnabled = true;
    // Off while the page must not be closed by a swipe.
    public boolean swipeEnabled = true;
    /**
     * Static, so the value is shared by every activity; it is refreshed from ScreenUtils whenever
     * a window gains focus.
     */
    private static boolean navBarBackgroundVisible;
    private View toolbarDivider;
    private UpLoadingView upLoadingView;

    // 权限处理相关
    private PermissionTipHelper permissionTipHelper;
    /**
     * Bound to the main looper so delayed tip runnables run on the UI thread; pendingRunnable
     * holds at most one scheduled tip, so a newer request can cancel the older one.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingRunnable;

    public static void setNavBarBackgroundVisible(boolean navBarBackgroundVisible) {
        BaseActivity.navBarBackgroundVisible = navBarBackgroundVisible;
    }

    // ActivityResultLauncher用于多权限请求
    private final ActivityResultLauncher<String[]> multiplePermissionsLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            // The map keys are exactly the permissions that were asked for; a
                            // single false value marks the whole request as denied, e.g.
                            // {READ=true, WRITE=false} takes the denied path and reports both
                            // names.
                            final String[] requestedPermissions = result.keySet().toArray(new String[0]);
                            boolean hasAnyDenied = result.containsValue(false);

                            PermissionToastUtils.showPermissionResult(
                                    requestedPermissions, !hasAnyDenied, BaseActivity.this);

                            // 处理结果
                            if (hasAnyDenied) {
                                // showToast=false sends the denial to the custom-prompt branch of
                                // handlePermissionResult instead of the plain toast branch.
                                dispatchPermissionResult(BaseActivity.this, false, requestedPermissions);
                            } else {
                                onPermissionsGranted(requestedPermissions);
                            }
                        }
                    });

    // ActivityResultLauncher用于跳转系统设置
    private final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(
                    new ActivityResultContract<Intent, ActivityResult>() {
                        // Holds the name between createIntent and parseResult; there is one value
                        // per contract, so a second launch before the first returns overwrites it.
                        private String pendingPermission;

                        @NonNull
                        @Override
                        public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
                            // The input Intent is only a carrier built by launchAppSettings; the
                            // real intent is made below.
                            pendingPermission = input.getStringExtra(EXTRA_PERMISSION);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package: URI with this app's package name opens this app's own
                            // details page in system settings.
                            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                            intent.putExtra(EXTRA_PERMISSION, pendingPermission);
                            return intent;
                        }

                        @NonNull
                        @Override
                        public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
                            // Settings normally finish without a result intent, so an empty one is
                            // created to attach the permission name to.
                            if (intent == null) {
                                intent = new Intent();
                            }
                            intent.putExtra(EXTRA_PERMISSION, pendingPermission);
                            return new ActivityResult(resultCode, intent);
                        }
                    },
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Intent data = result.getData();
                            // parseResult always returns a non-null intent, but the extra can
                            // still be null when launchAppSettings was given null.
                            if (data != null) {
                                String permission = data.getStringExtra(EXTRA_PERMISSION);
                                // The result code is ignored; the permission is re-checked
                                // whatever the user did in settings.
                                handleSettingsResult(BaseActivity.this, permission);
                            }
                        }
                    });

    /**
     * The same key is used in the launcher input intent, the settings intent and the parsed result
     * intent.
     */
    private static final String EXTRA_PERMISSION = "EXTRA_PERMISSION";
    /**
     * Kept in a field so onDestroy can remove the same listener instance it added.
     */
    private SdkInitCallbackManager.InitListener sdkInitListener;

    // 广播接收器监听 HOME 键
    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        final String reasonKey = "reason";
        final String reasonHome = "homekey";
        final String reasonRecentApps = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // TextUtils.equals accepts a null reason, which then matches neither branch and is
                // ignored.
                if (TextUtils.equals(reason, reasonHome)) {
                    onHomeKeyPressed();
                } else if (TextUtils.equals(reason, reasonRecentApps)) {
                    // 最近任务键
                }
            }
        }
    };

    /**
     * onCreate calls this only when needsPrivacyPolicy is true; the listener must be removed in
     * onDestroy, or the manager keeps a reference to this activity.
     */
    public void setupSdkInitListener() {
        sdkInitListener = BaseActivity.this::onSdkInitComplete;
        SdkInitCallbackManager.getInstance().addListener(sdkInitListener);
    }

    private void onSdkInitComplete() {
        QLog.logDebug(TAG, "onSdkInitComplete");
        // Config loading waits for SDK init; the result arrives through appConfigLiveData, which
        // observeAppConfig watches.
        getAppConfigViewModel().loadAppConfig(BaseActivity.this);
    }

    public void setStatusBarColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }

    /**
     * Hides both the status bar and the navigation bar; IMMERSIVE_STICKY lets a swipe show the
     * bars briefly without clearing these flags.
     */
    public void setImmersiveUi(View rootView) {
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Lets content draw under the status and navigation bars without hiding them.
     */
    public void setFullscreenLayoutFlags(View rootView) {
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public void observeAppConfig() {
        // The observer is tied to this activity's lifecycle, so it stops receiving values once the
        // activity is destroyed.
        getAppConfigViewModel().appConfigLiveData.observe(this, new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(@Nullable AppConfigEntity appConfigEntity) {

                if (null != appConfigEntity) {

                    // unFlow marks an entity that has already been processed; it is set at the
                    // end, so a LiveData redelivery of the same object (e.g. to a new observer
                    // after recreation) does not reapply settings or reopen the update dialog.
                    if (appConfigEntity.isUnFlow()) {
                        return;
                    }
                    // Three interval values from the server config are copied into AppLocalConfig
                    // for later ad-limit checks.
                    AppLocalConfig.getInstance().setAdLimitSplash(appConfigEntity.getIntervals());

                    AppLocalConfig.getInstance().setAdLimitIntervals(appConfigEntity.getTwoStageInterval());
                    AppLocalConfig.getInstance().setAdLimitVideo(appConfigEntity.getSaveInterval());
                    int currentVersionCode = AppInfoUtils.getVersionCode(BaseActivity.this);
                    if (appConfigEntity.isUpdateStatus()) {
                        // The dialog appears only when the update flag is on and the installed
                        // version code is lower than the latest one, e.g. installed 41 with latest
                        // 42 shows it, while 42 with 42 falls back to the default config.
                        if (currentVersionCode < AppUpdateChecker.getLatestVersionCode()) {
                            PermissionDialogFragment updateDialogFragment = ForceUpdateDialogFragment.newInstance();
                            // The update text and the force flag are handed to the dialog as
                            // arguments under these keys.
                            updateDialogFragment.setArgument("arguments_update_content", appConfigEntity.getUpdateDesc());
                            updateDialogFragment.setArgument("arguments_update_focus", appConfigEntity.isForceUpdate());
                            updateDialogFragment.show(getSupportFragmentManager(), "UpdateAppDialog");
                        } else {
                            getAppConfigViewModel().useDefaultConfig();
                        }
                    } else {
                        getAppConfigViewModel().useDefaultConfig();
                    }
                    appConfigEntity.setUnFlow(true);
                }
            }
        });
    }

    public void setToolbarTitleRes(@StringRes int resId) {
        // getText, unlike getString, keeps any styling spans in the resource.
        setToolbarTitle(getText(resId));
    }

    public void setNavigationIconDrawable(@Nullable Drawable drawable) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawable);
        }
    }

    public boolean isStatusBarStyleEnabled() {
        // Hook: initToolbar applies the status bar style only while this returns true.
        return true;
    }

    public void requestRecordAudioPermission() {
        requestSinglePermission(Manifest.permission.RECORD_AUDIO);
    }

    public void setToolbarLogo(@NonNull Drawable drawable) {
        if (toolbar != null) {
            toolbar.setLogo(drawable);
        }
    }

    /**
     * The same drawable goes on both the toolbar and its container layout, so the two stay
     * visually matched.
     */
    public void setToolbarBackground(Drawable drawable) {
        if (toolbar != null) {
            toolbar.setBackground(drawable);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackground(drawable);
        }
    }

    /**
     * A null configuration means first display, from checkPrivacyPolicy; a non-null one comes from
     * onConfigurationChanged and forces a rebuild of a visible dialog.
     */
    public void showPrivacyPolicyIfNeeded(Configuration configuration) {
        // 检查是否需要显示隐私政策
        if (!AppLocalConfig.getInstance().isShowPrivacy()) {
            // Returns as soon as the local flag says no prompt is pending; agreeing clears that
            // flag, so later launches skip the dialog.
            return;
        }

        // 配置变化时重新创建弹窗
        if (null != configuration) {
            // A showing dialog is dismissed and discarded so the new instance lays out for the new
            // configuration; a dialog that exists but is not showing is reused as is.
            if (null != privacyPolicyDialog
                    && null != privacyPolicyDialog.getDialog()
                    && privacyPolicyDialog.getDialog().isShowing()) {
                privacyPolicyDialog.dismiss();
                privacyPolicyDialog = null;
            }
        }

        if (null == privacyPolicyDialog) {
            privacyPolicyDialog = PrivacyPolicyDialog.newInstance();
        }
        // The callback is set on every call because the dialog instance may have just been
        // replaced.
        privacyPolicyDialog.setAgreeCallback(new PrivacyPolicyDialog.AgreeCallback() {
            @Override
            public void onAgree() {

                // Order on agreement: set the pending flag, persist that no prompt is needed, run
                // the subclass hook, then notify other listeners through AgreementCallbackManager.
                setPrivacyAgreedPending(BaseActivity.this, true);
                AppLocalConfig.getInstance().setShowPrivacy(false);

                onPrivacyAgreed();

                AgreementCallbackManager.getInstance().notifyAgreed();
            }
        });

        privacyPolicyDialog.show(BaseActivity.this.getSupportFragmentManager(), "PrivacyPolicyDialog");
    }

    public void applyPermissionResult(String... resultPermission) {
        // 子类可重写
    }

    public void setToolbarSubtitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setSubtitleTextColor(color);
        }
    }

    /**
     * Throws when the activity is not attached to an Application yet, i.e. before onCreate;
     * getViewModelFactory relies on this check.
     */
    private Application getApplicationOrThrow(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    public void setToolbarLogoRes(@DrawableRes int resId) {
        if (toolbar != null) {
            toolbar.setLogo(resId);
        }

    }

    public boolean isPermissionGranted(String permission) {
        // Null or empty names report false rather than asking the system.
        if (TextUtils.isEmpty(permission)) {
            return false;
        }

        // WRITE_EXTERNAL_STORAGE counts as granted only when READ_EXTERNAL_STORAGE is granted too,
        // so a write-only grant reports false.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds the analytics key, e.g. in FooActivity: page name "home" with empty sub name gives
     * "home_FooActivity", sub name "tab1" gives "home_tab1", and an empty page name gives just
     * "FooActivity".
     */
    private String getPageKey() {

        String pageName = getPageName();
        if (TextUtils.isEmpty(pageName)) {
            return getClass().getSimpleName();
        }
        String pageSubName = getPageSubName();
        if (TextUtils.isEmpty(pageSubName)) {
            pageName = pageName + "_" + getClass().getSimpleName();
        } else {
            pageName = pageName + "_" + pageSubName;
        }

        return pageName;
    }

    public void setToolbarSubtitle(CharSequence subtitle) {
        // An empty subtitle is ignored, so this method cannot clear an existing subtitle.
        if (!TextUtils.isEmpty(subtitle) && toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }

    public boolean hasCameraPermission() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    public void requestPhoneStatePermission() {

        requestSinglePermission(Manifest.permission.READ_PHONE_STATE);
    }

    private void recordAndRequestPhoneState() {
        AppLocalConfig.getInstance().recordPermissionTime();
        requestPhoneStatePermission();
    }

    // region 权限相关公共方法
    public void onPermissionsGranted(String... permission) {

        // Subclasses that override onPermissionsGranted should keep this call, otherwise the tip
        // shown before the system dialog stays on screen.
        dismissPermissionTip();
    }

    public void setToolbarDividerColor(int color) {
        if (toolbarDivider != null) {
            toolbarDivider.setBackgroundColor(color);
        }
    }

    public void setToolbarTitle(@NonNull CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarLayoutElevation(float elevation) {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(elevation);
        }
    }

    public void requestStoragePermissions() {
        List<IPermission> storagePermission = new ArrayList<>();
        // Compares the app's target SDK, not the device's Android version; from API 33 the image
        // and video media permissions are requested, but callers are still given
        // WRITE_EXTERNAL_STORAGE as the single name to react to.
        if (getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {

            storagePermission.add(MediaPermissions.readMediaImages());
            storagePermission.add(MediaPermissions.readMediaVideo());
            requestPermissionsWithRationale(storagePermission, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requestStoragePermissionIfNeeded();
        }
    }

    @Deprecated
    public void requestStoragePermissionsLegacy() {
        requestStoragePermissions();
    }

    /**
     * permissions are what is actually requested, while permissionsedd are the names passed to the
     * callbacks; permissionsedd[0] picks the rationale text and the denial hook, so at least one
     * name is required.
     */
    private void requestPermissionsWithRationale(
            List<IPermission> permissions, String... permissionsedd) {

        // 1. 已经授权的情况
        if (PermissionChecker.isGranted(this, permissions)) {
            // Nothing is requested when everything is already granted; only the grant hook runs.
            onPermissionsGranted(permissionsedd);
            return;
        }

        // 2. 取消之前的延迟请求
        if (pendingRunnable != null) {
            // Cancels a tip still waiting from an earlier request so two tips cannot stack.
            handler.removeCallbacks(pendingRunnable);
        }

        // 3. 未授权的情况
        if (!PermissionChecker.isDoNotAskAgain(this, permissions)) {
            // 首次请求，延迟显示提示
            pendingRunnable =
                    new Runnable() {
                        @Override
                        public void run() {
                            showPermissionTip(permissionsedd);
                        }
                    };
            handler.postDelayed(pendingRunnable, 350);
        } else {
            // 有权限被拒绝，显示提示并带回调
            onPermissionRequested(permissionsedd[0]);
            showRationaleDialog(
                    permissionsedd[0],
                    new PermissionSettingsCallback() {
                        @Override
                        public void onCancel() {
                            dismissPermissionTip();
                        }

                        @Override
                        public void onConfirm() {
                            PermissionChecker.openSettings(
                                    BaseActivity.this, permissions);
                            dismissPermissionTip();
                        }
                    });
        }

        // Runs in both branches above, so the tip or rationale dialog overlays the system
        // permission dialog.
        PermissionChecker.with(this)
                .permissions(permissions)
                .request(
                        new PermissionRequestCallback() {
                            @Override
                            public void onResult(
                                    @NonNull List<IPermission> grantedList,
                                    @NonNull List<IPermission> deniedList) {
                                // Any denial dismisses the tip; in the rationale case a
                                // still-pending delayed tip is cancelled first, then
                                // onPermissionRequested gets the first reported name.
                                if (!deniedList.isEmpty()) {
                                    // 有权限被拒绝
                                    if (PermissionChecker.isDoNotAskAgain(
                                            BaseActivity.this, deniedList)) {
                                        // 清理异步提示任务
                                        if (pendingRunnable != null) {
                                            handler.removeCallbacks(pendingRunnable);
                                            pendingRunnable = null;
                                        }
                                        // 不是首次请求
                                        dismissPermissionTip();
                                    } else {
                                        dismissPermissionTip();
                                    }
                                    onPermissionRequested(permissionsedd[0]);
                                } else {
                                    // 所有权限都已授权
                                    onPermissionsGranted(permissionsedd);
                                }
                            }
                        });
    }

    /**
     * Hook with no base behaviour; it receives one permission name on denial paths and before a
     * rationale dialog.
     */
    public void onPermissionRequested(String permission) {

    }

    /**
     * Null until onCreate assigns it, so calls made before onCreate get null.
     */
    public AppConfigViewModel getAppConfigViewModel() {
        return appConfigViewModel;
    }

    public void showToolbarDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook: returning true makes onCreate show the privacy dialog, add the SDK-init listener and
     * observe the config, and makes onConfigurationChanged rebuild the dialog.
     */
    public boolean needsPrivacyPolicy() {
        return false;
    }

    public void requestCameraPermission() {

        requestSinglePermission(Manifest.permission.CAMERA);
    }

    public boolean isPhoneStateRequired() {
        return false;
    }

    public void setToolbarSubtitleRes(@StringRes int resId) {
        setToolbarSubtitle(getText(resId));
    }

    public void initToolbar() {
        // Does nothing when the layout has no R.id.toolbar; any exception is only printed, so
        // fields assigned before the failure stay set.
        try {
            final Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbarLayout = findViewById(R.id.layout_toolbar);
                this.toolbar = toolbar;
                toolbarDivider = findViewById(R.id.toolbar_view_divider);

                toolbar.setNavigationOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                performBackFromToolbar(BaseActivity.this);
                            }
                        });
                int menuRes = getMenuResId();
                // The default 0 means no menu; any positive resource id is inflated and handed to
                // onCreateToolbarMenu once.
                if (menuRes > 0) {
                    toolbar.inflateMenu(menuRes);
                    onCreateToolbarMenu(toolbar.getMenu());
                    // onMenuItemSelected always returns false, so the click is reported as not
                    // consumed after onToolbarMenuItemClick runs.
                    toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
                }
                // Looked up after the toolbar because applyStatusBarStyle prefers this view and
                // falls back to the toolbar when it is absent.
                statusBarView = findViewById(R.id.status_bar_view);
                if (isStatusBarStyleEnabled()) {
                    applyStatusBarStyle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showUpLoading() {
        // Created lazily on first use and reused by later calls.
        if (null == upLoadingView) {
            upLoadingView = new UpLoadingView(this);
        }
        upLoadingView.show();
    }

    public void dismissUpLoading() {
        // Does nothing when the view was never created or is already hidden, so onDestroy can
        // always call it.
        if (null != upLoadingView && upLoadingView.isShowing()) {
            upLoadingView.dismiss();
        }
    }

    private boolean onMenuItemSelected(MenuItem item) {
        onToolbarMenuItemClick(item);
        return false;
    }

    public String getPageName() {
        return "";
    }

    public String getPageSubName() {
        return "";
    }

    public void hideToolbarDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    public void requestPermission(String permission) {
        // Does not open the system dialog: a missing permission goes straight to the toast branch
        // of handlePermissionResult.
        processPermissionRequest(permission);
    }

    /**
     * 检查存储权限是否已授予
     * @return 是否已授予存储权限
     */
    @Deprecated
    public boolean hasStoragePermission() {
        return hasWriteStoragePermission();
    }

    public boolean requestPhoneStateIfRequired() {
        // Returns true only when a system request was launched; when the permission is not
        // required or already granted, the grant hook runs and false is returned.
        if (isPhoneStateRequired()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
            // While the window from isAdWindowExpired has not expired, it returns false with no
            // request and no callback at all.
            if (!AppLocalConfig.getInstance().isAdWindowExpired()) {
                return false;
            } else {
                requestSinglePermission(Manifest.permission.READ_PHONE_STATE);
                return true;
            }
        }
        onPermissionsGranted(Manifest.permission.READ_PHONE_STATE);
        return false;
    }

    public void dismissPermissionTip() {
        if (permissionTipHelper != null) {
            permissionTipHelper.dismiss(this);
        }
    }

    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        // Activity-scoped provider created once per activity, unlike getViewModelProvider, which
        // scopes to the application.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }

    public void showRationaleDialog(final String permission, final PermissionSettingsCallback callback) {
        String title = "";
        String content = "";
        // getPermissionTexts always returns two entries, so title and content are always filled
        // in.
        final String[] permissionTexts = getPermissionTexts(permission);
        if (permissionTexts.length > 1) {
            title = permissionTexts[0];
            content = permissionTexts[1];
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(
                        R.string.text_permisson_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int whichButton) {
                                // With no callback, Cancel retries through requestPermission and
                                // OK opens app settings; a given callback replaces both defaults.
                                if (callback != null) {
                                    callback.onCancel();
                                } else {
                                    requestPermission(permission);
                                }
                            }
                        })
                .setPositiveButton(
                        R.string.text_permission_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int whichButton) {
                                if (callback != null) {
                                    callback.onConfirm();
                                } else {
                                    launchAppSettings(permission);
                                }
                            }
                        })
                .create()
                .show();
    }

    public void setDarkStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public boolean hasWriteStoragePermission() {
        return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasPhoneStatePermission() {
        return isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
    }

    public void showDefaultRationale(String permission) {
        // Passing null selects the default buttons: cancel re-checks the permission, OK opens
        // settings.
        showRationaleDialog(permission, null);
    }

    public void setToolbarBackgroundColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(color);
        }
    }

    public void onPrivacyAgreed() {
    }

    public void onPrivacyNotAgreed() {
    }

    public void onCreateToolbarMenu(Menu menu) {
    }

    /**
     * 请求基础权限
     */
    public void requestStoragePermissionIfNeeded() {
        // Both read and write must be granted to skip the request; otherwise
        // requestSinglePermission asks for the pair through its storage branch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        } else {
            requestSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void recordPageView() {
        // Recorded on every onPause, while recordPageAction runs on every onResume; both use the
        // key from getPageKey.
        DataSdk.recordView(BaseActivity.this, getPageKey());
    }

    public void onToolbarMenuItemClick(MenuItem item) {
        // 子类可重写
    }

    public void resetToolbarElevation() {
        if (toolbar != null) {
            toolbar.setElevation(0);
        }
    }

    public void resetLayoutElevation() {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(0);
        }
    }

    public void recordPageAction() {
        DataSdk.recordAction(this, getPageKey());
    }

    private void performBack() {
        onBackPressed();
    }

    public void scanMediaFile(String bitmapFile) {
        // Registers the saved file with the media scanner so gallery apps can see it; the
        // completion callback only logs.
        MediaScannerConnection.scanFile(
                this,
                new String[] {bitmapFile},
                null,
                (path, uri) -> onMediaScanned(bitmapFile, path, uri));
    }

    public String getPauseToastText() {
        return "";
    }

    public boolean hasRecordAudioPermission() {
        return isPermissionGranted(Manifest.permission.RECORD_AUDIO);
    }

    private void onMediaScanned(String bitmapFile, String path, Uri uri) {
        QLog.logDebug(getClass().getSimpleName(), "保存到相册成功 scan : " + bitmapFile);
    }

    public void setLightStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    public void launchAppSettings(String permission) {
        // This intent only carries the permission name; settingsLauncher's contract builds the
        // actual settings intent from it.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PERMISSION, permission);
        settingsLauncher.launch(intent);
    }

    /**
     * Requires at least one permission, since index 0 is read; it dismisses any tip first.
     */
    private void handlePermissionResult(boolean showToast, String... permissions) {

        if (permissionTipHelper != null) {
            permissionTipHelper.dismiss(BaseActivity.this);
        }

        String permission = permissions[0];
        // READ is normalised to WRITE, so storage limits and counters for either name share one
        // key, e.g. (READ, WRITE) uses the key WRITE.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        // 显示拒绝提示
        if (showToast) {
            // Toast branch: camera gets its own message, each storage name calls
            // onPermissionRequested (twice for the read/write pair), and anything else gets a
            // generic toast.
            for (String perm : permissions) {
                if (perm.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showShortResource(this, R.string.permission_not_camera);
                } else if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    onPermissionRequested(perm);
                } else {

                    ToastUtils.showShort(this, getResources().getString(R.string.add_permission));
                }
            }
        } else {
            // 显示自定义提示
            if (AppLocalConfig.getInstance().isStoragePermissionLimited(permission)) {
                showDefaultRationale(permission);
                return;
            }
            for (String perm : permissions) {
                if (perm.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showShortResource(this, R.string.permission_not_camera);
                } else if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    onPermissionRequested(perm);
                } else if (perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                } else {

                    ToastUtils.showShort(this, getResources().getString(R.string.add_permission));
                }
            }
        }

        applyPermissionResult(permissions);

        AppLocalConfig.getInstance().incrementCount(permission);
    }

    private void processPermissionRequest(String permission) {

        // Only re-checks state and never opens the system dialog; WRITE is expanded to the
        // read/write pair for both outcomes.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {

            if (isPermissionGranted(permission)) {

                onPermissionsGranted(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                handlePermissionResult(
                        true,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }

        } else {

            if (isPermissionGranted(permission)) {

                onPermissionsGranted(permission);
            } else {
                handlePermissionResult(true, permission);
            }
        }
    }

    /**
     * Static bridges take the activity explicitly and forward to private members; the settings and
     * permission launchers call them.
     */
    public static void handleSettingsResult(BaseActivity activity, String permission) {

        activity.processPermissionRequest(permission);
    }

    public static void dispatchPermissionResult(
            BaseActivity activity, boolean showToast, String... permissions) {

        activity.handlePermissionResult(showToast, permissions);
    }

    public static void performBackFromToolbar(BaseActivity activity) {

        activity.performBack();
    }

    public void showPermissionTip(String... permissions) {
        // 子类可以重写这个方法来显示自己的权限提示UI
        // 或者使用通用的PermissionTipHelper
        if (permissionTipHelper != null) {
            // A new helper replaces the old one after the old tip is dismissed; each recognised
            // permission adds its tip, while READ_EXTERNAL_STORAGE or unknown names add none.
            permissionTipHelper.dismiss(BaseActivity.this);
        }
        permissionTipHelper = new PermissionTipHelper();

        // 根据权限类型显示不同的提示
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.CAMERA:
                    permissionTipHelper.showCameraTip(BaseActivity.this);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionTipHelper.showAudioTip(BaseActivity.this);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionTipHelper.showPhoneStateTip(BaseActivity.this);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionTipHelper.showStorageTip(BaseActivity.this);
                    break;
            }
        }
    }

    private void requestSinglePermission(String permission) {

        // Order: grant check, limited check, tip, phone-state gate (returns early while the ad
        // window is active, else stamps the request time), then launch; WRITE is launched together
        // with READ, and any other name alone.
        try {
            // 1. 检查权限是否已授予
            if (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted(permission);
                return;
            }

            // When AppLocalConfig reports the permission as limited, no system dialog is shown;
            // after onPermissionRequested, a denial is delivered 200 ms later through the
            // non-toast branch.
            if (AppLocalConfig.getInstance().isStoragePermissionLimited(permission)) {
                onPermissionRequested(permission);

                // The no-argument Handler uses the calling thread's looper, so the delayed denial
                // runs on whatever thread called this method.
                new Handler()
                        .postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        dispatchPermissionResult(
                                                BaseActivity.this, false, permission);
                                    }
                                },
                                200);
                return;
            }

            // 3. 显示权限提示UI
            showPermissionTip(permission);

            // 在此处拦截并处理电话权限
            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                // 检查广告限制状态
                if (!AppLocalConfig.getInstance().isAdWindowExpired()) {
                    // 未过期，不请求
                    dismissPermissionTip();
                    return;
                } else {
                    //过期重新记录用户申请电话权限时间
                    AppLocalConfig.getInstance().recordPermissionTime();
                }
            }
            // 4. 针对存储权限特殊处理
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                // 同时请求读写权限
                multiplePermissionsLauncher.launch(
                        new String[] {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        });
            } else {
                // 其他权限单独请求
                multiplePermissionsLauncher.launch(new String[] {permission});
            }

        } catch (Exception e) {
            // Exceptions from the check or the launch are reported and swallowed, so no grant or
            // denial callback follows.
            CrashReportUtil.reportException(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    public void applyStatusBarStyle() {
        // Styles the dedicated status bar view when the layout has one, and otherwise the toolbar.
        if (null != statusBarView) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }

    /**
     * 获取权限对应的标题和描述
     */
    private String[] getPermissionTexts(String permission) {
        // Camera, phone state and audio have their own texts; every other name, including storage,
        // unknown and null, gets the storage texts.
        String[] texts = new String[2];
        if (Manifest.permission.CAMERA.equals(permission)) {
            texts[0] = getString(R.string.text_permission_camera);
            texts[1] = getString(R.string.text_permission_camera_desc);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            texts[0] = getString(R.string.text_permission_phone_state);
            texts[1] = getString(R.string.text_permission_phone_state_desc);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            texts[0] = getString(R.string.text_permission_record_audio);
            texts[1] = getString(R.string.text_permission_record_audio_desc);
        } else {
            texts[0] = getString(R.string.text_permission_storage_use);
            texts[1] = getString(R.string.text_permission_storage_desc);
        }
        return texts;
    }

    @MenuRes
    public int getMenuResId() {
        return 0;
    }

    public boolean hasMissingCorePermissions() {
        // True when phone state is missing or storage is missing; storage counts only when both
        // read and write are granted.
        return !hasPhoneStatePermission() || !hasStoragePermission();
    }

    public static Runnable setPendingRunnable(
            BaseActivity activity, Runnable runnable) {

        // These static accessors expose the handler and pending runnable so code outside can
        // schedule or cancel the same tip task.
        activity.pendingRunnable = runnable;
        return runnable;
    }

    public static Handler getHandler(BaseActivity activity) {

        return activity.handler;
    }

    public static Runnable getPendingRunnable(BaseActivity activity) {

        return activity.pendingRunnable;
    }

    public static boolean isNavBarBackgroundVisible() {
        return navBarBackgroundVisible;
    }

    public static boolean setPrivacyAgreedPending(
            BaseActivity activity, boolean value) {

        // Returns the value it stored so the call can be used inline.
        activity.privacyAgreedPending = value;
        return value;
    }

    // 读取后重置标记
    public boolean consumePrivacyAgreedPending() {
        // Read-then-clear: only the first call after an agreement returns true.
        boolean pending = privacyAgreedPending;
        privacyAgreedPending = false;
        return pending;
    }

    public ViewModelProvider getViewModelProvider() {
        // Builds a new provider on each call, with the application as the store owner, so these
        // ViewModels are shared across activities; the application must be a BaseApplication or
        // the cast throws.
        BaseApplication application = (BaseApplication) getApplicationContext();
        return new ViewModelProvider(application, getViewModelFactory(this));
    }

    private ViewModelProvider.Factory viewModelFactory;

    private ViewModelProvider.Factory getViewModelFactory(Activity activity) {
        Application application = getApplicationOrThrow(activity);
        // The factory is cached per activity instance after the first call.
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    // <editor-fold defaultstate="collapsed" desc="Activity 生命周期">
    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped before super runs so resources load with the chosen language.
        super.attachBaseContext(LanguageHelper.wrapContext(newBase));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            // Only the initial press counts, not key repeats; after that, onPause stops showing
            // its toast.
            if (event.getRepeatCount() == 0) {
                // 检测用户按下的是否是返回键或 HOME 键
                pauseToastEnabled = false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QLog.logDebug(getClass().getSimpleName(),
                "onActivityResult -> requestCode = " + requestCode + ",resultCode = " + resultCode + ",Intent data = " + data);
        // Forwards the result to every top-level fragment, not only the one that started the
        // request.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (!list.isEmpty()) {
            for (Fragment fragment : list) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        QLog.logDebug(getClass().getSimpleName(), "onBackPressed()");
        if (!backPressEnabled) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 系统语言变化时更新语言设置
        QLog.logDebug(getClass().getSimpleName(), "onConfigurationChanged()");
        // When the user has not chosen a language, the default one is applied again after a system
        // change.
        if (!LanguageHelper.isLanguageConfigured()) {
            LanguageHelper.applyLanguage(this, LanguageHelper.getDefaultLanguage());
        }

        if (needsPrivacyPolicy()) {
            showPrivacyPolicyIfNeeded(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.logDebug(getClass().getSimpleName(), "onCreate()");
        // Assigned before the privacy steps because onSdkInitComplete and observeAppConfig read
        // appConfigViewModel.
        appConfigViewModel = getViewModelProvider().get(AppConfigViewModel.class);

        // onPrivacyNotAgreed runs whenever the local flag says no privacy prompt is pending,
        // before any dialog logic.
        if (!AppLocalConfig.getInstance().isShowPrivacy()) {
            onPrivacyNotAgreed();
        }

        if (needsPrivacyPolicy()) {
            checkPrivacyPolicy();
            setupSdkInitListener();
            observeAppConfig();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.logDebug(getClass().getSimpleName(), "onDestroy()");
        dismissUpLoading();

        // 统一移除SDK初始化监听
        if (sdkInitListener != null) {
            // Removes the exact instance added in setupSdkInitListener; it stays null when
            // needsPrivacyPolicy was false.
            SdkInitCallbackManager.getInstance().removeListener(sdkInitListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.logDebug(getClass().getSimpleName(), "onPause()");
        recordPageView();
        DataSdk.onActivityPaused(this);
        // An empty getPauseToastText disables the toast; the application context is used so the
        // toast does not depend on this activity.
        if (pauseToastEnabled && !TextUtils.isEmpty(getPauseToastText())) {
            Context content = getApplicationContext();
            if (null != content) {
                ToastUtils.showShort(content, getPauseToastText());
            }
        }
    }

    public void checkPrivacyPolicy() {
        showPrivacyPolicyIfNeeded(null);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        QLog.logDebug(getClass().getSimpleName(), "onRestart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.logDebug(getClass().getSimpleName(), "onResume()");
        recordPageAction();
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.logDebug(getClass().getSimpleName(), "onStart()");
        DataSdk.onActivityStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.logDebug(getClass().getSimpleName(), "onStop()");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        QLog.logDebug(getClass().getSimpleName(), "onWindowFocusChanged:" + hasFocus);
        if (hasFocus) {
            // Refreshed on every focus gain, so the static flag follows the screen currently in
            // front.
            setNavBarBackgroundVisible(ScreenUtils.hasNavigationBarBackground(this));
        }
    }

    // 处理 HOME 键按下事件
    public void onHomeKeyPressed() {
    }
    // </editor-fold>

    private void registerHomeKeyReceiver() {
        // 注册 HOME 键广播接收器
        if (null != homeKeyReceiver) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeKeyReceiver, filter);
        }
    }

    private void unregisterHomeKeyReceiver() {
        // 注销 HOME 键广播接收器
        if (null != homeKeyReceiver) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, so this must be paired with registerHomeKeyReceiver.
            unregisterReceiver(homeKeyReceiver);
        }
    }
}
