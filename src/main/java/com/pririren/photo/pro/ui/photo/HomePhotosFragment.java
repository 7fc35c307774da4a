/*
 * Home album tab that asks for storage permission. Once WRITE_EXTERNAL_STORAGE is granted, it
 * embeds a picker child in child_container, either EntryAlbumFragment or
 * ImagePreviewSelectorFragment depending on the showArrow argument. initViewModel fills the
 * ViewModel fields and must run before getDataBindingConfig and onViewCreated, which read them.
 * onViewCreated wires the observers: payment state toggles the toolbar and bottom tabs, upload and
 * refresh events are consumed and turned into checkedLiveData true, and app config toggles the
 * join-QQ menu item.
 */
package com.pririren.photo.pro.ui.photo;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.album.EntryAlbumFragment;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.VipEntryBanner;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;

import app.base.activity.BaseFragment;
import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;
import app.album.AlbumViewModel;
import app.base.event.AppEventViewModel;
import app.photo.navigation.BottomTabViewModel;
import app.photo.navigation.PhotoApplication;
import com.brivirix.photo.pro.BR;
import app.ui.nav.ToggleViewModel;
import app.album.preview.nav.ImagePreviewSelectorFragment;
import com.pririren.photo.pro.databinding.FragmentHomePhotosBinding;
import app.common.QqGroupHelper;

public class HomePhotosFragment extends BaseLazyFragment {

    private static final String TAG = HomePhotosFragment.class.getSimpleName();

    private ToggleViewModel homeViewModel;

    private FragmentHomePhotosBinding homeBinding;

    /**
     * Activity-scoped and shared with the activity's other fragments. Its actionLiveData drives
     * toolbar and tab visibility, and its checkedLiveData is set true on upload and refresh
     * events.
     */
    private AlbumViewModel payViewModel;

    private BottomTabViewModel sharedViewModel;

    private AppEventViewModel appViewModel;

    /**
     * The flag travels in the arguments under "showArrow", and initViewModel copies it into
     * homeViewModel. True adds a back icon and picks EntryAlbumFragment as the picker; false picks
     * ImagePreviewSelectorFragment.
     */
    public static HomePhotosFragment newInstance(boolean showArrow) {
        Bundle bundle = createArguments(showArrow);
        HomePhotosFragment fragment = new HomePhotosFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HomePhotosFragment newInstance() {
        return newInstance(false);
    }

    public static Bundle createArguments(boolean showArrow) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showArrow", showArrow);
        return bundle;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Reads homeViewModel, so it hands over null if called before initViewModel. The
        // HomePhotosHandler is stored under BR.viewModel so the bound layout can start the
        // storage request.
        return new ViewModelItem(R.layout.fragment_home_photos, BR.handler, homeViewModel)
                .putExtra(BR.viewModel, new HomePhotosHandler());
    }

    @Override
    public void addVipEntrance(ViewGroup viewGroup) {
        new VipEntryBanner().showBanner(viewGroup);
    }

    @Override
    public boolean isShowVipEntrance() {
        return true;
    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.toolbar_menu;
    }

    @Override
    public void initViewModel() {
        homeViewModel = getFragmentViewModel(ToggleViewModel.class);
        payViewModel = getActivityViewModel(AlbumViewModel.class);
        sharedViewModel = getActivityViewModel(BottomTabViewModel.class);
        appViewModel = getActivityViewModel(AppEventViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            homeViewModel.checked = arguments.getBoolean("showArrow");
        }
    }

