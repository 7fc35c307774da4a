/*
 * Shows video template categories as tabs over a ViewPager2, one VideoHomeListFragment page per
 * category. onCreate copies the newInstance arguments into FrameCategoryViewModel, and
 * onViewCreated takes the binding and starts observing categories and errors. A load is started by
 * retryLoad, either from the retry button or once the privacy listener fires. It ends in
 * onCategoriesLoaded, which rebuilds the parallel titles and fragments lists and a fresh adapter,
 * or in onError, which shows the retry bar for API errors. Both handlers post null back to their
 * LiveData so a stored result is not handled again.
 */
package com.pridelor.libvideo.ui.common.category;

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
import com.pridelor.libbase.callback.PrivacyCallbackManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;

import java.util.ArrayList;
import java.util.List;

import com.pridelor.libvideo.binding.FragmentCommonVideoCotegoryBinding;
import app.ui.LazyFragment;
import app.video.edit.ui.template.list.VideoHomeListFragment;
import video.template.category.ui.FrameCategoryViewModel;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;

import qcom.zhouyou.http.exception.ApiException;

public class CommonTemplateCategoryFragment extends LazyFragment {

    private static final String TAG = CommonTemplateCategoryFragment.class.getSimpleName();

    private FrameCategoryViewModel viewModel;

    /**
     * titles and fragments are filled together in onCategoriesLoaded, so index i of one belongs to
     * index i of the other; the tab layout and adapter both rely on that pairing.
     */
    private final List<String> titles = new ArrayList<>();

    private final List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Replaced with a new instance on every successful load rather than updated in place.
     */
    private FragmentStateAdapter adapter;

    private FragmentCommonVideoCotegoryBinding binding;

    private PrivacyCallbackManager.OnPrivacyUpdateListener privacyListener;

