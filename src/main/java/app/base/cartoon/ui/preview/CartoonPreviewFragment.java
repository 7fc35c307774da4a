/*
 * Shows cartoon results held in an activity-scoped BitmapViewModel. A single bitmap is shown
 * directly, while several are played as an animation by a background thread that posts frames to a
 * main-thread Handler. Tapping an unselected list entry opens CartoonProgressFragment, and on
 * success the frames are reloaded for the tapped index. The toolbar save action hands the bitmaps
 * to CartoonViewModel, which generates a video or saves one image; once scannedPathLiveData reports
 * a path, the fragment navigates to the save-complete screen. The animating flag and currentBitmap
 * are shared between the worker thread and the handler.
 */
package app.base.cartoon.ui.preview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recyclerview.BaseBindingListAdapter;
import com.pridelor.vnnhelper.R;
import com.pridelor.vnnhelper.ui.dialog.CartoonProgressFragment;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import app.cartoon.ui.BitmapViewModel;
import app.cartoon.ui.VnnConstants;
import com.brivirix.photo.pro.BR;
import app.cartoon.ui.binding.CartoonPreviewBinding;
import app.cartoon.callback.CartoonProgressListener;
import app.cartoon.model.CartoonItem;
import app.cartoon.adapter.CartoonItemAdapter;
import app.cartoon.viewmodel.CartoonViewModel;

public class CartoonPreviewFragment extends BaseFragment {

    private static final String TAG = CartoonPreviewFragment.class.getSimpleName();
    private CartoonPreviewBinding binding;

    /**
     * Created in onViewCreated before loadBitmaps runs. stopFrameLoop uses it without a null
     * check, so onDestroyView relies on the view having been created.
     */
    private Handler frameHandler;
    private volatile Thread animationThread;
    /**
     * Set on the main thread and polled by the animation thread, which returns at its next check
     * once this is false.
     */
    private volatile boolean animating;

    private BitmapViewModel dataViewModel;
    /**
     * Holds the frame most recently chosen by the worker thread. The handler draws whatever is
     * here when its message runs, which may be a later frame than the one that triggered the post.
     */
    private Bitmap currentBitmap;

