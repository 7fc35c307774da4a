/*
 * Shows one category of templates in a list and turns a tap into a chosen template that is ready
 * on disk. newInstance stores the category, type and preselected entity in the arguments, and
 * initViewModel copies them into a fragment-scoped TemplateListViewModel. Hair-style lists are
 * filled from PosterViewModel data, and other types are fetched when lazyInit4 calls
 * loadTemplates. A tap either publishes a template that is already cached, or downloads it first
 * and then publishes it. Publishing writes to the activity-scoped SelectedTemplateViewModel, which
 * every such fragment observes in order to move its highlight. The adapter outlives the view; it
 * is detached in onDestroyView and reattached in onViewCreated.
 */
package app.poster.ui.edit.page.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.poster.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.EffectEntity;

import java.util.List;

import app.base.activity.ViewModelItem;
import app.poster.PosterViewModel;
import app.poster.RequestCodes;
import app.ui.fragment.BaseLazyFragment;
import com.pridelor.poster.databinding.PosterFragmentEditPageListBinding;
import app.poster.ui.edit.adapter.EditPageAdapter;
import app.template.TemplateManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;

/**
 * 描述 模版（海报 换发型 问候语等）列表
 */
public class TemplateListFragment extends BaseLazyFragment {
    /**
     * Assigned in onViewCreated. Every method that touches the header or the list reads this
     * field.
     */
    private PosterFragmentEditPageListBinding binding;
    public static final String KEY_TYPE_TEMPLATE = "typeTemplate";
    private String tag = TemplateListFragment.class.getSimpleName();
    /**
     * newInstance and initViewModel must use this same key string, or the category is lost.
     */
    private static final String KEY_CATEGORY_ID = "categoryiId";
    /**
     * Starts as the preselected entity from the arguments and is replaced on each tap. The
     * download callback completes the entity that was selected when that download began, and
     * publishes it only if it is still the selected one.
     */
    private BaseCommonTemplateEntity selectedEntity;
    private EditPageAdapter templateAdapter;
    private TemplateListViewModel templateListViewModel;

    public static String getTag(TemplateListFragment fragment) {
        return fragment.tag;
    }

    /**
     * The highlight is set before the bounds check, so an out-of-range position still moves the
     * marker but selects nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QLog.logDebug(tag, "setOnItemClickListener");
        if (templateAdapter != null) {
            //标记选中的item
            templateAdapter.setSelectedPosition(position);
            List<BaseCommonTemplateEntity> mData = templateAdapter.getData();

            if (mData != null && mData.size() > position) {
                BaseCommonTemplateEntity selectedTemplate = mData.get(position);
                //数据缓存到本地
                selectTemplate(selectedTemplate);
            }
        }
    }

    /**
     * A null list returns early and leaves the error header as it is. Any non-null list hides the
     * header, even an empty one.
     */
    private void onTemplateListChanged(List mData) {
        QLog.logDebug(tag, "mData : " + mData);
        if (mData == null) {
            return;
        }
        binding.header.getRoot().setVisibility(View.GONE);


        // An empty result leaves the adapter's old items in place.
        if (mData.isEmpty()) {
            return;
        }
        //更新数据
        templateAdapter.setList(mData);


        // Restores the highlight only when the preselected entity belongs to this fragment's
        // category. Example: with categoryId "12" and an entity from category "12" at index 3, the
        // list scrolls to 3 and marks it. indexOf relies on the entity's equals.
        if (selectedEntity != null) {
            //检查选中的模版是否为当前分类下的模版
            if (
                    !TextUtils.isEmpty(templateListViewModel.categoryId) &&
                            templateListViewModel.categoryId.equals(selectedEntity.getCategoryId())
            ) {
                //寻找该选中的对象，计算位置
                int postion = mData.indexOf(selectedEntity);
                if (postion != -1) {
                    //如果找到了，就进行标记，并且滚动到对应的位置
                    binding.pageList.scrollToPosition(postion);
                    if (templateAdapter != null) {
                        templateAdapter.setSelectedPosition(postion);
                    }
                }

            }
        } else {
            if ("0".equals(templateListViewModel.categoryId)) {
                QLog.logDebug(tag, "mData.observe");
            }
        }
    }

