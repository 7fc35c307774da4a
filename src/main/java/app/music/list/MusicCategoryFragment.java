/*
 * Hosts a tabbed pager of music categories and plays preview audio for the activity-scoped
 * MusicPageViewModel. Category titles come from MusicCategoryViewModel; when they arrive, a local
 * page and a network AllMusicFragment page are created, and the tabs are bound to the pager at the
 * stored default index. Paths posted on playUrl are played on a looping MediaPlayer that lives
 * from onViewCreated to onDestroyView. A default tab posted on loadState is recorded, then
 * cleared.
 */
package app.music.list;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libvideo.R;

import java.util.ArrayList;
import java.util.List;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.ui.LazyFragment;
import com.pridelor.libvideo.binding.FragmentMusicCategoryBinding;
import app.ui.adapter.FragmentTabAdapter;

public class MusicCategoryFragment extends LazyFragment {

    private static final String TAG = MusicCategoryFragment.class.getSimpleName();

    private MusicCategoryViewModel categoryViewModel;

    private MusicPageViewModel sharedViewModel;

    private final List<String> titles = new ArrayList<>();

    /**
     * Pages are added in a fixed order, local then network, and CategoryPagerAdapter indexes them;
     * titles supplies the label for the same index.
     */
    private final List<BaseFragment> categoryList = new ArrayList<>();

    private FragmentMusicCategoryBinding binding;

    private MediaPlayer player;

    private CategoryPagerAdapter pagerAdapter;

    public static MusicCategoryFragment newInstance() {
        return new MusicCategoryFragment();
    }

    public static List getCategoryList(MusicCategoryFragment fragment) {
        return fragment.categoryList;
    }

    public static List getTitles(MusicCategoryFragment fragment) {
        return fragment.titles;
    }

    @Override
    public void initView() {

    }

    @Override
    public String getChinesePageName() {
        return "做视频音乐分类页面";
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_music_category, BR.viewModel, categoryViewModel);
    }

    @Override
    public void initViewModel() {
        categoryViewModel = getFragmentViewModel(MusicCategoryViewModel.class);
        sharedViewModel = getActivityViewModel(MusicPageViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared play url so a later observer of it does not restart the previous
        // track.
        sharedViewModel.playUrl.postValue(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is created in onViewCreated and released here, so playback is only possible
        // while a view exists.
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (FragmentMusicCategoryBinding) getBinding();
        player = new MediaPlayer();
        initViews();
        initObserver();
        loadCategories();
    }

    private void initViews() {
    }

    private void loadCategories() {
        categoryViewModel.loadCategories();
    }

    private void initObserver() {
        categoryViewModel.categories.observe(getViewLifecycleOwner(), this::onCategoriesLoaded);

        sharedViewModel.playUrl.observe(getViewLifecycleOwner(), this::onPathChanged);

        sharedViewModel.loadState.observe(getViewLifecycleOwner(), this::onDefaultCategoryChanged);
    }

    private void onPathChanged(String path) {
        if (!TextUtils.isEmpty(path)) {
            startPlayback(path);
        }
    }

    private void onDefaultCategoryChanged(Integer defaultSelectedCategory) {
        if (defaultSelectedCategory != null) {
            QLog.logDebug(TAG, "defaultSelectedCategory : " + defaultSelectedCategory);
            // The value is read only when categories load, so it picks the initial tab only if it
            // arrives before onCategoriesLoaded runs.
            categoryViewModel.defaultCategory = defaultSelectedCategory;
            // Clearing loadState consumes the request; the resulting null is ignored by the check
            // above.
            sharedViewModel.loadState.postValue(null);
        }
    }

    private void onCategoriesLoaded(List<String> categories) {
        if (categories != null && categories.size() > 0) {
            // For example, a category array of two titles yields two pages, local at index 0 and
            // network at index 1; the pager shows as many pages as categoryList holds.
            titles.clear();
            categoryList.clear();
            titles.addAll(categories);
            categoryList.add(AllMusicFragment.newInstance(AllMusicFragment.localTypeValue));
            categoryList.add(AllMusicFragment.newInstance(AllMusicFragment.netTypeValue));
            initViewPager();
            pagerAdapter.notifyDataSetChanged();
            binding.tabLayout.notifyDataSetChanged();
            binding.tabLayout.setCurrentTab(categoryViewModel.defaultCategory);
            binding.viewPager.setCurrentItem(categoryViewModel.defaultCategory);
            // Keeps every category page alive instead of rebuilding it when it scrolls off screen.
            binding.viewPager.setOffscreenPageLimit(categories.size());
            // Posting null marks the list as handled, so a re-attached observer does not add the
            // titles and pages a second time.
            categoryViewModel.categories.postValue(null);
        }
    }

    private void startPlayback(String path) {
        try {
            // reset returns the player to its idle state, which setDataSource requires whether or
            // not something was playing.
            player.reset();
            player.setDataSource(path);
            player.setLooping(true);
            // prepare is synchronous, so loading the source blocks the thread that delivered
            // playUrl until the source is ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            ToastUtils.postShort(getContext(), getContext().getString(R.string.error_musci_play));
            e.printStackTrace();
        }
    }

    private void initViewPager() {
        QLog.logDebug(TAG, "initViewPager");

        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);

        binding.tabLayout.setViewPager(binding.viewPager, titles);
    }

    public class CategoryPagerAdapter extends FragmentTabAdapter {
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