    @Override
    public void onGranted(String... permissions) {
        super.onGranted(permissions);
        // Only a WRITE_EXTERNAL_STORAGE grant clears visibleLiveData and opens the picker; other
        // granted permissions are only logged.
        for (String permission : permissions) {
            QLog.d(TAG, permission);
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                homeViewModel.visibleLiveData.setValue(false);
                showPhotoPicker();
            }
        }
    }

    private void showPhotoPicker() {
        if (homeViewModel.checked) {
            BaseFragment baseFragment = EntryAlbumFragment.newInstance2();
            baseFragment.setArgument("extra_show_title_bar", false);
            baseFragment.setArgument("EXTRA_ACTION_CHOOSE_CHAGE", true);
            // commitAllowingStateLoss still runs after state is saved, but the transaction may
            // then be lost on restore. The child is added into child_container, not swapped for
            // what is already there.
            getChildFragmentManager().beginTransaction().add(R.id.child_container, baseFragment).commitAllowingStateLoss();
        } else {
            BaseFragment baseFragment = ImagePreviewSelectorFragment.newInstance();
            baseFragment.setArgument("extra_show_title_bar", false);
            baseFragment.setArgument("EXTRA_ACTION_CHOOSE_CHAGE", true);
            getChildFragmentManager().beginTransaction().add(R.id.child_container, baseFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDenied(String... permissions) {
        super.onDenied(permissions);
        ToastUtils.showShort(requireActivity(), getString(R.string.permission_not_read_write_external_storage));
    }

    @Override
    public void onResume() {
        super.onResume();
        Boolean aBoolean = homeViewModel.visibleLiveData.getValue();
        // Re-enters the permission flow on resume only while visibleLiveData is still true, before
        // a storage grant clears it, and only when isExtrneraStoragePermissionGranted returns
        // true.
        if (aBoolean != null && aBoolean && isExtrneraStoragePermissionGranted()) {
            requestExternaStoragePermission();
        }
    }

    @Override
    public void onToolbarMenuItemClick(@NonNull final MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The join link comes from the join_qq_link string resource; the settings item navigates
        // to showMineFragment.
        if (id == R.id.item_join_qq) {
            QqGroupHelper.joinGroup(mActivity, mActivity.getResources().getString(R.string.join_qq_link));
        } else if (id == R.id.item_setting) {
            nav().navigate(R.id.showMineFragment);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs first so the join-QQ item starts hidden before any config is delivered.
        observeAppConfig();

        if (homeViewModel.checked) {
            Drawable backIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null);
            setToolbarNavigationIcon(backIcon);
        }

        payViewModel.actionLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean paid) {
                // Paid true disables the toggle model and hides the toolbar and bottom tabs; false
                // enables and shows them. Null is ignored.
                if (paid != null) {
                    homeViewModel.enabledLiveData.setValue(!paid);
                    getHomeBinding(HomePhotosFragment.this).toolbar.setVisibility(paid ? View.GONE : View.VISIBLE);
                    getSharedViewModel(HomePhotosFragment.this).tabsVisible.postValue(!paid);
                }
            }
        });

        appViewModel.uploadingState.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                if (state != null) {
                    // Setting the value back to null consumes the event. An observer attached
                    // later to this activity-scoped LiveData, such as after view recreation, then
                    // does not get the old true again.
                    if (state) {
                        /** Reset */
                        getAppViewModel(HomePhotosFragment.this).uploadingState.setValue(null);
                        getPayViewModel(HomePhotosFragment.this).checkedLiveData.setValue(true);
                    }
                }
            }
        });

        ((PhotoApplication) mActivity.getApplication()).getViewModel().refreshEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    /** Reset */
                    ((PhotoApplication) getHostActivity(HomePhotosFragment.this).getApplication()).getViewModel().refreshEvent.postValue(null);
                    getPayViewModel(HomePhotosFragment.this).checkedLiveData.setValue(true);
                }
            }
        });
    }

    private void observeAppConfig() {
        updateJoinQqVisibility(null);

        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity appConfigEntity) {
                String hidesSwitch = appConfigEntity.getHidesSwitch();
                applyHidesSwitch(HomePhotosFragment.this, hidesSwitch);
            }
        });
    }

    public static void applyHidesSwitch(HomePhotosFragment fragment, String showTs) {
        fragment.updateJoinQqVisibility(showTs);
    }

    /**
     * Trace: if hide_toolbar_qq_icon is true, the item is always GONE. Otherwise null gives GONE,
     * "" gives VISIBLE, "x,addGroup" gives GONE and "x" gives VISIBLE. Nothing changes when the
     * toolbar or item view is absent.
     */
    private void updateJoinQqVisibility(String showTs) {
        View view = mToolbar.findViewById(R.id.item_join_qq);
        if (getResources().getBoolean(R.bool.hide_toolbar_qq_icon)) {
            if (mToolbar != null && view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }

        if (mToolbar != null && view != null) {
            if (showTs == null) {
                view.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(showTs)) {
                    view.setVisibility(View.VISIBLE);
                } else if (showTs.contains("addGroup")) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onLazyInit() {
        // Caches the binding that the paid observer uses to reach the toolbar; homeBinding stays
        // null until this lazy hook runs.
        homeBinding = (FragmentHomePhotosBinding) getBinding();
        setToolbarTitle(R.string.home_tab_album);
    }

    /**
     * An inner class so that request() can reach this fragment's permission flow;
     * getDataBindingConfig hands an instance to the layout.
     */
    public class HomePhotosHandler {
        public void request() {
            requestExternaStoragePermission();
        }
    }

    /**
     * These static accessors give the anonymous observers and other callers the private fields and
     * host activity through an explicit fragment reference.
     */
    public static ToggleViewModel getHomeViewModel(HomePhotosFragment homePhotosFragment) {
        return homePhotosFragment.homeViewModel;
    }

    public static FragmentHomePhotosBinding getHomeBinding(HomePhotosFragment homePhotosFragment) {
        return homePhotosFragment.homeBinding;
    }

    public static AlbumViewModel getPayViewModel(HomePhotosFragment homePhotosFragment) {
        return homePhotosFragment.payViewModel;
    }

    public static BottomTabViewModel getSharedViewModel(HomePhotosFragment homePhotosFragment) {
        return homePhotosFragment.sharedViewModel;
    }

    public static AppEventViewModel getAppViewModel(HomePhotosFragment homePhotosFragment) {
        return homePhotosFragment.appViewModel;
    }

    public static AppCompatActivity getHostActivity(HomePhotosFragment homePhotosFragment) {
        return homePhotosFragment.mActivity;
    }

    public static void requestStoragePermission(HomePhotosFragment homePhotosFragment) {
        homePhotosFragment.requestExternaStoragePermission();
    }

    @Override
    public String getChinesePageName() {
        return "设置页面";
    }
}