    /**
     * Downloads the template to outFilePath. The file name is taken from the output path, not from
     * the download URL.
     */
    private void downloadTemplate(String downloadFilePath, String outFilePath) {
        QLog.logDebug(tag, "downloadFilePath : " + downloadFilePath);
        QLog.logDebug(tag, "outFilePath : " + outFilePath);
        final BaseCommonTemplateEntity downloadEntity = selectedEntity;
        //开始下载流程
        showUpLoading();
        ApiClient.download(downloadFilePath)
                .savePath(FileUtils.getParentPath(outFilePath))
                .saveName(FileUtils.getFileNameFromUrl(outFilePath))
                .params("isEncrypt", "0").execute(new DownloadCallback<String>() {
            @Override
            public void onProgress(long current, long total, boolean isDone) {
                // The multiplication happens in long before the cast. Example: 512 of 2048 bytes
                // gives 51200 / 2048 = 25.
                int progress = (int) ((current * 100) / total);
                QLog.logDebug(tag, "onRunning progress : " + progress);
            }

            @Override
            public void onComplete(String result) {
                // The result is applied only while the fragment is resumed, so a download that
                // finishes in the background is discarded, and published only if no other template
                // was picked meanwhile. The loading view is hidden either way.
                QLog.logDebug(tag, "onComplete : " + result);
                //提供给外部数据源来源
                if (isResumed()) {
                    downloadEntity.setLocalCacheTemplatePath(result);
                    if (downloadEntity == selectedEntity) {
                        publishSelected(TemplateListFragment.this, downloadEntity);
                    }
                }
                hideUpLoading();
            }

            @Override
            public void onError(ApiException e) {
                QLog.logError(tag, "onError : " + e.getMessage());
                // On failure the entity stays unpublished, and no retry follows.
                hideUpLoading();
            }

            @Override
            public void onFinish() {

            }

        });

    }

    /**
     * Posts to the activity-scoped LiveData, so this fragment's own observer and those of its
     * sibling fragments all react.
     */
    private void postSelectedEntity(BaseCommonTemplateEntity selectedEntity) {
        selectedTemplateViewModel.selectedTemplate.postValue(selectedEntity);
    }


