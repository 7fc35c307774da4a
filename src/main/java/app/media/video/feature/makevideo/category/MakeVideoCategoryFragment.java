/*
 * A tab screen for making a video, built on the shared category tab base. newInstance packs the
 * music path and template type into arguments. createTabViewModel copies them into the
 * fragment-scoped view model, and initView asks that view model to build its tabs before showing
 * the search hint. styleTabLayout colours the tab strip and nudges it off the left edge.
 */
package app.media.video.feature.makevideo.category;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyco.tablayout.SlidingTabLayout2;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libvideo.R;

import video.template.category.ui.BaseCategoryTabFragment;
import video.template.category.ui.CategoryTabViewModel;

public class MakeVideoCategoryFragment extends BaseCategoryTabFragment {
    public static int DEFAULT_TEMPLATE_TYPE = 1;
    public static int FILTER_TEMPLATE_TYPE = 0;

    private MakeVideoCategoryViewModel viewModel;

    /**
     * The bundle keys written here must match the ones read back in createTabViewModel.
     */
    public static MakeVideoCategoryFragment newInstance(String defaultMusicFilePath, int templateType) {
        Bundle args = new Bundle();
        args.putString("defaultMusicFilePath", defaultMusicFilePath);
        args.putInt("templateType", templateType);
        MakeVideoCategoryFragment fragment = new MakeVideoCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // This relies on viewModel already being assigned and filled by createTabViewModel.
        // Otherwise the tab list would use default field values.
        viewModel.loadCategoryTabs();
        showSearchHint(mActivity.getString(R.string.make_video_select_image));
        hideLoading();
    }

    @Override
    public void styleTabLayout(SlidingTabLayout2 layoutTitleContent) {
        if (layoutTitleContent == null) {
            return;
        }
        layoutTitleContent.setTextUnselectColor(getResources().getColor(R.color.white));
        layoutTitleContent.setBackgroundColor(getResources().getColor(R.color.black));
        layoutTitleContent.setTextSelectColor(getResources().getColor(R.color.color_fff56160));
        layoutTitleContent.setIndicatorColor(getResources().getColor(R.color.color_fff56160));
        // The cast assumes the tab strip sits directly inside a ConstraintLayout. Any other parent
        // throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutTitleContent.getLayoutParams();
        // The 2 dp margin is converted to pixels for the current screen density.
        layoutParams.leftMargin = DensityUtils.dp2px(mActivity, 2.0f);
        layoutTitleContent.setLayoutParams(layoutParams);
    }

    @Override
    public CategoryTabViewModel createTabViewModel() {
        viewModel = getFragmentViewModel(MakeVideoCategoryViewModel.class);
        Bundle arguments = getArguments();
        // With no arguments the view model keeps its previous field values, null and 0 on first
        // creation.
        if (arguments != null) {
            viewModel.defaultMusicFilePath = arguments.getString("defaultMusicFilePath");
            viewModel.templateType = arguments.getInt("templateType");
        }
        return viewModel;
    }

    @Override
    public String getChinesePageName() {
        return "做视频分类页面";
    }
}