    private CartoonItemAdapter adapter;
    private static final int MSG_FRAME = 100;
    private static final int MSG_UNUSED = 99;
    private MediaPlayer mediaPlayer;
    private CartoonViewModel processViewModel;

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.cartoon_preview_fragment, BR.vm, processViewModel);
    }

    @Override
    public void initViewModel() {
        // Bitmaps live in the activity-scoped model so they outlast this fragment's view. The
        // processing model is scoped to this fragment only.
        dataViewModel = getActivityViewModel(BitmapViewModel.class);
        processViewModel = getFragmentViewModel(CartoonViewModel.class);
    }

    @Override
    public int getToolbarMenuResId() {
        return R.menu.menu_catoon_save;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearToolbarElevation();
        setToolbarTitle(R.string.cartoon_title_template);
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        binding = (CartoonPreviewBinding) getBinding();
        adapter = new CartoonItemAdapter(mActivity);
        adapter.setOnItemClickListener(new BaseBindingListAdapter.OnItemClickListener<CartoonItem>() {
            @Override
            public void onItemClick(int position, CartoonItem data, int index) {
                // The style is reported even for an entry that is already selected. The early
                // return below only skips regeneration.
                processViewModel.onStyleSelected(data.getImagePath());
                if (data.isSelected()) {
                    return;
                }
                // The no-argument Handler binds to the main thread's looper here. After the 100 ms
                // delay, isAdded is checked again because the fragment may have been detached in
                // the meantime.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        CartoonProgressFragment.newInstance2(data.getLevel(), dataViewModelOf(
                                CartoonPreviewFragment.this).getName())
                                .setCallback(new CartoonProgressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onProgress(int progress) {
                                    }

                                    @Override
                                    public void onSuccess(Bitmap[] bitmap) {
                                        dataViewModelOf(CartoonPreviewFragment.this)
                                                .setPage(index);
                                        reloadImages(
                                                CartoonPreviewFragment.this);
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                }).show(
                                        getChildFragmentManager(), "CartoonProgressFragment");
                    }
                }, 100);

            }
        });
        binding.recyclerView.setAdapter(adapter);
        // It handles only MSG_FRAME and skips drawing while no frame has been chosen yet.
        frameHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_FRAME) {
                    if (currentBitmap != null) {
                        binding.imageView.setImageBitmap(currentBitmap);
                    }
                }
            }
        };
        // This must run after frameHandler exists, because the animation thread posts to it right
        // away.
        loadBitmaps();
        processViewModel.scannedPathLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String savedPath) {
                // Null or empty values are ignored, including the null this observer writes back
                // itself below.
                if (TextUtils.isEmpty(savedPath)) {
                    return;
                }
                hideUpLoading();
                // LiveData delivers its last value to new observers, so clearing it stops a
                // recreated view from navigating to the save-complete screen a second time.
                processViewModelOf(CartoonPreviewFragment.this).scannedPathLiveData.setValue(null);
                Bundle args = new Bundle();
                args.putString("filePath", savedPath);
                navControllerOf(CartoonPreviewFragment.this).navigate(
                        R.id.showSaveCompleteFragment, args);
            }
        });
    }

    /**
     * It does nothing until onViewCreated has built the adapter. Otherwise it writes the index to
     * both view models and redraws the whole list.
     */
    private void selectStyle(int index) {
        if (adapter != null) {
            processViewModel.selectItem(index);
            dataViewModel.setPage(index);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadBitmaps() {
        // Restores the page stored in the shared model as the current selection before the frames
        // are shown.
        selectStyle(dataViewModel.getPage());
        Bitmap[] bitmaps = dataViewModel.getBitmaps();
        if (bitmaps != null && bitmaps.length > 0) {
            int length = bitmaps.length;
            if (length > 1) {
                animating = true;
                // Cycles through the frames every 50 ms until animating is cleared
                animationThread = new Thread() {
                    @Override
                    public void run() {
                        while (animating && animationThread == this) {
                            // Indexing with i - 1 covers every frame in order. For example, with 3
                            // frames it shows indices 0, 1 and 2 at 50 ms apart, so a cycle takes
                            // about 150 ms before it repeats.
                            for (int i = 1; i <= bitmaps.length; i++) {
                                if (!animating || animationThread != this) {
                                    return;
                                }
                                currentBitmap = bitmaps[i - 1];
                                // Removing before sending keeps at most one frame message pending.
                                // If the main thread lags, frames are skipped rather than queued.
                                frameHandler.removeMessages(MSG_FRAME);
                                frameHandler.sendEmptyMessage(MSG_FRAME);
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                };
                animationThread.start();
            } else {
                Bitmap bitmap = bitmaps[0];
                restartPlayback();
                // Clearing the flag and pending frames makes an earlier animation thread stop at
                // its next check, so it does not overwrite this still image.
                animating = false;
                frameHandler.removeMessages(MSG_FRAME);
                binding.imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * A static entry point that lets the anonymous progress callback trigger loadBitmaps.
     */
    public static void reloadImages(CartoonPreviewFragment fragment) {
        fragment.loadBitmaps();
    }

    private void prepareMediaPlayer() {
        try {
            mediaPlayer = MediaPlayer.create(mActivity, R.raw.face_reenactment);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    QLog.logDebug(TAG, "percent:" + percent);
                }
            });
            mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
                @Override
                public void onTimedText(MediaPlayer mp, TimedText text) {

                }
            });

            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pausePlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    private void startPlayback() {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    private void restartPlayback() {
        // The player is reset and prepared again only while it is playing; a null or idle player
        // is left untouched.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
                prepareMediaPlayer();
            }
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onToolbarMenuCreated(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_cartoon_save);
        View actionView = item.getActionView();
        // A custom action view handles its own clicks, so the text view's click is forwarded to
        // the menu handler by hand.
        actionView.findViewById(R.id.cartoon_save_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarMenuItemClick(item);
            }
        });
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        save();
    }

    public void save() {
        startGeneration();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared bitmaps are cleared only when the fragment itself is destroyed, not on view
        // teardown, so they survive view recreation from the back stack.
        dataViewModel.clearBitmaps();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This stops the worker loop and pending posts before the view goes away, since the
        // handler draws into binding.imageView.
        stopFrameLoop();
        releasePlayer();
    }

    private void stopFrameLoop() {
        frameHandler.removeMessages(MSG_FRAME);
        animating = false;
    }

    public void startGeneration() {
        if (!isAdded()) {
            return;
        }
        // The loading indicator stays up until the scannedPathLiveData observer receives a path and
        // hides it.
        showUpLoading();
        Bitmap[] bitmaps = dataViewModel.getBitmaps();
        if (bitmaps != null && bitmaps.length > 0) {
            int length = bitmaps.length;
            // Several frames are turned into a video, while a single frame is saved as one image
            // file.
            if (length > 1) {
                processViewModel.generateVideo(bitmaps);
            } else {
                Bitmap bitmap = bitmaps[0];
                processViewModel.saveBitmapToFile(bitmap);
            }
        }
    }

    @Override
    public String getChinesePageName() {
        return "卡通脸预览页";
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * This and the static accessors below expose private state so that anonymous inner classes and
     * other code can reach it through a fragment reference.
     */
    public static BitmapViewModel dataViewModelOf(CartoonPreviewFragment fragment) {
        return fragment.dataViewModel;
    }

    /**
     * Sets the shared frame field and returns the same bitmap it was given.
     */
    public static Bitmap setCurrentBitmap(CartoonPreviewFragment fragment, Bitmap bitmap) {
        fragment.currentBitmap = bitmap;
        return bitmap;
    }

    public static boolean isAnimating(CartoonPreviewFragment fragment) {
        return fragment.animating;
    }

    public static Handler frameHandlerOf(CartoonPreviewFragment fragment) {
        return fragment.frameHandler;
    }

    public static CartoonPreviewBinding bindingOf(CartoonPreviewFragment fragment) {
        return fragment.binding;
    }

    public static Bitmap currentBitmapOf(CartoonPreviewFragment fragment) {
        return fragment.currentBitmap;
    }

    public static CartoonViewModel processViewModelOf(CartoonPreviewFragment fragment) {
        return fragment.processViewModel;
    }

    /**
     * Returns the base class's NavController through nav().
     */
    public static NavController navControllerOf(CartoonPreviewFragment fragment) {
        return fragment.nav();
    }
}
