/*
 * Hosts a tabbed pager of category pages, an overlay container and a search field. The pages come
 * from a subclass-supplied CategoryViewModel, which publishes them as an ordered title-to-fragment
 * map. onLazyInit takes the binding, lets subclasses style the tabs and observes the map; each
 * emission rebuilds the title and page lists and the pager. Clicking the search text posts its
 * trimmed content to the SearchViewModel obtained through getActivityViewModel. Subclasses put
 * overlay views into the container and toggle it with showContainer and hideContainer.
 */
package app.category.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.flyco.tablayout.SlidingTabLayout2;
import com.pridelor.template.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.base.activity.BaseFragment;
import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;
import app.template.databinding.CategoryBinding;
import app.template.common.ViewTypes;

public abstract class BaseCategoryFragment extends BaseLazyFragment {
    private SearchViewModel activityViewModel;
    private CategoryViewModel viewModel;
    private CategoryBinding binding;
    /**
     * titles and categories are parallel lists: index i of each describes the same tab, and
     * applyCategories always replaces both together.
     */
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> categories = new ArrayList<>();
    private FragmentStateAdapter pagerAdapter;

    private void setupViewPager() {
        // A new adapter is built on every category update and serves pages straight from the
        // categories list, so that list must not change without the adapter being notified.
        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            @NonNull
            public Fragment createFragment(int position) {
                return categories.get(position);
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        };
        // Stops ViewPager2 from saving and restoring its own state, so the pages come from the
        // current categories list.
        binding.viewPager.setSaveEnabled(false);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setViewPager(binding.viewPager, titles);
        // CategoryViewModel never assigns selectedIndex, so it starts at 0 and the first tab is
        // selected unless the view model picked another index.
        if (viewModel.selectedIndex != -1) {
            binding.tabLayout.setCurrentTab(viewModel.selectedIndex);
        }
    }

    private void onSearchClick(View v) {
        // An entry made only of spaces posts an empty string, and observers of searchKeyword
        // receive the value on the main thread.
        activityViewModel.searchKeyword.postValue(binding.searchText.getText().toString().trim());
    }

    private void initObserver() {
        // The observer is tied to the view lifecycle, so updates stop when the view is destroyed
        // and the latest map is delivered again to a new view.
        viewModel.categoriesLiveData.observe(getViewLifecycleOwner(), categories -> onCategoryMapChanged(categories));
    }

    /**
     * LinkedHashMap iteration keeps insertion order, so the tab order matches the order in which
     * the view model put the entries; a null map is ignored.
     */
    private void onCategoryMapChanged(LinkedHashMap<String, BaseFragment> categories) {
        if (categories != null) {
            List<BaseFragment> caregoriesList = new ArrayList<>();
            List<String> titlesList = new ArrayList<>();
            for (String title : categories.keySet()) {
                titlesList.add(title);
                caregoriesList.add(categories.get(title));
            }
            applyCategories(caregoriesList, titlesList);
        }
    }

    /**
     * Both lists must be non-null. The fields are cleared and refilled in place before the pager
     * is rebuilt, so the new adapter reads the new contents.
     */
    private void applyCategories(List<BaseFragment> categories, List<String> titles) {
        if (categories != null && titles != null) {
            this.titles.clear();
            this.categories.clear();
            this.titles.addAll(titles);
            this.categories.addAll(categories);
            setupViewPager();
            pagerAdapter.notifyDataSetChanged();
            binding.tabLayout.notifyDataSetChanged();
        }
    }

    /**
     * A null view is ignored, and views added here stay, because nothing in this class removes
     * them.
     */
    public void addContentView(View view) {
        if (view != null) {
            binding.container.addView(view);
        }
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_common_cotegory, ViewTypes.TYPE_26, viewModel);
    }

    @Override
    public void initViewModel() {
        activityViewModel = getActivityViewModel(SearchViewModel.class);
        viewModel = createViewModel();
    }

    /**
     * Called from initViewModel. The returned model feeds the pager and the data binding config,
     * and a subclass may keep its own typed reference to it.
     */
    public abstract CategoryViewModel createViewModel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consume clicks on the included layout.
        binding.emptyLayout.getRoot().setOnClickListener(v->{});
    }

    /**
     * Acts only when the container holds a child and is VISIBLE; an empty container or an
     * INVISIBLE one is left as it is.
     */
    public void hideContainer() {
        if (binding.container.getChildCount() != 0 && binding.container.getVisibility() == View.VISIBLE) {
            binding.container.setVisibility(View.GONE);
        }
    }

    /**
     * binding is assigned only here, so the search, container and tab methods work only after lazy
     * init. Styling runs before the observer, so the first emission meets a styled tab layout.
     */
    @Override
    public void onLazyInit() {
        binding = (CategoryBinding) getBinding();
        styleTabLayout(binding.tabLayout);
        initObserver();
    }

    /**
     * Acts only from GONE, so an INVISIBLE container keeps its state.
     */
    public void showContainer() {
        if (binding.container.getChildCount() != 0 && binding.container.getVisibility() == View.GONE) {
            binding.container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty hint leaves the search text untouched and without a click listener.
     */
    public void showSearchHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            binding.searchText.setText(hint);
            binding.searchText.setVisibility(View.VISIBLE);
            binding.searchText.setOnClickListener(this::onSearchClick);
        }
    }

    /**
     * Empty hook run once in onLazyInit, before the observer is registered; subclasses override it
     * to restyle the tabs.
     */
    public void styleTabLayout(SlidingTabLayout2 tabLayout) {

    }
}
