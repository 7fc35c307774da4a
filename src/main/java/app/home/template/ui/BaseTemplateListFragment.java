/*
 * Base fragment for a paged RecyclerView list with pull-to-refresh and automatic load-more, backed
 * by a PagingViewModel that the subclass supplies. refresh resets the cursor and asks the view
 * model to load. Each posted page arrives through onDataLoaded, which replaces or appends items,
 * ends load-more on a short page, and stores the last item's id as the next pageId. loadMore then
 * requests the following page with that cursor.
 */
package app.home.template.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.template.R;

import java.util.List;

import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;
import app.template.common.ViewTypes;
import app.template.api.BaseIdentifiable;
import app.template.databinding.FragmentHomeListBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

public abstract class BaseTemplateListFragment extends BaseLazyFragment {
    private String TAG = BaseTemplateListFragment.class.getSimpleName();
    private FragmentHomeListBinding binding;
    private BaseQuickAdapter adapter;
    /**
     * Created by the subclass in initViewModel and read by refresh, loadMore and onDataLoaded, so
     * it must exist before onCreate calls refresh.
     */
    private PagingViewModel viewModel;

    public abstract BaseQuickAdapter createAdapter(RecyclerView recyclerView);

    public abstract PagingViewModel createViewModel();
    public abstract void onItemClick(int position);

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(position);
    }

    private void initRecyclerView() {
        Log.d(TAG,"initRecyc");
        // The adapter is built only in onLazyInit. Pages posted before then reach onDataLoaded
        // with a null adapter and are skipped.
        adapter = createAdapter(binding.recyclerView);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            handleItemClick(adapter, view, position);
        });

        binding.recyclerView.setAdapter(adapter);

    }

    private void initView() {
        initRecyclerView();
        binding.swipeRefresh.setOnRefreshListener(() -> {
            onRefresh();
        });
    }

    private void initObserver() {
        viewModel.listLiveData.observe(getViewLifecycleOwner(), data -> {
            onDataLoaded(data);
        });
    }

    private void onRefresh() {
        Log.d(TAG, "下拉刷新");
        refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh();
    }

    /**
     * The refresh spinner stops even when data is null. An empty pageId means this is the first
     * page, which replaces the list; otherwise the page is appended. With pageSize 10, a page of 7
     * items ends load-more, while a page of 10 allows another request. Every item must implement
     * BaseIdentifiable, because the last one is cast to read the next pageId.
     */
    private void onDataLoaded(List data) {
        binding.swipeRefresh.setRefreshing(false);

        if (adapter != null && data != null) {
            if (TextUtils.isEmpty(viewModel.pageId)) {
                adapter.setList(data);
            } else {
                adapter.addData(data);
            }
            // 如果返回的数据量 < 每一页的大小，说明没有更多了
            if (data.size() < viewModel.pageSize) {
                Log.d(TAG, "没有更多了");
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                Log.d(TAG, "加载完成");
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            // 如果有数据，则记录 pageId，下一次分页的时候要用到 pageId
            List dataList = adapter.getData();
            if (dataList.size() > 0) {
                //update page id
                viewModel.pageId = ((BaseIdentifiable)dataList.get(dataList.size() - 1)).getBaseId();
            }
        }
    }


    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_home_list, ViewTypes.TYPE_26, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = createViewModel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding = (FragmentHomeListBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        initObserver();
    }

    @Override
    public void onLazyInit() {
        initView();
    }

    private void loadMore() {
        // Once loadMoreEnd has been signalled, no further pages are requested from here.
        if (adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End) {
            return;
        }
        Log.d(TAG, "上拉加载 :  pageSize : " + viewModel.pageSize + " pageId : " + viewModel.pageId);
        viewModel.loadData();
    }

    /**
     * binding is still null when onCreate calls this, so the spinner shows only on later
     * refreshes. pageSize is forced to 10, overriding the view model's default of 20.
     */
    private void refresh() {
        if (binding != null) {
            binding.swipeRefresh.setRefreshing(true);
        }
        viewModel.pageSize = 10;
        viewModel.pageId = "";
        viewModel.loadData();
    }

}
