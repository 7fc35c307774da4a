/*
 * Abstract base for data-binding fragments that builds its layout from a subclass's ViewModelItem,
 * wires an optional toolbar and status-bar padding, and routes runtime permission requests through
 * shared hooks. Lifecycle drives the setup: onAttach stores the host activity, onCreate registers
 * the back callback and fetches the application-scoped AppConfigViewModel before initViewModel,
 * and onCreateView inflates the binding and finds the toolbar views. onViewCreated then observes
 * that view model so a VIP entrance can be added into the toolbar's action menu. Permission flows
 * start from the request methods, may show a TopFloatingView explanation or a settings dialog, and
 * end in onGranted, onDenied or showRejectView, which subclasses override. The main-thread
 * handler, the pending hint runnable and the current floating view are shared by all of those
 * flows.
 */
package app.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.hjq.permissions.permission.base.IPermission;
import com.pridelor.libbase.R;
import com.pridelor.libbase.callback.PermissionSettingsCallback;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.NetworkUtils;
import com.pridelor.libbase.utils.PermissionToastUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.view.TopFloatingView;
import com.pridelor.libbase.view.UpLoadingView;
import com.pridelor.libbase.view.VipEntranceContainerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.common.language.LanguageHelper;
import app.common.permission.PermissionChecker;
import app.common.permission.PermissionRequestCallback;
import app.common.permission.media.MediaPermissions;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseFragment extends Fragment {

    /**
     * Used as the log tag in initToolbar and scanToAlbum.
     */
    private static final String TAG = BaseFragment.class.getCanonicalName();
    /**
     * Extra key that carries the requested permission into the settings intent and back out of its
     * result, so the settings launcher knows which permission to check again.
     */
    private static final String EXTRA_PERMISSION = "EXTRA_PERMISSION";

    public LinearLayout layoutToolbar;
    public Toolbar mToolbar;
    public AppCompatActivity mActivity;
    /**
     * Found by the id status_bar_view and null when the layout lacks it; fitsLayoutOverlap then
     * pads the toolbar instead.
     */
    public View statusBarView; // 统一状态栏背景View
    /**
     * Delayed task that shows the explanation overlay in requestPermissions; it is kept so a newer
     * request or a permanent denial can cancel it before it fires.
     */
    private Runnable mPermissionHintRunnable;

    private ViewDataBinding mBinding;
    /**
     * Application-scoped and set in onCreate before initViewModel, so getBaseViewModel returns
     * null until then.
     */
    private AppConfigViewModel mBaseViewModel;
    private UpLoadingView mLoadingView;
    /**
     * The providers below are created on first use and then reused; each stays bound to the owner
     * it was first built with.
     */
    private ViewModelProvider mFragmentProvider;
    private ViewModelProvider mActivityProvider;
    private ViewModelProvider mParentFragmentProvider;
    /**
     * Created once by getAppFactory and shared by every getAppViewModelProvider call.
     */
    private ViewModelProvider.Factory mFactory;
    private ViewModelProvider mAssignFragmentProvider;
    private Fragment mAssignFragment;
    private TopFloatingView topFloatingView;
    private View toolbarDivider;
    /**
     * Main-thread handler for the delayed 200 ms and 350 ms permission steps, so the overlay and
     * dialogs are touched on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires. Any false value counts as a denial of the whole batch: a
     * storage request with READ granted and WRITE refused gives allGranted false, and
     * onDenied(false, ...) receives both keys.
     */
    private final ActivityResultLauncher<String[]> requestMultiplePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // The map keys are exactly the permissions asked in this launch.
                    String[] permission = result.keySet().toArray(new String[0]);
                    boolean allGranted = !result.containsValue(false);
                    PermissionToastUtils.handleResult(permission, allGranted, mActivity);
                    if (result.containsValue(false)) {
                        onDenied(false, permission);
                    } else {
                        onGranted(permission);
                    }
                }
            });


    /**
     * Opens the app's system details page and returns with the permission being asked about,
     * whatever result code the settings screen gives back.
     */
    private final ActivityResultLauncher<Intent> mPermissionStartForResult = registerForActivityResult(new ActivityResultContract<Intent, ActivityResult>() {
        // Holds the permission between createIntent and parseResult, because the settings screen
        // does not echo the extra back.
        private String permission;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
            permission = input.getStringExtra(EXTRA_PERMISSION);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.putExtra(EXTRA_PERMISSION, permission);
            return intent;
        }

        @NonNull
        @Override
        public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                // 系统设置页没有传输信息过来
                intent = new Intent();
            }

            // 保存请求的权限
            intent.putExtra(EXTRA_PERMISSION, permission);
            return new ActivityResult(resultCode, intent);
        }
    }, new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // The result code is ignored; the permission is checked again because the user may
            // have changed it in settings.
            Intent data = result.getData();
            if (data != null) {
                String permission = data.getStringExtra(EXTRA_PERMISSION);
                grantedOrDeniedPermission(permission);
            }
        }
    });


    /**
     * Throws when the fragment has no activity, so view models are never requested for a detached
     * fragment.
     */
    private void checkActivity(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    private Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    /**
     * Returns the first ActionMenuView child of the toolbar, which holds the inflated menu items,
     * or null when the toolbar is null or has no such child.
     */
    private ActionMenuView getActionMenuView(Toolbar toolbar) {
        if (toolbar == null) {
            return null;
        }

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof ActionMenuView) {
                return (ActionMenuView) view;
            }
        }

        return null;
    }

    /**
     * 获取Application级的ViewModel工厂
     */
    private ViewModelProvider.Factory getAppFactory(Activity activity) {
        // checkActivity guards this fragment and checkApplication guards the given activity; only
        // then is the factory built or reused.
        checkActivity(this);
        Application application = checkApplication(activity);
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return mFactory;
    }

    /**
     * Returns the current arguments or a new empty Bundle, so each setArgument overload can add
     * one key without dropping the earlier ones.
     */
    private Bundle getArgument() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        return args;
    }

    /**
     * 获取页面名及作用，用于打点
     */
    private String getPageName() {
        // Builds the analytics name. With getChinesePageName "Home" and getPageDescribe "list" the
        // result is "Home_list"; with "Home" and an empty description it is "Home_" plus the class
        // simple name; with an empty page name it is just the simple name, and any description is
        // ignored.
        String pageName = getChinesePageName();
        if (!TextUtils.isEmpty(pageName)) {
            String pageDescribe = getPageDescribe();
            if (!TextUtils.isEmpty(pageDescribe)) {
                pageName = pageName + "_" + pageDescribe;
            } else {
                pageName = pageName + "_" + getClass().getSimpleName();
            }
        } else {
            pageName = getClass().getSimpleName();
        }
        return pageName;
    }

    /**
     * Returns a two-element {title, message} pair for the settings dialog. Any permission other
     * than camera, phone state or record audio, including both storage permissions, falls back to
     * the storage texts.
     */
    private String[] getPermissionTitleAndMessage(String permission) {
        String title = "";
        String message = "";
        if (Manifest.permission.CAMERA.equals(permission)) {
            title = getString(R.string.text_permission_camera);
            message = getString(R.string.text_permission_camera_desc);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            title = getString(R.string.text_permission_phone_state);
            message = getString(R.string.text_permission_phone_state_desc);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            title = getString(R.string.text_permission_record_audio);
            message = getString(R.string.text_permission_record_audio_desc);
        } else {
            title = getString(R.string.text_permission_storage_use);
            message = getString(R.string.text_permission_storage_desc);
        }
        return new String[]{title, message};
    }

    /**
     * Builds a hidden, 55 dp wide VipEntranceContainerLayout inside the toolbar's ActionMenuView
     * after clearing earlier containers from it. Returns null when there is no ActionMenuView, and
     * showVipEntrance then adds nothing.
     */
    private ViewGroup getVipEntranceContainer() {
        ActionMenuView actionMenuView = getActionMenuView(mToolbar);
        if (actionMenuView == null) {
            return null;
        }
        VipEntranceContainerLayout vipEntranceContainer = new VipEntranceContainerLayout(mActivity);
        vipEntranceContainer.setVisibility(View.GONE);
        vipEntranceContainer.setGravity(Gravity.CENTER);
        removeVipEntranceContainer(actionMenuView);
        actionMenuView.addView(vipEntranceContainer);

        // 调整宽度
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vipEntranceContainer.getLayoutParams();
        params.width = ScreenUtils.dipToPx(mActivity, 55.0F);
        vipEntranceContainer.requestLayout();
        return vipEntranceContainer;
    }

    /**
     * Checks a permission again after the settings page, or after a settings dialog cancelled
     * without a callback, and reports it with isNotify true. WRITE_EXTERNAL_STORAGE is expanded to
     * the WRITE/READ pair and counts as granted only when isPermissionGranted sees both.
     */
    private void grantedOrDeniedPermission(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            // 特殊处理存储权限
            if (isPermissionGranted(permission)) {
                // 存储权限通过了
                onGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                onDenied(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            if (isPermissionGranted(permission)) {
                onGranted(permission);
            } else {
                onDenied(true, permission);
            }
        }
    }

    /**
     * Stores the toolbar, inflates a menu only when getToolbarMenuResId is positive, and routes
     * menu and navigation clicks to the overridable handlers. Exceptions from inflation or the
     * menu hook are printed and swallowed, which leaves the toolbar without that part.
     */
    private void initToolbar(Toolbar toolbar) {
        try {
            if (toolbar != null) {
                mToolbar = toolbar;
                final int menuId = getToolbarMenuResId();
                if (menuId > 0) {
                    toolbar.inflateMenu(menuId);
                    onToolbarMenuCreated(toolbar.getMenu());
                    toolbar.setOnMenuItemClickListener(BaseFragment.this::onMenuItemClick2);
                }
                toolbar.setNavigationOnClickListener(BaseFragment.this::onNavigationClick);
            } else {
                Log.w(TAG, "May be you are not define an id named 'toolbar' in your layout.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared denial path. isNotify is false when called from the system permission dialog or the
     * limited-permission shortcut, and true from grantedOrDeniedPermission. permissions must hold
     * at least one entry, because index 0 picks the key for the limit check and the deny counter.
     */
    private void onDenied(boolean isNotify,final String... permissions) {
        if (topFloatingView!=null){
            topFloatingView.dismiss(requireActivity());
        }
        // Both storage permissions are normalised to WRITE_EXTERNAL_STORAGE, so a batch that
        // starts with READ shares one counter and one limit flag with WRITE.
        String permission = permissions[0];
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        // When AppLocalConfig reports the permission as limited, only the settings dialog appears
        // and the method returns early, so neither the onDenied hook nor incrementCount runs on
        // this path.
        if (!isNotify) {
            // 判断系统限制权限，跳转到设置界面
            if (AppLocalConfig.getInstance().isStoragePermissionLimited(permission)) {
                // 系统拒绝了权限，跳转到设置界面
                toSystemSet(permission);
                return;
            }
            // Per-permission feedback after the system dialog. READ_EXTERNAL_STORAGE is silent
            // because the WRITE in the same batch already shows the reject view.
            for (String per : permissions) {
                if (per.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showShortResource(mActivity, R.string.permission_not_camera);
                } else if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showRejectView(per);
                } else if (per.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // 存储卡读权限不弹窗
                } else {
                    ToastUtils.showShort(mActivity, mActivity.getResources().getString(R.string.add_permission));
                }
            }
        } else {
            // After the settings page, both storage permissions show the reject view, so the
            // expanded pair from grantedOrDeniedPermission calls showRejectView twice.
            for (String per : permissions) {
                if (per.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showShortResource(mActivity, R.string.permission_not_camera);
                } else if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || per.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showRejectView(per);
                } else {
                    ToastUtils.showShort(mActivity, mActivity.getResources().getString(R.string.add_permission));
                }
            }
        }

        // 回调提示用户权限被拒绝
        onDenied(permissions);

        // 记录用户禁止权限次数
        AppLocalConfig.getInstance().incrementCount(permission);
    }

    /**
     * 点击toolbar的返回图标
     */
    private void onToolbarNavigationClick() {
        // The toolbar navigation icon shares the back handling of the dispatcher callback.
        this.onBackPressed();
    }

    /**
     * remove VipEntrance
     */
    private void removeVipEntranceContainer(ActionMenuView actionMenuView) {
        if (actionMenuView == null) {
            return;
        }

        // Scans the ActionMenuView children and removes each VipEntranceContainerLayout it meets.
        for (int i = 0; i < actionMenuView.getChildCount(); i++) {
            View view = actionMenuView.getChildAt(i);
            if (view instanceof VipEntranceContainerLayout) {
                actionMenuView.removeView(view);
            }
        }
    }

    /**
     * Single-permission request for the legacy flow. If already granted, onGranted runs at once.
     * If AppLocalConfig marks it limited, showRejectView runs, and 200 ms later onDenied(false,
     * ...) meets the same limit and opens the settings dialog. Otherwise the explanation overlay
     * is shown and the system dialog is launched, with WRITE_EXTERNAL_STORAGE asked together with
     * READ.
     */
    private void requestPermission(String permission) {
        try {
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                // 权限已经授予
                onGranted(permission);
            } else {
                // 判断是否显示权限说明
                if (AppLocalConfig.getInstance().isStoragePermissionLimited(permission)) {
                    showRejectView(permission);
                    // Deferred on the main handler, so the reject view is shown before onDenied
                    // runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onDenied(false, permission);
                        }
                    }, 200);
                    return;
                }

                // 显示权限说明
                requestPermissionBefore(permission);

                // Phone-state requests are rate-limited. If AppLocalConfig says the window has not
                // expired, the overlay is hidden again, nothing is launched and no callback fires;
                // otherwise the request time is recorded before launching.
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    // 间隔未到则不申请权限
                    if (!AppLocalConfig.getInstance().isAdWindowExpired()) {
                        hideTopFloatingView();
                        return;
                    }
                    AppLocalConfig.getInstance().recordPermissionTime();
                }

                // Storage asks for READ and WRITE in one dialog, so the result callback receives
                // both keys.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    requestMultiplePermissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    requestMultiplePermissionLauncher.launch(new String[]{permission});
                }

            }
        } catch (Exception e) {
            // Failures are wrapped in RequestPermissionsException for the crash report and then
            // swallowed, so the caller gets neither onGranted nor onDenied.
            CrashReportUtil.reportException(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 申请权限
     */
    private void requestPermissions(List<IPermission> permissionList, String... permissions) {
        // Newer flow built on PermissionChecker. permissionList is what is actually asked;
        // permissions are only the labels passed to onGranted, showRejectView,
        // requestPermissionBefore and toSystemSet, for example WRITE_EXTERNAL_STORAGE standing for
        // the media permissions. At least one label is needed wherever index 0 is read.
        if (PermissionChecker.isGranted(mActivity, permissionList)) {
            // 权限授予
            onGranted(permissions);
            return;
        }

        // Cancels a hint still waiting from an earlier call, so two overlays are never scheduled.
        if (mPermissionHintRunnable != null) {
            handler.removeCallbacks(mPermissionHintRunnable);
        }

        // 判断权限是否被决绝给永久拒绝
        if (PermissionChecker.isDoNotAskAgain(mActivity, permissionList)) {
            // 权限被永久拒绝，跳转到设置界面
            showRejectView(permissions[0]);
            // With a callback, the dialog's confirm button opens the settings page through
            // PermissionChecker.openSettings, and both buttons hide the overlay.
            toSystemSet(permissions[0], new PermissionSettingsCallback() {
                @Override
                public void onCancel() {
                    hideTopFloatingView();
                }

                @Override
                public void onConfirm() {
                    // 用户点击了确定按钮，执行确认操作.
                    PermissionChecker.openSettings(mActivity, permissionList);
                    hideTopFloatingView();
                }
            });
        } else {
            // 显示权限说明
            mPermissionHintRunnable = new Runnable() {
                @Override
                public void run() {
                    requestPermissionBefore(permissions);
                }
            };
            // The explanation overlay appears only after 350 ms. If any result arrives first,
            // the runnable is removed and the overlay never shows.
            handler.postDelayed(mPermissionHintRunnable, 350);
        }

        // The request is issued on both branches, including right after the settings dialog for a
        // permanent denial has been shown.
        PermissionChecker.with(mActivity)
                .permissions(permissionList)
                .request(new PermissionRequestCallback() {
                    @Override
                    public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                        if (mPermissionHintRunnable != null) {
                            handler.removeCallbacks(mPermissionHintRunnable);
                            mPermissionHintRunnable = null;
                        }
                        // 如果没有被拒绝的权限列表，则所有请求的权限都将被授予。
                        if (denied.isEmpty()) {
                            // 权限授予
                            onGranted(permissions);
                        } else {
                            // 判断权限是否被决绝给永久拒绝
                            if (PermissionChecker.isDoNotAskAgain(mActivity, denied)) {
                                // Clearing the field as well means a later call does not try to
                                // remove a runnable that has already been handled.
                                if (mPermissionHintRunnable != null) {
                                    handler.removeCallbacks(mPermissionHintRunnable);
                                    mPermissionHintRunnable = null;
                                }
                                hideTopFloatingView();
                            } else {
                                hideTopFloatingView();
                            }

                            // Any denial, permanent or not, ends in showRejectView for the first
                            // label, then the onDenied hook and the denial counter.
                            showRejectView(permissions[0]);
                            onDenied(permissions);
                            AppLocalConfig.getInstance().incrementCount(permissions[0]);
                        }
                    }
                });
    }

    /**
     * Adds the VIP entrance only when the user is not VIP, the privacy flag in AppLocalConfig is
     * off, the base config has loaded and the subclass opts in through isShowVipEntrance. The work
     * is posted to the toolbar, so the ActionMenuView lookup runs on a later main-thread turn
     * rather than inside this call.
     */
    private void showVipEntrance() {
        if (NetworkUtils.isVip(mActivity)) {
            return;
        }

        if (AppLocalConfig.getInstance().isShowPrivacy()) {
            return;
        }

        if (!getBaseViewModel().configLoaded) {
            return;
        }

        if (!isShowVipEntrance()) {
            return;
        }

        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup vipEntranceLayout = getVipEntranceContainer();
                if (vipEntranceLayout == null) {
                    return;
                }
                addVipEntrance(vipEntranceLayout);
            }
        });
    }

    //=======================点击处理函数================
    private void onNavigationClick(View view) {
        onToolbarNavigationClick();
    }

    /**
     * Returns false, so the click is reported as not consumed after onToolbarMenuItemClick has
     * run.
     */
    private boolean onMenuItemClick2(MenuItem item) {
        onToolbarMenuItemClick(item);
        return false;
    }


    /**
     * Called when the settings dialog is cancelled without a callback; the permission is checked
     * again and reported as granted or denied with isNotify true.
     */
    public void cancelPermission(String permission) {
        grantedOrDeniedPermission(permission);
    }

    public void clearToolbarElevation() {
        if (mToolbar != null) {
            mToolbar.setElevation(0);
        }
    }

    /**
     * Pads the status bar view when the layout has one, otherwise the toolbar; nothing is padded
     * when both are null.
     */
    public void fitsLayoutOverlap() {
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (mToolbar != null) {
            ImmersionBar.setTitleBar(this, mToolbar);
        }
    }

    /**
     * Activity-scoped view models shared with sibling fragments. This uses mActivity, so it works
     * only after onAttach.
     */
    public <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(mActivity);
        }
        return mActivityProvider.get(modelClass);
    }

    /**
     * Scopes view models to the application object, which must be a BaseApplication. A new
     * provider is built on each call, but it reads the application's store, not this fragment's.
     */
    public ViewModelProvider getAppViewModelProvider() {
        return new ViewModelProvider((BaseApplication) mActivity.getApplicationContext(), getAppFactory(mActivity));
    }

    /**
     * get App BaseViewModel
     */
    public AppConfigViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    public ViewDataBinding getBinding() {
        return mBinding;
    }

    /**
     * Returns false both when there is no bundle and, by Bundle's own default, when the key is
     * missing.
     */
    public final boolean getBooleanArgument(@NonNull String key) {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        return args.getBoolean(key);
    }

    /**
     * A missing bundle or a missing key both give 0.0.
     */
    public final double getDoubleArgument(@NonNull String key) {
        Bundle args = getArguments();
        if (args == null) {
            return 0;
        }
        return args.getDouble(key);
    }

    /**
     * Scoped to this fragment; the cached provider serves every model class.
     */
    public <T extends ViewModel> T getFragmentViewModel(@NonNull Class<T> modelClass) {
        if (mFragmentProvider == null) {
            mFragmentProvider = new ViewModelProvider(this);
        }
        return mFragmentProvider.get(modelClass);
    }

    /**
     * Scoped to the back-stack entry of the navigation graph, so fragments inside the same graph
     * share the instance; NavController rejects an id whose graph is not on the back stack.
     */
    public <T extends ViewModel> T getGraphViewModel(int graphResourceId, @NonNull Class<T> modelClass) {
        NavController navController = NavHostFragment.findNavController(this);
        return new ViewModelProvider(navController.getViewModelStoreOwner(graphResourceId)).get(modelClass);
    }

    public final int getIntArgument(@NonNull String key) {
        Bundle args = getArguments();
        if (args == null) {
            return 0;
        }
        return args.getInt(key);
    }

    public final long getLongArgument(@NonNull String key) {
        Bundle args = getArguments();
        if (args == null) {
            return 0;
        }
        return args.getLong(key);
    }

    /**
     * Uses the untyped getParcelable and returns null when the bundle or the key is missing.
     */
    public final <T extends Parcelable> T getParcelableArgument(@NonNull String key) {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        return args.getParcelable(key);
    }

    /**
     * Scoped to the parent fragment; requireNonNull throws a NullPointerException when there is
     * none.
     */
    public <T extends ViewModel> T getParentFragmentViewModel(@NonNull Class<T> modelClass) {
        if (mParentFragmentProvider == null) {
            mParentFragmentProvider = new ViewModelProvider((ViewModelStoreOwner) Objects.requireNonNull(getParentFragment()));
        }
        return mParentFragmentProvider.get(modelClass);
    }

    /**
     * Reads a short and widens it to int; gives 0 when the bundle or the key is absent.
     */
    public final int getShortArgument(@NonNull String key) {
        Bundle args = getArguments();
        if (args == null) {
            return 0;
        }
        return args.getShort(key);
    }

    public final String getStringArgument(@NonNull String key) {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        return args.getString(key);
    }

    public final String[] getStringArrayArgument(@NonNull String key) {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        return args.getStringArray(key);
    }

    public final ArrayList<String> getStringArrayListArgument(@NonNull String key) {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        return args.getStringArrayList(key);
    }

    /**
     * Returns the base menu only when isShowVipEntrance is true. A value of 0 makes initToolbar
     * skip menu inflation and the menu click listener, while the navigation listener is still set.
     */
    @MenuRes
    public int getToolbarMenuResId() {
        if (isShowVipEntrance()) {
            return R.menu.lib_base_toolbar_menu;
        }
        return 0;
    }

    /**
     * This intent only carries the permission; the launcher's contract replaces it with the
     * settings-page intent.
     */
    public void goPermission(String permission) {
        Intent intent = new Intent();//跳转到设置界面
        intent.putExtra(EXTRA_PERMISSION, permission);
        mPermissionStartForResult.launch(intent);
    }

    /**
     * Sticky immersive fullscreen that hides the status and navigation bars, which a swipe reveals
     * for a while. setSystemUiVisibility replaces every earlier flag on the view.
     */
    public void hideStatusBarAndNavigation(View contentView) {
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        contentView.setSystemUiVisibility(uiOptions);
    }

    public void hideTopFloatingView() {
        if (topFloatingView != null) {
            topFloatingView.dismiss(requireActivity());
        }
    }

    /**
     * Dismisses the dialog only while it is showing; the instance is kept for showUpLoading to
     * reuse.
     */
    public void hideUpLoading() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
        }
    }

    public boolean isCameraPermissionGranted() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    public boolean isExternalStoragePermissionGranted() {
        return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Deprecated
    public boolean isExtrneraStoragePermissionGranted() {
        return isExternalStoragePermissionGranted();
    }

    /**
     * 权限检查
     */
    public boolean isPermissionGranted(String permission) {
        // WRITE_EXTERNAL_STORAGE stands for the storage pair and is granted only when WRITE and
        // READ are both granted.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            int storagePermission = ContextCompat.checkSelfPermission(requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            boolean storageExternalPermission = ContextCompat.checkSelfPermission(requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            return storagePermission == PackageManager.PERMISSION_GRANTED
                    && storageExternalPermission;
        }

        return ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isReadPhoneStateGranted() {
        return isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean isRecordAudioPermissionGranted() {
        return isPermissionGranted(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Called at the end of onCreate, after the base view model is set; create here the view models
     * that getDataBindingConfig will bind.
     */
    public abstract void initViewModel();

    /**
     * 返回DataBinding配置项
     */
    public abstract ViewModelItem getDataBindingConfig();

    /**
     * Throws if the fragment is not hosted under a NavHostFragment, and the default onBackPressed
     * depends on it.
     */
    public NavController nav() {
        return NavHostFragment.findNavController(this);
    }

    /**
     * Only the context passed to super is wrapped by LanguageHelper. mActivity is cast from the
     * raw context, so the host must be an AppCompatActivity or a ClassCastException is thrown.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(LanguageHelper.wrapContext(context));
        QLog.logDebug(getClass().getSimpleName(), "onAttach()");
        mActivity = (AppCompatActivity) context;
    }

    /**
     * The default navigates up. Overriding it changes both the toolbar icon and the dispatcher
     * callback.
     */
    public void onBackPressed() {
        QLog.logDebug(getClass().getSimpleName(), "onBackPressed()");
        nav().navigateUp();
    }

    /**
     * Calls showVipEntrance again after a configuration change, which replaces the earlier
     * container in the action menu.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showVipEntrance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.logDebug(getClass().getSimpleName(), "onCreate()");
        // 注册返回键回调，是否启用由needBackPressed()决定
        OnBackPressedCallback callback = new OnBackPressedCallback(needBackPressed()) {
            @Override
            public void handleOnBackPressed() {
                BaseFragment.this.onBackPressed();
            }
        };

        // With this fragment as the owner, the callback is active only while the fragment is
        // started and is removed on destroy. Its enabled flag is read from needBackPressed once,
        // at creation.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        setHasOptionsMenu(true);
        // Must run before initViewModel and onViewCreated, both of which may read
        // getBaseViewModel.
        mBaseViewModel = getAppViewModelProvider().get(AppConfigViewModel.class);
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QLog.logDebug(getClass().getSimpleName(), "onCreateView()");
        // 1.DataBinding绑定处理
        ViewModelItem viewModelItem = getDataBindingConfig();
        // The layout id, variable id and view model all come from getDataBindingConfig. The view
        // is not attached to the container here, because the fragment manager does that.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewModelItem.getItemType(), container, false);
        binding.setLifecycleOwner(this);
        // getPosition is used as the binding variable id for the main view model.
        binding.setVariable(viewModelItem.getPosition(), viewModelItem.getViewModel());

        //设置其余非ViewModel成员变量
        SparseArray bindViewModels = viewModelItem.getExtras();
        // Extras map further binding variable ids to their values, and each is set in index order.
        for (int i = 0, j = bindViewModels.size(); i < j; i++) {
            binding.setVariable(bindViewModels.keyAt(i), bindViewModels.valueAt(i));
        }
        mBinding = binding;


        // 2.初始化Toolbar
        ViewGroup rootView = (ViewGroup) binding.getRoot();
        int count = rootView.getChildCount();
        // Toolbar, divider, toolbar layout and status bar view are optional ids. Each stays null
        // when the layout lacks it, and the related setters then do nothing.
        Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
        toolbarDivider = binding.getRoot().findViewById(R.id.toolbar_view_divider);
        layoutToolbar = binding.getRoot().findViewById(R.id.layout_toolbar);
        initToolbar(toolbar);
        // Looked up after initToolbar; fitsLayoutOverlap uses it to choose which view to pad.
        statusBarView = getBinding().getRoot().findViewById(R.id.status_bar_view);
        if (isAddStatusBarPadding()) {
            fitsLayoutOverlap();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.logDebug(getClass().getSimpleName(), "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.logDebug(getClass().getSimpleName(), "onDestroyView()");
        // Closes the loading dialog together with the view, so it does not outlive the fragment's
        // UI.
        hideUpLoading();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        QLog.logDebug(getClass().getSimpleName(), "onDetach()");
    }

    /**
     * Hook for subclasses. The private onDenied calls it after the per-permission toasts and
     * before the deny counter is incremented; the limited-permission shortcut and the
     * PermissionChecker flow never call it.
     */
    public void onDenied(String... permissions) {

    }

    /**
     * Subclasses that override this should call super to dismiss the explanation overlay;
     * permissions are the labels given by the request method.
     */
    public void onGranted(String... permissions) {
        hideTopFloatingView();
    }

    /**
     * Both page hooks send the name from getPageName to DataSdk, one on pause and one on resume.
     */
    public void onPagePause() {
        DataSdk.recordView(mActivity, getPageName());
    }

    public void onPageResume() {
        // 记录页面打点
        DataSdk.recordAction(mActivity, getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.logDebug(getClass().getSimpleName(), "onPause()");
        onPagePause();

    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.logDebug(getClass().getSimpleName(), "onResume()");
        onPageResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.logDebug(getClass().getSimpleName(), "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.logDebug(getClass().getSimpleName(), "onStop()");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        QLog.logDebug(getClass().getSimpleName(), "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle owner, so the observer is removed in onDestroyView. A
        // true value triggers showVipEntrance; false does nothing.
        getBaseViewModel().isLoadingLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showVipEntrance();
                }
            }
        });
    }

    /**
     * Called once after the toolbar menu is inflated, and only when getToolbarMenuResId is
     * positive.
     */
    public void onToolbarMenuCreated(Menu menu) {

    }

    public void onToolbarMenuItemClick(MenuItem item) {

    }

    public void requestCameraPermission() {
        requestPermission(Manifest.permission.CAMERA);
    }

    /**
     * 存储卡权限
     */
    @Deprecated
    public void requestExternaStoragePermission() {
        requestExternalStoragePermission();
    }

    /**
     * 存储卡权限
     */
    public void requestExternalStoragePermission() {
        // The branch follows the app's targetSdkVersion, not the device version. Target 33 or
        // higher asks for image and video media access through PermissionChecker under the
        // WRITE_EXTERNAL_STORAGE label; lower targets use the legacy pair.
        List<IPermission> permissionList = new ArrayList<>();
        if (mActivity.getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(MediaPermissions.readMediaImages());
            permissionList.add(MediaPermissions.readMediaVideo());
            requestPermissions(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requestExternalStoragePermissionOld();
        }
    }

    /**
     * 存储卡权限
     */
    public void requestExternalStoragePermissionOld() {
        //两个外部存储权限都已授予时直接回调
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Reports both storage names, so subclasses see the same pair that
            // grantedOrDeniedPermission reports.
            onGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Replaces any current overlay with a new TopFloatingView and shows one explanation per known
     * permission; unknown permissions add nothing. Passing both storage permissions calls
     * showStorage twice on the same view.
     */
    public void requestPermissionBefore(String... permissions) {
        if (topFloatingView != null) {
            topFloatingView.dismiss(requireActivity());
        }
        topFloatingView = new TopFloatingView();
        for (String permission : permissions) {
            // 根据权限类型显示说明
            switch (permission) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    topFloatingView.showStorage(requireActivity());
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    topFloatingView.showPhoneState(requireActivity());
                    break;
                case Manifest.permission.CAMERA:
                    topFloatingView.showCamera(requireActivity());
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    topFloatingView.showRecordAudio(requireActivity());
                    break;
            }
        }
    }

    public void requestReadPhoneStatePermission() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Returns true only when a phone-state request was launched. If the subclass does not ask for
     * phone state or it is already granted, onGranted(READ_PHONE_STATE) runs and false is
     * returned. If it is not granted and the ad window has not expired, false is returned and no
     * callback runs.
     */
    public boolean requestReadPhoneStatePermissionOnResult() {
        if (isRequestReadPhoneState()) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (!AppLocalConfig.getInstance().isAdWindowExpired()) {
                    return false;
                }
                requestPermission(Manifest.permission.READ_PHONE_STATE);
                return true;
            }
        }
        onGranted(Manifest.permission.READ_PHONE_STATE);
        return false;
    }

    public void requestRecordAudioPermission() {
        requestPermission(Manifest.permission.RECORD_AUDIO);
    }

    public void scanToAlbum(String filePath) {
        // A null MIME type array lets the scanner infer the type from the file; the callback only
        // logs.
        MediaScannerConnection.scanFile(mActivity, new String[]{filePath}, null, (path, uri) -> {
            QLog.logDebug(TAG, "保存到相册成功 scan : " + filePath);
        });
    }

    /**
     * Adds or replaces one key and keeps the existing ones; Fragment rejects setArguments once its
     * state has been saved.
     */
    public final void setArgument(@NonNull String key, boolean value) {
        Bundle args = getArgument();
        args.putBoolean(key, value);
        setArguments(args);
    }

    public void setStatusBarDarkFalse() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    public void setStatusBarDarkTrue() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void setStatusBarViewColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setToolbarBackground(int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
        if (layoutToolbar != null) {
            layoutToolbar.setBackgroundColor(color);
        }
    }

    public void setToolbarDividerColor(int color) {
        if (toolbarDivider != null) {
            toolbarDivider.setBackgroundColor(color);
        }
    }

    public void setToolbarDividerGone() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    public void setToolbarDividerVisible() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    public void setToolbarElevation(float value) {
        if (layoutToolbar != null) {
            layoutToolbar.setElevation(value);
        }
    }

    public void setToolbarLogo(@DrawableRes int resId) {
        if (mToolbar != null) {
            mToolbar.setLogo(resId);
        }
    }

    public void setToolbarNavigationIcon(@Nullable Drawable icon) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(icon);
        }
    }

    public void setToolbarSubtitle(@StringRes int resId) {
        setToolbarSubtitle(getText(resId));
    }

    public void setToolbarSubtitleTextColor(@ColorInt int color) {
        if (mToolbar != null) {
            mToolbar.setSubtitleTextColor(color);
        }
    }

    public void setToolbarTitle(@StringRes int resId) {
        setToolbarTitle(getText(resId));
    }

    public void setToolbarTitleTextColor(@ColorInt int color) {
        if (mToolbar != null) {
            mToolbar.setTitleTextColor(color);
        }
    }

    /**
     * Resets the toolbar layout's elevation to 0, as clearToolbarElevation does for the Toolbar
     * itself.
     */
    public void showDefaultToolbarElevation() {
        if (layoutToolbar != null) {
            layoutToolbar.setElevation(0);
        }
    }

    public void showLongToast(String message) {
        Toast.makeText(mActivity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public void showLongToast(@StringRes int resId) {
        showLongToast(mActivity.getApplicationContext().getString(resId));
    }

    /**
     * Empty hook, called on the denial paths with the denied permission or the first label;
     * override it to show the rejection UI.
     */
    public void showRejectView(String permission) {
        // 拒绝权限后的提示
    }

    public void showShortToast(int resId) {
        showShortToast(mActivity.getApplicationContext().getString(resId));
    }

    public void showShortToast(String message) {
        Toast.makeText(mActivity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the layout under the system bars but shows the bars, because only the layout flags are
     * set and the hide flags are cleared.
     */
    public void showStatusBarAndNavigation(View contentView) {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        contentView.setSystemUiVisibility(uiOptions);
    }

    /**
     * One UpLoadingView is created lazily and reused on later calls.
     */
    public void showUpLoading() {
        if (mLoadingView == null) {
            mLoadingView = new UpLoadingView(mActivity);
        }
        mLoadingView.show();
    }

    public void toSystemSet(String permission) {
        toSystemSet(permission, null);
    }

    /**
     * Shows a settings dialog titled for the permission. Without a callback, cancel checks again
     * through cancelPermission and confirm opens the app settings through goPermission; with a
     * callback, both buttons defer to it and no recheck happens.
     */
    public void toSystemSet(String permission, final PermissionSettingsCallback callback) {
        String[] perminssion = getPermissionTitleAndMessage(permission);
        String title = "", message = "";
        // getPermissionTitleAndMessage always returns two entries, so both title and message are
        // copied.
        if (perminssion.length > 1) {
            title = perminssion[0];
            message = perminssion[1];
        }
        new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.text_permisson_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户点击了取消按钮，执行取消操作.
                        if (callback != null) {
                            callback.onCancel();
                        } else {
                            cancelPermission(permission);
                        }
                    }
                })
                .setPositiveButton(R.string.text_permission_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户点击了确定按钮，执行确认操作.
                        if (callback != null) {
                            callback.onConfirm();
                        } else {
                            goPermission(permission);
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * These default-taking overloads return defaultValue when the bundle or the key is absent.
     */
    public final boolean getBooleanArgument(@NonNull String key, boolean defaultValue) {
        Bundle args = getArguments();
        return args != null ? args.getBoolean(key, defaultValue) : defaultValue;
    }

    public final double getDoubleArgument(@NonNull String key, double defaultValue) {
        Bundle args = getArguments();
        return args != null ? args.getDouble(key, defaultValue) : defaultValue;
    }

    public final int getIntArgument(@NonNull String key, int defaultValue) {
        Bundle args = getArguments();
        return args != null ? args.getInt(key, defaultValue) : defaultValue;
    }

    public final long getLongArgument(@NonNull String key, long defaultValue) {
        Bundle args = getArguments();
        return args != null ? args.getLong(key, defaultValue) : defaultValue;
    }

    /**
     * Reads a short and returns it widened to int.
     */
    public final int getShortArgument(@NonNull String key, short defaultValue) {
        Bundle args = getArguments();
        return args != null ? args.getShort(key, defaultValue) : defaultValue;
    }

    public final String getStringArgument(@NonNull String key, String defaultValue) {
        Bundle args = getArguments();
        return args != null ? args.getString(key, defaultValue) : defaultValue;
    }

    public void setToolbarLogo(@NonNull Drawable drawable) {
        if (mToolbar != null) {
            mToolbar.setLogo(drawable);
        }
    }

    /**
     * A null or empty subtitle is ignored, and any subtitle already shown stays.
     */
    public void setToolbarSubtitle(CharSequence subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            return;
        }
        if (mToolbar != null) {
            mToolbar.setSubtitle(subtitle);
        }
    }

    public void setToolbarTitle(@NonNull CharSequence title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public <T extends ViewModel> T getFragmentViewModel(@NonNull Fragment fragment, @NonNull Class<T> modelClass) {
        if (mAssignFragmentProvider == null || mAssignFragment != fragment) {
            // requireNonNull throws a NullPointerException when fragment is null.
            mAssignFragmentProvider = new ViewModelProvider((ViewModelStoreOwner) Objects.requireNonNull(fragment));
            mAssignFragment = fragment;
        }
        return mAssignFragmentProvider.get(modelClass);
    }

    public final void setArgument(@NonNull String key, @NonNull Parcelable value) {
        Bundle args = getArgument();
        args.putParcelable(key, value);
        setArguments(args);
    }

    public void setToolbarBackground(Drawable drawable) {
        if (mToolbar != null) {
            mToolbar.setBackground(drawable);
        }
        if (layoutToolbar != null) {
            layoutToolbar.setBackground(drawable);
        }
    }

    public final void setArgument(@NonNull String key, @NonNull ArrayList<String> value) {
        Bundle args = getArgument();
        args.putStringArrayList(key, value);
        setArguments(args);
    }

    public final void setArgument(@NonNull String key, @NonNull String[] value) {
        Bundle args = getArgument();
        args.putStringArray(key, value);
        setArguments(args);
    }

    public final void setArgument(@NonNull String key, short value) {
        Bundle args = getArgument();
        args.putShort(key, value);
        setArguments(args);
    }

    public final void setArgument(@NonNull String key, int value) {
        Bundle args = getArgument();
        args.putInt(key, value);
        setArguments(args);
    }

    public final void setArgument(@NonNull String key, double value) {
        Bundle args = getArgument();
        args.putDouble(key, value);
        setArguments(args);
    }

    /**
     * Feeds getPageName; an empty value makes it fall back to the class simple name.
     */
    public String getChinesePageName() {
        return "";
    }

    public String getPageDescribe() {
        return "";
    }

    public void addVipEntrance(ViewGroup group) {

    }

    /**
     * When true, onCreateView pads the status bar view or the toolbar through fitsLayoutOverlap.
     */
    public boolean isAddStatusBarPadding() {
        return true;
    }

    /**
     * 是否显示会员入口
     */
    public boolean isShowVipEntrance() {
        // Opt-in for both the toolbar menu inflation and showVipEntrance.
        return false;
    }

    /**
     * 是否默认添加Fragment的默认onBackPressed回调处理
     */
    public boolean needBackPressed() {
        // Read once in onCreate as the starting enabled state of the back callback.
        return false;
    }

    /**
     * Read by requestReadPhoneStatePermissionOnResult; false makes it report phone state as
     * granted without asking.
     */
    public boolean isRequestReadPhoneState() {
        return false;
    }

    /** The main screen's shared state (the activity's MainViewModel). */
    public com.pririren.photo.pro.ui.main.MainViewModel getMainViewModel() {
        return getActivityViewModel(com.pririren.photo.pro.ui.main.MainViewModel.class);
    }
}
