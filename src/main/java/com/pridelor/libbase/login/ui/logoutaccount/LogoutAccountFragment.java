/*
 * Screen that lets a user deregister their account. A data-bound click handler opens a
 * confirmation dialog, and confirming asks the view model to send the request. The fragment
 * observes logoutResult for either an ApiException or a success payload. On failure it logs,
 * reports and shows a toast with the error code. On success it clears membership and user state,
 * blanks the userId header and notifies login listeners, then wipes preferences and app storage
 * and optionally restarts the app. When LoginManager supplies a TaskRunner, cleanup waits for that
 * runner or a ten-second timeout, whichever comes first.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.error.LogoutAccountError;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libbase.utils.ToastUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;

import qcom.zhouyou.http.model.HttpHeaders;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.exception.ApiException;

/**
 * 注销账号页面
 * <p>
 * 该页面用于展示用户账号注销功能，提供注销账号的入口。
 */
public class LogoutAccountFragment extends BaseFragment {

    private static final String TAG = LogoutAccountFragment.class.getSimpleName();

    private LogoutAccountViewModel viewModel;

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Passes the current viewModel field, so initViewModel must have assigned it before this
        // call or the binding receives null.
        return new ViewModelItem(R.layout.logout_account_fragment, BR.viewModel, viewModel)
                .putExtra(BR.click, new LogoutClickHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(LogoutAccountViewModel.class);
    }

    @Override
    public String getChinesePageName() {
        return "账号注销页面";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragment恢复时设置状态栏样式
        setStatusBarDarkTrue();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarDividerGone();
        // 2 dp converted to pixels for the screen density gives the toolbar a shadow in place of
        // the hidden divider.
        mToolbar.setElevation(DensityUtils.dp2px(mActivity, 2.0F));
        setupToolbar();
        initObserver();
    }

    /**
     * 初始化Toolbar
     */
    private void setupToolbar() {
        // 设置标题
        setToolbarTitle(getString(R.string.logout_account_title));
        applyToolbarStyle();
    }

