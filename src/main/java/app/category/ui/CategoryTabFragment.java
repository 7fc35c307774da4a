/*
 * Shows one pager page per category as sliding tabs, each page being a list fragment for that
 * category id, with the titles shown on the tab strip. Loading does not start on view creation:
 * lazyInit2 registers a one-shot CallbackManager callback, and its first onSuccess calls loadData.
 * loadData shows the loading state and asks the view model for categories. The result arrives
 * through frameCategories and rebuilds the titles, fragments and adapter, while failures arrive
 * through the error LiveData. The shared state between these steps is the titles and fragments
 * lists, which must stay the same length and in the same order.
 */
package app.category.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.pridelor.libbase.callback.CallbackManager;
import com.pridelor.libbase.utils.LogUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.template.R;
import com.pridelor.libvideo.http.entity.FrameCategoryEntity;

import java.util.ArrayList;
import java.util.List;

import app.base.activity.BaseFragment;
import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.template.databinding.CategoryBinding;
import app.home.template.ui.HomeListFragment;

import qcom.zhouyou.http.exception.ApiException;

/**
 * Lazily loaded container whose typeTemplate, taken from its arguments, is forwarded to every
 * child page.
 */
public class CategoryTabFragment extends BaseLazyFragment {
    private static final String TAG = CategoryTabFragment.class.getSimpleName();
    public FrameCategoryViewModel viewModel;
    private CategoryBinding binding;
    /**
     * Tab labels kept index-aligned with fragments; both are cleared and refilled together in
     * onCategoriesLoaded.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Page fragments returned as-is by the adapter's createFragment, so each position maps to the
     * instance stored here.
     */
    public final List<BaseFragment> fragments = new ArrayList<>();
    private FragmentStateAdapter pagerAdapter;
    private CallbackManager.Callback loadCallback;

    /**
     * Must run after binding is assigned, because it touches binding.errorView, and both observers
     * are tied to the view lifecycle.
     */
    private void initObserver() {
        viewModel.frameCategories.observe(getViewLifecycleOwner(), this::onCategoriesLoaded);

        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::handleError);

