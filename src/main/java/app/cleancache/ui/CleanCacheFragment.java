/*
 * Shows a selectable grid of cached images inside the album selector screen. loadData creates a
 * CacheScanner. Its callback sets the shared viewModel's title and select-all text on start. On
 * success it converts each scanned image into an AlbumBean on a worker thread, appends it to the
 * source list, optionally preselects the paths and applies one time filter. Arguments from
 * newInstance decide which bottom bar is inflated, whether the first scan preselects its paths,
 * and whether refreshAlbums does anything.
 */
package app.cleancache.ui;

import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.pridelor.libalbum.R;
import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libalbum.bean.AlbumImage;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;

import java.util.ArrayList;
import java.util.List;

import app.clean.album.databinding.CleanCacheBinding;
import app.album.databinding.LayoutCleanBinding;
import app.cleancache.CacheScanner;

public class CleanCacheFragment extends AlbumSelectorFragment {

    /**
     * Argument key: false picks the clear-cache bottom bar, while true or absent picks the other
     * layout.
     */
    public static String EXTRA_BAR_KEY = "EXTRA_BAR";
    /**
     * Argument key read in initArguments into timeFilterEnabled.
     */
    public static String TIME_FILTER_KEY = "EXTRA_TIME_FILTER";

    /**
     * Set only when the clear-cache bar is inflated; onItemCheckChanged does nothing while this is
     * null.
     */
    private CleanCacheBinding garbageBinding;
    private boolean timeFilterEnabled;
    /**
     * Cleared after the first successful scan preselects its paths, so later scans do not add them
     * again.
     */
    private boolean restoring;
    private CacheScanner cacheViewModel;

    /**
     * Always chooses the clear-cache bar and enables time filtering; restore decides whether
     * scanned paths start selected.
     */
    public static CleanCacheFragment newInstance(boolean restore) {
        CleanCacheFragment fragment = new CleanCacheFragment();
        fragment.setArgument(EXTRA_BAR_KEY, false);
        fragment.setArgument("EXTRA_RESTORE", restore);
        fragment.setArgument(TIME_FILTER_KEY, true);
        return fragment;
    }

    @Override
    public void setupBottomBar(FrameLayout rootLayout) {
        if (rootLayout != null) {
            // The default of true means a fragment created without newInstance gets the plain
            // layout.
            boolean showNormal = getBooleanArgument(EXTRA_BAR_KEY, true);
            // Clearing first stops repeated calls from stacking bars.
            rootLayout.removeAllViews();
            if (!showNormal) {
                garbageBinding = DataBindingUtil
                        .inflate(getLayoutInflater(), R.layout.layout_clean_garbage_cache, null, false);
                garbageBinding.setActionHandler(new AlbumSelectorFragment.ActionHandler());
                rootLayout.addView(garbageBinding.getRoot());
            } else {
                LayoutCleanBinding binding = DataBindingUtil
                        .inflate(getLayoutInflater(), R.layout.layout_clean, null, false);
                binding.setClickHandler(new ActionHandler());
                rootLayout.addView(binding.getRoot());
            }
        }

        // Registered even when rootLayout is null, and tied to the view lifecycle so it stops with
        // the view.
        viewModel.selectionChangedLiveData.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null or false value leaves the count untouched; on true the size of the whole
                // source list is posted, not the selected count.
                if (aBoolean != null && aBoolean) {
                    int count = viewModel.getSourceList().size();
                    activityViewModel.positionLiveData.postValue(count);
                }
            }
        });
    }

    @Override
    public void onItemCheckChanged() {
        if (garbageBinding != null) {
            int count = viewModel.getSelectedCount();
            // With 3 selected items the clear_count text is formatted with 3; zero falls back to
            // the plain clear label.
            if (count > 0) {
                garbageBinding.tvClear.setText(this.getString(R.string.clear_count, count));
            } else {
                garbageBinding.tvClear.setText(this.getString(R.string.text_clear));
            }
        }
    }

    @Override
    public void initArguments() {
        setArgument("extra_show_title_bar", false);
        timeFilterEnabled = getBooleanArgument(TIME_FILTER_KEY, true);
        viewModel.backLiveData.postValue(timeFilterEnabled);
        setArgument("extra_show_normal_bar", getBooleanArgument(EXTRA_BAR_KEY, true));
        viewModel.setSelectMode(true);
        // Read here, before loadData starts the scan whose callback uses it.
        restoring = getBooleanArgument("EXTRA_RESTORE");
    }

    @Override
    public void loadData() {
        initCacheScanner();
    }

    private void initCacheScanner() {
        cacheViewModel = new CacheScanner(mActivity);
        cacheViewModel.setCallback(new CacheScanner.CacheCallback() {
            @Override
            public void onStart() {
                viewModel.titleLiveData.setValue(mActivity
                        .getString(R.string.text_loading));
                viewModel.selectAllTextLiveData.setValue(mActivity
                        .getString(R.string.text_all_choice));
            }

            @Override
            public void onSuccess(List<AlbumImage> list) {
                // Emptied on the calling thread before conversion starts, so new beans never mix
                // with a previous scan.
                viewModel.clearSourceList();

                // Convert the scanned images into album entries off the main thread
                Thread thread = new Thread(() -> saveImages(list));
                thread.start();
            }

            @Override
            public void onError() {

            }

            private void saveImages(List<AlbumImage> imgList) {
                List<String> restorePaths = new ArrayList<>();
                // A null or empty result only changes the title: the source list stays empty, no
                // filter runs and no back icon is shown.
                if (imgList == null || imgList.isEmpty()) {
                    viewModel.titleLiveData.postValue(mActivity
                            .getString(R.string.clean_pic_cache_no_extension));
                    return;
                }
                for (AlbumImage image : imgList) {
                    if (restoring) {
                        restorePaths.add(image.getPath());
                    }
                    AlbumBean bean = new AlbumBean();
                    // Ids come from position in the scanned list, so distinct images get 0, 1, 2
                    // in scan order.
                    bean.setId(imgList.indexOf(image));
                    bean.setItemType(901);
                    bean.setPath(image.getPath());
                    bean.setRealPath(image.getPath());
                    // Integer division by 1000, so 1,700,000,000,123 becomes 1,700,000,000.
                    bean.setDateModified(image.getDateLong() / 1000);
                    bean.setDuration(0);
                    bean.setOptimal(image.isOptimal());
                    viewModel.sourceList.add(bean);
                }
                if (restoring) {
                    restoring = false;
                    restoreSelectList.addAll(restorePaths);
                }
                // Checks run in this order and only the first match applies its filter; if none
                // match, all data is shown.
                if (isWeekendFilter()) {
                    viewModel.filterWithinWeek();
                } else if (isMonthFilter()){
                    viewModel.filterWithinMonth();
                } else if (isOverMonthFilter()){
                    viewModel.filterOverMonth();
                } else {
                    viewModel.filterAllData();
                }

                viewModel.showBackIcon();
            }
        });
        cacheViewModel.start();
    }

    @Override
    public void refreshAlbums() {
        // newInstance always enables the flag, so for those fragments this returns before the
        // parent refresh and the navigation up.
        if (timeFilterEnabled) {
            return;
        }
        super.refreshAlbums();
        nav().navigateUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view is destroyed before loadData ran.
        if (cacheViewModel != null) {
            cacheViewModel.release();
        }
    }

    @Override
    public void onBackNavigate() {
        nav().navigateUp();
    }
}
