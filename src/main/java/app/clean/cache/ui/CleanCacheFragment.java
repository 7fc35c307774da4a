/*
 * Shows cached images in the album selector in selection mode, with a bottom bar whose clear
 * button reports how many items are selected. loadData starts a CacheLoadTask, and its success
 * callback empties the view model's source list and hands the images to a worker thread. That
 * thread wraps each image as an AlbumBean, applies the active date filter and shows the back icon.
 * The static accessors give that callback and thread the fragment's view model, activity, task and
 * restore state, and onDestroyView cancels the task so a late result skips filtering.
 */
package app.clean.cache.ui;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libalbum.bean.AlbumImage;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;

import java.util.ArrayList;
import java.util.List;

import app.clean.album.cache.CacheLoadTask;
import app.clean.album.databinding.CleanCacheBinding;
import album.viewmodel.AlbumViewModel;

public class CleanCacheFragment extends AlbumSelectorFragment {

    /**
     * Set only when setupBottomBar receives a non-null layout, so onItemCheckChanged must tolerate
     * null.
     */
    private CleanCacheBinding binding;

    /**
     * Read from the arguments in initArguments and cleared after the first successful processing,
     * so restore paths are collected at most once per load cycle.
     */
    private boolean isRestoreMode = false;
    /**
     * Kept so the worker thread can check cancellation and onDestroyView can cancel it; it stays
     * null until loadImages runs.
     */
    private CacheLoadTask cacheLoadTask;

    public static CleanCacheFragment newInstance(boolean isRestore) {
        CleanCacheFragment cleanCacheFragment = new CleanCacheFragment();
        // Stored under "EXTRA_RESTORE", the same key initArguments reads back into isRestoreMode.
        cleanCacheFragment.setArgument("EXTRA_RESTORE", isRestore);
        return cleanCacheFragment;
    }

