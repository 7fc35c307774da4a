/*
 * Shows one template category as a two-column grid with pull-to-refresh and paged loading. In
 * search mode, a keyword comes from the activity's shared view model. initViewModel copies the
 * newInstance arguments into TemplateListViewModel. onViewCreated attaches the observers, while
 * onLazyInit later builds the recycler and the refresh listener. Paging uses a cursor: refresh
 * clears pageId, each page replaces or appends to the list depending on whether pageId was empty,
 * and pageId then becomes the last item's id. Results and errors arrive through LiveData, and each
 * is reset to null after handling.
 */
package app.home.template.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libbase.utils.LogUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.template.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import java.io.Serializable;
import java.util.List;

import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.template.common.ImagePreviewViewModel;
import app.category.ui.SearchViewModel;
import app.template.databinding.FragmentHomeListBinding;
import app.home.template.adapter.HomeTemplateAdapter;
import app.core.template.detail.common.page.DetailFragment;
import app.category.decoration.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import qcom.zhouyou.http.exception.ApiException;

public class HomeListFragment extends BaseLazyFragment {

    private FragmentHomeListBinding binding;
    private HomeTemplateAdapter adapter;

    private String TAG = HomeListFragment.class.getSimpleName();

    public TemplateListViewModel viewModel;

    private boolean isSearchMode;

    public static final String KEY_CATEGORY_ID = "categoryiId";
    public static final String KEY_TYPE_TEMPLATE = "typeTemplate";

    public static final String KEY_IS_LOAD_MORE = "isLoadMore";

    public static final String KEY_IS_SEARCH = "isSearch";


    public HomeListFragment() {
    }

    public static HomeListFragment newInstance(String categoryId, String typeTemplate) {
        return newInstance(categoryId, typeTemplate, false);
    }

    /**
     * The third argument is stored under KEY_IS_SEARCH and becomes the view model's searchMode.
     */
    public static HomeListFragment newInstance(String categoryId, String typeTemplate, boolean isv) {
        Bundle bundle = new Bundle();
        HomeListFragment fragment = new HomeListFragment();
        bundle.putString(KEY_CATEGORY_ID, categoryId);
        bundle.putString(KEY_TYPE_TEMPLATE, typeTemplate);
        bundle.putBoolean(KEY_IS_SEARCH, isv);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_home_list, BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        LogUtils.debug(TAG, "initViewModel");
        if (viewModel == null) {
            viewModel = getFragmentViewModel(TemplateListViewModel.class);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            String categoryId = arguments.getString(KEY_CATEGORY_ID);
            viewModel.categoryId = categoryId;
            viewModel.templateType = arguments.getString(KEY_TYPE_TEMPLATE);
            viewModel.searchMode.setValue(getArguments().getBoolean(KEY_IS_SEARCH));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding = (FragmentHomeListBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        // observeCategory unboxes searchMode, so initViewModel must already have given it a value.
        initObserver();
        observeCategory();
        updateAdapter();
        binding.emptyLayout.retryButton.setOnClickListener(this::onRetryClick);
        // An empty click listener makes the empty layout consume taps, so they do not reach views
        // beneath it.
        binding.emptyLayout.getRoot().setOnClickListener(v -> {
        });
    }


    @Override
    public void onLazyInit() {
        LogUtils.debug(TAG, "initDataAndView");
        initViews();
    }

    private void observeCategory() {
        // Only search-mode lists follow the keyword the category screen's search posts to the
        // activity's SearchViewModel. Normal lists load their first page from lazyInit2.
        if (!viewModel.searchMode.getValue()) {
            return;
        }
        SearchViewModel searchViewModel = getActivityViewModel(SearchViewModel.class);
        searchViewModel.searchKeyword.observe(getViewLifecycleOwner(), this::onCategoryChanged);
    }

    /**
     * A non-empty keyword from the shared model becomes the search keyword and triggers
     * a first-page reload. Null or empty values are ignored.
     */
    private void onCategoryChanged(String error) {
        if (!TextUtils.isEmpty(error)) {
            viewModel.keyword = error;
            refresh();
        }
    }

    private void initViews() {
        initRecycler();
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
    }

    private void initRecycler() {
        QLog.logDebug(TAG, "initRecyc");
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(mActivity, 14.0F)));
        // Template type "3" selects the greeting layout, and every other type uses the regular
        // template layout.
        int layoutRes = TextUtils.equals("3", viewModel.templateType) ? R.layout.item_home_greeting_list : R.layout.item_home_template_list;
        adapter = new HomeTemplateAdapter(layoutRes);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.recyclerView.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        if (adapter != null) {
            List<BaseCommonTemplateEntity> listData = adapter.getData();
            if (listData.size() > position) {
                ImagePreviewViewModel previewViewModel = getActivityViewModel(ImagePreviewViewModel.class);
                // The whole list, not just the clicked item, is stored in the activity-scoped
                // model before navigating with the position.
                previewViewModel.payload = (Serializable) listData;

                QLog.logDebug(TAG, "itemClick : " + listData.get(position).toString());
                navigateToDetail(position);
            }

        }

    }

