/*
 * Shows poster template categories as tabs, with one paged list fragment per category in a
 * ViewPager2. The factory methods put arguments in a Bundle, and onCreate copies them into
 * FrameCategoryViewModel fields. onViewCreated uses those fields to set up the toolbar and
 * subscribe to the category and error LiveData. Data is first requested only when PrivacyManager
 * reports a privacy update after lazyInit4 registers a listener. After that, it is requested again
 * only from the empty-state retry. Each LiveData is reset to null once handled, so its value is
 * not processed a second time.
 */
package com.pridelor.poster.ui.common.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.pridelor.libbase.callback.PrivacyManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.poster.R;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;

import java.util.ArrayList;
import java.util.List;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.poster.RequestCodes;
import com.pridelor.poster.databinding.PosterFragmentCommonCotegoryBinding;
import app.ui.fragment.BaseLazyFragment;
import poster.template.category.FrameCategoryViewModel;
import app.poster.ui.edit.page.list.PosterHomeListFragment;

import qcom.zhouyou.http.exception.ApiException;

public class CommonTemplateCategoryFragment extends BaseLazyFragment {
    private static final String logTag = CommonTemplateCategoryFragment.class.getSimpleName();
    private FrameCategoryViewModel viewModel;
    /**
     * Parallel lists: titles.get(i) labels the tab for templateItems.get(i). Both are cleared and
     * rebuilt together each time a category list arrives.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<BaseFragment> templateItems = new ArrayList<>();
    private FragmentStateAdapter pagerAdapter;
    private PosterFragmentCommonCotegoryBinding binding;
    private PrivacyManager.PrivacyListener privacyListener;

    /**
     * Sets only the frame type, so onCreate defaults both show_arrow and show_toolbar to true. The
     * toolbar and back arrow are therefore shown.
     */
    public static CommonTemplateCategoryFragment newInstance(String frameType) {
        CommonTemplateCategoryFragment fragment = new CommonTemplateCategoryFragment();
        Bundle args = new Bundle();
        args.putString("typeTemplate", frameType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * show_toolbar is left unset here, so it defaults to true in onCreate. Only the arrow depends
     * on the flag passed in.
     */
    public static CommonTemplateCategoryFragment newInstanceWithArrow(String frameType, boolean isLoadEnabled,String styleTemplate) {
        CommonTemplateCategoryFragment fragment = new CommonTemplateCategoryFragment();
        Bundle args = new Bundle();
        args.putString("typeTemplate", frameType);
        args.putString("styleTemplate", styleTemplate);
        args.putBoolean("show_arrow", isLoadEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    public static CommonTemplateCategoryFragment newInstanceWithToolbar(String frameType, boolean isRefreshEnabled, boolean isLoadEnabled,String styleTemplate) {
        CommonTemplateCategoryFragment fragment = new CommonTemplateCategoryFragment();
        Bundle args = new Bundle();
        args.putString("typeTemplate", frameType);
        args.putString("styleTemplate", styleTemplate);
        args.putBoolean("show_toolbar", isRefreshEnabled);
        args.putBoolean("show_arrow", isLoadEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing strings stay null. Missing booleans default to true, so the toolbar and
            // arrow appear unless a factory stored false.
            viewModel.frameType = args.getString("typeTemplate");
            viewModel.templateType = args.getString("styleTemplate");
            viewModel.isLoadEnabled = args.getBoolean("show_arrow",true);
            viewModel.isRefreshEnabled = args.getBoolean("show_toolbar",true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the dark status-bar mode is set again each time this page
        // returns to the foreground.
        setStatusBarDarkTrue();
    }

    @Override
    public String getChinesePageName() {
        return "海报分类页面";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding = (PosterFragmentCommonCotegoryBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        // isRefreshEnabled comes from show_toolbar and decides whether the toolbar gets a title or
        // is hidden entirely.
        if (viewModel.isRefreshEnabled){
            setToolbarTitle(R.string.text_potser_template);
        }else {
            binding.toolbar.setVisibility(View.GONE);
        }
        // Chooses the navigation icon. With the custom style switch on, a dark status bar gives
        // the black arrow and a light one gives the white arrow. With the switch off, the arrow is
        // always black.
        if(viewModel.isLoadEnabled) {
            if (mActivity.getResources().getBoolean(R.bool.poster_main_page_custom_style_switch)) {
                if (mActivity.getResources().getBoolean(R.bool.main_page_statusbar_dark)) {
                    setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
                } else {
                    setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));
                }
            } else {
                setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
            }
        }
        // The separate back icon and top bar are always hidden, so only the toolbar's navigation
        // icon remains.
        binding.backIcon.setVisibility(View.GONE);
        binding.topBar.getRoot().setVisibility(View.GONE);
        initObserver();
    }

    private void initObserver() {
        viewModel.frameCategoriesLiveData.observe(getViewLifecycleOwner(), categories -> {
            // Null and empty lists are skipped. This includes the null posted at the end of this
            // block, so that post does not rebuild the pages.
            if (categories != null && !categories.isEmpty()) {
                hideUpLoading();
                binding.emptyState.getRoot().setVisibility(View.GONE);
                titles.clear();
                templateItems.clear();
                for (FrameCategoryEntity category : categories) {
                    titles.add(category.getTitle());
                    if (mActivity.getResources().getBoolean(R.bool.poster_main_page_custom_style_switch)) {
                        // Each category becomes one list page keyed by its id and the shared frame
                        // type. With three categories you get three titles, three fragments and
                        // three tabs.
                        templateItems.add(PosterHomeListFragment.newInstanceCustomStyle(category.getId(), viewModel.frameType));
                    } else {
                        templateItems.add(PosterHomeListFragment.newInstancePlain(category.getId(), viewModel.frameType));
                    }
                }
                // A new adapter is created on every delivery, which reads the freshly rebuilt
                // templateItems.
                setupViewPager();
                pagerAdapter.notifyDataSetChanged();
                binding.tabLayout.notifyDataSetChanged();
                // Clears the held list so a later view recreation does not rebuild the pages from
                // the same stale value.
                viewModel.frameCategoriesLiveData.postValue(null);
            }
        });
        // Load failures reported by the view model are handled in onLoadError.
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), exception -> onLoadError(exception));
        // The empty state's left container acts as a retry button that runs the same request as
        // the first load.
        binding.emptyState.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds the category layout to the view model under REQUEST_CODE_26.
        return new ViewModelItem(R.layout.poster_fragment_common_cotegory, RequestCodes.REQUEST_CODE_26, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(FrameCategoryViewModel.class);
    }

    @Override
    public void lazyInit4() {
        super.lazyInit4();
        // Load the categories once the privacy agreement has been updated, then stop listening
        privacyListener = new PrivacyManager.PrivacyListener() {
            @Override
            public void onPrivacyUpdated() {
                QLog.logDebug(logTag, "isUpdatePrivacy = true");
                requestData();
                // The listener removes itself after its first callback, so each registration
                // triggers at most one request.
                PrivacyManager.getInstance().removeListener(this);
                privacyListener = null;
            }
        };
        PrivacyManager.getInstance().addListener(privacyListener);
    }

    @Override
    public void onDestroy() {
        if (privacyListener != null) {
            PrivacyManager.getInstance().removeListener(privacyListener);
            privacyListener = null;
        }
        super.onDestroy();
    }


    @Override
    public void initViews() {
        applyBindingTabStyle();
    }

    private void applyBindingTabStyle() {
        applyTabStyle(binding.tabLayout);
    }



    private void setupViewPager() {
        // Saved state is turned off because the page fragments are always rebuilt from the
        // category list, not restored.
        binding.viewPager.setSaveEnabled(false);
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance at this index instead of creating a new fragment.
                // This means position must stay in range of templateItems.
                return templateItems.get(position);
            }

            @Override
            public int getItemCount() {
                return templateItems.size();
            }
        };
        // Together with the next two lines, this limits off-screen work. The default page limit,
        // no prefetch and a view cache of 0 keep only nearby pages alive. The casts depend on the
        // ViewPager2's first child being its internal RecyclerView.
        binding.viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        ((RecyclerView) binding.viewPager.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
        ((RecyclerView) binding.viewPager.getChildAt(0)).setItemViewCacheSize(0);
        binding.viewPager.setAdapter(pagerAdapter);
        // Links the tabs to the pager using titles, whose order must match templateItems.
        binding.tabLayout.setViewPager(binding.viewPager, titles);
    }

    /**
     * Used when the custom style switch is off and templateType is non-empty. It sets a fixed
     * colour, style 0, and an indicator of width 28 and height 2.
     */
    private void applyDefaultTabStyle(SlidingTabLayout2 tabLayout2) {
        tabLayout2.setIndicatorStyle(0);
        tabLayout2.setIndicatorColor(ContextCompat.getColor(mActivity, R.color.color_F56160));
        tabLayout2.setTextSelectColor(ContextCompat.getColor(mActivity, R.color.color_F56160));
        tabLayout2.setTextUnselectColor(ContextCompat.getColor(mActivity, R.color.black));
        tabLayout2.setIndicatorWidth(28);
        tabLayout2.setIndicatorHeight(2);
        tabLayout2.setIndicatorCornerRadius(-1);
    }

    /**
     * A null tab layout is ignored. With the custom switch on, every tab value comes from
     * resources, and the status bar, toolbar and root background are restyled to match. With the
     * switch off, an empty templateType selects indicator style 2 with -1 sizes. Otherwise
     * applyDefaultTabStyle is used.
     */
    public void applyTabStyle(SlidingTabLayout2 tabLayout2) {
        if (tabLayout2 != null) {
            if (mActivity.getResources().getBoolean(R.bool.poster_main_page_custom_style_switch)) {
                tabLayout2.setIndicatorStyle(mActivity.getResources().getInteger(R.integer.main_page_tab_layout_indicator_style));
                tabLayout2.setIndicatorWidth(mActivity.getResources().getDimension(R.dimen.main_page_tab_layout_indicator_width));
                tabLayout2.setIndicatorHeight(mActivity.getResources().getDimension(R.dimen.main_page_tab_layout_indicator_height));
                tabLayout2.setIndicatorCornerRadius(mActivity.getResources().getDimension(R.dimen.main_page_tab_layout_corner_radius));
                tabLayout2.setTextBold(mActivity.getResources().getInteger(R.integer.main_page_tab_layout_title_text_style));
                tabLayout2.setIndicatorColor(ContextCompat.getColor(mActivity,R.color.main_page_tab_layout_indicator_color));
                tabLayout2.setTextSelectColor(ContextCompat.getColor(mActivity,R.color.main_page_tab_layout_title_select_color));
                tabLayout2.setTextUnselectColor(ContextCompat.getColor(mActivity,R.color.main_page_tab_layout_title_unselect_color));
                // The status bar mode follows the same main_page_statusbar_dark flag that picks
                // the back icon in onViewCreated.
                applyStatusBarMode(mActivity.getResources().getBoolean(R.bool.main_page_statusbar_dark));
                setToolbarBackground(ContextCompat.getColor(mActivity,R.color.main_page_background));
                setToolbarTitleTextColor(ContextCompat.getColor(mActivity,R.color.main_page_toolbar_title_color));
                binding.rootLayout.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.main_page_background));
            }else if(TextUtils.isEmpty(viewModel.templateType)){
                tabLayout2.setIndicatorStyle(2);
                tabLayout2.setIndicatorColor(ContextCompat.getColor(mActivity, R.color.color_ffffe1e1));
                tabLayout2.setTextSelectColor(ContextCompat.getColor(mActivity, R.color.color_F56160));
                tabLayout2.setTextUnselectColor(ContextCompat.getColor(mActivity, R.color.black));
                tabLayout2.setIndicatorWidth(-1);
                tabLayout2.setIndicatorHeight(-1);
                tabLayout2.setIndicatorCornerRadius(-1);
            } else {
                applyDefaultTabStyle(tabLayout2);
            }
        }
    }

    public void applyStatusBarMode(boolean isDarkMode) {
        if (isDarkMode) {
            setStatusBarDarkTrue();
        } else {
            setStatusBarDarkFalse();
        }
    }

    /**
     * The loading indicator shown here is hidden in two places: when a non-empty category list
     * arrives, or in onLoadError.
     */
    private void requestData() {
        showUpLoading();
        viewModel.loadFrameCategories();
    }

    private void onLoadError(Exception e) {
        // A null error changes nothing. Only an ApiException logs its code, shows a toast and
        // reveals the empty state for retry. Any other exception just hides the loading indicator.
        if (e != null) {
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                QLog.logDebug(logTag, "code : " + apiException.getCode() + " message : " + e.getMessage());
                ToastUtils.postShort(mActivity, mActivity.getString(R.string.load_data_error));
                binding.emptyState.getRoot().setVisibility(View.VISIBLE);
            }
            hideUpLoading();
            // Clears the held error so it is not handled again when the view is recreated.
            viewModel.getErrorLiveData().postValue(null);
        }
    }

    // Hides the toolbar when passed true, shows it otherwise
    public void setToolbarVisible(boolean visible) {
        if (visible) {
            binding.toolbar.setVisibility(View.GONE);
        } else {
            binding.toolbar.setVisibility(View.VISIBLE);
        }
    }

}
