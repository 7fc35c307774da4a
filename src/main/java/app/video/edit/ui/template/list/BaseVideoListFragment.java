/*
 * Base fragment for paged lists whose items carry a base id, with the adapter, view model and tap
 * handling supplied by subclasses through createAdapter, createViewModel and onItemSelected. It
 * starts the first load in onCreate and wires the RecyclerView, the pull-to-refresh and the
 * templateList observer once the view exists. Paging keeps the same cursor rules as
 * VideoHomeListFragment: an empty cursor replaces the list, any other value appends to it, and
 * after each page the cursor moves to the last item's id.
 */
package app.video.edit.ui.template.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libvideo.R;

import java.util.List;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import com.pridelor.libvideo.binding.FragmentVideoHomeListBinding;
import app.config.BaseIdConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class BaseVideoListFragment extends BaseFragment {
    private BaseTemplateViewModel viewModel;
    private BaseQuickAdapter adapter;
    private FragmentVideoHomeListBinding binding;
    private String logTag = BaseVideoListFragment.class.getSimpleName();


    private void onRefresh() {
        Log.d(logTag, "下拉刷新");
        refresh();
    }

    /**
     * In onCreate the view has not yet been created, so binding is still null and only the request
     * is sent.
     */
    private void refresh() {
        if (binding != null) {
            binding.refreshLayout.setRefreshing(true);
        }
        viewModel.pageSize = 10;
        viewModel.cursor = "";
        viewModel.loadData();

    }

    private void setupListeners() {
        setupRecycler();
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void initObserver() {
        viewModel.templateList.observe(getViewLifecycleOwner(), list -> onListLoaded(list));
    }

    /**
     * Unlike VideoHomeListFragment, the delivered value is never cleared here, so a new view's
     * observer receives the latest page again.
     */
    private void onListLoaded(List<? extends BaseIdConfig> list) {
        binding.refreshLayout.setRefreshing(false);
        if (adapter == null || list == null) {
            return;
        }
        if (adapter.getData().isEmpty() && !TextUtils.isEmpty(viewModel.cursor)) {
            // A new view's adapter is empty while the cursor still points past earlier pages, so
            // the list is reloaded from the first page.
            refresh();
            return;
        }
        if (TextUtils.isEmpty(viewModel.cursor)) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
        if (list.size() < viewModel.pageSize) {
            Log.d(logTag, "没有更多了");
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            Log.d(logTag, "加载完成");
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The id of the last loaded item is the cursor for the next page
        List<BaseIdConfig> datas = adapter.getData();
        if (datas.size() > 0) {
            viewModel.cursor = datas.get(datas.size() - 1).getBaseId();
        }

    }

    /**
     * No check for the ended state here; the adapter's load-more module decides when this callback
     * fires.
     */
    private void loadMore() {
        Log.d(logTag, "上拉加载 :  pageSize : " + viewModel.pageSize + " pageId : " + viewModel.cursor);
        viewModel.loadData();
    }

    private void setupRecycler() {
        Log.d(logTag, "initRecyc");


        adapter = createAdapter(binding.videoList);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Load-more stays off until the list fills the screen, so a short first page never
        // triggers a second request on its own.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        adapter.setOnItemClickListener(this::onItemClick);

        binding.videoList.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter itemAdapter, View view, int position) {
        onItemSelected(position);
    }

    public abstract void onItemSelected(int position);

    /**
     * The subclass builds the adapter for the given RecyclerView, so any layout manager or
     * decoration it needs can be set up there.
     */
    public abstract BaseQuickAdapter createAdapter(RecyclerView recyclerview);

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_video_home_list, BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = createViewModel();
    }

    public abstract BaseTemplateViewModel createViewModel();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested before any view exists; onListLoaded fills the list once the
        // observer is registered in onViewCreated.
        refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding is taken after the super call and must be set before setupListeners and
        // initObserver, which both use it.
        binding = (FragmentVideoHomeListBinding) getBinding();
        setupListeners();
        initObserver();
    }
}
