/*
 * Builds the app's bottom tab bar as a TabLayout driving a ViewPager of child fragments, with
 * subclasses supplying the pages through populateFragments. On lazy init the tabs come first, from
 * TabViewModel's titles and icons plus the pending items held by AppApplication. The pages and the
 * adapter are built later, on the first emission of the base view model's countData, inserting
 * pending fragments at the same indices as their tabs. The activity-scoped UiStateViewModel
 * selects tabs by index (countData) or by displayed name (selectedTabName). While this fragment
 * exists, a lifecycle callback on the activity's fragment manager shows an ad when a secondary
 * page opens under a NavHostFragment, and onResume may trigger a login check.
 */
package com.pridelor.libbase.appbase.ui.tab;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.AppApplication;
import com.pridelor.libbase.appbase.AppSettings;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.UiStateViewModel;
import com.pridelor.libbase.appbase.ad.AdExemptFragment;
import com.pridelor.libbase.appbase.ad.AdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.bean.TabItemBean;
import com.pridelor.libbase.appbase.databinding.TabFragmentBinding;
import com.pridelor.libbase.appbase.utils.AppStateUtils;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.base.activity.AppLocalConfig;
import app.base.activity.BaseApplication;
import app.base.activity.BaseFragment;
import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;

public abstract class MainTabFragment extends BaseLazyFragment {

    private static final String TAG = MainTabFragment.class.getSimpleName();
    private final Handler loginHandler = new Handler(Looper.getMainLooper());
    /**
     * Assigned only in onLazyInit, so the public tab methods (addTabItem, selectTabAt,
     * setTabBarColor) must not be called before lazy init has run.
     */
    private TabFragmentBinding binding;
    private UiStateViewModel activityViewModel;
    private TabViewModel tabViewModel;
    /**
     * The fragment's own page list, in tab order; addFragment inserts into it and then pushes the
     * whole list to the adapter, and initTabs clears and refills it.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until initTabs runs, so addFragment before then only changes the list.
     */
    private TabPagerAdapter pagerAdapter;

