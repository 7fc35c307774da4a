/*
 * Shows one category's templates for editing, loading the whole category in one request and
 * letting the user pick a template to apply. A selection goes through onEntitySelected. A template
 * already on disk is published at once; otherwise it is downloaded first and published when the
 * download completes, provided the fragment is still resumed. Publishing writes to the
 * activity-scoped SelectedTemplateViewModel, whose value every such page observes to highlight the
 * matching item. Errors show the empty layout, which also acts as a retry button.
 */
package app.home.template.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.LogUtils;
import com.pridelor.template.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import java.util.List;

import app.base.activity.BaseLazyFragment;
import app.base.activity.ViewModelItem;
import app.template.common.ViewTypes;
import app.base.template.databinding.FragmentEditPageListBinding;
import app.template.effect.TemplateDirs;
import app.home.template.adapter.EditPageListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;

public class TemplateEditFragment extends BaseLazyFragment {

    private String TAG = TemplateEditFragment.class.getSimpleName();

    private FragmentEditPageListBinding binding;

    private EditPageListAdapter adapter;

    // 分类id
    private static final String KEY_CATEGORY_ID = "categoryiId";

    public final static String KEY_TYPE_TEMPLATE = "typeTemplate";

    private TemplateListViewModel viewModel;

    /**
     * Starts as the entity passed to newInstance and is replaced by each selection. The download
     * callback writes the local path into the entity that was held when the download started.
     */
    private BaseCommonTemplateEntity selectedEntity;

    private SelectedTemplateViewModel selectedViewModel;

    /**
     * The highlight moves even if position is outside the data list, but only an index inside the
     * list starts a selection.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.debug(TAG, "setOnItemClickListener");
        if (this.adapter != null) {
            this.adapter.setSelectedPosition(position);
            List<BaseCommonTemplateEntity> list = this.adapter.getData();
            if (list != null && list.size() > position) {
                onEntitySelected(list.get(position));
            }

        }
    }

    public static String getTag(TemplateEditFragment templateFragment) {
        return templateFragment.TAG;
    }

    public static BaseCommonTemplateEntity getSelectedEntity(TemplateEditFragment templateEditFragment) {
        return templateEditFragment.selectedEntity;
    }

    /**
     * Any non-null list hides the empty layout, even an empty one. With a preselected entity, the
     * item is highlighted only when this page's categoryId equals the entity's and indexOf finds
     * it, which relies on the entity's equals. Without a preselected entity, only the page whose
     * categoryId is "0" auto-selects its first item; other pages wait for a click.
     */
    private void onTemplatesChanged(List data) {
        LogUtils.debug(TAG, "mData : " + data);

        if (data != null) {
            binding.emptyLayout.getRoot().setVisibility(View.GONE);
            if (!data.isEmpty()) {
                adapter.setList(data);
                if (selectedEntity != null) {
                    if (!TextUtils.isEmpty(viewModel.categoryId)) {
                        if (viewModel.categoryId.equals(selectedEntity.getCategoryId())) {
                            int index = data.indexOf(selectedEntity);
                            if (index != -1) {
                                binding.recyclerView.scrollToPosition(index);
                                if (adapter != null) {
                                    adapter.setSelectedPosition(index);
                                }
                            }
                        }
                    }
                } else {
                    if ("0".equals(viewModel.categoryId)) {
                        LogUtils.debug(TAG, "mData.observe");
                        if (data != null && !data.isEmpty()) {
                            onEntitySelected((BaseCommonTemplateEntity) data.get(0));
                        }
                    }
                }
            }
        }
    }

    // 创建时传入分类id
    public static TemplateEditFragment newInstance(String categoryid, String typeTemplate, BaseCommonTemplateEntity defaultSelectedEntity) {
        Bundle bundle = new Bundle();
        TemplateEditFragment templateEditFragment = new TemplateEditFragment();
        bundle.putString(KEY_CATEGORY_ID, categoryid);
        bundle.putString(KEY_TYPE_TEMPLATE, typeTemplate);
        bundle.putSerializable("defaultSelectedEntity", defaultSelectedEntity);
        templateEditFragment.setArguments(bundle);
        return templateEditFragment;
    }

    private void initView() {
        initAdapter();
    }

