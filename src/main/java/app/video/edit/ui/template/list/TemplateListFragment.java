/*
 * Shows the templates of one category, lets the user pick one and publishes the pick to an
 * activity-scoped SharedTemplateViewModel so that sibling list tabs highlight the same item.
 * newInstance stores the category, type and default selection in arguments. initViewModel copies
 * these into a fragment-scoped TemplateListViewModel and forces a large page size. initView builds
 * the adapter, onViewCreated registers observers, and lazyInit starts the network load. A picked
 * template is published only once it has a local path, either found on disk through TemplateStore
 * or downloaded first. Load errors reveal the header, which then works as a retry button.
 */
package app.video.edit.ui.template.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.view.UpLoadingView;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.EffectEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.video.edit.EffectViewModel;
import app.ui.LazyFragment;
import com.pridelor.libvideo.binding.FragmentVideoEditPageListBinding;
import app.storage.templates.TemplateStore;
import app.ui.adapter.EditPageAdapter;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.request.DownloadRequest;

public class TemplateListFragment extends LazyFragment {
    private static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_TEMPLATE_TYPE = "typeTemplate";
    private BaseCommonTemplateEntity selectedEntity;
    private FragmentVideoEditPageListBinding binding;
    private EditPageAdapter adapter;//数据适配器
    private TemplateListViewModel viewModel;
    private SharedTemplateViewModel sharedViewModel;
    private UpLoadingView loadingDialog;
    private EffectViewModel effectViewModel;

    private String tag = TemplateListFragment.class.getSimpleName();


    /**
     * The highlight moves to the clicked position first; the entity is resolved only when the
     * position lies inside the adapter's data.
     */
    private void onItemClick(BaseQuickAdapter cxt, View item, int position) {
        QLog.logDebug(tag, "setOnItemClickListener");
        if (adapter != null) {
            adapter.setSelectedPosition(position);

            List<BaseCommonTemplateEntity> dataList = adapter.getData();

            if (null != dataList && dataList.size() > position) {
                //当前选中的Model
                BaseCommonTemplateEntity select = dataList.get(position);

                selectEntity(select);
            }
        }

    }


    /**
     * A non-null result hides the retry header even when it is empty, but an empty list does not
     * replace the adapter's data. The previous selection is restored only if it belongs to this
     * tab's category. For example, with categoryId "3" and a selected entity of category "3" found
     * at index 7, the list scrolls to 7 and highlights it.
     */
    private void onListChanged(List mData) {
        QLog.logDebug(tag, "mData : " + mData);
        if (mData != null) {
            binding.header.getRoot().setVisibility(View.GONE);
            if (!mData.isEmpty()) {
                adapter.setNewData(mData);
                if (selectedEntity != null) {
                    if (!TextUtils.isEmpty(viewModel.categoryId) && viewModel.categoryId.equals(selectedEntity.getCategoryId())) {
                        // indexOf relies on the entity's equals, so a selection passed in through
                        // arguments is matched against freshly loaded items.
                        int index = mData.indexOf(selectedEntity);//获取当前选择的视频
                        if (index != -1) {
                            binding.pageList.scrollToPosition(index);
                            if (adapter != null) {
                                adapter.setSelectedPosition(index);
                            }
                        }
                    }

                } else {
                    // With no selection, the default category "0" only logs.
                    if ("0".equals(viewModel.categoryId)) {
                        QLog.logDebug(tag, "mData.observe");
                    }
                }
            }
        }

    }