    @Override
    public String getChinesePageName() {
        return "应用主页面";
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.tab_fragment, BR.viewModel, tabViewModel);
    }

    @Override
    public void initViewModel() {
        // Activity-scoped, so other fragments of the same activity share countData and
        // selectedTabName with this one; tabViewModel is scoped to this fragment.
        activityViewModel = getActivityViewModel(UiStateViewModel.class);
        tabViewModel = getFragmentViewModel(TabViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered recursively (true), so creations of nested child fragments, such as pages
        // inside a NavHostFragment, also reach lifecycleCallbacks; onDestroy unregisters it to
        // keep the pair balanced.
        mActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onPause() {
        super.onPause();
        loginHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when ads apply and the splash has finished; after 800 ms checkLogin opens
        // LoginActivity if no user is logged in.
        if (AppStateUtils.shouldShowAd() && AppStateUtils.isSplashFinished()) {
            loginHandler.removeCallbacksAndMessages(null);
            loginHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkLogin(MainTabFragment.this, activityOf(MainTabFragment.this));
                }
            }, 800);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are attached when the view is created, before lazy init builds the tabs.
        initObserver();
    }

    @Override
    public void onLazyInit() {
        // The cast holds because getDataBindingConfig inflates R.layout.tab_fragment.
        binding = (TabFragmentBinding) getBinding();

        // Static tabs from the resource titles take positions 0..n-1 first, and pending items are
        // then inserted at their own indices; the null fragment means only the tab is added here,
        // while their fragments are added in initTabs.
        setupTabListener();

        if (BaseApplication.getInstance() instanceof AppApplication) {
            AppApplication app = (AppApplication) BaseApplication.getInstance();
            List<TabItemBean> beans = app.getPendingItems();
            for (TabItemBean bean : beans) {
                addTabItem(bean.getTitle(), bean.getIconRes(), bean.getIndex(), null);
            }
        }

        // Build the pages once, on the first emission only
        getBaseViewModel().countData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // This countData belongs to the base view model and only triggers page building,
                // unlike activityViewModel.countData, which selects a tab.
                reloadTabs(MainTabFragment.this);
                getBaseViewModel().countData.removeObserver(this);
            }
        });

        binding.extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExtraClicked();
            }
        });
    }

    /**
     * No-op hook that subclasses override; it runs when extraButton is clicked.
     */
    public void onExtraClicked() {
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Keeps its own copy of the page list, replaced through setItems. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page's fragment is resumed.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> items = new ArrayList<>();
        private final FragmentManager fragmentManager;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> items) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragmentManager = fm;
            if (items == null) {
                return;
            }
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass may return a fragment the manager already holds for this position,
            // for example one restored after recreation, while the list holds a new instance. In
            // that case the list entry is added to the container directly and returned, so the
            // page shown is always the one in items.
            final Fragment res = (Fragment) super.instantiateItem(container, position);
            final Fragment fragment = items.get(position);
            if (res == fragment) {
                return res;
            }
            // The restored fragment differs from the current list entry, so add the current one directly
            fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            final Fragment fragment = (Fragment) object;
            // Fragments still in the list go through the superclass's normal detach, and fragments
            // dropped by setItems are removed from the manager entirely.
            if (items.contains(fragment)) {
                super.destroyItem(container, position, object);
            } else {
                fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            final Fragment fragment = (Fragment) object;
            // Returning POSITION_NONE for fragments no longer listed makes the ViewPager destroy
            // them after notifyDataSetChanged. Retained fragments report their new index, so after
            // inserting at index 1, the fragment that was at 1 reports 2.
            if (fragment.isAdded() && items.contains(object)) {
                return items.indexOf(object);
            }
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is written into the ViewPager's saved state.
            return null;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return items.get(position);
        }

        /**
         * A null list leaves the pages unchanged. Because items is a separate list, the fragment
         * can pass its own fragments list without the clear emptying it.
         */
        public void setItems(List<Fragment> newItems) {
            if (newItems == null) {
                return;
            }
            this.items.clear();
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    private void initObserver() {
        // countData carries a tab index; selectTab ignores null, and getTabAt returns null for an
        // out-of-range index, so nothing is selected then.
        activityViewModel.countData.observe(getViewLifecycleOwner(), integer -> selectTab(integer));

        activityViewModel.selectedTabName.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String tabName) {
                // Null and empty names are skipped, which also absorbs the null posted below.
                // Otherwise the first tab whose trimmed label equals the name is selected.
                if (!TextUtils.isEmpty(tabName)) {
                    int totalCount = binding.tabLayout.getTabCount();
                    for (int i = 0; i < totalCount; i++) {
                        TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                        if (tab != null) {
                            View customView = tab.getCustomView();
                            if (customView != null) {
                                TextView textView = customView.findViewById(R.id.tv_item_name);
                                if (textView != null) {
                                    String curName = textView.getText().toString().trim();
                                    if (tabName.equals(curName)) {
                                        tab.select();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Cleared even when no tab matched, so a later request for the same name still
                    // produces a change and is handled again.
                    activityViewModelOf(MainTabFragment.this).selectedTabName.postValue(null);
                }
            }
        });
    }

    private void selectTab(Integer count) {
        if (count != null) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(count);
            if (tab != null) {
                tab.select();
            }
        }
    }

    private void setupTabListener() {
        setupTabs();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager follows the tab. The custom view is assumed present because addTabItem
                // gives every tab layout_home_menu_item.
                int position = tab.getPosition();
                binding.viewPager.setCurrentItem(position);
                TabLayout.Tab tabAt = binding.tabLayout.getTabAt(position);
                View customView = tabAt.getCustomView();
                TextView item = customView.findViewById(R.id.tv_item_name);
                onTabTextChanged(binding.tabLayout, item, item.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupTabs() {
        // The title array fixes the tab count. When the active-icon flag is set, the icon array
        // must be non-null and the same length: 4 titles with 3 icons throws
        // IllegalArgumentException.
        String[] titles = tabViewModel.getTitles();
        boolean isIconActive = getResources().getBoolean(R.bool.home_bottom_tab_active_icon);
        int[] iconIds = tabViewModel.getIconIds();
        if (isIconActive) {
            Objects.requireNonNull(iconIds, "home_bottom_tab_active_icon = true ,R.array.array_bottom_tab_icon不能为空");
            if (iconIds.length != titles.length) {
                throw new IllegalArgumentException("R.array.array_bottom_tab_icon length != R.array.array_bottom_tab_title length");
            }
        }
        for (int i = 0; i < titles.length; i++) {
            if (isIconActive) {
                addTab(titles[i], iconIds[i], i);
            } else {
                addTab(titles[i], 0, i);
            }
        }
        // setupTabs runs before the selection listener is attached, so the initial selection of
        // tab 0 never reaches onTabSelected; onTabTextChanged is called for it by hand here.
        TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView item = customView.findViewById(R.id.tv_item_name);
                String[] strings = tabViewModel.getTitles();
                onTabTextChanged(binding.tabLayout, item, strings[0]);
            }
        }
        if (isIconActive) {
            // With icons shown, the selected-tab indicator is hidden by giving it zero height.
            binding.tabLayout.setSelectedTabIndicatorHeight(0);
        }
        binding.tabLayout.invalidate();
    }

    private void initTabs() {
        fragments.clear();
        String[] titles = tabViewModel.getTitles();
        final List<Fragment> items = fragments;
        // The subclass must add one fragment per title in title order, so that list indices match
        // tab positions before pending fragments are inserted.
        populateFragments(items, titles);

        if (BaseApplication.getInstance() instanceof AppApplication) {
            AppApplication app = (AppApplication) BaseApplication.getInstance();
            List<TabItemBean> beans = app.getPendingItems();
            for (TabItemBean bean : beans) {
                addFragment(bean.getIndex(), bean.getFragment());
            }
        }

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), items);
        binding.viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page stays instantiated once
        // created; with 5 pages the limit is 5 and swiping never destroys a page.
        binding.viewPager.setOffscreenPageLimit(items.size());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    /**
     * Subclasses fill lists with the pages for titles, in the same order as the titles.
     */
    public abstract void populateFragments(List<Fragment> lists, String[] titles);

    public TextView addTab(final String item, final int iconId, final int position) {
        return addTabItem(item, iconId, position, null);
    }

    /**
     * TabLayout.addTab at a position shifts later tabs right, so pending items inserted by index
     * push the static tabs along. A nonzero iconId draws the icon above the label and uses the
     * active-icon text size, while 0 means text only. The label TextView is returned so that
     * callers can restyle it.
     */
    public TextView addTabItem(final String item, final int iconId, final int position, Fragment fragment) {
        binding.tabLayout.addTab(createTab(), position);
        binding.tabLayout.getTabAt(position).setCustomView(R.layout.layout_home_menu_item);
        TextView textView = binding.tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tv_item_name);
        textView.setText(item);
        if (iconId != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_active_icon_text_size));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), iconId, null);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_inactive_icon_text_size));
        }
        addFragment(position, fragment);
        // Every addition reselects the first tab, whatever position was inserted.
        binding.tabLayout.getTabAt(0).select();
        return textView;
    }

    public void addFragment(final int index, Fragment fragment) {
        if (fragment != null) {
            // List.add(index) throws IndexOutOfBoundsException when index exceeds the current
            // size. A null fragment skips the insert but still re-syncs the adapter.
            this.fragments.add(index, fragment);
        }
        if (pagerAdapter != null) {
            pagerAdapter.setItems(this.fragments);
        }
    }

    private TabLayout.Tab createTab() {
        return binding.tabLayout.newTab();
    }

    /**
     * No-op hook, called with the tab's label whenever a tab is selected and once for tab 0 in
     * setupTabs.
     */
    public void onTabTextChanged(final TabLayout tabLayout, final TextView item, String itemName) {

    }

    public void selectTabAt(final int index) {
        final TabLayout.Tab tabAt = binding.tabLayout.getTabAt(index);
        if (null != tabAt) {
            tabAt.select();
        }
    }

    public void setTabBarColor(final int color) {
        binding.tabBar.setBackgroundColor(color);
    }

    public void dismissTabHint() {
        tabViewModel.hideHint();
    }

    // Shows an ad when a secondary page is created directly under a NavHostFragment
    private final FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            QLog.logInfo(getLogTag(), "onFragmentCreated: " + f.getClass().getSimpleName());
            Fragment fragment = f;
            // Only BaseFragment instances that have a parent are considered. Among those, only
            // fragments created directly inside a NavHostFragment lead to an ad, excluding
            // MainTabFragment itself and AdExemptFragment types.
            if (!(fragment instanceof BaseFragment)) {
                return;
            }
            Fragment parentFragment = fragment.getParentFragment();
            if (null == parentFragment) {
                return;
            }
            QLog.logInfo(getLogTag(), "onFragmentCreated manager parentFragment: " + parentFragment.getClass().getSimpleName());
            if (!(fragment instanceof MainTabFragment) && (parentFragment instanceof NavHostFragment)) {
                if (fragment instanceof AdExemptFragment) {
                    return;
                }
                QLog.logInfo(getLogTag(), "onFragmentCreated: ShowAd");
                // AdManager receives the last ad time from local config and the interval limit
                // from AppSettings, under the "secondary_page" placement.
                AdManager.getInstance().showAd(hostActivity(MainTabFragment.this),
                        "secondary_page",
                        SplashActivity.class,
                        AppLocalConfig.getInstance().getAdLastTime(),
                        AppSettings.getInstance().getAdLimitIntervals());
            }
        }
    };

    private void requireLogin(Activity activity) {
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.start(activity, "login");
        }
    }

    /**
     * These static accessors let the anonymous callbacks reach private state; hostActivity and
     * activityOf both return mActivity.
     */
    public static AppCompatActivity hostActivity(MainTabFragment fragment) {
        return fragment.mActivity;
    }

    public static UiStateViewModel activityViewModelOf(MainTabFragment fragment) {
        return fragment.activityViewModel;
    }

    public static TabFragmentBinding bindingOf(MainTabFragment fragment) {
        return fragment.binding;
    }

    public static AppCompatActivity activityOf(MainTabFragment fragment) {
        return fragment.mActivity;
    }

    public static void reloadTabs(MainTabFragment fragment) {
        fragment.initTabs();
    }

    public static void checkLogin(MainTabFragment fragment, Activity activity) {
        fragment.requireLogin(activity);
    }
}