    private void initAdapter() {
        adapter = new EditPageListAdapter();
        adapter.setOnItemClickListener(((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        }));

        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed and are
     * registered again in the next onViewCreated.
     */
    private void initObserver() {
        viewModel.templateListLiveData.observe(getViewLifecycleOwner(), data -> {
            onTemplatesChanged(data);
        });

        selectedViewModel.selectedEntityLiveData.observe(getViewLifecycleOwner(), data -> {
            scrollToEntity(data);
        });

        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), error -> {
            showError(error);
        });
    }

    /**
     * postValue lets the download callback publish from any thread. This fragment's own observer
     * then highlights the entity through scrollToEntity.
     */
    private void publishSelected(BaseCommonTemplateEntity entity) {
        selectedViewModel.selectedEntityLiveData.postValue(entity);
    }

    @Override
    public void onLazyInit() {
        initView();
    }

    @Override
    public void lazyInit2() {
        super.lazyInit2();
        // The request uses the categoryId, templateType and pageSize that initViewModel set from
        // the arguments.
        viewModel.loadTemplates();
    }

    /**
     * The save directory and file name are both taken from outFilePath, which is the local path
     * that onEntitySelected got from TemplateDirs.
     */
    private void downloadTemplate(String downloadFilePath, String outFilePath) {
        LogUtils.debug(TAG, "downloadFilePath : " + downloadFilePath);
        final BaseCommonTemplateEntity entity = selectedEntity;
        LogUtils.debug(TAG, "outFilePath : " + outFilePath);
        showUpLoading();
        ApiClient.download(downloadFilePath).savePath(FileUtils.getParentPath(outFilePath)).saveName(FileUtils.getFileNameFromUrl(outFilePath)).params("isEncrypt", "0").execute(new DownloadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long downloadedBytes, long totalBytes, boolean isUnzip) {
                // For example, 512 of 2048 bytes gives 51200 / 2048 = 25 percent. Multiplying
                // before dividing keeps the integer division from rounding to 0.
                int progress = (int) ((downloadedBytes * 100) / totalBytes);
                QLog.logDebug(TemplateEditFragment.getTag(TemplateEditFragment.this), "onRunning progress : " + progress);
            }

            @Override
            public void onComplete(String filePath) {

                QLog.logDebug(TemplateEditFragment.getTag(TemplateEditFragment.this), "onComplete");
                QLog.logDebug(TemplateEditFragment.getTag(TemplateEditFragment.this), "Thread name : " + Thread.currentThread().getName());
                // If the user has left the page or picked another template, the selection is not
                // published. The loading indicator is hidden either way.
                if (isResumed()) {
                    entity.setLocalCacheTemplatePath(filePath);
                    if (entity == selectedEntity) {
                        applyTemplate(TemplateEditFragment.this, entity);
                    }
                }
                hideUpLoading();
            }

            @Override
            public void onError(ApiException e) {
                QLog.logError(TemplateEditFragment.getTag(TemplateEditFragment.this), "onError : " + e.getMessage());
                hideUpLoading();
            }
        });
    }

    public static void applyTemplate(TemplateEditFragment templateEditFragment, BaseCommonTemplateEntity entity) {
        templateEditFragment.publishSelected(entity);
    }


    /**
     * A null entity clears the selection and does nothing else. For a template not yet on disk,
     * the loading indicator stays up until the download's onComplete or onError hides it.
     */
    private void onEntitySelected(BaseCommonTemplateEntity entity) {
        selectedEntity = entity;

        if (entity != null) {
            boolean isDownloaded = TemplateDirs.isTemplateDownloaded(mActivity, entity);
            String localPath = TemplateDirs.getTemplateLocalPath(mActivity, selectedEntity);
            if (isDownloaded) {
                selectedEntity.setLocalCacheTemplatePath(localPath);
                publishSelected(selectedEntity);
            } else {
                showUpLoading();
                downloadTemplate(selectedEntity.getDownLoadFile(), localPath);
            }
        }
    }

    /**
     * A null error leaves the view as it is. Any error reveals the empty layout, and tapping it
     * retries the load.
     */
    private void showError(Exception error) {
        if (error != null) {
            binding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only moves the highlight. indexOf returns -1 when the entity is not in this page's list, and
     * that -1 is passed on to the adapter as is.
     */
    private void scrollToEntity(BaseCommonTemplateEntity entity) {
        if (entity != null) {
            if (adapter != null) {
                List data = adapter.getData();
                if (data != null) {
                    int index = data.indexOf(entity);
                    adapter.setSelectedPosition(index);
                }
            }
        }
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_edit_page_list, ViewTypes.TYPE_26, viewModel);
    }

    /**
     * The list view model is per fragment, so each category page keeps its own query, while the
     * selection view model is shared across the activity. pageSize 1000 makes one request cover
     * the whole category. pageId stays empty, so this fragment always requests the first page.
     */
    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(TemplateListViewModel.class);
        selectedViewModel = getActivityViewModel(SelectedTemplateViewModel.class);
        Bundle args = getArguments();
        if (args != null) {
            String categoryId = args.getString(KEY_CATEGORY_ID);
            viewModel.categoryId = categoryId;
            viewModel.templateType = args.getString(KEY_TYPE_TEMPLATE);
            selectedEntity = (BaseCommonTemplateEntity) args.getSerializable("defaultSelectedEntity");
            viewModel.pageSize = 1000;
        }
    }

    /**
     * Repeats the same query. The empty layout stays visible until a non-null list arrives.
     */
    private void onRetryClick(View v) {
        viewModel.loadTemplates();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Detaching the adapter releases the old RecyclerView, while the adapter field and its items
     * survive for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideUpLoading();
        binding.recyclerView.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkFalse();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding = (FragmentEditPageListBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        initObserver();
        // When the view is recreated, the kept adapter is attached again here only if it already
        // holds items.
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            if (binding.recyclerView.getAdapter() == null) {
                binding.recyclerView.setAdapter(adapter);
            }
        }
        // Tapping the empty layout reruns loadTemplates with the same parameters.
        binding.emptyLayout.getRoot().setOnClickListener(this::onRetryClick);
    }

}
