/*
 * Shows a two-column, paged grid of video templates for one category and template type, with
 * pull-to-refresh and load-more. The arguments set by newInstance are copied into
 * TemplateListViewModel in initViewModel. refresh() and loadMore() ask the view model for a page,
 * and the templateList and exception LiveData feed results back into onListLoaded and onError.
 * Paging is cursor based: an empty cursor means the first page, and each loaded page moves the
 * cursor to the last item's id. A tap stores the whole list in the activity-scoped EffectViewModel
 * and navigates to a detail screen with the tapped position.
 */
package app.video.edit.ui.template.list;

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
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import java.io.Serializable;
import java.util.List;

import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.video.edit.EffectViewModel;
import com.pridelor.libvideo.binding.FragmentVideoHomeListBinding;
import app.ui.LazyFragment;
import app.poster.ui.edit.adapter.TemplateItemAdapter;
import app.ui.widget.decoration.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import qcom.zhouyou.http.exception.ApiException;

public class VideoHomeListFragment extends LazyFragment {
    public static final String TYPE_TEMPLATE_KEY = "typeTemplate";
    private static final String CATEGORY_ID_KEY = "categoryiId";
    private static final String IS_LOAD_MORE_KEY = "isLoadMore";
    private static final String IS_SEARCH_KEY = "isSearch";
    public static final String TYPE_MORE_SKIP_KEY = "TYPE_MORE_SKIP";
    public static final String SHOW_ARROW_KEY = "show_arrow";
    public static final String STYLE_TEMPLATE_KEY = "styleTemplate";
    private FragmentVideoHomeListBinding binding;
    private TemplateListViewModel viewModel;
    private boolean searchMode;
    private boolean typeMoreSkip;
    private TemplateItemAdapter adapter;
    private String logTag = VideoHomeListFragment.class.getSimpleName();


