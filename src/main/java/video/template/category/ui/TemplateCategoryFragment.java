/*
 * Shows the template category tabs. It reads typeTemplate and a default entity from its arguments
 * into a TemplateCategoryViewModel, starts the load in initView, and styles the tab bar. A simple
 * empty layout in the top container becomes an error panel with a retry action when the load
 * fails. The panel is hidden once a category map arrives.
 */
package video.template.category.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.flyco.tablayout.SlidingTabLayout2;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import java.util.LinkedHashMap;

import app.base.activity.BaseFragment;
import com.pridelor.libvideo.binding.VideoEmptySimpleBinding;

import qcom.zhouyou.http.exception.ApiException;

public class TemplateCategoryFragment extends BaseCategoryTabFragment {
    private static final String TAG = TemplateCategoryFragment.class.getSimpleName();
    private VideoEmptySimpleBinding emptyBinding;
    private TemplateCategoryViewModel templateViewModel;

    /**
     * Retry reuses the view model's templateType and defaultEntity, so it repeats the original
     * request.
     */
    private void onRetryClicked(View view) {
        templateViewModel.loadCategories();
    }

    private void setupEmptyView() {
        // Inflated with no parent, then placed in the top container by setEmptyView. The empty
        // click listener on the root consumes taps on the panel.
        emptyBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.video_empty_simple_layout, null, true);
        emptyBinding.getRoot().setOnClickListener(view1 -> {
        });
        emptyBinding.primaryText.setOnClickListener(this::onRetryClicked);
        setEmptyView(emptyBinding.getRoot());
    }

    private void onCategoryError(Exception e) {
        // Only ApiException failures show the panel; other exceptions and null are ignored. The
        // retry text is made visible before the container is shown.
        if (e != null && e instanceof ApiException) {
            if (emptyBinding != null) {
                emptyBinding.secondaryText.setText(getContext().getString(R.string.empty_common_hint));
                emptyBinding.primaryText.setVisibility(View.VISIBLE);
                setEmptyView(emptyBinding.getRoot());
            }
            showEmptyContainer();
        }
    }

    private void onCategoryLoaded(LinkedHashMap<String, BaseFragment> categories) {
        // A null map leaves the panel as it is. Any non-null map hides it, even an empty one.
        if (categories != null) {
            QLog.logDebug(TAG, "categoryLiveData success");
            hideEmptyContainer();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Requires templateViewModel to be set already through createTabViewModel.
            templateViewModel.templateType = bundle.getString("typeTemplate");
            // The key "defaulSelectedEntity" must match the one newInstance writes, spelling
            // included.
            templateViewModel.defaultEntity = (BaseCommonTemplateEntity) bundle.getSerializable("defaulSelectedEntity");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideLoading();
        templateViewModel.getExceptionLiveData().observe(getViewLifecycleOwner(), this::onCategoryError);
    }

    @Override
    public void initView() {
        super.initView();
        templateViewModel.categoryTabs.observe(getViewLifecycleOwner(), this::onCategoryLoaded);
        templateViewModel.loadCategories();
        setupEmptyView();
    }

    @Override
    public void styleTabLayout(SlidingTabLayout2 tabLayout) {
        if (tabLayout == null) {
            return;
        }
        tabLayout.setTextsize(14);
        tabLayout.setIndicatorWidth(25);
        tabLayout.setIndicatorHeight(2.2f);
        tabLayout.setTextUnselectColor(getResources().getColor(R.color.gray_666666));
        tabLayout.setTextSelectColor(getResources().getColor(R.color.white));
        tabLayout.setIndicatorColor(getResources().getColor(R.color.white));
        // The cast requires the tab layout's parent to be a ConstraintLayout. The 2 dp margin is
        // converted to pixels for the screen density.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dp2px(mActivity, 2.0f);
        tabLayout.setLayoutParams(layoutParams);
    }

    @Override
    public CategoryTabViewModel createTabViewModel() {
        // Obtained as a fragment view model. The typed reference is kept for templateType,
        // defaultEntity and loadCategories.
        templateViewModel = getFragmentViewModel(TemplateCategoryViewModel.class);
        return templateViewModel;
    }

    @Override
    public String getChinesePageName() {
        return "做视频编辑分类页";

    }

    /**
     * onCreate reads both values back under the same keys.
     */
    public static TemplateCategoryFragment newInstance(String typeTemplate, BaseCommonTemplateEntity defaultEntity) {
        Bundle bundle = new Bundle();
        TemplateCategoryFragment fragment = new TemplateCategoryFragment();
        bundle.putString("typeTemplate", typeTemplate);
        bundle.putSerializable("defaulSelectedEntity", defaultEntity);
        fragment.setArguments(bundle);
        return fragment;
    }
}
