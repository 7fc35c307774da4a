/*
 * Feeds its arguments into a TemplateCategoryViewModel, loads categories once views are set up,
 * and uses the base class's header slot for an empty-state view with a retry action. The empty
 * view is placed as the header first and hidden once a category map arrives. It is shown again,
 * with a hint, when loading fails with an ApiException.
 */
package poster.template.category;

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
import com.pridelor.poster.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import java.util.LinkedHashMap;

import com.pridelor.poster.databinding.PosterEmptySimpleLayoutBinding;

import qcom.zhouyou.http.exception.ApiException;

/**
 * 海报编辑的分类页面
 */
public class CommonCategoryFragment extends BaseCategoryFragment {
    private static final String logTag = CommonCategoryFragment.class.getSimpleName();
    private TemplateCategoryViewModel templateCategoryViewModel;

    private PosterEmptySimpleLayoutBinding emptyBinding;

    public CommonCategoryFragment() {
    }

    /**
     * Stores styleType under typeTemplate and entity under defaulSelectedEntity, the keys onCreate
     * reads back; a null entity keeps the first tab selected.
     */
    public static CommonCategoryFragment newInstance(String styleType, BaseCommonTemplateEntity entity) {

        Bundle args = new Bundle();

        CommonCategoryFragment fragment = new CommonCategoryFragment();
        args.putString("typeTemplate", styleType);
        args.putSerializable("defaulSelectedEntity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        // templateCategoryViewModel is assigned only in createViewModel, so initViewModel must
        // already have run or these writes throw a NullPointerException.
        if (null != argument) {
            templateCategoryViewModel.templateType = argument.getString("typeTemplate");
            templateCategoryViewModel.defaultEntity = (BaseCommonTemplateEntity) argument.getSerializable("defaulSelectedEntity");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideProgress();
        templateCategoryViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), e -> onLoadError(e));
    }

    private void onLoadError(Exception e) {
        // Null errors and errors other than ApiException are ignored; if an error arrives before
        // setupEmptyView, only showHeader runs, and it does nothing while the header container is
        // empty.
        if (e != null && e instanceof ApiException) {
            if (null != emptyBinding) {
                emptyBinding.subtitleView.setText(getContext().getString(R.string.empty_common_hint));
                emptyBinding.titleView.setVisibility(View.VISIBLE);
                setHeaderView(emptyBinding.getRoot());
            }
            showHeader();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // This observer only hides the empty-state header; the base class's own observer on the
        // same LiveData builds the tabs.
        templateCategoryViewModel.categoriesLiveData.observe(getViewLifecycleOwner(), lList -> {
            onCategoryLoaded(lList);
        });
        // Each call to loadCategories, here or from the retry tap, posts a new map that rebuilds
        // every tab.
        templateCategoryViewModel.loadCategories();
        setupEmptyView();
    }

    @Override
    public CategoryTabViewModel createViewModel() {
        return templateCategoryViewModel = getFragmentViewModel(TemplateCategoryViewModel.class);
    }

    private void onCategoryLoaded(LinkedHashMap list) {
        if (list != null) {
            QLog.logDebug(logTag, "categoryLiveData success");
            hideHeader();
        }
    }

    private void onRetryClick(View view) {
        templateCategoryViewModel.loadCategories();
    }

    private void setupEmptyView() {
        emptyBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.poster_empty_simple_layout, null, true);
        emptyBinding.getRoot().setOnClickListener(v -> {
            // 拦截点击，避免传到下层视图
        });
        // Only the title view triggers a reload, and onLoadError is what makes it visible.
        emptyBinding.titleView.setOnClickListener(v -> onRetryClick(v));
        setHeaderView(emptyBinding.getRoot());
    }

    @Override
    public void styleTabLayout(SlidingTabLayout2 tabLayout) {
        if (null == tabLayout) {
            return;
        }
        tabLayout.setTextsize(14);
        tabLayout.setIndicatorWidth(25);
        tabLayout.setIndicatorHeight(2.2f);
        tabLayout.setTextUnselectColor(getResources().getColor(R.color.gray_666666));
        tabLayout.setTextSelectColor(getResources().getColor(R.color.white));
        tabLayout.setIndicatorColor(getResources().getColor(R.color.white));
        // The cast requires the tab strip to sit in a ConstraintLayout, and the 2 dp left margin
        // is converted to pixels for the activity's density.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        params.leftMargin = DensityUtils.dpToPx(this.mActivity, 2);
        tabLayout.setLayoutParams(params);
    }

    @Override
    public String getChinesePageName() {
        return "海报编辑分类页面";
    }
}
