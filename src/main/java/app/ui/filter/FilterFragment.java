/*
 * Shows the available filters in a horizontal list and publishes the one the user taps.
 * onViewCreated builds the adapter, subscribes to the fragment-scoped filter list, and then asks
 * for that list to be loaded. The adapter must exist before the observer can fill it. A tap
 * highlights the row and posts the FilterItem to the activity-scoped shared model, where other
 * parts of the screen read it.
 */
package app.ui.filter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.filter.FilterItem;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import com.pridelor.libvideo.binding.FilterFragmentBinding;
import app.ui.adapter.FilterItemAdapter;

/**
 * 过滤
 */
public class FilterFragment extends BaseFragment {
    private FilterFragmentBinding binding;
    private FilterViewModel filterViewModel;
    private FilterSharedViewModel selectedFilterModel;
    private FilterItemAdapter filterAdapter;

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_common_height_wrap, BR.viewModel, filterViewModel);
    }

    @Override
    public void initViewModel() {
        // The filter list belongs to this fragment, while the selection model is fetched at
        // activity scope so it is shared beyond this fragment.
        filterViewModel = getFragmentViewModel(FilterViewModel.class);
        selectedFilterModel = getActivityViewModel(FilterSharedViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (FilterFragmentBinding) getBinding();
        initViews();
        // Must follow initViews because onFiltersLoaded writes into filterAdapter.
        initObserver();
        requestFilters();
    }

    private void requestFilters() {
        filterViewModel.loadFilters();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        setupRecyclerView();
    }

    /**
     * 滤镜列表控件
     */
    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterItemAdapter(R.layout.item_make_video_filter);
        filterAdapter.setOnItemClickListener((adapter, view, position) -> onFilterClicked(adapter, view, position));
        binding.recyclerView.setAdapter(filterAdapter);
    }

    private void onFilterClicked(BaseQuickAdapter adapter, View view, int position) {
        if (null != filterAdapter) {
            List<FilterItem> list = filterAdapter.getData();
            // Guards against a click position past the end of the current items.
            if (list.size() > position) {
                FilterItem filterItem = list.get(position);
                filterAdapter.setSelectedPosition(position);
                // Posted asynchronously, so observers see the choice on a later main-thread pass.
                selectedFilterModel.selectedFilter.postValue(filterItem);
            }
        }
    }

    private void initObserver() {
        filterViewModel.filters.observe(getViewLifecycleOwner(), list -> onFiltersLoaded(list));
    }

    private void onFiltersLoaded(List<FilterItem> list) {
        if (null != list && list.size() > 0) {
            filterAdapter.setList(list);
            // Resets the LiveData so the same list is not delivered again when a new view
            // lifecycle subscribes; the null that follows is dropped by the check above.
            filterViewModel.filters.postValue(null);
        }
    }

    @Override
    public String getChinesePageName() {
        return "做视频过滤页面";
    }
}
