/*
 * Concrete category screen whose pages come from TemplateCategoryViewModel for a template type
 * passed in its arguments. onCreate copies the arguments into the view model. On lazy init it
 * starts the load and puts an empty view with a retry action into the overlay container. A
 * received category map hides that container, an ApiException on the error LiveData shows it, and
 * retry repeats the load.
 */
package app.category.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.flyco.tablayout.SlidingTabLayout2;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libbase.utils.LogUtils;
import com.pridelor.template.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import java.util.LinkedHashMap;

import app.base.activity.BaseFragment;
import app.template.databinding.EmptySimpleLayoutBinding;

import qcom.zhouyou.http.exception.ApiException;

public class CategoryFragment extends BaseCategoryFragment {
    private final static String TAG = CategoryFragment.class.getSimpleName();
    private TemplateCategoryViewModel categoryViewModel;

    private void addEmptyView(){
       // The inflated root has no parent, so addContentView adds it. Its no-op click listener
       // consumes taps so they do not reach the pager underneath.
       EmptySimpleLayoutBinding emptySimpleLayoutBinding= DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.empty_simple_layout, null, true);
       emptySimpleLayoutBinding.getRoot().setOnClickListener(v->{});
       // Tapping the primary text reloads, and a later success hides the container again through
       // onCategoriesReceived.
       emptySimpleLayoutBinding.primaryText.setOnClickListener(this::onRetryClick);
       addContentView(emptySimpleLayoutBinding.getRoot());
    }

    private void onRetryClick(View view) {
        categoryViewModel.loadCategories();
    }


    /**
     * The argument keys must match the ones read in onCreate. defaulSelectedEntity may be null,
     * and then the first tab stays selected.
     */
    public static CategoryFragment newInstance(String categoryType,BaseCommonTemplateEntity defaulSelectedEntity) {
        Bundle args = new Bundle();
        CategoryFragment fragment = new CategoryFragment();
        args.putString("typeTemplate", categoryType);
        args.putSerializable("defaulSelectedEntity",defaulSelectedEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CategoryViewModel createViewModel() {
        // Keeps a typed reference, because onCreate, retry and the observers use
        // TemplateCategoryViewModel members.
        categoryViewModel = getFragmentViewModel(TemplateCategoryViewModel.class);
        return categoryViewModel;
    }

    @Override
    public void styleTabLayout(SlidingTabLayout2 tabLayout) {
        if (tabLayout == null) {
            return;
        }
        tabLayout.setTextUnselectColor(getResources().getColor(R.color.white));
        tabLayout.setTextSelectColor(getResources().getColor(R.color.color_fff56160));
        tabLayout.setIndicatorColor(getResources().getColor(R.color.color_fff56160));
        // The cast requires the tab layout's parent to be a ConstraintLayout; with any other
        // parent it throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        // Converts 2 dp to pixels for the current display density.
        layoutParams.leftMargin = DensityUtils.dp2px(mActivity, 2.0f);
        tabLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // categoryViewModel must already be set by createViewModel when this runs, and
        // templateType has to be set before onLazyInit calls loadCategories.
        Bundle args = getArguments();
        if (args != null) {
            categoryViewModel.templateType = args.getString("typeTemplate");
            categoryViewModel.defaultEntity=(BaseCommonTemplateEntity)args.getSerializable("defaulSelectedEntity");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), e -> onCategoryError(e));
    }

    /**
     * Only an ApiException shows the retry view; null and other exception types are ignored.
     */
    private void onCategoryError(Exception e) {
        if(e!=null&&e instanceof ApiException){
            showContainer();
        }
    }

    @Override
    public void onLazyInit() {
        super.onLazyInit();
        // Registers a second observer on the same LiveData the base class observes: the base
        // rebuilds the pager, while this one only hides the empty view.
        categoryViewModel.categoriesLiveData.observe(getViewLifecycleOwner(), c -> onCategoriesReceived(c));
        // Results arrive through postValue, which delivers on a later main-thread pass. By then
        // addEmptyView has run, so hideContainer or showContainer finds the child.
        categoryViewModel.loadCategories();
        addEmptyView();
    }

    private void onCategoriesReceived(LinkedHashMap<String, BaseFragment> categories) {
        if (categories != null) {
            LogUtils.debug(TAG, "categoryLiveData success");
            hideContainer();
        }
    }
}
