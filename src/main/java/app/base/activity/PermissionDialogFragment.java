/*
 * Base dialog fragment that combines layout or data-binding inflation, toolbar and status bar
 * setup, ViewModel lookup at several scopes, page-view reporting and a runtime-permission flow
 * with tip banners and a settings fallback. The flow runs from the public request methods through
 * requestPermission or requestPermissions to a registered launcher or PermissionChecker. Results
 * go to the private onDenied or to onGranted, and subclasses receive them through the public
 * onDenied(String...) and onGranted hooks. A TopFloatingView tip is shown before the system prompt
 * and hidden on every outcome. Storage is handled as a write-plus-read pair, and a dialog can send
 * the user to the app's system settings page, where the permission is checked again on return.
 */
package app.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.hjq.permissions.permission.base.IPermission;
import com.pridelor.libbase.R;
import com.pridelor.libbase.callback.PermissionSettingsCallback;
import com.pridelor.libbase.data.QDataSdk;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.PermissionToastUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.view.TopFloatingView;
import com.pridelor.libbase.view.UpLoadingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.common.permission.PermissionChecker;
import app.common.permission.PermissionRequestCallback;
import app.common.permission.media.MediaPermissions;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Subclasses supply content by overriding getLayoutResId, getDataBindingConfig or getCustomView,
 * react through initView, onGranted and onDenied, and adjust the dialog through getGravity,
 * isCanceledOnTouchOutside and isBackPressEnabled.
 */
public abstract class PermissionDialogFragment extends AppCompatDialogFragment {
    /**
     * Assigned in onAttach by casting the context; methods that read it directly
     * (getActivityViewModel, scanToAlbum, showUpLoading, requestExternalStoragePermission) need
     * the fragment to be attached first.
     */
    public FragmentActivity activity;
    private ViewModelProvider activityViewModelProvider;
    private ViewDataBinding binding;
    private TopFloatingView floatingView;
    private AppConfigViewModel baseViewModel;
    private ViewModelProvider.Factory appFactory;
    private ViewModelProvider fragmentViewModelProvider;
    /**
     * Delayed task that shows the permission tip in requestPermissions; it is kept so a new
     * request or a permanent denial can remove it from handler before it runs.
     */
    private Runnable pendingRunnable;
    private UpLoadingView upLoadingView;
    /**
     * Found only on the data-binding path of onCreateView, so the divider setters do nothing for
     * fragments inflated through getLayoutResId or getCustomView.
     */
    private View toolbarDivider;
    public View statusBarView;
    public Toolbar toolbar;