    /**
     * Sets only typeTemplate. onCreate then finds no show_arrow and falls back to true, and finds
     * no styleTemplate, so categoryType is null and applyTabStyle takes its first branch.
     */
    public static CommonTemplateCategoryFragment newInstance(String typeTemplate) {
        Bundle bundle = new Bundle();
        CommonTemplateCategoryFragment fragment = new CommonTemplateCategoryFragment();
        bundle.putString("typeTemplate", typeTemplate);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * show_arrow ends up in viewModel.showEmptyState and decides whether the back icon is set;
     * style_template ends up in viewModel.categoryType and selects the tab style.
     */
    public static CommonTemplateCategoryFragment newInstance(String typeTemplate, boolean show_arrow, String style_template) {
        Bundle bundle = new Bundle();
        CommonTemplateCategoryFragment fragment = new CommonTemplateCategoryFragment();
        bundle.putString("typeTemplate", typeTemplate);
        bundle.putString("styleTemplate", style_template);
        bundle.putBoolean("show_arrow", show_arrow);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tab look used when a category type is given: indicator style 0 with fixed width 28 and
     * height 2, with the selected text and the indicator in the same colour.
     */
    private void applyStyledTabs(SlidingTabLayout2 tabLayout) {
        tabLayout.setIndicatorStyle(0);
        tabLayout.setIndicatorColor(ContextCompat.getColor(mActivity, R.color.color_F56160));
        tabLayout.setTextSelectColor(ContextCompat.getColor(mActivity, R.color.color_F56160));
        tabLayout.setTextUnselectColor(ContextCompat.getColor(mActivity, R.color.black));
        tabLayout.setIndicatorWidth(28);
        tabLayout.setIndicatorHeight(2);
        tabLayout.setIndicatorCornerRadius(-1f);
    }

    private void setupTabLayout() {
        SlidingTabLayout2 tabLayout = binding.tabLayout;
        applyTabStyle(tabLayout);
    }

    /**
     * Reads viewModel.categoryType, so it must run after onCreate has copied the arguments; a null
     * tabLayout is ignored. A null or empty categoryType picks style 2 with a light indicator
     * colour and -1 for width and height; any other value goes to applyStyledTabs.
     */
    public void applyTabStyle(SlidingTabLayout2 tabLayout) {
        if (tabLayout != null) {
            if (TextUtils.isEmpty(viewModel.categoryType)) {
                tabLayout.setIndicatorStyle(2);
                tabLayout.setIndicatorColor(ContextCompat.getColor(mActivity, R.color.color_ffffe1e1));
                tabLayout.setTextSelectColor(ContextCompat.getColor(mActivity, R.color.color_F56160));
                tabLayout.setTextUnselectColor(ContextCompat.getColor(mActivity, R.color.black));
                tabLayout.setIndicatorWidth(-1f);
                tabLayout.setIndicatorHeight(-1f);
                tabLayout.setIndicatorCornerRadius(-1f);
            } else {
                applyStyledTabs(tabLayout);
            }
        }
    }

    /**
     * Observers use getViewLifecycleOwner, so they stop with the view and are added again when the
     * view is recreated. The retry button only restarts the load and relies on these observers for
     * the result.
     */
    private void initObserver() {
        viewModel.frameCategories.observe(getViewLifecycleOwner(), this::onCategoriesLoaded);
        viewModel.getExceptionLiveData().observe(getViewLifecycleOwner(), this::onError);
        binding.categoryBar.retryButton.setOnClickListener(v -> retryLoad());
    }

    /**
     * A null or empty list returns before hideUpLoading, so the loading state and the current tabs
     * stay as they are; this early return also absorbs the null posted at the end of this method.
     */
    private void onCategoriesLoaded(List<FrameCategoryEntity> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        hideUpLoading();
        binding.categoryBar.getRoot().setVisibility(View.GONE);
        // Both lists are cleared before refilling so a second load replaces the tabs instead of
        // appending; for example, three categories arriving after five give three tabs.
        titles.clear();
        fragments.clear();

        for (FrameCategoryEntity model : data) {
            titles.add(model.getTitle());
            fragments.add(
                    VideoHomeListFragment.newInstance(model.getId(), viewModel.templateType)
            );
        }
        // Must run after both lists are filled, since the new adapter reads their sizes and
        // entries.
        setupViewPager();
        adapter.notifyDataSetChanged();
        binding.tabLayout.notifyDataSetChanged();
        // ✅ reset so it doesn't re-trigger
        viewModel.frameCategories.postValue(null);
    }

    private void setupViewPager() {
        // With state saving off, the pager does not restore saved state from an earlier list that
        // would not match the fragments rebuilt on each load.
        binding.pager.setSaveEnabled(false);
        // ViewPager2 + FragmentPager adapter
        adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance already made in onCategoriesLoaded instead of creating one,
                // so each position must hold its own distinct fragment.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        // The default limit leaves off-screen pages to RecyclerView. With prefetch off and a view
        // cache of 0 on the pager's inner RecyclerView (its first child), pages not on screen are
        // neither kept nor built ahead.
        binding.pager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        ((RecyclerView) binding.pager.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);

        ((RecyclerView) binding.pager.getChildAt(0)).setItemViewCacheSize(0);
        // The adapter is attached before the tab layout is linked to the pager and the titles on
        // the next line.
        binding.pager.setAdapter(adapter);

        binding.tabLayout.setViewPager(binding.pager, titles);
    }

    /**
     * 加载分类数据
     */
    private void retryLoad() {
        // The result arrives through the frameCategories or exception LiveData observed in
        // initObserver, not as a return value.
        viewModel.loadFrameCategories();
    }

    /**
     * 显示错误状态
     */
    private void onError(Exception e) {
        // Only an ApiException shows the toast and the retry bar; any other non-null exception
        // just hides loading, and a null one does neither.
        if (e != null) {
            if (e instanceof ApiException) {
                QLog.d(TAG, "code : " + ((ApiException) e).getCode() + " message : " + e.getMessage());
                ToastUtils.postShort(mActivity,mActivity.getString(R.string.load_data_error));
                binding.categoryBar.getRoot().setVisibility(View.VISIBLE);
            }
            hideUpLoading();
            // Clears the stored exception so an observer added later does not handle it again.
            viewModel.getExceptionLiveData().postValue(null);
        }
    }

    @Override
    public String getChinesePageName() {
        return "做视频主页";
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds the layout with viewModel as BR.vm, so viewModel must already be set when this is
        // called.
        return new ViewModelItem(R.layout.fragment_common_video_cotegory, BR.vm, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(FrameCategoryViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // viewModel must already be assigned here, or these writes throw; without arguments
            // the three fields keep their earlier values.
            viewModel.templateType = bundle.getString("typeTemplate");
            viewModel.categoryType = bundle.getString("styleTemplate");
            viewModel.showEmptyState = bundle.getBoolean("show_arrow", true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // binding is stored first so that setupTabLayout and initObserver, which both read this
        // field, find it set.
        binding = (FragmentCommonVideoCotegoryBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.home_tab_make_video);
        // showEmptyState holds the show_arrow argument; the back icon is set only when it is true.
        if (viewModel.showEmptyState) {
            setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        }
        binding.backButton.setVisibility(View.GONE);
        binding.searchBar.getRoot().setVisibility(View.GONE);
        initObserver();
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        // The listener reloads once and then removes itself, so later privacy updates start no
        // further loads; a later call to lazyInit replaces the pending listener.
        if (privacyListener != null) {
            PrivacyCallbackManager.getInstance().removeListener(privacyListener);
        }
        privacyListener = new PrivacyCallbackManager.OnPrivacyUpdateListener() {
            @Override
            public void onPrivacyUpdated() {
                QLog.d(TAG, "isUpdatePrivacy = true");
                retryLoad();
                PrivacyCallbackManager.getInstance().removeListener(this);
                privacyListener = null;
            }
        };
        PrivacyCallbackManager.getInstance().addListener(privacyListener);
    }

    @Override
    public void onDestroy() {
        if (privacyListener != null) {
            PrivacyCallbackManager.getInstance().removeListener(privacyListener);
            privacyListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Tab style is applied here, before any categories arrive, since it depends only on
        // categoryType.
        setupTabLayout();
    }

}
