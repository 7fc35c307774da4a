/*
 * Hosts the make-video home page as a lazily built fragment that embeds a template category list.
 * The page view model is fetched in initViewModel and handed to data binding through
 * getDataBindingConfig. initView then takes the generated binding and adds the category fragment
 * into this page's container.
 */
package app.makevideo.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libvideo.R;
import com.pridelor.libvideo.ui.common.category.CommonTemplateCategoryFragment;

import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import com.pridelor.libvideo.binding.FragmentMakeVideoHomeBinding;
import app.ui.LazyFragment;

public class MakeVideoHomeFragment extends LazyFragment {

    private FragmentMakeVideoHomeBinding binding;
    private MakeVideoHomeViewModel viewModel;

    /**
     * The category fragment is added through the child fragment manager, so it lives and dies with
     * this page. It is placed inside this fragment's own layout container.
     */
    private void addCategoryFragment() {
        CommonTemplateCategoryFragment fragment = CommonTemplateCategoryFragment.newInstance("0");
        getChildFragmentManager().beginTransaction().add(R.id.fl_data_layout_container, fragment).commit();
    }
    public static MakeVideoHomeFragment newInstance() {
        Bundle args = new Bundle();
        MakeVideoHomeFragment fragment = new MakeVideoHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // The viewModel field is read at call time, so it carries whatever initViewModel has
        // assigned by then.
        return new ViewModelItem(
            R.layout.fragment_make_video_home,
            BR.viewModel,
                viewModel
        );
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(MakeVideoHomeViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        // The cast only holds while the layout named in getDataBindingConfig generates
        // FragmentMakeVideoHomeBinding.
        binding = (FragmentMakeVideoHomeBinding) getBinding();
        addCategoryFragment();
    }

    @Override
    public String getChinesePageName() {
        // Human-readable page label used by the base fragment.
        return "做视频主页面";
    }
}