    private SelectedTemplateViewModel selectedTemplateViewModel;
    private PosterViewModel editorViewModel;
    /**
     * Observers are bound to the view lifecycle, so they are registered again on each
     * onViewCreated.
     */
    private void initObserver() {
        //加载模版列表
        templateListViewModel.templateList.observe(getViewLifecycleOwner(), templates -> onTemplateListChanged(templates));
        //接收点击了对应的模版
        selectedTemplateViewModel.selectedTemplate.observe(getViewLifecycleOwner(), selectedTemplate -> scrollToEntity(selectedTemplate));
        //加载模版列表失败处理
        templateListViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::onLoadError);
    }

    /**
     * Runs the same type dispatch again with the stored request fields.
     */
    private void onRetryClick(View v) {

        templateListViewModel.loadTemplates();
    }

    /**
     * TemplateManager supplies both the readiness flag and the path. That path serves as the cache
     * path when ready and as the download target otherwise.
     */
    private void selectTemplate(BaseCommonTemplateEntity templatePath) {
        this.selectedEntity = templatePath;
        if (selectedEntity != null) {
            boolean templateReady = TemplateManager.isTemplateReady(getActivity(), selectedEntity);
            String templatePathsi = TemplateManager.getTemplatePath(getActivity(), selectedEntity);
            if (templateReady) {
                selectedEntity.setLocalCacheTemplatePath(templatePathsi);
                postSelectedEntity(selectedEntity);
            } else {
                //开始下载流程
                showUpLoading();
                // Publishing is left to the download's onComplete callback.
                downloadTemplate(selectedEntity.getDownLoadFile(), templatePathsi);
            }
        }


    }

    /**
     * The entity is stored as a Serializable, so BaseCommonTemplateEntity must be serializable for
     * the arguments to be saved.
     */
    public static TemplateListFragment newInstance(String categoryId, String typeTemplate, BaseCommonTemplateEntity defaultSelectedTemplate) {
        Bundle args = new Bundle();
        TemplateListFragment fragment = new TemplateListFragment();
        args.putString(KEY_CATEGORY_ID, categoryId);
        args.putString(KEY_TYPE_TEMPLATE, typeTemplate);
        args.putSerializable("defaultSelectedEntity", defaultSelectedTemplate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An entity absent from this list gives indexOf -1, which is passed straight to
     * setSelectedPosition.
     */
    private void scrollToEntity(BaseCommonTemplateEntity templatePath) {
        if (templatePath == null) {
            return;
        }
        if (templateAdapter == null) {
            return;
        }
        List<BaseCommonTemplateEntity> mData = templateAdapter.getData();
        if (mData != null) {
            int postion = mData.indexOf(templatePath);
            templateAdapter.setSelectedPosition(postion);
        }
    }

    private void loadData() {
        setupAdapter();
    }

    public static BaseCommonTemplateEntity getSelectedEntity(TemplateListFragment fragment) {
        return fragment.selectedEntity;
    }

    /**
     * A fresh adapter is created here. Item clicks route to onItemClick, with the position from
     * the adapter.
     */
    private void setupAdapter() {
        templateAdapter = new EditPageAdapter();
        templateAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        binding.pageList.setAdapter(templateAdapter);
    }


    /**
     * A non-null error shows the header, and tapping the header retries the load.
     */
    private void onLoadError(Exception e) {
        if (e != null) {
            binding.header.getRoot().setVisibility(View.VISIBLE);
        }
    }


    /**
     * Static wrapper that lets the download callback and outside code publish through a given
     * fragment instance.
     */
    public static void publishSelected(TemplateListFragment fragment, BaseCommonTemplateEntity selectedTemplateEntity) {
        fragment.postSelectedEntity(selectedTemplateEntity);
    }

    @Override
    public void initViewModel() {
        templateListViewModel = getFragmentViewModel(TemplateListViewModel.class);
        // The selection and editor models are taken from the activity, so they are shared across
        // fragments. The list model belongs to this fragment alone.
        selectedTemplateViewModel = getActivityViewModel(SelectedTemplateViewModel.class);
        editorViewModel = getActivityViewModel(PosterViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {

            // pageSize is raised to 1000 only when arguments exist; otherwise the view model's
            // default of 10 stays.
            templateListViewModel.categoryId = arguments.getString(KEY_CATEGORY_ID);
            templateListViewModel.typeTemplate = arguments.getString(KEY_TYPE_TEMPLATE);
            selectedEntity = (BaseCommonTemplateEntity) arguments.getSerializable("defaultSelectedEntity");
            //加载上限1000条
            templateListViewModel.pageSize = 1000;
        }

        // Example: categoryId "2" selects the third entry of the effect's type list, and its items
        // are posted directly. A non-numeric or out-of-range id is caught and only logged.
        if (TemplateListViewModel.TYPE_HAIR_STYLE.equals(templateListViewModel.typeTemplate)) {
            //换发型的特殊处理
            EffectEntity effect = editorViewModel.effect;
            if (effect != null) {
                List<EffectEntity.FaceList> typeList = effect.getTypeList();
                if (typeList != null) {
                    try {
                        List<EffectEntity.FaceList> itemList = typeList.get(Integer.parseInt(templateListViewModel.categoryId)).getItemList();
                        templateListViewModel.templateList.postValue(itemList);
                    } catch (Exception e) {
                        QLog.logDebug(tag, "mViewModel.categoryId : " + templateListViewModel.categoryId);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter stops the destroyed view from holding it. The adapter itself is
        // kept and can be reattached.
        binding.pageList.setAdapter(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The binding is read before the super call and before initObserver, whose callbacks use
        // it.
        binding = (PosterFragmentEditPageListBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        initObserver();
        // When the fragment comes back with the adapter still holding data, the adapter is
        // reattached instead of reloading.
        if (templateAdapter != null && templateAdapter.getData() != null) {
            if (!templateAdapter.getData().isEmpty()) {
                //初始化可缓存老数据
                if (binding.pageList.getAdapter() == null) {
                    binding.pageList.setAdapter(templateAdapter);
                }

            }
        }

        binding.header.getRoot().setOnClickListener(v -> onRetryClick(v));
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Passes templateListViewModel, which is null unless initViewModel has already run.
        return new ViewModelItem(R.layout.poster_fragment_edit_page_list
                , RequestCodes.REQUEST_CODE_26
                , templateListViewModel
        );
    }

    @Override
    public void initViews() {
        loadData();
    }

    @Override
    public void lazyInit4() {
        super.lazyInit4();
        // The network load starts on the lazy-init hook rather than on view creation.
        templateListViewModel.loadTemplates();

    }

    /**
     * Returns the page's display name as a fixed string.
     */
    @Override
    public String getChinesePageName() {
        return "海报编辑页面";
    }
}
