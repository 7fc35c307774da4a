/*
 * Shows the cartoon styles in two linked views, a gallery banner and a RecyclerView list, and lets
 * the user pick a photo for the chosen style. A selection made in either view goes through
 * updateSelection, which stores the page in the activity-scoped BitmapViewModel, marks the item in
 * the fragment's CartoonViewModel and refreshes the list. When the album selector posts a path to
 * the shared AlbumViewModel, the fragment consumes it and, after a short delay, opens the progress
 * screen with the selected style id and that path.
 */
package com.pridelor.vnnhelper.ui.template;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recyclerview.BaseBindingListAdapter;
import com.pridelor.vnnhelper.R;
import com.pridelor.vnnhelper.ui.dialog.CartoonProgressFragment;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import app.album.AlbumViewModel;
import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.cartoon.ui.BitmapViewModel;
import app.cartoon.ui.binding.CartoonTemplateFragmentBinding;
import app.cartoon.model.CartoonItem;
import app.cartoon.adapter.CartoonItemAdapter;
import app.cartoon.viewmodel.CartoonViewModel;
import com.bumptech.glide.Glide;

public class CartoonTemplateFragment extends BaseFragment {
    private static final String TAG = CartoonTemplateFragment.class.getSimpleName();

    /**
     * Fragment-scoped model that owns cartoonItemList, which both the banner and the selection
     * state use, and the selected style id.
     */
    private CartoonViewModel localViewModel;
    private CartoonTemplateFragmentBinding binding;

    /**
     * Activity-scoped, so the saved page and chosen path outlive this fragment's view until
     * onDestroy resets it.
     */
    private BitmapViewModel cartoonViewModel;
    private CartoonItemAdapter listAdapter;

    /**
     * Activity-scoped, shared with the album selector, which delivers the picked path through
     * pathLiveData.
     */
    private AlbumViewModel sharedViewModel;