        // Tapping the error view retries the full load.
        binding.emptyLayout.retryButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                loadData();
            }

        });

    }

    private void loadData(){
        showUpLoading();
        viewModel.loadFrameCategories();
    }
    /**
     * Only an ApiException logs its code, shows a toast and reveals the error view; any other
     * non-null exception just ends the loading state.
     */
    private void handleError(Exception e){
        if(e != null){
            if(e instanceof ApiException){
                LogUtils.debug(TAG,"code : " + ((ApiException)e).getCode() + " message : " + e.getMessage());
                ToastUtils.postShort(mActivity,mActivity.getString(R.string.load_data_error));
                binding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
            }
            hideUpLoading();
            viewModel.getErrorLiveData().postValue(null);
        }
    }

    /**
     * The "typeTemplate" key must match the one read in onCreate.
     */
    public static CategoryTabFragment newInstance(String typeTemplate) {
        Bundle bundle = new Bundle();
        CategoryTabFragment fragment = new CategoryTabFragment();
        bundle.putString("typeTemplate",typeTemplate);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupTabs(){
        styleTabLayout(binding.tabLayout);
    }

    /**
     * Rebuilds the adapter on every call, and onCategoriesLoaded calls it on each successful load,
     * so a fresh adapter replaces the old one. Save is disabled so ViewPager2 does not restore
     * earlier page state over the newly built fragments.
     */
    private void setupViewPager(){
        binding.viewPager.setSaveEnabled(false);
        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }


        };
        // ViewPager2's first child is its internal RecyclerView; turning off prefetch and the item
        // view cache keeps only the visible page's fragment attached beyond the default offscreen
        // behaviour.
        binding.viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        ((RecyclerView)binding.viewPager.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
        ((RecyclerView)binding.viewPager.getChildAt(0)).setItemViewCacheSize(0);
        binding.viewPager.setAdapter(pagerAdapter);

        // The tab strip is bound to the pager with the current titles, so titles must already be
        // filled before this call.
        binding.tabLayout.setViewPager(binding.viewPager,titles);

    }

    private void onCategoriesLoaded(List<FrameCategoryEntity> categories) {
        // A null or empty list is ignored and leaves the loading indicator as it is; the null
        // reset posted at the end of this method also ends here.
        if (categories == null || categories.isEmpty()) return;
        hideUpLoading();
        binding.emptyLayout.getRoot().setVisibility(View.GONE);
        // 清空旧数据
        titles.clear();
        fragments.clear();
        // 添加新标签页数据
        for (FrameCategoryEntity category : categories) {
            titles.add(category.getTitle());
            addCategoryFragment(category);
        }
        // 设置 ViewPager2 和 TabLayout
        setupViewPager();
        pagerAdapter.notifyDataSetChanged();
        binding.tabLayout.notifyDataSetChanged();
        // Clears the stored list so a later re-observe does not replay it and rebuild the pages
        // again.
        viewModel.frameCategories.postValue(null);

    }

    /**
     * Each page receives the category id and the template type that onCreate stored in the view
     * model.
     */
    public void addCategoryFragment(FrameCategoryEntity category) {
        fragments.add(HomeListFragment.newInstance(category.getId(),viewModel.categoryType));
    }

    /**
     * Applies indicator style, boldness, colours and sizes from resources; dimensions come back in
     * pixels from getDimension, and a null layout is skipped.
     */
    public void styleTabLayout(SlidingTabLayout2 tabLayout) {
        if (tabLayout != null) {
            tabLayout.setIndicatorStyle(
                    mActivity.getResources()
                            .getInteger(R.integer.category_sliding_tablayout_indicator_style)
            );
            tabLayout.setIndicatorColor(
                    ContextCompat.getColor(mActivity, R.color.category_sliding_tablayout_indicator_color)
            );
            tabLayout.setTextBold(
                    mActivity.getResources()
                            .getInteger(R.integer.category_sliding_tablayout_text_bold)
            );
            tabLayout.setTextSelectColor(
                    ContextCompat.getColor(mActivity, R.color.category_sliding_tablayout_text_select_color)
            );
            tabLayout.setTextUnselectColor(
                    ContextCompat.getColor(mActivity, R.color.category_sliding_tablayout_text_unselect_color)
            );
            tabLayout.setIndicatorWidth(
                    mActivity.getResources()
                            .getDimension(R.dimen.category_sliding_tablayout_indicator_width)
            );
            tabLayout.setIndicatorHeight(
                    mActivity.getResources()
                            .getDimension(R.dimen.category_sliding_tablayout_indicator_height)
            );
            tabLayout.setIndicatorCornerRadius(
                    mActivity.getResources()
                            .getDimension(R.dimen.category_sliding_tablayout_corner_radius)
            );

        }
    }


    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_common_cotegory, BR.viewModel,viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(FrameCategoryViewModel.class);
    }

    /**
     * Requires viewModel to be assigned before this line runs, since the template type is written
     * into it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            viewModel.categoryType = arguments.getString("typeTemplate");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Taken before super.onViewCreated so binding is set before initObserver uses it.
        binding = (CategoryBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        initObserver();
    }

    @Override
    public void onLazyInit() {
        setupTabs();
    }

    @Override
    public void lazyInit2() {
        super.lazyInit2();
        // 回调触发后加载一次分类数据，随即注销
        loadCallback = new CallbackManager.Callback() {
            @Override
            public void onSuccess() {
                loadData();
                CallbackManager.getInstance().unregister(this);
                loadCallback = null;
            }
        };
        CallbackManager.getInstance().register(loadCallback);
    }

    @Override
    public void onDestroy() {
        if (loadCallback != null) {
            CallbackManager.getInstance().unregister(loadCallback);
            loadCallback = null;
        }
        super.onDestroy();
    }
}
