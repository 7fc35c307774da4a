/*
 * Builds a tabbed category screen. A subclass supplies the CategoryTabViewModel, and its
 * categoryTabs map is observed and turned into a ViewPager2 of fragments linked to a
 * SlidingTabLayout2. Each map update rebuilds the adapter and applies selectedIndex again. The
 * back button, search bar and title forward taps to shared activity view models. A top container
 * can hold one view supplied by a subclass, shown or hidden through the helpers here.
 */
package video.template.category.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.flyco.tablayout.SlidingTabLayout2;
import com.pridelor.libvideo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.video.edit.EffectViewModel;
import com.pridelor.libvideo.binding.FragmentCommonVideoCotegoryBinding;
import app.video.edit.ui.template.list.SharedTemplateViewModel;
import app.ui.LazyFragment;

public abstract class BaseCategoryTabFragment extends LazyFragment {
    /**
     * Assigned in initView, so the public view helpers below throw if called before then.
     */
    private FragmentCommonVideoCotegoryBinding binding;
    private FragmentStateAdapter pagerAdapter;
    private final List<String> tabTitles = new ArrayList<>();
    private final List<BaseFragment> tabPages = new ArrayList<>();
    private CategoryTabViewModel tabViewModel;
    private SearchViewModel searchViewModel;
    private EffectViewModel navigationViewModel;
    private SharedTemplateViewModel actionViewModel;

    /**
     * Hides the container only when a view has been supplied and it is currently visible. An empty
     * container is left as it is.
     */
    public void hideEmptyContainer() {
        if (binding.topContainer.getChildCount() != 0 && binding.topContainer.getVisibility() == View.VISIBLE) {
            binding.topContainer.setVisibility(View.GONE);
        }
    }

    private void onSearchClicked(View view) {
        searchViewModel.searchKeyword.postValue(binding.titleText.getText().toString().trim());
    }

    /**
     * Marks navigation on the shared EffectViewModel first, then navigates to the common template
     * category destination with typeTemplate and styleTemplate arguments.
     */
    private void onTemplateSelectClicked(View view) {
        navigationViewModel.setNavigating(true);
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty("styleTemplate")){
            bundle.putString("typeTemplate", "5");

        }else{
            bundle.putString("typeTemplate", "5");
            bundle.putString("styleTemplate", "yanmenmypt");
        }

        nav().navigate(R.id.showCommonTemplateCategoryFragment,bundle);
    }

    private void onActionClicked(View view) {
        actionViewModel.loading.postValue(true);
    }

    /**
     * A null view is ignored. Otherwise the previous child is removed, so the container holds
     * exactly one view.
     */
    public void setEmptyView(View view) {
        if (view != null) {
            binding.topContainer.removeAllViews();
            binding.topContainer.addView(view);
        }
    }

    /**
     * Mirrors hideEmptyContainer: the container is shown only if it has a child and is currently
     * GONE, so an INVISIBLE container stays INVISIBLE.
     */
    public void showEmptyContainer() {
        if (binding.topContainer.getChildCount() != 0 && binding.topContainer.getVisibility() == View.GONE) {
            binding.topContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty hint leaves the title untouched. Otherwise the title becomes visible, and
     * tapping it posts a search.
     */
    public void showSearchHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            binding.titleText.setText(hint);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setOnClickListener(this::onSearchClicked);
        }
    }

    public void hideLoading() {
        binding.toolbar.setVisibility(View.GONE);
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Reads tabViewModel, so initViewModel must already have run when this is called.
        return new ViewModelItem(R.layout.fragment_common_video_cotegory, BR.vm, tabViewModel);
    }

    @Override
    public void initViewModel() {
        searchViewModel = getActivityViewModel(SearchViewModel.class);
        actionViewModel = getActivityViewModel(SharedTemplateViewModel.class);
        navigationViewModel = getActivityViewModel(EffectViewModel.class);
        tabViewModel = createTabViewModel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.categoryBar.getRoot().setOnClickListener(v -> {
        });
    }

    @Override
    public void initView() {
        binding = (FragmentCommonVideoCotegoryBinding) getBinding();
        styleTabLayout(binding.tabLayout);
        binding.backButton.setOnClickListener(this::onActionClicked);
        binding.searchBar.getRoot().setOnClickListener(this::onTemplateSelectClicked);

        // Observing starts only after binding is assigned, because onCategoriesChanged ends up
        // touching the pager and the tab layout.
        initObserver();
    }

    public void styleTabLayout(SlidingTabLayout2 tabLayout) {
        // 分类tab的样式，哪个模块要改变，子类重写该方法进行样式调整
    }

    /**
     * Splits the map into parallel lists in insertion order. For example, {"Hot"→A, "New"→B} gives
     * titles [Hot, New] and pages [A, B]. A null map is ignored.
     */
    private void onCategoriesChanged(LinkedHashMap<String, BaseFragment> tabMap) {
        if (tabMap != null) {
            List<BaseFragment> tabPages = new ArrayList<>();
            List<String> tabArray = new ArrayList<>();
            for (String key : tabMap.keySet()) {
                tabArray.add(key);
                tabPages.add(tabMap.get(key));
            }
            updateTabs(tabPages, tabArray);
        }
    }

    /**
     * Refills the field lists in place and then rebuilds the adapter. notifyDataSetChanged on the
     * tab layout is called last, after the adapter is told that the data changed.
     */
    private void updateTabs(List<BaseFragment> categories, List<String> titles) {
        if (categories == null || titles == null) {
            return;
        }
        tabTitles.clear();
        tabPages.clear();
        tabTitles.addAll(titles);
        tabPages.addAll(categories);

        setupPager();
        pagerAdapter.notifyDataSetChanged();
        binding.tabLayout.notifyDataSetChanged();
    }

    private void setupPager() {
        // A fresh adapter is made on each update. It hands out the fragment instances stored in
        // tabPages instead of creating new ones.
        pagerAdapter = new FragmentStateAdapter(BaseCategoryTabFragment.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return tabPages.get(position);
            }

            @Override
            public int getItemCount() {
                return tabPages.size();
            }
        };

        // Turns off the pager's own saved-state restore for this view.
        binding.pager.setSaveEnabled(false);
        binding.pager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.pager, tabTitles);
        // selectedIndex is an int field that defaults to 0, so the first tab is selected unless
        // the view model stores another index. A value of -1 skips the explicit selection.
        int selectedIndex = tabViewModel.selectedIndex;
        if (selectedIndex != -1) {
            binding.tabLayout.setCurrentTab(selectedIndex);
        }
    }

    private void initObserver() {
        tabViewModel.categoryTabs.observe(getViewLifecycleOwner(), this::onCategoriesChanged);
    }

    /**
     * Called from initViewModel. The returned view model is also bound as the layout's vm
     * variable.
     */
    public abstract CategoryTabViewModel createTabViewModel();
}