    /**
     * Guards against a position past the end of the adapter data, so a tap delivered while the
     * list is being replaced does nothing.
     */
    private void onItemClick(BaseQuickAdapter itemAdapter, View view, int position) {
        if (adapter != null) {
            List<BaseCommonTemplateEntity> list = adapter.getData();
            if (!(list.size() > position)) {
                return;
            }
            // The full list goes into the activity-scoped view model so the detail destination can
            // read it there; only the position and category id travel in the bundle.
            EffectViewModel effectViewModel = getActivityViewModel(EffectViewModel.class);
            effectViewModel.templateList = (Serializable) list;

            Log.d(logTag, "itemClick : " + list.get(position).toString());

            // Only these four template type values open the detail screen; any other type shows
            // nothing on tap.
            if ("0".equals(viewModel.templateType) || "2".equals(viewModel.templateType) || "5".equals(viewModel.templateType) || "1".equals(viewModel.templateType)) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("categoryId", viewModel.categoryId);
                nav().navigate(R.id.showCommonVideoDetailFragment, bundle);

            }
        }
    }

    private void initObserver() {
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are registered again for a new view.
        viewModel.templateList.observe(getViewLifecycleOwner(), list -> onListLoaded(list));
        viewModel.getExceptionLiveData().observe(getViewLifecycleOwner(), this::onError);
    }

    /**
     * Reattaches the adapter only when it already holds data and the RecyclerView has none, so an
     * emptied view gets back its loaded items without a reload.
     */
    private void updateAdapter() {
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            if (binding.videoList.getAdapter() == null) {
                binding.videoList.setAdapter(adapter);
            }
        }
    }

    public static VideoHomeListFragment newInstance(String categoryiId, String typeTemplate) {
        return newInstance(categoryiId, typeTemplate, false);
    }

    /**
     * The search flag decides whether lazyInit loads data on its own; the category id and type
     * are later copied into the view model.
     */
    public static VideoHomeListFragment newInstance(String categoryiId, String typeTemplate, boolean isSearch) {
        Bundle args = new Bundle();
        VideoHomeListFragment fragment = new VideoHomeListFragment();
        args.putString(CATEGORY_ID_KEY, categoryiId);
        args.putString(TYPE_TEMPLATE_KEY, typeTemplate);
        args.putBoolean(IS_SEARCH_KEY, isSearch);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupListeners() {
        setupRecycler();
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void setupRecycler() {
        Log.d(logTag, "initRecyc");
        // Two columns with 14 dp spacing between items.
        binding.videoList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        binding.videoList.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(mActivity, 14.0F)));
        adapter = new TemplateItemAdapter(R.layout.item_video_home_template_list);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // Load-more may fire even when the first page does not fill the screen, so a short grid
        // can still fetch its next page.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);

        adapter.setOnItemClickListener(this::onItemClick);

        binding.videoList.setAdapter(adapter);
    }

    private void onRefresh() {
        Log.d(logTag, "下拉刷新");
        refresh();
    }

    /**
     * Resets paging to the first page: an empty cursor makes onListLoaded replace the list instead
     * of appending to it.
     */
    private void refresh() {
        QLog.logDebug(logTag, "refresh : ");
        if (binding != null) {
            binding.refreshLayout.setRefreshing(true);
        }
        viewModel.pageSize = 10;
        viewModel.cursor = "";
        viewModel.loadTemplates();
    }

    private void onListLoaded(List<? extends BaseCommonTemplateEntity> list) {
        // The spinner is stopped before the null check, so a cleared (null) value still ends a
        // pull-to-refresh.
        binding.refreshLayout.setRefreshing(false);
        if (adapter == null || list == null) {

            return;
        }
        QLog.logDebug(logTag, "loadData success");
        binding.listHeader.getRoot().setVisibility(View.GONE);
        // In search mode rootLayout is shown only for an empty result; outside search mode it is
        // left as it is.
        if (viewModel.searchMode.getValue()) {
            if (list.isEmpty()) {
                binding.rootLayout.setVisibility(View.VISIBLE);
            } else {
                binding.rootLayout.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(viewModel.cursor)) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }

        // A short page ends paging: with pageSize 10, a page of 7 items calls loadMoreEnd, and
        // loadMore then returns early. A full page of 10 keeps load-more open, and a following
        // empty page ends it.
        if (list.size() < viewModel.pageSize) {
            QLog.logDebug(logTag, "没有更多了");
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            QLog.logDebug(logTag, "加载完成");
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The id of the last loaded item is the cursor for the next page
        List<BaseCommonTemplateEntity> datas = adapter.getData();
        if (datas.size() > 0) {
            viewModel.cursor = datas.get(datas.size() - 1).getBaseId();
        }
        QLog.logDebug(logTag, "mViewModel.pageId : " + viewModel.cursor);
        updateAdapter();
        // Clearing the value means a view created later does not get the same page again from
        // LiveData and add it a second time; that null then hits the early return above.
        viewModel.templateList.postValue(null);

    }

    private void loadMore() {
        Log.d(logTag, "上拉加载 :  pageSize : " + viewModel.pageSize + " pageId : " + viewModel.cursor);
        // Once paging has ended, further load-more callbacks send no request.
        if (adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End) {
            return;
        }
        viewModel.loadTemplates();
    }

    /**
     * Only ApiException shows a toast and stops the spinner; other exceptions are only logged.
     * Either way the value is cleared so it is not delivered again.
     */
    private void onError(Exception exception) {
        if (exception != null) {
            QLog.logError(logTag, "error : " + exception.getMessage());
            if (exception instanceof ApiException) {
                ToastUtils.postShort(mActivity, mActivity.getString(R.string.load_data_error));

                binding.refreshLayout.setRefreshing(false);
                QLog.logError(logTag, "code : " + ((ApiException) exception).getCode());
                // An empty cursor means the first page failed, so the list header is shown; a
                // failed later page keeps the items already on screen.
                if (TextUtils.isEmpty(viewModel.cursor)) {
                    binding.listHeader.getRoot().setVisibility(View.VISIBLE);
                } else if (adapter != null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
            viewModel.getExceptionLiveData().postValue(null);
        }

    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_video_home_list, BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {

        // The view model is created only once, but the arguments are applied to it on every call.
        if (viewModel == null) {
            viewModel = getFragmentViewModel(TemplateListViewModel.class);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            String categoryiId = arguments.getString(CATEGORY_ID_KEY);
            typeMoreSkip = arguments.getBoolean(TYPE_MORE_SKIP_KEY);
            viewModel.categoryId = categoryiId;
            viewModel.templateType = arguments.getString(TYPE_TEMPLATE_KEY);

            viewModel.searchMode.setValue(getArguments().getBoolean(IS_SEARCH_KEY));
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
        // Detaches the adapter so the RecyclerView of the destroyed view is no longer bound to it;
        // the adapter and its data stay in the fragment for updateAdapter.
        binding.videoList.setAdapter(null);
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
        // binding is assigned before the super call, so it is already set for any callback made
        // from the base onViewCreated.
        binding = (FragmentVideoHomeListBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        initObserver();
        updateAdapter();
        binding.listHeader.retryButton.setOnClickListener(this::onEmptyClick);
        // The empty listener makes the header clickable, so taps on it are consumed, and only
        // emptyButton starts a reload.
        binding.listHeader.getRoot().setOnClickListener(v -> {
        });
    }

    private void onEmptyClick(View view) {
        refresh();
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        // Search lists load nothing until a search fills them; normal lists load their first page
        // here.
        if (!viewModel.searchMode.getValue()) {
            refresh();
        }
    }

    @Override
    public void initView() {
        setupListeners();
    }

    @Override
    public String getChinesePageName() {
        return "做视频素材列表页面";
    }
}
