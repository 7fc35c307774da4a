/*
 * Binds template entities into video cards. Each card first shows the cover image, and the
 * template's video path is resolved through GalriZaHelper and set on the VideoView. Once the
 * player is prepared, the video view replaces the cover and thumbnail and is set to loop. Playback
 * starts or pauses only when the card is tapped. The hint text appears only when neither the
 * cached VIP state nor the item's own VIP flag is set.
 */
package app.galriza.ui.template.adapter;

import android.media.MediaPlayer;
import android.view.View;

import androidx.annotation.NonNull;

import com.pridelor.galriza.R;
import com.pridelor.galriza.http.entity.GalriZaTemplateEntity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.bumptech.glide.Glide;
import app.databinding.FaceLibVideoItemBinding;
import app.helper.fusion.GalriZaHelper;

public class TemplateVideoAdapter extends BaseQuickAdapter<GalriZaTemplateEntity, BaseDataBindingHolder<FaceLibVideoItemBinding>> {
    /**
     * Turns each entity's stored video path into the path given to the VideoView.
     */
    private final GalriZaHelper videoPathResolver;

    public TemplateVideoAdapter(GalriZaHelper videoPathResolver) {
        super(R.layout.face_lib_video_item);
        this.videoPathResolver = videoPathResolver;
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<FaceLibVideoItemBinding> holder, GalriZaTemplateEntity item) {
        FaceLibVideoItemBinding binding = holder.getDataBinding();
        if (binding != null) {
            binding.previewImage.setVisibility(View.VISIBLE);
            Glide.with(binding.previewImage)
                    .load(item.getCoverImage())
                    .into(binding.previewImage);
            String videoPath = videoPathResolver.resolvePath(item.getVideoPath());
            binding.videoView.setVideoPath(videoPath);
            // Hidden when the cached VIP info says the user is VIP, or when item.isVip() is true;
            // shown otherwise.
            binding.titleText.setVisibility(VipInfoManager.getInstance().getCachedVipInfo().isVip || item.isVip() ? View.GONE : View.VISIBLE);
            // Fills the hint string's format argument with the member limit, converted to a
            // string.
            binding.titleText.setText(getContext().getResources().getString(R.string.galriza_preview_hint, String.valueOf(item.getMemberLimit())));
            // Listeners are set again on every bind, so a recycled holder always acts on the
            // current item's binding.
            binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Nothing here calls start, so a prepared video stays still until a tap.
                    if (mp != null) {
                        binding.videoView.setVisibility(View.VISIBLE);
                        binding.previewImage.setVisibility(View.GONE);
                        binding.thumbnailView.setVisibility(View.GONE);
                        mp.setLooping(true);
                    }
                }
            });
            binding.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playbackClick(binding);
                }
            });
        }
    }

    private void playbackClick(FaceLibVideoItemBinding binding) {
        // Taps do nothing unless the video view is visible, which onPrepared makes it; the
        // thumbnail is shown while paused and hidden while playing.
        if (binding.videoView.getVisibility() == View.VISIBLE) {
            if (binding.videoView.isPlaying()) {
                binding.thumbnailView.setVisibility(View.VISIBLE);
                binding.videoView.pause();
            } else {
                binding.thumbnailView.setVisibility(View.GONE);
                binding.videoView.start();
            }
        }
    }
}
