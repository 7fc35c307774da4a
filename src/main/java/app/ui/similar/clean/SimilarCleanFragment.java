/*
 * Shows similar-image groups in the album selector and lets the user select duplicates in bulk.
 * loadData creates a SimilarImageLoader and starts the scan directly. On success, the fragment
 * clears the view model's source list and converts the images into AlbumBean items on a new
 * thread. Then it regroups them and notifies the view. The bottom-bar button toggles selection of
 * non-optimal items. Destroying the view cancels the loader so late results are dropped.
 */
package app.ui.similar.clean;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.pridelor.libalbum.R;
import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libalbum.bean.AlbumImage;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;

import java.util.List;

import app.photo.cleaner.databinding.SimilarCleanBinding;
import app.ui.similar.SimilarImageLoader;

public class SimilarCleanFragment extends AlbumSelectorFragment {

    private SimilarImageLoader imageLoader;
    private Thread convertThread;

    @Override
    public void setupBottomBar(FrameLayout bottomBar) {
        // With a null bar, no bottom controls or select button are set up.
        if (bottomBar != null) {
            bottomBar.removeAllViews();
            final SimilarCleanBinding binding =
                    DataBindingUtil.inflate(
                            getLayoutInflater(), R.layout.layout_clean_similar, null, false);
            binding.setClickHandler(new ActionHandler());
            bottomBar.addView(binding.getRoot());
            binding.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while nothing is displayed, so the button state does not flip
                    // on an empty screen.
                    if (viewModel.isDisplayEmpty()) {
                        return;
                    }

                    binding.selectButton.setSelected(!binding.selectButton.isSelected());
                    if (!viewModel.displayList.isEmpty()) {
                        // Select-all selects every non-optimal item and deselects optimal ones.
                        // Only items whose state differs are toggled, because toggleItem flips the
                        // current state.
                        if (binding.selectButton.isSelected()) {
                            //全选
                            for (AlbumBean bean : viewModel.displayList) {
                                if (!bean.isOptimal()) {
                                    if (!bean.isSelect()) {
                                        viewModel.toggleItem(bean);
                                    }
                                } else {
                                    if (bean.isSelect()) {
                                        viewModel.toggleItem(bean);
                                    }
                                }
                            }
                        } else {
                            //全不选
                            for (AlbumBean bean : viewModel.displayList) {
                                if (!bean.isOptimal()) {
                                    if (bean.isSelect()) {
                                        viewModel.toggleItem(bean);
                                    }
                                }
                            }
                        }
                        // Called once after the whole loop rather than once per toggle.
                        viewModel.postSelectionChanged();
                    }
                }
            });
        }
    }

    @Override
    public void initArguments() {
        setArgument("extra_show_title_bar", false);
        setArgument("extra_show_normal_bar", true);
        // The fragment opens directly in select mode, so the bottom-bar button can act on items.
        viewModel.setSelectMode(true);
    }

    @Override
    public void loadData() {
        startSimilarScan();
    }

    private void startSimilarScan() {
        imageLoader = new SimilarImageLoader(mActivity);
        imageLoader.setCallback(new SimilarImageLoader.LoadCallback() {

            @Override
            public void onStart() {
                viewModel.titleLiveData.postValue(mActivity.getString(R.string.text_detecting));
                // onStart runs on the main executor, so setValue is allowed here.
                viewModel.selectAllTextLiveData.setValue(mActivity.getString(R.string.text_all_choice));
            }

            @Override
            public void onSuccess(List<AlbumImage> list) {
                viewModel.clearSourceList();

                // The conversion runs off the main thread, so the list change must be published
                // through regroupAndNotify.
                convertThread = new Thread(() -> applyImages(list));
                convertThread.start();
            }

            @Override
            public void onEmpty() {
            }
        });
        imageLoader.start2();
    }

    private void applyImages(List<AlbumImage> list) {
        if (list != null && !list.isEmpty()) {
            Log.d("SimilarTask", "albumImages");
            for (AlbumImage image : list) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                AlbumBean bean = new AlbumBean();
                // The id is the image's position in the sorted list, found by its first equal
                // match.
                bean.setId(list.indexOf(image));
                bean.setItemType(901);
                bean.setPath(image.getPath());
                bean.setRealPath(image.getPath());
                // Turns milliseconds into whole seconds by integer division. For example, 5,500
                // becomes 5.
                bean.setDateModified(image.getDateLong() / 1000);
                bean.setDuration(0);
                bean.setOptimal(image.isOptimal());

                viewModel.sourceList.add(bean);
            }
            Log.d("SimilarTask", "albumImages finish");
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            viewModel.regroupAndNotify();
            viewModel.showBackIcon();
        } else {
            // An empty result only resets the title. The earlier onStart title is replaced.
            viewModel.titleLiveData.postValue(mActivity.getString(R.string.text_similar_pic));
        }
    }

    @Override
    public void refreshAlbums() {
        super.refreshAlbums();
        // After the album refresh from the superclass, the fragment leaves this screen.
        nav().navigateUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (imageLoader != null) {
            // Covers a scan still running after the view is gone. Success posts check this flag
            // and are skipped.
            imageLoader.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (convertThread != null) {
            convertThread.interrupt();
        }
    }

    @Override
    public void onBackNavigate() {
        nav().navigateUp();
    }
}
