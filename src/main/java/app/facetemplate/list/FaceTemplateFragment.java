/*
 * Shows a paged two-column list of face templates for one category, fed by FaceTemplateViewModel.
 * Both refreshList and loadMore call loadTemplates, and the results come back through the
 * templates LiveData. There, an empty pageId marks the first page, and the last item's id becomes
 * the cursor for the next page. Each observer consumes its value by resetting it to null. Tapping
 * an item hands the whole list and the position to the activity-scoped GalriZaViewModel and
 * navigates to the handler screen.
 */
package app.facetemplate.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pridelor.galriza.R;
import com.pridelor.galriza.http.entity.GalriZaTemplateEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtils;

import java.io.Serializable;
import java.util.List;

import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;
import app.databinding.FaceTemplateFragmentBinding;
import app.face.decoration.SpacingItemDecoration;
import app.face.template.FaceTemplateAdapter;
import app.galriza.config.store.GalriZaViewModel;
import app.galriza.config.store.RequestCodes;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

/**
 * 人脸替换单元素列表
 */
public class FaceTemplateFragment extends BaseLazyFragment {
    //普通样式
    public static final int STYLE_COMPACT = 1;
    //表格样式
    public static final int STYLE_GRID = 2;
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_UI_STYLE = "key_ui_style";
    private static final String TAG = FaceTemplateFragment.class.getSimpleName();

    private FaceTemplateViewModel viewModel;
    private FaceTemplateAdapter adapter;
    private FaceTemplateFragmentBinding binding;

    private int uiStyle = 0;


    /**
     * Puts no style argument, so initViewModel reads the default 0, which is neither STYLE_COMPACT
     * nor STYLE_GRID.
     */
    public static FaceTemplateFragment newInstance(String categoryId) {
        FaceTemplateFragment fragment = new FaceTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FaceTemplateFragment newListInstance(String categoryId) {
        FaceTemplateFragment fragment = new FaceTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CATEGORY_ID, categoryId);
        bundle.putInt(KEY_UI_STYLE, STYLE_COMPACT);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static FaceTemplateFragment newGridInstance(String categoryId) {
        FaceTemplateFragment fragment = new FaceTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CATEGORY_ID, categoryId);
        bundle.putInt(KEY_UI_STYLE, STYLE_GRID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.face_template_fragment, RequestCodes.CODE_26, viewModel);
    }


    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(FaceTemplateViewModel.class);
        uiStyle = getIntArgument(KEY_UI_STYLE, 0);
        viewModel.categoryId = getStringArgument(KEY_CATEGORY_ID);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter field outlives the view, so it is detached here. attachAdapterIfNeeded
        // reattaches it once a new view exists and the adapter still holds data.
        binding.recyclerView.setAdapter(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // binding must be set before the listeners below and before setupRecyclerView, which
        // dereferences it without a null check.
        binding = (FaceTemplateFragmentBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        attachAdapterIfNeeded();
        binding.swipeRefresh.setOnRefreshListener(this::onPullRefresh);
        binding.includedContent.errorRefresh.setOnClickListener(v -> refreshList());

        viewModel.templates.observe(getViewLifecycleOwner(), list -> {
            // Runs for every emission, including the null the view model posts on error, so the
            // refresh spinner always stops.
            binding.swipeRefresh.setRefreshing(false);
            if (list != null) {
                // 列表数据调用不同的方法
                if (TextUtils.isEmpty(viewModel.pageId)) {
                    adapter.setList(list);
                } else {
                    adapter.addData(list);
                }
                // 判断数据是否已加载完毕
                if (list.size() < viewModel.pageSize) {
                    QLog.logDebug(TAG, "没有更多了");
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    QLog.logDebug(TAG, "加载完成");
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                QLog.logDebug(TAG, "mViewModel.pageId : " + viewModel.pageId);
                attachAdapterIfNeeded();
                // 更新pageId
                List<GalriZaTemplateEntity> data = adapter.getData();
                if (data.size() > 0) {
                    viewModel.pageId = data.get(data.size() - 1).getId();
                }
                // Consuming the value stops a re-created view's observer from appending the same
                // page a second time. The null is skipped by the check above.
                viewModel.templates.setValue(null);
            }
        });
        viewModel.loadMoreFailed.observe(getViewLifecycleOwner(), failed -> {
            if (failed != null) {
                if (failed) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                // Reset after handling, so a later observer does not replay the failure.
                viewModel.loadMoreFailed.setValue(null);
            }
        });
    }

    @Override
    public void onLazyInit() {
        setupRecyclerView();
    }

    @Override
    public void lazyInit2() {
        QLog.logDebug(TAG, "lazyInit");
        // 首次加载时，显示加载动画
        refreshList();
    }

    private void setupRecyclerView() {
        // Uses two columns, with 14 dp spacing converted to pixels for the current display.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(mActivity, 14.0F)));
        adapter = new FaceTemplateAdapter();
        adapter.setStyle(uiStyle);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<GalriZaTemplateEntity> list = FaceTemplateFragment.this.adapter.getData();
                // A stale position that lies beyond the current list is ignored, so no navigation
                // happens.
                if (list.size() > position) {
                    GalriZaViewModel galriZaViewModel = getActivityViewModel(GalriZaViewModel.class);
                    // The whole list, not one item, is shared through the activity-scoped view
                    // model. The position in the bundle tells the destination which item was
                    // tapped.
                    galriZaViewModel.payload = (Serializable) list;
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putString(KEY_CATEGORY_ID, viewModel.categoryId);
                    nav().navigate(R.id.showFaceHandlerFragment, bundle);
                }
            }
        });
    }

    private void refreshList() {
        QLog.logDebug(TAG, "refresh : ");
        // binding is only set in onViewCreated. A refresh before that skips the spinner but still
        // requests data.
        if (binding != null) {
            binding.swipeRefresh.setRefreshing(true);
        }
        // Resetting the cursor makes the templates observer treat the reply as a first page and
        // call setList.
        viewModel.pageSize = 10;
        viewModel.pageId = "";
        viewModel.loadTemplates();

    }

    private void loadMore() {
        QLog.logDebug(TAG, "上拉加载 :  pageSize : " + viewModel.pageSize + " pageId : " + viewModel.pageId);
        LoadMoreStatus loadMoreStatus = adapter.getLoadMoreModule().getLoadMoreStatus();
        // No request is sent while the status is End, which the templates observer sets after a
        // short page.
        if (loadMoreStatus == LoadMoreStatus.End) {
            //如果是没有更多数据，就不请求数据
        } else {
            viewModel.loadTemplates();
        }
    }

    private void attachAdapterIfNeeded() {
        if (adapter != null) {
            // Attaches only when the adapter has data and the recycler view has no adapter, which
            // is the state after onDestroyView detached it.
            if (!adapter.getData().isEmpty()) {
                if (binding.recyclerView.getAdapter() == null) {
                    binding.recyclerView.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * 下拉刷新，加载第一页数据
     */
    private void onPullRefresh() {
        QLog.logDebug(TAG, "下拉刷新");
        refreshList();
    }

    @Override
    public String getChinesePageName() {
        return "换脸素材列表页面";
    }
}
