/*
 * Shows a two-column, pull-to-refresh, paged grid of poster templates for one category and
 * template type read from the fragment arguments. initViewModel copies the arguments into
 * TemplateListViewModel. refresh and loadMore ask that view model to load, and results come back
 * through templateList and the error LiveData, which onDataLoaded and onLoadError handle. The view
 * model's keyword field works as a page cursor: refresh clears it, and after each page it is set
 * to the base id of the last item the adapter holds. Tapping an item shares the loaded list
 * through PosterViewModel and navigates to the detail screen.
 */
package app.poster.ui.edit.page.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.poster.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.poster.ui.common.detail.CommonDetailFragment;

import java.io.Serializable;
import java.util.List;

import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.poster.PosterViewModel;
import com.pridelor.poster.databinding.PosterFragmentHomeListBinding;
import app.ui.fragment.BaseLazyFragment;
import app.poster.ui.edit.adapter.TemplateItemAdapter;
import app.poster.ui.edit.widget.decoration.AlternatingSpacingDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class PosterHomeListFragment extends BaseLazyFragment {
    /**
     * These key strings are what newInstance writes and initViewModel reads, so both sides must
     * change together.
     */
    private static final String KEY_CATEGORY_ID = "categoryiId";
    private static final String KEY_IS_LOAD_MORE = "isLoadMore";
    private static final String KEY_IS_SEARCH = "isSearch";
    private static final String KEY_OPEN_CUSTOM_STYLE_SWITCH = "open_custom_style_switch";
    public final static String KEY_TYPE_TEMPLATE = "typeTemplate";
    public final static String KEY_STYLE_TEMPLATE = "styleTemplate";
    public final static String KEY_SHOW_TOOLBAR = "show_toolbar";
    public final static String KEY_SHOW_ARROW = "show_arrow";
    public final static String KEY_TYPE_MORE_SKIP = "TYPE_MORE_SKIP";
    private String TAG = PosterHomeListFragment.class.getSimpleName();
    private TemplateItemAdapter adapter;
    private TemplateListViewModel viewModel;// ViewModel
    private PosterFragmentHomeListBinding binding;
    private boolean enabled;
    private boolean moreSkip;

    /**
     * Packs all four values into the arguments bundle; KEY_TYPE_MORE_SKIP is never set here, so
     * initViewModel reads it as false.
     */
    public static PosterHomeListFragment newInstance(
        String categoryId, String typeTemplate, boolean isSearch, boolean openCustomSwitch) {
        PosterHomeListFragment fragment = new PosterHomeListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_TYPE_TEMPLATE, typeTemplate);
        args.putBoolean(KEY_IS_SEARCH, isSearch);
        args.putBoolean(KEY_OPEN_CUSTOM_STYLE_SWITCH, openCustomSwitch);
        fragment.setArguments(args);
        return fragment;
    }

    public static PosterHomeListFragment newInstancePlain(String categoryId, String typeTemplate) {
        return newInstance(categoryId, typeTemplate,false,false);
    }

    public static PosterHomeListFragment newInstanceCustomStyle(String categoryId, String typeTemplate) {
        return newInstance(categoryId, typeTemplate,false,true);
    }
    @Override
    public String getChinesePageName() {
        return "海报素材列表页面";
    }

    private void loadMore() {
        Log.d(TAG, "上拉加载 :  pageSize : " + viewModel.pageSize + " pageId : " + viewModel.keyword);
        // Returns without sending a request while the state from
        // getLoadMoreModule().getLoadMoreStatus() equals the End constant.
        if (adapter.getLoadMoreModule().getLoadMoreStatus() == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End) {
            return;
        }
        viewModel.loadTemplates();
    }

    private void onRefresh() {
        Log.d(TAG, "下拉刷新");
        refresh();
    }

    private void refresh() {
        QLog.d(TAG, "refresh : ");
        if (binding != null) {
            binding.refreshLayout.setRefreshing(true);
        }
        // Resets paging to the first page. An empty keyword is what later makes onDataLoaded pass
        // the result to setList, and pageSize 10 is the threshold for the end-of-data check.
        viewModel.pageSize = 10;
        viewModel.keyword = "";
        viewModel.loadTemplates();
    }

    private void onDataLoaded(List<? extends BaseCommonTemplateEntity> dataList) {
        // Runs before the null check, so the spinner also stops for the null value this method
        // posts at its end.
        binding.refreshLayout.setRefreshing(false);
        if (adapter == null || dataList == null) {
            return;
        }
        QLog.d(TAG, "loadData success");
        // A successful load hides the retry layout that onLoadError may have shown.
        binding.viewModel.getRoot().setVisibility(View.GONE);
        // Only search pages toggle container: it is shown when the returned page is empty and
        // hidden otherwise.
        if(viewModel.isSearch.getValue()) {
            if (dataList.isEmpty()) {
                binding.container.setVisibility(View.VISIBLE);
            } else {
                binding.container.setVisibility(View.GONE);
            }
        }

        // An empty keyword marks a first page, which goes to setList; any later page goes to
        // addData.
        if (TextUtils.isEmpty(viewModel.keyword)) {
            adapter.setList(dataList);
        } else {
            adapter.addData(dataList);
        }
        // Example: with pageSize 10, a page of 7 items takes the loadMoreEnd() branch logged as no
        // more data, while a page of 10 items takes loadMoreComplete().
        if (dataList.size() < viewModel.pageSize) {
            QLog.d(TAG, "没有更多了");
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            QLog.d(TAG, "加载完成");
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        // The next cursor is the base id of the last item now held by the adapter, not of the
        // returned page, so an empty later page leaves the cursor unchanged.
        List<BaseCommonTemplateEntity> newList = adapter.getData();
        if (newList.size() > 0) {
            viewModel.keyword = newList.get(newList.size() - 1).getBaseId();
        }
        QLog.d(TAG, "mViewModel.pageId : " + viewModel.keyword);
        bindAdapterIfNeeded();
        // Clearing the LiveData stops a new observer on a recreated view from receiving this page
        // again; the null is ignored by the check above.
        viewModel.templateList.postValue(null);
    }

    private void onLoadError(Exception e) {
        if (e != null) {
            QLog.e(TAG, "error : " + e.getMessage());
            if (adapter != null) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
            // Only errors of this exception type show the toast and stop the spinner. The retry
            // layout appears only when keyword is still empty, meaning the first page failed.
            if (e instanceof qcom.zhouyou.http.exception.ApiException) {
                ToastUtils.showShort(mActivity, mActivity.getString(R.string.load_data_error));
                binding.refreshLayout.setRefreshing(false);
                QLog.e(TAG, "code : " + ((qcom.zhouyou.http.exception.ApiException) e).getCode());
                if (TextUtils.isEmpty(viewModel.keyword)) {
                    binding.viewModel.getRoot().setVisibility(View.VISIBLE);
                }
            }
            // Cleared for the same reason as templateList, so the error is not delivered again to
            // a later observer; null is skipped above.
            viewModel.getErrorLiveData().postValue(null);
        }
    }

    /**
     * 点击重试按钮
     *
     */
    private void onRetryClick(View view) {
        refresh();
    }

    //点击 Item
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (null != this.adapter) {
            List<BaseCommonTemplateEntity> datas= this.adapter.getData();
            // Guards against a position beyond the adapter's current list.
            if (datas.size() > position) {
                BaseCommonTemplateEntity data = datas.get(position);
                // The whole loaded list, not just the tapped item, goes into the activity-level
                // view model. The detail screen receives only position and categoryId, so that
                // list and the position must stay in the same order.
                getActivityViewModel(PosterViewModel.class).extra = (Serializable) datas;
                
                Log.d(TAG, "itemClick : " + data.toString());
                // Only typeTemplate values 2, 5, 0 and 1 navigate to
                // showTemplateCommonDetailFragment.
                if ("2".equals(viewModel.typeTemplate) ||
                    "5".equals(viewModel.typeTemplate) ||
                    "0".equals(viewModel.typeTemplate)||
                    "1".equals(viewModel.typeTemplate)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putString("categoryId", viewModel.categoryId);
                    nav().navigate(R.id.showTemplateCommonDetailFragment,
                            CommonDetailFragment.createArguments(position, viewModel.categoryId));
                } else if ("3".equals(viewModel.typeTemplate)) {

                }
            }
        }
    }


    private void setupViews() {
        initRecycler();
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void initRecycler() {
        Log.d(TAG, "initRecyc");

        // Two columns, with AlternatingSpacingDecoration given 10 dp converted to pixels.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        binding.recyclerView.addItemDecoration(new AlternatingSpacingDecoration(
            DensityUtils.dp2px(mActivity, 10.0F)));

        adapter = new TemplateItemAdapter(R.layout.poster_item_home_template_list);
        // The custom-style flag from the arguments, kept in viewModel.loaded, sets the adapter's
        // dark mode, so initViewModel must have run before this point.
        adapter.setDarkMode(viewModel.loaded);
        // loadMore is registered as the callback on the adapter's getLoadMoreModule() object.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Reattaches the adapter only when it already holds items and the RecyclerView has none. That
     * is the state after onDestroyView has detached it while the fragment and its adapter remain.
     */
    private void bindAdapterIfNeeded() {
        if (adapter != null && adapter.getData() != null
            && !adapter.getData().isEmpty() && binding.recyclerView.getAdapter() == null) {
            binding.recyclerView.setAdapter(adapter);
        }
    }

    private void initObserver() {
        // Both observers are tied to the view lifecycle, so they are removed with the view and
        // added again on the next onViewCreated.
        viewModel.templateList.observe(getViewLifecycleOwner(), this::onDataLoaded);
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::onLoadError);
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.poster_fragment_home_list, BR.vm, viewModel);
    }

    @Override
    public void initViewModel() {
        if (viewModel == null) {
            // Created only once, so a recreated view keeps the same view model and its paging
            // cursor.
            viewModel = getFragmentViewModel(TemplateListViewModel.class);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            String categoryId = arguments.getString(KEY_CATEGORY_ID);
            moreSkip = arguments.getBoolean(KEY_TYPE_MORE_SKIP);
            viewModel.categoryId = categoryId;
            viewModel.typeTemplate = arguments.getString(KEY_TYPE_TEMPLATE);
            // 判断是否是搜索页
            viewModel.isSearch.setValue(getArguments().getBoolean(KEY_IS_SEARCH));
            viewModel.loaded = getArguments().getBoolean(KEY_OPEN_CUSTOM_STYLE_SWITCH);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching drops the RecyclerView's reference to the adapter; bindAdapterIfNeeded
        // attaches it again when a new view is created.
        binding.recyclerView.setAdapter(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding = (PosterFragmentHomeListBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        initObserver();
        bindAdapterIfNeeded();
        binding.viewModel.subtitleView.setOnClickListener(this::onRetryClick);
        // An empty listener makes the retry layout clickable, so taps on it are consumed instead
        // of reaching the views beneath; only retryButton triggers refresh.
        binding.viewModel.getRoot().setOnClickListener(v -> {
        });
    }

    @Override
    public void lazyInit4() {
        super.lazyInit4();
        // Search pages do not load on first display; all other pages start with a full refresh.
        if (!viewModel.isSearch.getValue()) {
            refresh();
        }
    }

    @Override
    public void initViews() {
        setupViews();
    }
}
