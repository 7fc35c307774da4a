/*
 * Album-selector screen that lists the device's screenshots for selection and puts a cleanup
 * action bar at the bottom. loadData starts a ScreenshotScanner. Its onSuccess turns each found
 * image into an AlbumBean on a worker thread, fills the view model's source list, and has the view
 * model regroup and notify. The scanner is cancelled when the view is destroyed, and both back
 * navigation and refreshAlbums leave by navigating up.
 */
package app.screenshot.clean;

import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.pridelor.libalbum.R;
import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libalbum.bean.AlbumImage;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;

import java.util.List;

import app.album.databinding.LayoutCleanBinding;
import app.album.core.screenshot.ScreenshotScanner;

public class CleanFragment extends AlbumSelectorFragment {

    private ScreenshotScanner scanner;

    private void loadScreenshots() {
        // 初始化监听
        scanner = new ScreenshotScanner(mActivity);
        scanner.setListener(new ScreenshotScanner.ScanListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<AlbumImage> list) {
                // The list is cleared on the main thread before the worker thread starts filling
                // it.
                viewModel.clearSourceList();
                new Thread(() -> {
                    if (list != null && !list.isEmpty()) {
                        for (AlbumImage item : list) {
                            AlbumBean beans = new AlbumBean();
                            // The id is the item's index in the date-sorted list, so the newest
                            // image gets 0.
                            beans.setId(list.indexOf(item));
                            beans.setItemType(901);
                            beans.setPath(item.getPath());
                            beans.setRealPath(item.getPath());
                            // dateModified is stored in seconds, so a dateLong of 5000 ms becomes
                            // 5.
                            beans.setDateModified(item.getDateLong() / 1000);
                            beans.setDuration(0);
                            beans.setOptimal(item.isOptimal());
                            viewModel.sourceList.add(beans);
                        }
                        viewModel.regroupAndNotify();
                    } else {
                        // postValue is used because this runs off the main thread.
                        viewModel.titleLiveData.postValue(mActivity.getString(R.string.text_capture_image));
                    }
                    // Runs whether or not any images were found.
                    viewModel.showBackIcon();
                }).start();
            }

            @Override
            public void onFinish() {

            }
        });
        scanner.startScan();
    }

    @Override
    public void setupBottomBar(FrameLayout layout) {
        if (layout != null) {
            // Old views are removed first, so repeated calls leave only one bar.
            layout.removeAllViews();
            LayoutCleanBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_clean, null, false);
            // 绑定
            binding.setClickHandler(new ActionHandler());
            layout.addView(binding.getRoot());
        }

    }

    @Override
    public void initArguments() {
        setArgument("extra_show_title_bar", false);
        setArgument("extra_show_normal_bar", true);
        viewModel.setSelectMode(true);
    }

    @Override
    public void loadData() {
        loadScreenshots();
    }

    @Override
    public void refreshAlbums() {
        super.refreshAlbums();
        nav().navigateUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps any start or success callback still pending from touching the view model after the
        // view is gone.
        if (scanner != null) {
            scanner.cancel();
        }
    }

    @Override
    public void onBackNavigate() {
        nav().navigateUp();
    }
}
