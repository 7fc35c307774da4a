/*
 * Abstract base for a paged, pull-to-refresh template list: subclasses supply the
 * TemplateViewModelBase, the adapter for the RecyclerView and the handling of a tapped position.
 * refreshData resets pageId and pageLimit and calls load. Results come back through templateData
 * to onDataLoaded, which feeds the adapter and moves pageId to the base id of the last item held.
 * The first load starts in onCreate, before any view exists.
 */
package app.poster.ui.edit.page.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.poster.R;

import java.util.List;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.ui.contract.BaseIdProvider;
import com.pridelor.poster.databinding.PosterFragmentHomeListBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;

// 模板列表Fragment基类
public abstract class BaseTemplateListFragment extends BaseFragment {
    private String TAG = BaseTemplateListFragment.class.getSimpleName();
    private TemplateViewModelBase viewModel;
    private BaseQuickAdapter adapter;
    private PosterFragmentHomeListBinding binding;
    
    // 抽象方法 (由子类实现)
    public abstract TemplateViewModelBase createViewModel();
    
    public abstract void onItemClick(int position);
    
    public abstract BaseQuickAdapter createAdapter(RecyclerView recyclerView);
    
    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.poster_fragment_home_list, BR.vm, viewModel);
    }
    
    @Override
    public void initViewModel() {
        // Whatever createViewModel returns is used by getDataBindingConfig and the paging methods;
        // refreshData in onCreate needs it to be set already.
        viewModel = createViewModel();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is still null here, so refreshData skips the spinner and only starts the load.
        // The result is handled once initObserver attaches in onViewCreated and the observer
        // receives the value already held.
        refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (PosterFragmentHomeListBinding) getBinding();
        setupViews();
        initObserver();
    }
    
    private void setupViews() {
        initRecycler();
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }
    
    private void initObserver() {
        viewModel.templateData.observe(getViewLifecycleOwner(), this::onDataLoaded);
    }
    
    private void initRecycler() {
        Log.d(TAG, "initRecyc");
        adapter = createAdapter(binding.recyclerView);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.setOnItemClickListener(this::onAdapterItemClick);
        binding.recyclerView.setAdapter(adapter);
    }
    
    /**
     * There is no end-state check here: every load-more callback requests the next page from the
     * current pageId.
     */
    private void loadMore() {
        Log.d(TAG, "上拉加载 :  pageSize : " + viewModel.pageLimit + " pageId : " + viewModel.pageId);
        viewModel.load();
    }
    
    private void onRefresh() {
        Log.d(TAG, "下拉刷新");
        refreshData();
    }
    
    private void refreshData() {
        if (binding != null) {
            binding.refreshLayout.setRefreshing(true);
        }
        viewModel.pageLimit = 10;
        viewModel.pageId = "";
        viewModel.load();
    }
    
    private void onDataLoaded(List dataList) {
        binding.refreshLayout.setRefreshing(false);
        if (adapter == null || dataList == null) {
            return;
        }
        if (adapter.getData().isEmpty() && !TextUtils.isEmpty(viewModel.pageId)) {
            // A new view has an empty adapter while pageId still points past earlier pages; start over.
            refreshData();
            return;
        }
        // This follows the same cursor rule. Example: with pageLimit 10, a first page (empty
        // pageId) of 4 items goes to setList and then takes the loadMoreEnd() branch.
        if (TextUtils.isEmpty(viewModel.pageId)) {
            adapter.setList(dataList);
        } else {
            adapter.addData(dataList);
        }
        if (dataList.size() < viewModel.pageLimit) {
            Log.d(TAG, "没有更多了");
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            Log.d(TAG, "加载完成");
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Items are read as BaseIdProvider, so the adapter's items must implement it, or getBaseId
        // fails with a ClassCastException.
        List<BaseIdProvider> newList = adapter.getData();
        if (newList.size() > 0) {
            viewModel.pageId = newList.get(newList.size() - 1).getBaseId();
        }
    }

    /**
     * Drops the adapter and view arguments and forwards only the position to the subclass.
     */
    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(position);
    }
}