    /**
     * Returns false when there are no arguments or the key is absent, because Bundle.getBoolean
     * defaults to false.
     */
    public final boolean getBooleanArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean(key);
    }

    public final boolean getBooleanArgument(@NonNull String key, boolean defaultValue) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getBoolean(key, defaultValue);
    }

    public final double getDoubleArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getDouble(key);
    }

    public final double getDoubleArgument(@NonNull String key, double defaultValue) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getDouble(key, defaultValue);
    }

    public final int getIntArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getInt(key);
    }

    public final int getIntArgument(@NonNull String key, int defaultValue) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getInt(key, defaultValue);
    }

    public final long getLongArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? 0L : bundle.getLong(key);
    }

    public final long getLongArgument(@NonNull String key, long defaultValue) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getLong(key, defaultValue);
    }

    /**
     * Returns null when there are no arguments or no value under key; the generic type is not
     * checked, so a value of another Parcelable type fails at the caller's assignment.
     */
    public final <T extends Parcelable> T getParcelableArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.<T>getParcelable(key);
    }

    /**
     * The short is widened to int; 0 is returned when there are no arguments or the key is
     * missing.
     */
    public final int getShortArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? 0 : bundle.getShort(key);
    }

    public final int getShortArgument(@NonNull String key, short defaultValue) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getShort(key, defaultValue);
    }

    public final String getStringArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getString(key);
    }

    public final String getStringArgument(@NonNull String key, String defaultValue) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getString(key, defaultValue);
    }

    public final String[] getStringArrayArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getStringArray(key);
    }

    public final ArrayList<String> getStringArrayListArgument(@NonNull String key) {
        Bundle bundle = getArguments();
        return bundle == null ? null : bundle.getStringArrayList(key);
    }

    public boolean isBackPressEnabled() {
        return true;
    }

    /**
     * Every setArgument overload writes into the existing argument bundle, or a new one when none
     * exists, and then passes it to setArguments. AndroidX rejects setArguments once the
     * fragment's state is saved, so these belong before the fragment is shown.
     */
    public final void setArgument(@NonNull String key, boolean value) {
        Bundle bundle = getArgument();
        bundle.putBoolean(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, double value) {
        Bundle bundle = getArgument();
        bundle.putDouble(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, int value) {
        Bundle bundle = getArgument();
        bundle.putInt(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, @NonNull Parcelable value) {
        Bundle bundle = getArgument();
        bundle.putParcelable(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, short value) {
        Bundle bundle = getArgument();
        bundle.putShort(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, @NonNull String value) {
        Bundle bundle = getArgument();
        bundle.putString(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, @NonNull String[] value) {
        Bundle bundle = getArgument();
        bundle.putStringArray(key, value);
        setArguments(bundle);
    }

    public final void setArgument(@NonNull String key, @NonNull ArrayList<String> value) {
        Bundle bundle = getArgument();
        bundle.putStringArrayList(key, value);
        setArguments(bundle);
    }


    /**
     * Throws IllegalStateException when the activity has no Application yet, so the app-scoped
     * factory is never built without one.
     */
    private Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    /**
     * Throws IllegalStateException when the fragment has no host activity; the activity it looks
     * up is used only for this check.
     */
    private void checkActivity(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    /**
     * Never returns null, so the setArgument overloads can always write a value.
     */
    @NonNull
    private Bundle getArgument() {
        Bundle bundle = getArguments();
        return bundle == null ? new Bundle() : bundle;
    }

    /**
     * Builds the AndroidViewModelFactory once and keeps it in appFactory; both checks run on every
     * call, so a detached fragment throws even after the factory has been cached.
     */
    private ViewModelProvider.Factory getAppFactory(Activity activity) {
        checkActivity(this);
        Application application = checkApplication(activity);
        if (appFactory == null) {
            appFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return appFactory;
    }

    /**
     * Bound to the main looper, so the tip runnables posted in requestPermissions always run on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The static accessors below let code outside this class reach the private handler,
     * pendingRunnable, grantedOrDeniedPermission and onDenied of a given instance.
     */
    public static Handler getHandler(PermissionDialogFragment permissionDialogFragment) {
        return permissionDialogFragment.handler;
    }

    public static Runnable getPendingRunnable(PermissionDialogFragment permissionDialogFragment) {
        return permissionDialogFragment.pendingRunnable;
    }

    /**
     * Replaces the stored runnable without removing the old one from the handler, and returns the
     * value that was just stored.
     */
    public static Runnable setPendingRunnable(PermissionDialogFragment permissionDialogFragment, Runnable runnable) {
        permissionDialogFragment.pendingRunnable = runnable;
        return permissionDialogFragment.pendingRunnable;
    }

    public static void callGrantedOrDeniedPermission(PermissionDialogFragment permissionDialogFragment, String permission) {
        permissionDialogFragment.grantedOrDeniedPermission(permission);
    }

    public static void callOnDenied(PermissionDialogFragment permissionDialogFragment, boolean single, String[] permissions) {
        permissionDialogFragment.onDenied(single, permissions);
    }

    /**
     * Registered as a field initializer, so registration happens when the fragment is constructed;
     * AndroidX requires result launchers to be registered before the fragment reaches the created
     * state.
     */
    private final ActivityResultLauncher<String[]> requestMultiplePermissionsLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {

                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            // The map's keys become the permission array in the map's own
                            // iteration order; the private onDenied later uses element 0 as its
                            // key.
                            String[] permissions = result.keySet().toArray(new String[]{});
                            PermissionToastUtils.showResult(permissions, !result.containsValue(Boolean.FALSE), PermissionDialogFragment.this.activity);
                            // Any single false counts as a denial of the whole batch. For example
                            // {READ_EXTERNAL_STORAGE=true, WRITE_EXTERNAL_STORAGE=false} leads to
                            // onDenied(false, both). An empty result has no false values and so
                            // goes to onGranted.
                            if (result.containsValue(false)) {
                                onDenied(false, permissions);
                            } else {
                                onGranted(permissions);
                            }
                        }
                    });
    /**
     * Launcher for the app-details settings screen. The permission name travels in under
     * permissionExtraKey and is attached again to the result, so the callback knows which
     * permission to check.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContract<Intent, ActivityResult>() {
                // Holds the permission from the most recent createIntent so parseResult can attach
                // it again; with only one field, a later launch overwrites an earlier one.
                private String permission;

                @NonNull
                @Override
                public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
                    // Reads the permission that goPermission placed in the input intent; the input
                    // intent's action and data are not used.
                    permission = input.getStringExtra(permissionExtraKey);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package",
                            context.getPackageName(), null);
                    intent.setData(uri);
                    // The extra is copied onto the outgoing intent as well, but the result relies
                    // on the permission field, because the settings screen's result intent is
                    // usually null.
                    intent.putExtra(permissionExtraKey, permission);

                    return intent;
                }

                @NonNull
                @Override
                public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
                    // A null result intent is replaced so the permission extra can always be
                    // attached and the callback below always receives data.
                    if (null == intent) {
                        intent = new Intent();
                    }
                    intent.putExtra(permissionExtraKey, permission);
                    return new ActivityResult(resultCode, intent);
                }
            }, new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The result code is ignored; the permission state is checked again in
                    // grantedOrDeniedPermission, so both back-navigation and cancel are handled by
                    // that check.
                    Intent intent = result.getData();
                    if (intent != null) {
                        String permission = intent.getStringExtra(permissionExtraKey);
                        grantedOrDeniedPermission(permission);
                    }
                }
            });


    /**
     * Checks the permission again and reports it through onGranted or the single-permission path
     * of onDenied; toSystemSet uses this when its dialog is cancelled without a callback.
     */
    public void cancelPermission(String permission) {
        grantedOrDeniedPermission(permission);
    }

    /**
     * Write storage counts as granted only when both write and read are granted, and is reported
     * as the pair; for example, write granted with read denied calls onDenied(true, WRITE, READ).
     * Any other permission is checked and reported on its own.
     */
    private void grantedOrDeniedPermission(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (isPermissionGranted(permission)) {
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
     * Caches a provider on the host activity, so every call shares the activity's ViewModel store;
     * it requires the activity field set in onAttach.
     */
    public <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        if (activityViewModelProvider == null) {
            activityViewModelProvider = new ViewModelProvider(activity);
        }
        return activityViewModelProvider.get(modelClass);
    }

    /**
     * Scopes ViewModels to the application object, which must be a BaseApplication usable as a
     * ViewModelStoreOwner, so they outlive any activity. A new provider is built on each call, but
     * the underlying store and the cached factory are shared.
     */
    public ViewModelProvider getAppViewModelProvider() {
        return new ViewModelProvider(((BaseApplication) this.requireActivity().getApplicationContext()), this.getAppFactory(this.getActivity()));
    }

    public AppConfigViewModel getBaseViewModel() {
        return baseViewModel;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * Caches a provider scoped to this fragment, so models survive configuration changes but are
     * cleared when the fragment is destroyed for good.
     */
    public <T extends ViewModel> T getFragmentViewModel(@NonNull Class<T> modelClass) {
        if (fragmentViewModelProvider == null) {
            fragmentViewModelProvider = new ViewModelProvider(this);
        }
        return fragmentViewModelProvider.get(modelClass);
    }

    /**
     * Builds a new provider for the given fragment on each call; a null fragment throws
     * NullPointerException from requireNonNull.
     */
    public <T extends ViewModel> T getFragmentViewModel(@NonNull Fragment fragment, @NonNull Class<T> modelClass) {
        return new ViewModelProvider(Objects.requireNonNull(fragment)).get(modelClass);
    }

    /**
     * Scopes the model to a navigation graph's back stack entry; NavController throws when that
     * graph is not on the back stack, and findNavController throws when this fragment has no
     * NavHost.
     */
    public <T extends ViewModel> T getGraphViewModel(int navGraphId, @NonNull Class<T> modelClass) {
        NavController navController = NavHostFragment.findNavController(this);
        ViewModelStoreOwner backStackEntry = navController.getViewModelStoreOwner(navGraphId);
        ViewModelProvider viewModelProvider = new ViewModelProvider(backStackEntry);
        return viewModelProvider.get(modelClass);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        QLog.d(getClass().getSimpleName(), "onAttach(()");
        // A host that is not a FragmentActivity throws ClassCastException here.
        this.activity = (FragmentActivity) context;

    }

    /**
     * Default behaviour navigates up through the NavController, so this fragment must sit inside a
     * NavHost; the toolbar navigation click ends up here too.
     */
    public void onBackPressed() {
        QLog.d(getClass().getSimpleName(), "onBackPressed()");
        nav().navigateUp();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.d(getClass().getSimpleName(), "onCreate()");
        // The app-wide AppConfigViewModel is fetched before initViewModel, so subclasses can read
        // getBaseViewModel inside that hook.
        baseViewModel = getAppViewModelProvider().get(AppConfigViewModel.class);
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QLog.d(getClass().getSimpleName(), "onCreateView()");
        View view=null;
        // A positive layout id takes precedence: plain inflation skips data binding, toolbar setup
        // and status bar fitting entirely.
        if (getLayoutResId() > 0) {
            view = inflater.inflate(getLayoutResId(), container, false);
        }else {
            // Without a layout id or a binding config, view stays null, and the result depends on
            // getCustomView.
            ViewModelItem dataBindingConfig = getDataBindingConfig();
            if (dataBindingConfig != null) {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, dataBindingConfig.getItemType(), container, false);
                // The lifecycle owner is set so LiveData bound in the layout updates while this
                // fragment is active.
                binding.setLifecycleOwner(this);
                binding.setVariable(dataBindingConfig.getPosition(), dataBindingConfig.getViewModel());
                SparseArray<Object> bindingParams = dataBindingConfig.getExtras();
                // Extra variables are set after the state ViewModel; a binding parameter with the
                // same variable id as the ViewModel overrides it.
                int size = bindingParams.size();
                for (int i = 0; i < size; i++) {
                    binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
                }
                this.binding = binding;
                // The toolbar, divider and status bar views are looked up by fixed ids; any of
                // them may be missing, and the code that uses them checks for null.
                Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
                toolbarDivider = binding.getRoot().findViewById(R.id.toolbar_view_divider);
                initToolbar(toolbar);
                statusBarView = getBinding().getRoot().findViewById(R.id.status_bar_view);
                // Runs after initToolbar so fitsLayoutOverlap can fall back to the toolbar when
                // the layout has no status bar view.
                if (isAddStatusBarPadding()) {
                    fitsLayoutOverlap();
                }
                view = binding.getRoot();
            }

        }
        // The dialog is set up before the view is returned: outside-touch cancel, a transparent
        // window background so the layout's own shape shows, and gravity, which defaults to
        // centered.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            Window window = getDialog().getWindow();
            if (window != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getGravity());
            }
        }
        // A non-null custom view replaces whatever was inflated above, including a binding root,
        // although binding and toolbar setup have already run.
        if (getCustomView() != null) {
            return getCustomView();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.d(getClass().getSimpleName(), "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.d(getClass().getSimpleName(), "onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        QLog.d(getClass().getSimpleName(), "onDetach(()");
    }

    /**
     * Subclasses that override this should call super so the tip banner is hidden after a grant.
     */
    public void onGranted(String... permissions) {
        hideTopFloatingView();
    }

    /**
     * Both page hooks report getPageName to QDataSdk: pause goes to recordView and resume to
     * recordAction.
     */
    public void onPagePause() {
        QDataSdk.recordView(activity, getPageName());
    }

    public void onPageResume() {
        QDataSdk.recordAction(activity, getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.d(getClass().getSimpleName(), "onPause()");
        onPagePause();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.d(getClass().getSimpleName(), "onResume()");
        onPageResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.d(getClass().getSimpleName(), "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.d(getClass().getSimpleName(), "onStop()");
    }

    /**
     * Returning true consumes the back key, which stops the dialog from closing; other keys are
     * passed on.
     */
    private boolean handleDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return !isBackPressEnabled();
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The key listener can only be attached to a dialog; when the fragment is shown as an
            // ordinary fragment, getDialog is null and the back key is not intercepted.
            getDialog().setOnKeyListener((dialogInterface, keyCode, event) -> handleDialogKey(dialogInterface, keyCode, event));
        }

        initView(view, savedInstanceState);
    }

    /**
     * Empty hook that receives the first permission of a denial; subclasses override it to explain
     * the refusal.
     */
    public void showRejectView(String permission) {

    }

    /**
     * When this stays false, requestReadPhoneStatePermissionOnResult treats the phone-state
     * permission as granted without asking.
     */
    public boolean isRequestReadPhoneState() {
        return false;
    }


    /**
     * 请求权限
     *
     * @param permission 将要被请求的权限名字
     */
    private void requestPermission(final String permission) {
        // Any exception in the request flow is reported as a RequestPermissionsException and
        // printed; the caller then gets neither onGranted nor onDenied.
        try {
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                onGranted(permission);
            } else {
                // A storage-limited permission skips the system prompt; the denial is posted 200
                // ms later on a Handler for the current thread's looper, so this must run on a
                // thread that has one, such as the UI thread.
                if (AppLocalConfig.getInstance().isStoragePermissionLimited(permission)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onDenied(false, permission);
                        }
                    }, 200);
                    return;
                }
                // Phone state is requested only once the ad window has expired; each request
                // records a new timestamp, which starts the next window.
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    if (!AppLocalConfig.getInstance().isAdWindowExpired()) {
                        return;
                    } else {
                        AppLocalConfig.getInstance().recordPermissionTime();
                    }
                }
                // The tip is shown after the phone-state check above, so it is not shown when
                // that check returns early.
                requestPermissionBefore(permission);
                // Write storage is always requested together with read, so the result map holds
                // both keys.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    requestMultiplePermissionsLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    requestMultiplePermissionsLauncher.launch(new String[]{permission});
                }
            }
        } catch (Exception e) {
            // Only the exception message is passed into the reported exception, not the original
            // stack trace.
            CrashReportUtil.reportException(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }


    /**
     * Any tip from an earlier request is hidden, and a new TopFloatingView is created for each
     * call.
     */
    public void requestPermissionBefore(String... permissions) {
        if (floatingView != null) {
            floatingView.hide(requireActivity());
        }
        floatingView = new TopFloatingView();
        // Each recognised permission adds its own tip to the same view; permissions outside these
        // four, READ_EXTERNAL_STORAGE included, show nothing.
        for (String per : permissions) {
            switch (per) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    floatingView.showStorageTip(requireActivity());
                    break;
                case Manifest.permission.CAMERA:
                    floatingView.showCameraTip(requireActivity());
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    floatingView.showPhoneStateTip(requireActivity());
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    floatingView.showRecordAudioTip(requireActivity());
                    break;
            }
        }

    }


    /**
     * Precondition: permissions is not empty, since element 0 is read without a check. single is
     * true for results rechecked after settings or a cancelled dialog, and false for results from
     * the launcher.
     */
    private void onDenied(boolean single, String... permissions) {
        if (floatingView != null) {
            floatingView.hide(requireActivity());
        }
        // Either storage permission is counted under WRITE_EXTERNAL_STORAGE, so both share one
        // denial counter and one limit check.
        String key = permissions[0];
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(key) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(key)) {
            key = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // In the single path, each permission gets feedback: a camera toast, the reject view for
        // either storage permission, or a generic toast for anything else.
        if (single) {
            for (String permission : permissions) {

                if (permission.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showShortResource(this.activity, R.string.permission_not_camera);
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showRejectView(permission);
                } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showRejectView(permission);
                } else {
                    ToastUtils.showShort(this.activity, this.activity.getResources().getString(R.string.add_permission));
                }
            }
        } else {
            // A storage key that is already limited opens the settings dialog and returns, so
            // neither the subclass hook nor the counter runs for that denial.
            if (AppLocalConfig.getInstance().isStoragePermissionLimited(key)) {
                toSystemSet(key);
                return;
            } else {
                // In this path READ_EXTERNAL_STORAGE gets no feedback of its own, so a
                // write-plus-read denial shows the reject view once instead of twice.
                for (String permission : permissions) {
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        ToastUtils.showShortResource(this.activity, R.string.permission_not_camera);
                    } else {
                        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showRejectView(permission);
                        } else if (!permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            ToastUtils.showShort(this.activity, this.activity.getResources().getString(R.string.add_permission));
                        }
                    }

                }

            }

        }
        // The subclass hook runs before the counter is increased; each denial that reaches this
        // point adds one to the count for key.
        onDenied(permissions);
        AppLocalConfig.getInstance().incrementCount(key);
    }

    public void onDenied(String... permissions) {
    }

    public View getCustomView() {
        return null;
    }

    /**
     * 是否添加状态栏Padding
     */
    public boolean isAddStatusBarPadding() {
        return true;
    }

    /**
     * permissionNames are the names reported to onGranted and showRejectView; they can differ from
     * the IPermission list actually requested, as with media permissions reported as write
     * storage. permissionNames must not be empty.
     */
    private void requestPermissions(List<IPermission> permissionList, final String... permissionNames) {
        if (PermissionChecker.isGranted(activity, permissionList)) {
            onGranted(permissionNames);
        } else {
            // A tip still waiting from an earlier call is removed so that two requests never show
            // two tips.
            if (this.pendingRunnable != null) {
                this.handler.removeCallbacks(this.pendingRunnable);
            }
            // While the system prompt can still appear, the tip is shown after 350 ms; when the
            // permission is permanently denied, the reject view and the settings dialog are shown
            // immediately instead.
            if (!PermissionChecker.isDoNotAskAgain(activity, permissionList)) {
                this.pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        requestPermissionBefore(permissionNames);
                    }
                };
                this.handler.postDelayed(pendingRunnable, 350);
            } else {
                // The dialog's own callback replaces the default cancel and settings behaviour of
                // toSystemSet, so cancelling only hides the tip and no onDenied is reported from
                // here.
                showRejectView(permissionNames[0]);
                toSystemSet(permissionNames[0], new PermissionSettingsCallback() {
                    @Override
                    public void onCancel() {
                        hideTopFloatingView();
                    }

                    @Override
                    public void onConfirm() {
                        PermissionChecker.openSettings(activity, permissionList);
                        hideTopFloatingView();
                    }
                });
            }
            // The request runs in both branches, including the permanently denied one, alongside
            // the settings dialog.
            PermissionChecker.with(activity)
                    .permissions(permissionList)
                    .request(new PermissionRequestCallback() {
                        @Override
                        public void onResult(@NonNull List<IPermission> permissions, @NonNull List<IPermission> denied) {
                            if (pendingRunnable != null) {
                                handler.removeCallbacks(pendingRunnable);
                                pendingRunnable = null;
                            }
                            // Any denied item sends the whole request to showRejectView with the
                            // first name; onGranted is called only when nothing is denied.
                            if (!denied.isEmpty()) {
                                // On a permanent denial the pending tip is removed and cleared so
                                // it cannot appear after the dialog has already reacted.
                                if (PermissionChecker.isDoNotAskAgain(activity, denied)) {
                                    if (pendingRunnable != null) {
                                        handler.removeCallbacks(pendingRunnable);
                                        pendingRunnable = null;
                                    }
                                    hideTopFloatingView();

                                } else {
                                    hideTopFloatingView();
                                }
                                showRejectView(permissionNames[0]);
                                onDenied(permissionNames);
                                AppLocalConfig.getInstance().incrementCount(permissionNames[0]);
                            } else {
                                onGranted(permissionNames);
                            }
                        }
                    });

        }
    }


    /**
     * Both status bar methods apply through StatusBarHelper at once; true requests dark status bar
     * icons for light backgrounds, and false requests light icons.
     */
    public void setStatusBarDarkTrue() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    public void setStatusBarDarkFalse() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * 修复状态栏布局溢出
     */
    public void fitsLayoutOverlap() {
        // The status bar view takes priority; the toolbar is fitted only when the layout has no
        // status bar view, and nothing is done when both are missing.
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }

    @LayoutRes
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Every dismiss uses dismissAllowingStateLoss, so dismissing after the host has saved its
     * state does not throw, although the dismissal may not survive state restore.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * The fragment is first removed through its own transaction and then added again under tag, so
     * calling show twice re-adds the same instance instead of failing because it is already added.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commit();

            // Resets DialogFragment's private show flags through reflection
            Class dialogFragmentClass = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialogFragment = this;
            Field mDismissedField = dialogFragmentClass.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(dialogFragment, false);
            Field mShownByMeField = dialogFragmentClass.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(dialogFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Commits while allowing state loss, so showing after onSaveInstanceState does not throw,
        // although the dialog may not be restored after the process is recreated.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses the simple class name as the tag, so two instances of the same class share a tag in the
     * FragmentManager.
     */
    public void showDialog(@NonNull FragmentManager manager) {
        show(manager, this.getClass().getSimpleName());
    }


    /**
     * Exceptions from menu inflation or listener setup are printed and ignored, so a bad menu id
     * does not stop onCreateView.
     */
    private void initToolbar(Toolbar toolBar) {
        try {
            if (toolBar != null) {
                this.toolbar = toolBar;
                int toolbarMenuResId = getToolbarMenuResId();
                // The menu and its click listener are set up only for a positive menu id; the
                // navigation click is always wired.
                if (toolbarMenuResId > 0) {
                    toolBar.inflateMenu(toolbarMenuResId);
                    onToolbarMenuCreated(toolBar.getMenu());
                    toolBar.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
                }
                toolBar.setNavigationOnClickListener(view -> onNavigationClick(view));
            } else {
                Log.w(logTag, "May be you are not define an id named 'toolbar' in your layout.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false reports the click as not consumed.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        onToolbarMenuItemClick(item);
        return false;
    }

    private void onNavigationClick(View view) {
        onToolbarNavigationClick();
    }

    public void onToolbarMenuCreated(Menu menu) {

    }

    public void onToolbarMenuItemClick(MenuItem item) {

    }

    private void onToolbarNavigationClick() {
        onBackPressed();
    }

    public String getChinesePageName() {
        return "";
    }

    public String getPageDescribe() {
        return "";
    }

    /**
     * Builds the name reported to QDataSdk. For example a page name of "Home" with describe
     * "Detail" gives "Home_Detail", with an empty describe and class MyDialog gives
     * "Home_MyDialog", and an empty page name gives just "MyDialog".
     */
    private String getPageName() {
        String pageName = getChinesePageName();
        if (!TextUtils.isEmpty(pageName)) {
            String pageDescribe = getPageDescribe();
            if (!TextUtils.isEmpty(pageDescribe)) {
                return pageName + "_" + pageDescribe;
            } else {
                return pageName + "_" + getClass().getSimpleName();
            }
        } else {
            return getClass().getSimpleName();
        }

    }

    /**
     * A null config means no binding is used; onCreateView then returns the custom view or null.
     */
    public ViewModelItem getDataBindingConfig() {
        return null;
    }

    public void initViewModel() {

    }

    @MenuRes
    public int getToolbarMenuResId() {
        return 0;
    }


    public void initView(View root, Bundle savedInstanceState) {
    }

    /**
     * The toolbar setters do nothing when no toolbar was found on the data-binding path.
     */
    public void setToolbarBackground(int color) {
        if (this.toolbar != null) {
            this.toolbar.setBackgroundColor(color);
        }
    }

    public void setToolbarBackground(Drawable background) {
        if (this.toolbar != null) {
            this.toolbar.setBackground(background);
        }
    }

    public void setToolbarLogo(@NonNull Drawable drawable) {
        if (this.toolbar != null) {
            this.toolbar.setLogo(drawable);
        }
    }

    public void setToolbarLogo(@DrawableRes int resId) {
        if (this.toolbar != null) {
            this.toolbar.setLogo(resId);
        }
    }

    public void setToolbarNavigationIcon(@Nullable Drawable drawable) {
        if (this.toolbar != null) {
            this.toolbar.setNavigationIcon(drawable);
        }
    }

    public void setToolbarTitle(@NonNull CharSequence title) {
        if (this.toolbar != null) {
            this.toolbar.setTitle(title);
        }
    }

    public void setToolbarTitle(@StringRes int resId) {
        setToolbarTitle(getText(resId));
    }

    /**
     * Empty or null subtitles are ignored, so this method cannot clear an existing subtitle.
     */
    public void setToolbarSubtitle(CharSequence subtitle) {
        if (!TextUtils.isEmpty(subtitle) && this.toolbar != null) {
            this.toolbar.setSubtitle(subtitle);
        }
    }

    public void setToolbarSubtitle(@StringRes int resId) {
        setToolbarSubtitle(getText(resId));
    }

    public void setToolbarSubtitleTextColor(@ColorInt int color) {
        if (this.toolbar != null) {
            this.toolbar.setSubtitleTextColor(color);
        }
    }

    public void setToolbarTitleTextColor(@ColorInt int color) {
        if (this.toolbar != null) {
            this.toolbar.setTitleTextColor(color);
        }
    }

    public void setToolbarDividerVisible() {
        if (this.toolbarDivider != null) {
            this.toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    public void setToolbarDividerGone() {
        if (this.toolbarDivider != null) {
            this.toolbarDivider.setVisibility(View.GONE);
        }
    }

    public void clearToolbarElevation() {
        if (this.toolbar != null) {
            this.toolbar.setElevation(0);
        }
    }

    private void onMediaScanned(String filePath, String path, Uri uri) {
        QLog.d(getClass().getSimpleName(), "保存到相册成功 scan : " + filePath);
    }

    /**
     * Passes null mime types so the scanner infers the type from the file; completion is only
     * logged through onMediaScanned.
     */
    public void scanToAlbum(final String filePath) {
        MediaScannerConnection.scanFile(activity, new String[]{filePath}, null, (path, uri) -> onMediaScanned(filePath, path, uri));
    }

    /**
     * Throws IllegalStateException from findNavController when this fragment has no NavHost.
     */
    public NavController nav() {
        return NavHostFragment.findNavController(this);
    }

    private static final String logTag = PermissionDialogFragment.class.getCanonicalName();
    /**
     * Extra key under which goPermission and the settings launcher carry the permission name.
     */
    private static final String permissionExtraKey = "EXTRA_PERMISSION";


    //权限

    public void requestReadPhoneStatePermission() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Returns true only when a request was actually started. When isRequestReadPhoneState is false
     * or the permission is already held, onGranted runs and false is returned; false is also
     * returned when the ad window has not expired.
     */
    public boolean requestReadPhoneStatePermissionOnResult() {
        if (isRequestReadPhoneState() && ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (AppLocalConfig.getInstance().isAdWindowExpired()) {
                requestPermission(Manifest.permission.READ_PHONE_STATE);
                return true;
            }
            return false;

        } else {
            onGranted(Manifest.permission.READ_PHONE_STATE);
            return false;
        }
    }

    /**
     * 是否有拍照权限
     */
    public boolean isCameraPermissionGranted() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    /**
     * 判断是否有存储咨询
     */
    @Deprecated
    public boolean isExtrneraStoragePermissionGranted() {
        return isExternalStoragePermissionGranted();
    }

    /**
     * 判断是否有存储咨询
     */
    public boolean isExternalStoragePermissionGranted() {
        return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 判断是否有电话权限
     */
    public boolean isReadPhoneStateGranted() {
        return isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean isRecordAudioPermissionGranted() {
        return isPermissionGranted(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 判断当前权限是否有效
     *
     * @param permission 权限名称
     */
    public boolean isPermissionGranted(String permission) {
        // Write storage counts as granted only when read is granted too, matching how it is
        // requested.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return ContextCompat.checkSelfPermission(requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(requireActivity(),
                    permission) == PackageManager.PERMISSION_GRANTED;
        }

    }

    /**
     * 请求录音权限
     */
    public void requestRecordAudioPermission() {
        requestPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 请求拍照权限
     */
    public void requestCameraPermission() {

        requestPermission(Manifest.permission.CAMERA);

    }

    /**
     * 请求读写权限
     */
    @Deprecated
    public void requestExternaStoragePermission() {
        requestExternalStoragePermission();
    }

    /**
     * 请求读写权限
     */
    public void requestExternalStoragePermission() {
        // Chooses the path by the app's target SDK, not the device's Android version.
        List<IPermission> listPermission = new ArrayList<IPermission>();
        int currentSdkVersion = activity.getApplicationContext().getApplicationInfo().targetSdkVersion;
        // From target SDK 33 the request asks for media images and video, but reports them as
        // WRITE_EXTERNAL_STORAGE, so the storage handling elsewhere in the class still applies.
        if (currentSdkVersion >= 33) {
            listPermission.add(MediaPermissions.readMediaImages());
            listPermission.add(MediaPermissions.readMediaVideo());
            requestPermissions(listPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requestExternalStoragePermissionOld();
        }
    }

    /**
     * Grants skip the prompt only when both write and read are already held; otherwise
     * requestPermission asks for the pair.
     */
    public void requestExternalStoragePermissionOld() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            onGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }


    /**
     * 跳转权限
     */

    public void goPermission(String permission) {
        // The intent is only a carrier for the permission name; the settings launcher's contract
        // builds the real settings intent.
        Intent intent = new Intent();
        intent.putExtra(permissionExtraKey, permission);
        settingsLauncher.launch(intent);
    }


    public void toSystemSet(String permission) {
        toSystemSet(permission, null);
    }

    /**
     * Shows the explanation dialog. Without a callback, cancel checks the permission again, which
     * normally ends in onDenied, and confirm opens the app settings through goPermission; with a
     * callback, both buttons go to it instead.
     */
    public void toSystemSet(String permission, PermissionSettingsCallback callback) {
        String[] titleAndMessage = getPermissionTitleAndMessage(permission);
        String title = "";
        String message = "";
        // getPermissionTitleAndMessage always returns two entries, so title and message are always
        // filled.
        if (titleAndMessage.length > 1) {
            title = titleAndMessage[0];
            message = titleAndMessage[1];
        }
        new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.text_permisson_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onCancel();
                                } else {
                                    cancelPermission(permission);
                                }
                            }
                        })
                .setPositiveButton(R.string.text_permission_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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

    private String[] getPermissionTitleAndMessage(String permission) {
        String title;
        String message;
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
            // Any permission other than camera, phone state and audio gets the storage texts,
            // including READ_EXTERNAL_STORAGE and permissions unrelated to storage.
            title = getString(R.string.text_permission_storage_use);
            message = getString(R.string.text_permission_storage_desc);
        }
        return new String[]{title, message};
    }

    /**
     * Hides only the most recent tip view; calling it before any request does nothing.
     */
    public void hideTopFloatingView(){
        if (floatingView != null) {
            floatingView.hide(requireActivity());
        }
    }

    /**
     * The loading view is created once with the activity and then reused.
     */
    public void showUpLoading() {
        if (upLoadingView == null) {
            upLoadingView = new UpLoadingView(activity);
        }
        upLoadingView.show();
    }

    /**
     * Dismisses only a view that is showing, so repeated calls or calls before showUpLoading do
     * nothing.
     */
    public void hideUpLoading() {
        if (upLoadingView != null) {
            if (upLoadingView.isShowing()) {
                upLoadingView.dismiss();
            }
        }
    }


}