    /**
     * 应用 Toolbar 样式
     */
    public void applyToolbarStyle() {
        setToolbarBackground(ContextCompat.getColor(mActivity, com.pridelor.libbase.R.color.white));
        setToolbarTitleTextColor(ContextCompat.getColor(mActivity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }

    private void initObserver() {
        // The observer is tied to the view lifecycle owner, so it is removed when the view is
        // destroyed.
        viewModel.logoutResult.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object result) {
                // The view model posts either the exception or the response object, so the type
                // decides the branch. Any non-exception value, including null, counts as success.
                if (result instanceof ApiException) {
                    // 注销失败
                    try {
                        QLog.log(TAG, "注销用户失败 : " + ((ApiException) result).getMessage());
                        QLog.log(TAG, "headers : " + ApiClient.getInstance().getCommonHeaders().toString());
                        CrashReportUtil.reportException(new LogoutAccountError(((ApiException) result).getMessage()));
                    }catch (Exception ignored){
                    }
                    ToastUtils.showShort(mActivity, getResources().getString(R.string.logout_account_error)  + ((ApiException) result).getCode());
                } else {
                    // 注销成功
                    QLog.log(TAG, "注销用户成功");
                    ToastUtils.showLong(mActivity, getResources().getString(R.string.logout_account_success));
                    // 清除会员信息
                    VipInfoManager.getInstance().refreshVipInfo(null);
                    // 清除用户信息
                    UserInfoManager.getInstance().clearAll();
                    // 清除 headers 中的 userId
                    HttpHeaders headers = new HttpHeaders();
                    headers.put("userId", "");
                    ApiClient.getInstance().addCommonHeaders(headers);
                    // 通知所有登录态监听器
                    LoginManager.getInstance().notifyLoginListeners();
                    // A boolean resource decides whether cleanup ends with a restart. It is read
                    // now, while the fragment is attached, and captured as final for the delayed
                    // runnables.
                    final boolean shouldRestart = getResources().getBoolean(R.bool.reset_account_restart_app);
                    LoginManager.TaskRunner runner = LoginManager.getInstance().getTaskRunner();
                    if (runner != null) {
                        final Handler mainHandler = new Handler(Looper.getMainLooper());
                        final AtomicBoolean completed = new AtomicBoolean(false);
                        // 超时或任务完成时只执行一次清理
                        Runnable timeoutRunnable = new Runnable() {
                            @Override public void run() {
                                if (!completed.getAndSet(true)) {
                                    clearAppCache();
                                    if (shouldRestart) {
                                        restartApp();
                                    }
                                }
                            }
                        };
                        // Posted first as a fallback: if the runner's task has not come back
                        // within 10000 ms, cleanup runs anyway.
                        mainHandler.postDelayed(timeoutRunnable, 10000L);
                        // The runner's task only posts timeoutRunnable back to the main thread.
                        // Whichever post arrives first wins completed.getAndSet, and the later one
                        // does nothing.
                        runner.post(new Runnable() {
                            @Override public void run() {
                                mainHandler.post(timeoutRunnable);
                            }
                        });
                    } else {
                        // Without a runner, a restart delays cleanup and relaunch together by 3500
                        // ms; without a restart, cleanup runs at once.
                        if (shouldRestart) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override public void run() {
                                    clearAppCache();
                                    restartApp();
                                }
                            }, 3500L);
                        } else {
                            clearAppCache();
                        }
                    }
                }
            }
        });
    }

    /**
     * 清除应用缓存
     */
    private void clearAppCache() {
        // Any exception silently stops the remaining steps, so a failure while deleting internal
        // files also skips clearing external storage.
        try {
            // 清除 SharedPreferences
            clearSharedPrefs("sm_cache");
            clearSharedPrefs("exercise_cache");
            clearSharedPrefs("SevenMins");

            // 清除内部存储
            File dataDir = new File(mActivity.getApplicationInfo().dataDir);
            // Every top-level entry of the app's data directory goes to deleteRecursively, which
            // skips protected paths and location database files.
            File[] items = dataDir.listFiles();
            if (items != null) {
                for (File f : items) {
                    deleteRecursively(f);
                }
            }

            // 清除外部存储（Android/data/包名/ 下）
            clearExternalData();
        } catch (Exception ignored) {
        }
    }

    /**
     * 清除外部存储缓存数据
     * <p>
     * 清除该应用在 Android/data/包名/ 下的所有文件
     */
    private void clearExternalData() {
        try {
            File externalData = mActivity.getExternalFilesDir(null);
            if (externalData == null) {
                return;
            }
            // 获取外部存储根目录：Android/data/包名/
            File androidDataDir = externalData.getParentFile();
            if (androidDataDir == null || !androidDataDir.exists()) {
                return;
            }
            // 删除该应用在 Android/data/包名/ 下的所有内容
            File[] items = androidDataDir.listFiles();
            if (items != null) {
                for (File f : items) {
                    deleteRecursively(f);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A path is protected when it exactly matches dataDir/shared_prefs/<scope>.xml for a
     * LoginManager scope, or equals or lies under dataDir/<rel> for an excluded scope. With rel
     * files/keep, files/keep/a.txt is protected but files/keeper is not, because of the separator
     * check.
     */
    private boolean isProtectedFile(File f) {
        String dataDir = mActivity.getApplicationInfo().dataDir;
        String p = f.getAbsolutePath();
        for (String scope : LoginManager.getInstance().getScopes()) {
            String prefPath = dataDir + "/shared_prefs/" + scope + ".xml";
            if (p.equals(prefPath)) return true;
        }
        for (String rel : LoginManager.getInstance().getExcludedScopes()) {
            String abs = dataDir + "/" + rel;
            if (p.equals(abs) || p.startsWith(abs + File.separator)) return true;
        }
        return false;
    }

    private void deleteRecursively(File f) {
        if (f == null || !f.exists()) return;
        // The prefix match also spares companion files such as LocationDatabase.db-journal.
        if (f.getName().startsWith("LocationDatabase.db")) return;
        // A protected directory is skipped before descent, so its whole subtree survives.
        if (isProtectedFile(f)) return;
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) deleteRecursively(c);
            }
        }
        // Children are deleted first because File.delete fails on a non-empty directory. A parent
        // that still holds a protected file is therefore left in place.
        f.delete();
    }

    private void clearSharedPrefs(String name) {
        mActivity.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * 重启应用
     */
    private void restartApp() {
        // The package's launch intent with these flags starts the launcher activity in a fresh
        // task, replacing the existing one.
        Intent intent = mActivity.getPackageManager()
                .getLaunchIntentForPackage(mActivity.getPackageName());
        // With no launchable activity there is no restart, and the current activities stay open.
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(intent);

        // finishAffinity runs 100 ms after the launch is requested. It closes this activity and
        // the ones below it in the task that share its affinity.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAllActivities();
            }
        }, 100L);
    }

    /**
     * 关闭所有 Activity
     */
    private void finishAllActivities() {
        mActivity.finishAffinity();
    }

    /**
     * Exposed to the layout through the BR.click binding variable; onLogoutClick only opens the
     * confirmation dialog.
     */
    public class LogoutClickHandler {
        public void onLogoutClick() {
            QLog.log(TAG, "onLogoutAccountClick");
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        // No dialog is shown while the fragment has no activity.
        if (mActivity == null) return;
        LogoutAccountConfirmDialog dialog = LogoutAccountConfirmDialog.newInstance();
        dialog.setConfirmListener(() -> logoutAndDismiss(dialog));
        dialog.show(getChildFragmentManager(), "LogoutAccountConfirmDialog");
    }

    /**
     * The request starts before dismissal. Its outcome arrives later through logoutResult,
     * independent of the dialog.
     */
    private void logoutAndDismiss(LogoutAccountConfirmDialog dialog) {
        viewModel.logoutAccount();
        dialog.dismissAllowingStateLoss();
    }
}
