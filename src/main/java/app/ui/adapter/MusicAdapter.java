/*
 * Music list adapter that shows each track's cover and name and marks the track matching
 * selectedPath as checked. For a track with a local download file, the match is against the path
 * from TemplateStore.resolvePath. For any other track it is against the remote audio URL. Changing
 * selectedPath rebinds every row.
 */
package app.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pridelor.libvideo.http.entity.MusicEntity;

import com.pridelor.libvideo.binding.ItemMusicListBinding;
import app.storage.templates.TemplateStore;
import app.image.util.UrlUtils;

public class MusicAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MusicEntity, com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<ItemMusicListBinding>> {

    private static final String TAG = "pR3";

    public MusicAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Holds either a resolved local path or an audio URL, depending on which one was selected.
     */
    private String selectedPath;

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<ItemMusicListBinding> holder, MusicEntity item) {
        ItemMusicListBinding binding = holder.getDataBinding();
        boolean isDownload = UrlUtils.isHttpUrl(item.getDownLoadFile());
        // When no path is selected, every row is shown as unchecked.
        if (!TextUtils.isEmpty(selectedPath)) {
            if (isDownload) {
                binding.setChecked(selectedPath.equals(TemplateStore.resolvePath(getContext(), item)));
            } else {
                binding.setChecked(selectedPath.equals(item.getAudiourl()));
            }
        } else {
            binding.setChecked(false);
        }

        // The album cover URL is used when present; otherwise the item's own resource cover is
        // loaded.
        com.bumptech.glide.Glide.with(holder.itemView).load(TextUtils.isEmpty(item.getAlbumcoverurl()) ? item.getResCover() : item.getAlbumcoverurl()).sizeMultiplier(0.33f).centerCrop().into(binding.cover);

        binding.title.setText(item.getName());
        binding.executePendingBindings();
    }
}