    /**
     * The target file is split into a parent directory and a file name so that the download lands
     * at the path TemplateStore resolved for the entity.
     */
    private void downloadTemplate(String downLoadFile, String localCacheTemplatePath) {

        QLog.logDebug(tag, "downloadFilePath : " + downLoadFile);
        QLog.logDebug(tag, "outFilePath : " + localCacheTemplatePath);
        showUpLoading();
        // 创建下载请求
        DownloadRequest apiService = ApiClient.download(downLoadFile)
                .savePath(FileUtils.getParentPath(localCacheTemplatePath))
                .saveName(FileUtils.getFileNameFromUrl(localCacheTemplatePath))

                .params("isEncrypt", "0");

        apiService.execute(new DownloadCallback<String>() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // The percentage is used only for logging; for example, 512 of 2048 bytes gives
                // 100 * 512 / 2048 = 25.
                int progress = contentLength > 0 ? (int) (100 * bytesRead / contentLength) : 0;
                QLog.logDebug(getLogTag(TemplateListFragment.this), "onRunning progress : " + progress);

            }

            @Override
            public void onComplete(String localPath) {
                QLog.logDebug(getLogTag(TemplateListFragment.this), "onComplete : " + localPath);

                // 文件下载成功
                if (TemplateListFragment.this.isAdded()) {
                    //填充后替换下载文件路径
                    TemplateListFragment.getSelectedEntity(TemplateListFragment.this).setLocalCacheTemplatePath(localPath);
                    dispatchSelected(TemplateListFragment.this, TemplateListFragment.getSelectedEntity(TemplateListFragment.this));
                }
                hideUpLoading();
            }


            @Override
            public void onError(ApiException ex) {
                // 文件下载出错
                QLog.logError(getLogTag(TemplateListFragment.this), "onError : " + ex.getMessage());
                // A failed download only closes the dialog; no selection is posted, so the shared
                // selection stays unchanged.
                hideUpLoading();
            }

            @Override
            public void onStart() {
                // 文件下载开始
            }
        });

    }

    /**
     * Static entry point used by the download callback to reach the instance method postSelected.
     */
    public static void dispatchSelected(TemplateListFragment cxt, BaseCommonTemplateEntity selectedEntity) {


        cxt.postSelected(selectedEntity);

    }

    private void postSelected(BaseCommonTemplateEntity entity) {
        // The shared LiveData is activity-scoped, so every list fragment observing it, this one
        // included, receives the entity and runs scrollToEntity.
        sharedViewModel.selectedEntity.postValue(entity);
    }

    public static String getLogTag(TemplateListFragment cxt) {
        return cxt.tag;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_video_edit_page_list, BR.viewModel, viewModel);
    }

    private void initObserver() {

        // The observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are registered again on each onViewCreated.
        viewModel.templateList.observe(getViewLifecycleOwner(), mData -> {
            onListChanged(mData);
        });

        sharedViewModel.selectedEntity.observe(getViewLifecycleOwner(), selectedEntity -> {
            scrollToEntity(selectedEntity);
        });
        viewModel.getExceptionLiveData().observe(getViewLifecycleOwner(), e -> {
            onLoadError(e);
        });

    }

    /**
     * Reruns the load with the ViewModel's current type and filter fields.
     */
    private void onRetryClicked(View view) {
        viewModel.loadTemplates();
    }

    /**
     * Already downloaded templates are published at once with their local path. Others are
     * published only after downloadTemplate completes.
     */
    private void selectEntity(BaseCommonTemplateEntity select) {
        selectedEntity = select;
        if (selectedEntity != null) {
            //当前选中的Model是否已下载
            boolean downloaded = TemplateStore.isDownloaded(getActivity(), selectedEntity);
            //资源本地资源存储路径
            String localCacheTemplatePath = TemplateStore.resolvePath(getActivity(), selectedEntity);
            //判断当前模板是否已经下载
            if (downloaded) {
                //已下载时直接使用本地路径
                selectedEntity.setLocalCacheTemplatePath(localCacheTemplatePath);
                postSelected(selectedEntity);
            } else {
                //模板未下载时需要下载模板
                showUpLoading();
                downloadTemplate(selectedEntity.getDownLoadFile(), localCacheTemplatePath);
            }
        }

    }

    @Override
    public void hideUpLoading() {
        // Dismisses only a dialog that exists and is showing, so this is a no-op when it was never
        // shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void initViewModel() {
        // The list ViewModel is fragment-scoped, so each tab keeps its own list, while the shared
        // and effect ViewModels are scoped to the activity.
        viewModel = getFragmentViewModel(TemplateListViewModel.class);
        sharedViewModel = getActivityViewModel(SharedTemplateViewModel.class);
        effectViewModel = getActivityViewModel(EffectViewModel.class);
        // Without arguments, categoryId and templateType stay null and pageSize stays at 10.
        if (getArguments() != null) {
            //设定当前列表的分类
            String cat = getArguments().getString(KEY_CATEGORY_ID);
            viewModel.categoryId = cat;
            //模板类型
            viewModel.templateType = getArguments().getString(KEY_TEMPLATE_TYPE);

            //页面子项默认选中视频
            selectedEntity = (BaseCommonTemplateEntity) getArguments().getSerializable("defaultSelectedEntity");

            //列表页一次加载1000条数据
            viewModel.pageSize = 1000;
        }

        // Hair style lists come from EffectViewModel's data rather than the network; loadTemplates
        // has no branch for this type. categoryId is parsed as an index into getTypeList, so "2"
        // selects the third entry's items. A non-numeric or out-of-range id is caught and logged,
        // and the list stays empty.
        if (TemplateListViewModel.HAIR_STYLE.equals(viewModel.templateType)) {
            EffectEntity effect = effectViewModel.effectEntity;
            if (effect != null) {
                List<EffectEntity.FaceList> faceListBean = effect.getTypeList();
                if (faceListBean != null) {
                    try {
                        List<EffectEntity.FaceList> itemList = faceListBean.get(Integer.parseInt(viewModel.categoryId)).getItemList();
                        viewModel.templateList.postValue(itemList);
                    } catch (Exception e) {
                        QLog.logDebug(tag, "mViewModel.categoryId : " + viewModel.categoryId);
                        QLog.logDebug(tag, "换发型数据初始化异常 : " + e.getMessage());
                    }
                }
            }


        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The binding is taken before super.onViewCreated runs, so it is set before the base
        // class's view setup.
        binding = (FragmentVideoEditPageListBinding) getBinding();

        super.onViewCreated(view, savedInstanceState);
        initObserver();
        // An adapter that still holds data is reattached when the RecyclerView has none, for
        // example after onDestroyView detached it.
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            //页面初始化数据Recycle没有Adapter适配器时需要设定适配器
            if (binding.pageList.getAdapter() == null) {
                binding.pageList.setAdapter(adapter);//设置list适配器
            }

        }
        // The header is visible only after a load error, so tapping it acts as a retry.
        binding.header.getRoot().setOnClickListener(v -> {
            onRetryClicked(v);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideUpLoading();
        // Detaching the adapter breaks the link between the destroyed RecyclerView and the adapter
        // field, which outlives the view.
        binding.pageList.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        // Starts the network load; this runs after initViewModel has copied the arguments into the
        // ViewModel.
        viewModel.loadTemplates();
    }

    /**
     * The argument keys must match those read in initViewModel, including the literal
     * "defaultSelectedEntity" key used for the default selection.
     */
    public static TemplateListFragment newInstance(String categoryId, String templateType, BaseCommonTemplateEntity selectedEntity) {
        Bundle args = new Bundle();
        TemplateListFragment fragment = new TemplateListFragment();
        args.putString(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_TEMPLATE_TYPE, templateType);
        args.putSerializable("defaultSelectedEntity", selectedEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Builds the adapter; the data arrives later through the templateList observer.
        requestTemplates();
    }


    private void scrollToEntity(BaseCommonTemplateEntity entity) {
        if (entity != null) {
            if (adapter != null) {
                //通过Select选中数据定位
                List<BaseCommonTemplateEntity> dataList = adapter.getData();
                if (dataList != null) {
                    // An entity missing from this tab's list gives -1, which is passed on to
                    // setSelectedPosition as it is.
                    int index = dataList.indexOf(entity);
                    adapter.setSelectedPosition(index);
                }
            }
        }

    }

    private void requestTemplates() {
        setupAdapter();

    }

    public static BaseCommonTemplateEntity getSelectedEntity(TemplateListFragment templateListFragment) {
        return templateListFragment.selectedEntity;
    }

    /**
     * 设置Adapter
     */
    private void setupAdapter() {
        // 设置适配器
        adapter = new EditPageAdapter();
        //Init列表Item点击事件
        adapter.setOnItemClickListener((cxt, item, position) -> {
            onItemClick(cxt, item, position);
        });

        // A new adapter replaces any earlier one, so onItemClick and onListChanged work on this
        // instance afterwards.
        binding.pageList.setAdapter(adapter);

    }


    private void onLoadError(Exception e) {
        // A null error is ignored; any real error reveals the retry header.
        if (e != null) {
            binding.header.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUpLoading() {
        // The dialog is created once on first use and then reused for later downloads.
        if (loadingDialog == null) {
            loadingDialog = new UpLoadingView(getContext());
        }
        loadingDialog.show();
    }

    @Override
    public String getChinesePageName() {
        return "做视频编辑列表页";
    }
}
