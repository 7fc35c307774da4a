/*
 * Hosts a two-page pager, the garbage page and then the cache page, with tab labels and count
 * badges kept in step with the current page. The arguments choose the starting page and each
 * child's restore flag. Swipes, tab clicks and the initial setup all go through the two selection
 * helpers, so exactly one tab is highlighted at a time. The badges mirror two integer LiveData
 * fields of the activity-scoped AlbumViewModel, and both are reset to zero when the view is
 * destroyed.
 */
package app.clean.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.pridelor.libalbum.R;

import java.util.ArrayList;

import app.album.AlbumViewModel;
import com.brivirix.photo.pro.BR;
import app.album.databinding.CleanTabsBinding;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.clean.adapter.TabPagerAdapter;

public class CleanTabsFragment extends BaseFragment {


    public static final String TYPE_KEY = "EXTRA_TYPE";
    public static final int TYPE_FIRST_TAB = 0;
    public static final int TYPE_SECOND_TAB = 1;
    public static final String GARBAGE_RESTORE_KEY = "EXTRA_RESTORE_GARBAGE";
    public static final String CACHE_RESTORE_KEY = "EXTRA_RESTORE_CACHE";
    private CleanTabsViewModel viewModel;
    private CleanTabsBinding binding;
    /**
     * Activity-scoped, so its LiveData is shared with other fragments of the same activity and
     * outlives this fragment's view.
     */
    private AlbumViewModel activityViewModel;

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds viewModel and a ClickHandler into the layout, and the layout calls the handler's
        // methods for the back and tab clicks.
        return new ViewModelItem(R.layout.garbage_cache_fragment, BR.viewModel, viewModel)
                .putExtra(BR.clickHandler, new ClickHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(CleanTabsViewModel.class);
        activityViewModel=getActivityViewModel(AlbumViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This makes a later view of this screen start its badges at zero instead of the last
        // values.
        activityViewModel.positionLiveData.setValue(0);
        activityViewModel.countLiveData.setValue(0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (CleanTabsBinding) getBinding();
        int type = getIntArgument(TYPE_KEY);
        boolean restoreCache = getBooleanArgument(CACHE_RESTORE_KEY);
        boolean restoreGarbage = getBooleanArgument(GARBAGE_RESTORE_KEY);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Index 0 is the garbage page and index 1 the cache page, matching the 0 and 1 checks
        // below.
        fragments.add(app.cleancache.ui.CleanCacheFragment.newInstance(restoreGarbage));
        fragments.add(app.clean.cache.ui.CleanCacheFragment.newInstance(restoreCache));
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        // With only two pages, a limit of 2 keeps both child fragments alive while switching.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    setFirstTabSelected();
                } else {
                    setSecondTabSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The highlight is set directly here rather than left to the page listener, so the
        // starting tab is styled even when no page change is reported.
        if (type == TYPE_FIRST_TAB) {
            setFirstTabSelected();
            binding.viewPager.setCurrentItem(0);
        } else {
            setSecondTabSelected();
            binding.viewPager.setCurrentItem(1);
        }

        // The observers are tied to the view lifecycle, so they stop at onDestroyView and are
        // added again for each new view.
        activityViewModel.positionLiveData.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                binding.firstTabCount.setText(String.valueOf(integer));
            }
        });
        activityViewModel.countLiveData.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                binding.secondTabCount.setText(String.valueOf(integer));
            }
        });

    }

    public static CleanTabsFragment newInstance(int type, boolean restore) {
        CleanTabsFragment fragment = new CleanTabsFragment();
        fragment.setArgument(TYPE_KEY, type);
        fragment.setArgument(GARBAGE_RESTORE_KEY, restore);
        fragment.setArgument(CACHE_RESTORE_KEY, restore);
        return fragment;
    }

    /**
     * Sets the selected state on both the label and its count so that selector-based styling flips
     * together, and the two tabs always end up opposite.
     */
    private void setSecondTabSelected() {
        binding.firstTab.setSelected(false);
        binding.firstTabCount.setSelected(false);
        binding.secondTab.setSelected(true);
        binding.secondTabCount.setSelected(true);
    }

    private void setFirstTabSelected() {
        binding.firstTab.setSelected(true);
        binding.firstTabCount.setSelected(true);
        binding.secondTab.setSelected(false);
        binding.secondTabCount.setSelected(false);
    }

    public class ClickHandler {

        public void onBackClick() {
            nav().navigateUp();
        }

        /**
         * Moving the pager also fires onPageSelected when the page changes, so the explicit
         * highlight call repeats what the listener does.
         */
        public void onCacheTabClick() {
            binding.viewPager.setCurrentItem(0);
            setFirstTabSelected();
        }

        public void onGarbageTabClick() {
            binding.viewPager.setCurrentItem(1);
            setSecondTabSelected();
        }

    }
}
