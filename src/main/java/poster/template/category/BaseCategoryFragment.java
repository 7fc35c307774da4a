/*
 * Lets a subclass's view model publish a title-to-fragment map, and turns each map into a tab
 * strip plus a ViewPager2. initViewModel must run first: it takes the keyword, selection and
 * navigation view models from the activity and asks the subclass for its CategoryTabViewModel,
 * which getDataBindingConfig and initViews both read. initViews styles the tabs, wires the back
 * and top-bar clicks and starts observing the map. The left container is a header slot that
 * subclasses fill and toggle for their own states.
 */
package poster.template.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.flyco.tablayout.SlidingTabLayout2;
import com.pridelor.poster.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.poster.PosterViewModel;
import app.ui.fragment.BaseLazyFragment;
import com.pridelor.poster.databinding.PosterFragmentCommonCotegoryBinding;
import app.poster.ui.edit.page.list.SelectedTemplateViewModel;

/**
 * 分类页面基类：按分类用子Fragment分页展示模板
 */
public abstract class BaseCategoryFragment extends BaseLazyFragment {

    private KeywordViewModel keywordViewModel;
    private final List<String> tabTitles = new ArrayList<>();
    private final List<BaseFragment> tabFragments = new ArrayList<>();
    private CategoryTabViewModel categoryViewModel;
    private SelectedTemplateViewModel commonTemplateViewModel;
    private PosterViewModel navViewModel;
    private PosterFragmentCommonCotegoryBinding binding;
    private FragmentStateAdapter pagerAdapter;

    public BaseCategoryFragment() {
    }

    /**
     * Splits the map into parallel title and fragment lists in iteration order, so a LinkedHashMap
     * keeps the tabs in insertion order; a null map leaves the current tabs untouched.
     */
    private void onCategoriesChanged(LinkedHashMap categories) {
        if (categories != null) {
            ArrayList<BaseFragment> fragnments = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            for (Object itemKey : categories.keySet()) {
                String key = (String) itemKey;
                titles.add(key);
                BaseFragment value = (BaseFragment) categories.get(key);
                fragnments.add(value);
            }
            setTabs(fragnments, titles);
        }
    }

    private void setTabs(List<BaseFragment> fragments, List<String> titles) {
        if (fragments == null || titles == null) {
            return;
        }
        // The final lists are refilled in place because the adapter reads tabFragments and the tab
        // layout is given tabTitles itself.
        tabTitles.clear();
        tabFragments.clear();
        tabTitles.addAll(titles);
        tabFragments.addAll(fragments);
        setupPager();
        pagerAdapter.notifyDataSetChanged();
        binding.tabLayout.notifyDataSetChanged();
    }

    private void initObserver() {
        // Bound to the view lifecycle, so the observer goes away with the view and a recreated
        // view receives the latest map again.
        categoryViewModel.categoriesLiveData.observe(this.getViewLifecycleOwner(), lList -> {
            onCategoriesChanged(lList);
        });
    }

    private void onSearchClick(View view) {
        // Posts to the activity-scoped KeywordViewModel, so any observer of searchKeyword in the
        // same activity receives the trimmed title text.
        keywordViewModel.searchKeyword.postValue(binding.titleText.getText().toString().trim());
    }

    private void onCloseClick(View view) {
        commonTemplateViewModel.loading.postValue(Boolean.TRUE);
    }

    private void setupPager() {
        // A new adapter is built on every update, and createFragment returns the instances held in
        // tabFragments rather than creating new ones.
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return tabFragments.size();
            }
        };
        // Turns off ViewPager2's saved-state restore, so pages come only from tabFragments and not
        // from saved fragment state.
        binding.viewPager.setSaveEnabled(false);
        binding.viewPager.setAdapter(pagerAdapter);

        binding.tabLayout.setViewPager(binding.viewPager, tabTitles);
        // With the default 0 the first tab is selected; if a view model sets 3, the fourth tab
        // opens.
        int index = categoryViewModel.initialTabIndex;
        if (index != -1) {
            binding.tabLayout.setCurrentTab(index);
        }
    }

    @Override
    public void initViewModel() {
        keywordViewModel = getActivityViewModel(KeywordViewModel.class);
        commonTemplateViewModel = getActivityViewModel(SelectedTemplateViewModel.class);
        navViewModel = getActivityViewModel(PosterViewModel.class);
        categoryViewModel = createViewModel();
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.poster_fragment_common_cotegory, BR.viewModel, categoryViewModel);
    }

    @Override
    public void initViews() {
        binding = (PosterFragmentCommonCotegoryBinding) getBinding();
        styleTabLayout(binding.tabLayout);
        binding.backIcon.setOnClickListener(v -> onCloseClick(v));
        binding.topBar.getRoot().setOnClickListener(v -> onMoreClick(v));
        initObserver();
    }

    public abstract CategoryTabViewModel createViewModel();

    public void showKeyword(String keyword) {
        // Null or empty keywords change nothing and leave the title as it was.
        if (!TextUtils.isEmpty(keyword)) {
            binding.titleText.setText(keyword);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setOnClickListener(v -> onSearchClick(v));
        }
    }

    /**
     * Hook called from initViews before the observer is registered; the default does nothing.
     */
    public void styleTabLayout(SlidingTabLayout2 tabLayout) {

    }

    private void onMoreClick(View view) {
        navViewModel.setReady(true);
        Bundle options = new Bundle();
        // The Bundle passed to the destination carries typeTemplate 5 and styleTemplate taken from
        // this literal.
        String styleTemplate = "yanmenmypt";
        if (TextUtils.isEmpty(styleTemplate)) {
            options.putString("typeTemplate", "5");
        } else {
            options.putString("typeTemplate", "5");
            options.putString("styleTemplate", styleTemplate);
        }

        nav().navigate(R.id.showCommonTemplateCategoryFragment, options);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.emptyState.getRoot().setOnClickListener(v -> {
            // 拦截点击，避免传到下层视图
        });
    }

    public void hideHeader() {
        // Does nothing while no header view has been set; only VISIBLE switches to GONE, so
        // INVISIBLE is left alone.
        if (binding.leftContainer.getChildCount() == 0) {
            return;
        }
        if (binding.leftContainer.getVisibility() == View.VISIBLE) {
            binding.leftContainer.setVisibility(View.GONE);
        }
    }

    public void showHeader() {
        if (binding.leftContainer.getChildCount() == 0) {
            return;
        }
        if (binding.leftContainer.getVisibility() == View.GONE) {
            binding.leftContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setHeaderView(View view) {
        // Replaces any previous header, so after this call the container holds exactly this one
        // view; null keeps the current header.
        if (view != null) {
            binding.leftContainer.removeAllViews();
            binding.leftContainer.addView(view);
        }
    }

    public void hideProgress() {
        binding.toolbar.setVisibility(View.GONE);
    }

}
