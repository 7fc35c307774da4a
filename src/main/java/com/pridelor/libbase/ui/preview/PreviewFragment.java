/*
 * Base fragment for a swipeable full-screen image preview. Subclasses supply the image paths and
 * the starting path, and decide what save, share and edit do. onViewCreated finds the starting
 * index and fills a ViewPager with zoomable PhotoViews. As pages change, it keeps currentPath and
 * the view model's displayed name in step. Tapping an image flips the view model's toolbarVisible,
 * and the fragment observes that to show or hide the system bars. Toolbar buttons reach the
 * subclass hooks through PreviewActions bound into the layout, and they always act on currentPath.
 */
package com.pridelor.libbase.ui.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.ImagePreviewBinding;
import com.pridelor.libbase.utils.ScreenUtils;

import java.util.Arrays;

import app.base.activity.BaseFragment;
import app.base.activity.MessageCodes;
import app.base.activity.ViewModelItem;

public abstract class PreviewFragment extends BaseFragment {
    private ImagePreviewBinding binding;
    private String[] paths;
    private PreviewViewModel viewModel;
    private String currentPath;

    /**
     * Its result is used directly for length and Arrays.asList, so it has to be a non-null array.
     */
    public abstract String[] getImagePaths();
    public abstract String getInitialPath();
    public abstract void saveImage(String s);
    public abstract void shareImage(String s);
    public abstract void editImage(String s);

    @Override
    public ViewModelItem getDataBindingConfig() {
        // The viewModel field is passed as it stands, so it is null here unless initViewModel has
        // already run.
        return new ViewModelItem(R.layout.image_preview_fragment,MessageCodes.viewModel,viewModel)
                .putExtra(MessageCodes.click,new PreviewActions());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(PreviewViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paths = this.getImagePaths();
        String current = getInitialPath();
        // With paths {"a.jpg","b.jpg"} and initial path "b.jpg", index is 1. A path not in the
        // list gives -1, which is reset to 0 so the first image shows.
        int index = Arrays.asList(paths).indexOf(current);
        if (index==-1) { index=0;}
        // The page listener is added only after setCurrentItem, so the first page has to be
        // selected explicitly to set currentPath and the title.
        selectPage(index);
        // binding must be set before applyNavBarMargins and the toolbarVisible observer, since
        // both use it.
        binding = (ImagePreviewBinding) getBinding();
        binding.viewPager.setAdapter(new PreviewPagerAdapter(paths,viewModel));
        binding.viewPager.setCurrentItem(index);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                selectPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        applyNavBarMargins();
        // The view model starts toolbarVisible at true, so the first delivered value shows the
        // bars.
        viewModel.toolbarVisible.observe(getViewLifecycleOwner(),this::toggleSystemBars);
    }
    private void applyNavBarMargins() {
        // Only when a navigation bar background is present is bottomIcon lifted by the bar height
        // and bottomText's bottom margin set to 26dp. The params are changed in place, so
        // requestLayout is what applies them.
        if (ScreenUtils.hasNavigationBarBackground(mActivity)) {
            int input = ScreenUtils.getNavigationBarHeight(mActivity);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.bottomIcon.getLayoutParams();
            params.bottomMargin = input;
            binding.bottomIcon.requestLayout();
            params = (ConstraintLayout.LayoutParams) binding.bottomText.getLayoutParams();
            params.bottomMargin = ScreenUtils.dipToPx(mActivity,26.0F);
            binding.bottomText.requestLayout();
        }
    }

    private void toggleSystemBars(Boolean visible) {
        if (visible) {
            showStatusBarAndNavigation(binding.viewPager);
        } else {
            hideStatusBarAndNavigation(binding.viewPager);
        }
    }

    private void selectPage(int index) {
        // An empty path list leaves currentPath null; otherwise index must lie within 0..length-1.
        if (paths.length>0){
            currentPath = paths[index];
            viewModel.updatePath(paths[index]);
        }
    }

    /**
     * Non-static so each action can call the enclosing fragment's abstract hooks on the currently
     * shown path; bound to the layout as MessageCodes.click.
     */
    public class PreviewActions {

        public void onEdit() {
            editImage(getCurrentPath(PreviewFragment.this));
        }

        public void onBack() {
            getNavController(PreviewFragment.this).navigateUp();
        }

        public void onSave() {
            saveImage(getCurrentPath(PreviewFragment.this));
        }

        public void onShare() {
            shareImage(getCurrentPath(PreviewFragment.this));
        }

    }

    /**
     * Static and holding no fragment reference, so it only needs the paths and the view model. A
     * PhotoView is created per position when the pager asks for one and removed again in
     * destroyItem.
     */
    public static class  PreviewPagerAdapter extends PagerAdapter{
        public String[] paths;

        public PreviewViewModel viewModel;
        public PreviewPagerAdapter(String[] paths,PreviewViewModel viewModel) {
            this.paths = paths;
            this.viewModel = viewModel;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return paths.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == o;
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnClickListener(this::onImageClick);
            // thumbnail(0.33f) shows a one-third-size version while the full image loads.
            Glide.with(photoView)
                    .load(  paths[position])
                    .thumbnail(0.33f)
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        private void onImageClick(View v) {
            viewModel.toggleToolbar();
        }


    }

    /**
     * Static accessors expose the fragment's nav() and currentPath to PreviewActions and other
     * callers.
     */
    public static NavController getNavController(PreviewFragment f) {
        return f.nav();
    }

    public static String getCurrentPath(PreviewFragment f) {
        return f.currentPath;
    }

    /**
     * Same effect as a ViewPager page change: updates currentPath and the view model's name for
     * index i.
     */
    public static void onPageSelected2(PreviewFragment f, int i) {
        f.selectPage(i);
    }
}