    public static CartoonTemplateFragment newInstance() {
        Bundle args = new Bundle();
        CartoonTemplateFragment fragment = new CartoonTemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setupBanner() {
        // Banner item indices run one ahead of list positions, which is why updateSelection moves
        // the banner to position + 1.
        binding.banner.setStartPosition(1);
        binding.banner.addBannerLifecycleObserver(this)
                .setAdapter(new CartoonBannerAdapter(localViewModel.cartoonItemList))
                .setIndicator(new CircleIndicator(mActivity), false);
        binding.banner.setBannerGalleryEffect(15, 23);
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                QLog.debug(TAG, "banner position:" + position);
                // The selected position is used directly as a list index, with no offset removed.
                final int cartoonPosition = position;
                if (cartoonPosition >= 0) {
                    binding.recyclerView.smoothScrollToPosition(cartoonPosition);
                    // Passing true stops updateSelection from moving the banner again, so a banner
                    // swipe does not feed back into the banner.
                    updateSelection(true, cartoonPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Hands localViewModel to the layout, so initViewModel must already have assigned it when
        // this config is built.
        return new ViewModelItem(R.layout.cartoon_template_fragment, BR.viewmodel, localViewModel)
                .putExtra(BR.click, new AlbumPickerClick());
    }

    @Override
    public void initViewModel() {
        cartoonViewModel = getActivityViewModel(BitmapViewModel.class);
        localViewModel = getFragmentViewModel(CartoonViewModel.class);
        sharedViewModel = getActivityViewModel(AlbumViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkTrue();
    }

    @Override
    public String getChinesePageName() {
        return "卡通脸主页";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared bitmap state so the next visit to this screen does not start from this
        // page or path.
        cartoonViewModel.reset();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (CartoonTemplateFragmentBinding) getBinding();
        clearToolbarElevation();
        setToolbarTitle(R.string.cartoon_title_template);
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));

        setupBanner();
        listAdapter = new CartoonItemAdapter(mActivity);
        listAdapter.setOnItemClickListener(new BaseBindingListAdapter.OnItemClickListener<CartoonItem>() {
            @Override
            public void onItemClick(int viewId, CartoonItem item, int position) {
                QLog.debug(TAG, "CartoonListAdapter position:" + position);
                // The style is reported even when the tapped item is already selected,
                // before the early return below.
                localViewModel.onStyleSelected(item.getImagePath());
                if (item.isSelected()) {
                    return;
                }
                updateSelection(false, position);
            }
        });
        binding.recyclerView.setAdapter(listAdapter);

        sharedViewModel.pathLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String path) {
                if (!TextUtils.isEmpty(path)) {
                    // 选择路径成功
                    sharedViewModel.pathLiveData.setValue(null);
                    cartoonViewModel.setName(path);
                    // The fragment may be detached during the 200 ms delay, so isAdded is checked
                    // before navigating.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            nav().navigate(R.id.showCartoonProgressFragment, CartoonProgressFragment.createArguments(localViewModel.getSelectedStyleId(), path));
                        }
                    },200);
                }
            }
        });
        // Restores the last page stored in the activity model, for example after returning from
        // the progress screen; a negative page is ignored by updateSelection.
        updateSelection(false, cartoonViewModel.getPage());
    }

    /**
     * Syncs both views to one list position; fromBanner tells whether the banner itself started
     * the change.
     */
    private void updateSelection(boolean fromBanner, int position) {
        // setupBanner runs before listAdapter is created, so a page callback during banner setup
        // would arrive here with a null adapter.
        if (listAdapter == null) {
            return;
        }
        if (position < 0) {
            return;
        }
        cartoonViewModel.setPage(position);
        localViewModel.selectItem(position);
        // Selection flags on several items may change (old and new), so the whole list is redrawn.
        listAdapter.notifyDataSetChanged();
        if (!fromBanner) {
            binding.banner.setCurrentItem(position +1);
        }
    }

    /**
     * Binds each CartoonItem to a banner page, showing either a looping video or a static image.
     */
    public class CartoonBannerAdapter extends BannerAdapter<CartoonItem, CartoonBannerAdapter.BannerViewHolder> {
        public CartoonBannerAdapter(List<CartoonItem> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cartoon_item_banner_image, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, CartoonItem data, int position, int size) {
            final String itemName = data.getImagePath();
            // Only the item whose name equals the face-reenact string gets the video; every other
            // item loads an image from data.getPosition().
            if (mActivity.getString(R.string.cartoon_face_reenact).equals(itemName)) {
                holder.bannerImage.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.VISIBLE);
                // Builds a resource URI for the bundled raw video in this app's package.
                final String videoPath = "android.resource://" + mActivity.getPackageName() + "/" + R.raw.face_reenactment;
                holder.videoView.setVideoPath(videoPath);

                if (!holder.videoView.isPlaying()) {
                    holder.videoView.stopPlayback();
                }
                holder.videoView.start();
                // Once the player is prepared it is muted and set to loop, so the preview plays
                // silently for as long as it is shown.
                holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (mp != null) {
                            mp.setVolume(0f, 0f);
                            mp.start();
                            mp.setLooping(true);
                        }
                    }
                });
            } else {
                holder.bannerImage.setVisibility(View.VISIBLE);
                holder.videoContainer.setVisibility(View.GONE);
                Glide.with(holder.bannerImage).load(data.getPosition()).into(holder.bannerImage);
            }
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout videoContainer;
            public ImageView bannerImage;
            public VideoView videoView;

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                videoContainer = itemView.findViewById(R.id.video_view_container);
                // Clips the video to the container's outline, so the container's shape also bounds
                // the video surface.
                videoContainer.setClipToOutline(true);
                bannerImage = itemView.findViewById(R.id.iv_banner_image);
                videoView = itemView.findViewById(R.id.video_view);
            }
        }
    }

    /**
     * Exposed to the layout as the click handler through BR.click in getDataBindingConfig.
     */
    public class AlbumPickerClick {
        public void openAlbumSelector() {
            // Opens the album selector; the chosen path comes back through
            // sharedViewModel.pathLiveData, observed in onViewCreated.
            nav().navigate(R.id.showAlbumSelectorFragment, AlbumSelectorFragment.buildChooseArgs(false));
        }
    }
}