    @Override
    public void setupBottomBar(FrameLayout layoutActionBar) {
        if (layoutActionBar != null) {
            // Clearing first keeps repeated calls from stacking several bars in the same
            // container.
            layoutActionBar.removeAllViews();
            binding = DataBindingUtil.inflate(getLayoutInflater(), com.pridelor.libalbum.R.layout.layout_clean_garbage_cache, null, false);
            binding.setActionHandler(new AlbumSelectorFragment.ActionHandler());
            layoutActionBar.addView(binding.getRoot());
        }
        // The observer is registered even when no layout was given, and it is bound to the view
        // lifecycle, so it stops when the view is destroyed.
        viewModel.selectionChangedLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                // A null or false value is ignored; on true, the size of the view model's source
                // list is posted to the activity-scoped count, and postValue allows the update
                // from any thread.
                if (changed != null && changed) {
                    countHolderOf(CleanCacheFragment.this).countLiveData.postValue(selectedImagesOf(CleanCacheFragment.this).getSourceList().size());
                }
            }
        });
    }

    @Override
    public void onItemCheckChanged() {
        if (binding != null) {
            int count = viewModel.getSelectedCount();
            // With 3 selected the clear_count format string is filled with 3; at zero the plain
            // clear label is shown instead.
            if (count > 0) {
                binding.tvClear.setText(
                        getString(com.pridelor.libalbum.R.string.clear_count, count));
            } else {
                binding.tvClear.setText(
                        getString(com.pridelor.libalbum.R.string.text_clear));
            }
        }
    }

    @Override
    public void initArguments() {
        setArgument("extra_show_title_bar", false);
        viewModel.backLiveData.postValue(true);
        setArgument("extra_show_normal_bar", false);
        viewModel.setSelectMode(true);
        // Read last, after the bars are hidden, the back flag is posted and select mode is
        // switched on.
        isRestoreMode = getBooleanArgument("EXTRA_RESTORE");
    }

    @Override
    public void loadData() {
        loadImages();
    }

    @Override
    public void refreshAlbums() {

    }

    private void loadImages() {
        // Each call replaces the stored task, so cancellation and the worker's check always refer
        // to the latest load.
        cacheLoadTask = new CacheLoadTask(mActivity);
        cacheLoadTask.setCallback(new CacheLoadTask.LoadCallback() {
            @Override
            public void onStart() {
                // setValue is used here and not postValue, so this callback has to run on the main
                // thread.
                viewModelForStatus(CleanCacheFragment.this).titleLiveData.setValue(activityForStart(CleanCacheFragment.this).getString(com.pridelor.libalbum.R.string.text_loading));
                viewModelForSelection(CleanCacheFragment.this).selectAllTextLiveData.setValue(
                        activityForLabels(CleanCacheFragment.this).getString(com.pridelor.libalbum.R.string.text_all_choice));
            }

            @Override
            public void onPermissionDenied() {
            }

            @Override
            public void onSuccess(List<AlbumImage> result) {
                // The old items are cleared before the worker starts, so results from an earlier
                // load are not mixed with the new ones.
                viewModelOnSuccess(CleanCacheFragment.this).clearSourceList();

                // Building the items runs off the main thread, which is why the error branch in
                // processImages uses postValue.
                new Thread(() -> processImages(result)).start();
            }
        });
        cacheLoadTask.load();
    }

    // Runs on a worker thread: turns the loaded images into album items, then applies the active date filter
    private void processImages(List<AlbumImage> result) {
        ArrayList<String> albumPaths = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            Log.d("CacheTask", "loadingCaptureImage");
            for (AlbumImage image : result) {
                // Paths are gathered only while restore mode is on, in the same order as the
                // items.
                if (isRestoring(CleanCacheFragment.this)) {
                    albumPaths.add(image.getPath());
                }
                AlbumBean albumBean = new AlbumBean();
                // The id is the position of the first element equal to image, found by a linear
                // search of result.
                albumBean.setId(result.indexOf(image));
                albumBean.setItemType(901);
                albumBean.setPath(image.getPath());
                albumBean.setRealPath(image.getPath());
                // Integer division truncates, for example 5999 becomes 5.
                albumBean.setDateModified(image.getDateLong() / 1000);
                albumBean.setDuration(0);
                albumBean.setOptimal(image.isOptimal());
                viewModelForLoad(CleanCacheFragment.this).sourceList.add(albumBean);
            }
            Log.d("CacheTask", "loadingCaptureImage finish");
            // Turning the flag off before adding the paths to restoreSelectList means a later load
            // does not collect them again.
            if (isRestoring(CleanCacheFragment.this)) {
                setRestoring(CleanCacheFragment.this, false);
                collectedPaths(CleanCacheFragment.this).addAll(albumPaths);
            }

            // When the task was cancelled, filtering is skipped; otherwise the first filter flag
            // that is true wins, and filterAllData is the fallback.
            if (!cacheLoaderOf(CleanCacheFragment.this).isCancelled()) {
                if (isWeekendFilter())
                    viewModelForDelete(CleanCacheFragment.this).filterWithinWeek();
                else if (isMonthFilter())
                    viewModelForEmpty(CleanCacheFragment.this).filterWithinMonth();
                else if (isOverMonthFilter())
                    viewModelForCache(CleanCacheFragment.this).filterOverMonth();
                else
                    viewModelForNext(CleanCacheFragment.this).filterAllData();
            }

            // This runs whether or not the load was cancelled.
            viewModelForProgress(CleanCacheFragment.this).showBackIcon();
        } else {
            // A null or empty result only posts a message title, and no items or filtering follow.
            viewModelForError(CleanCacheFragment.this).titleLiveData.postValue(activityForResources(CleanCacheFragment.this).getString(com.pridelor.libalbum.R.string.clean_pic_cache_extension1));
        }
    }

    public static boolean setRestoring(CleanCacheFragment cleanCacheFragment, boolean b) {
        cleanCacheFragment.isRestoreMode = b;
        // Returns the value it was given, so the call can be used inside an expression.
        return b;
    }

    public static boolean isRestoring(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.isRestoreMode;
    }

    public static ArrayList collectedPaths(CleanCacheFragment cleanCacheFragment) {
        // Gives back the superclass's restoreSelectList itself, as a raw ArrayList, so addAll in
        // processImages changes that list directly.
        return cleanCacheFragment.restoreSelectList;
    }

    /**
     * All accessors below that return AlbumViewModel give the same viewModel field, and those that
     * return AppCompatActivity give the same mActivity; only the call site differs.
     */
    public static AlbumViewModel viewModelForLoad(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.viewModel;
    }

    public static AlbumViewModel viewModelForEmpty(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.viewModel;
    }

    public static AlbumViewModel viewModelForCache(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.viewModel;
    }

    public static AlbumViewModel viewModelForDelete(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.viewModel;
    }

    public static AppCompatActivity activityForStart(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.mActivity;
    }

    public static CacheLoadTask cacheLoaderOf(CleanCacheFragment cleanCacheFragment) {
        // Null until loadImages has run.
        return cleanCacheFragment.cacheLoadTask;
    }

    public static AppCompatActivity activityForLabels(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.mActivity;
    }

    public static AppCompatActivity activityForResources(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.mActivity;
    }

    public static AlbumViewModel viewModelOnSuccess(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.viewModel;
    }

    public static AlbumViewModel viewModelForSelection(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.viewModel;
    }

    public static AlbumViewModel viewModelForStatus(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.viewModel;
    }

    public static AlbumViewModel viewModelForError(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.viewModel;
    }

    public static AlbumViewModel viewModelForProgress(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.viewModel;
    }

    public static AlbumViewModel selectedImagesOf(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.viewModel;
    }

    public static AlbumViewModel viewModelForNext(CleanCacheFragment cleanCacheFragment) {
        return cleanCacheFragment.viewModel;
    }

    public static app.album.AlbumViewModel countHolderOf(CleanCacheFragment cleanCacheFragment) {
        // Returns the activity-scoped view model that holds countLiveData, updated by the
        // selection observer.
        return cleanCacheFragment.activityViewModel;
    }

    @Override
    public void onBackNavigate() {
        nav().navigateUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before loadData created a task; cancelling makes
        // a worker still running skip the filtering step.
        if (cacheLoadTask != null) {
            cacheLoadTask.cancel();
        }
    }
}