    public void navigateToDetail(int pos) {
        // Types "0", "1" and "2" open the common detail screen with the clicked position and
        // category id. Type "3" and any other type do nothing.
        if ("0".equals(viewModel.templateType) || "1".equals(viewModel.templateType) || "2".equals(viewModel.templateType)) {
            nav().navigate(R.id.showCommonDetailFragment, DetailFragment.createArguments(pos, viewModel.categoryId));
        } else if ("3".equals(viewModel.templateType)) {
            // 贺卡模板（3）不进入详情页
        }
    }

    private void onRetryClick(View view) {

        refresh();
    }

    private void initObserver() {
        viewModel.templateListLiveData.observe(getViewLifecycleOwner(), this::onDataLoaded);
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::onLoadError);
    }

    private void onLoadError(Exception exception) {
        if (null != exception) {
            LogUtils.error(TAG, "error : " + exception.getMessage());
            // Only an ApiException shows a toast, stops the spinner and may reveal the empty
            // layout. Other exceptions are just logged and cleared.
            if (exception instanceof ApiException) {
                ToastUtils.postShort(mActivity, mActivity.getString(R.string.load_data_error));
                binding.swipeRefresh.setRefreshing(false);
                LogUtils.error(TAG, "code : " + ((ApiException) exception).getCode());

                // The empty layout appears only when the first page failed (pageId empty). A
                // failed load-more keeps the items already shown.
                if (TextUtils.isEmpty(viewModel.pageId)) {
                    binding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
            // The posted null comes back through this observer and is skipped by the null check
            // above.
            viewModel.getErrorLiveData().postValue(null);
        }
    }

    private void onDataLoaded(List<? extends BaseCommonTemplateEntity> dataList) {
        binding.swipeRefresh.setRefreshing(false);
        // The spinner stops even for null, which is the value posted after each handled page.
        if (adapter == null || dataList == null) {
            return;
        }
        LogUtils.debug(TAG, "loadData success");
        binding.emptyLayout.getRoot().setVisibility(View.GONE);
        if (viewModel.searchMode.getValue() == true) {
            if (dataList.isEmpty()) {
                binding.rootLayout.setVisibility(View.VISIBLE);
            } else {
                binding.rootLayout.setVisibility(View.GONE);
            }
        }
        // An empty pageId means a first page, so the list is replaced. Otherwise the page is
        // appended.
        if (TextUtils.isEmpty(viewModel.pageId)) {
            adapter.setList(dataList);
        } else {
            adapter.addData(dataList);
        }
        // A short page marks the end. With pageSize 10, a page of 7 calls loadMoreEnd and
        // onLoadMore stops requesting, while a page of 10 allows another load.
        if (dataList.size() < viewModel.pageSize) {
            Log.d(TAG, "没有更多了");
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            Log.d(TAG, "加载完成");
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        List<BaseCommonTemplateEntity> listData = adapter.getData();
        if (listData.size() > 0) {
            // pageId takes the last id of the whole adapter list, which is the value in place for
            // the next loadTemplates call from onLoadMore.
            viewModel.pageId = listData.get(listData.size() - 1).getBaseId();
        }

        LogUtils.debug(TAG, "mViewModel.pageId : " + viewModel.pageId);
        updateAdapter();
        // LiveData replays its last value to new observers, so clearing it stops a recreated view
        // from appending the same page again.
        viewModel.templateListLiveData.postValue(null);
    }

    private void updateAdapter() {
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            // Reattaches the adapter only when the recycler has none, as after onDestroyView, and
            // only once there is data.
            if (binding.recyclerView.getAdapter() == null) {
                binding.recyclerView.setAdapter(adapter);
            }
        }
    }

    private void onRefresh() {
        Log.d(TAG, "下拉刷新");
        refresh();
    }

    private void refresh() {
        LogUtils.debug(TAG, "refresh : ");
        if (binding != null) {
            binding.swipeRefresh.setRefreshing(true);
        }
        // Refresh always restarts at a first page of 10 items with an empty cursor.
        viewModel.pageSize = 10;
        viewModel.pageId = "";
        viewModel.loadTemplates();
    }


    private void onLoadMore() {
        QLog.logDebug(TAG, "上拉加载 :  pageSize : " + viewModel.pageSize + " pageId : " + viewModel.pageId);
        // After loadMoreEnd has set the status to End, further load-more triggers are ignored.
        if (adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End) {
            return;
        }
        viewModel.loadTemplates();
    }

    @Override
    public void lazyInit2() {
        super.lazyInit2();
        // Search lists wait for a keyword from onCategoryChanged instead of loading here.
        if (!viewModel.searchMode.getValue()) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug(TAG, "onDestroyView");
        // The fragment keeps the adapter field across views, so the recycler's link to it is
        // dropped here and restored by updateAdapter.
        binding.recyclerView.setAdapter(null);
    }


}
