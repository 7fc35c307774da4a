/*
 * Binds music entries into list rows, marking the row whose audio URL matches the chosen track and
 * the row that is currently playing. Callers set the two URLs through the setters, and each setter
 * rebinds every row. convert then compares each entry against both URLs. A track is matched as
 * playing by its resolved local path when its download file is non-empty, otherwise by its remote
 * audio URL.
 */
package app.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pridelor.libvideo.http.entity.MusicEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.pridelor.libvideo.binding.ItemAllMusicListBinding;
import app.storage.templates.TemplateStore;
import app.image.util.UrlUtils;

public class MusicListAdapter extends BaseQuickAdapter<MusicEntity, BaseDataBindingHolder<ItemAllMusicListBinding>> implements LoadMoreModule {
    private String selectedUrl;
    private String playingUrl;

    public MusicListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
        notifyDataSetChanged();
    }

    public void setPlayingUrl(String playingUrl) {
        this.playingUrl = playingUrl;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemAllMusicListBinding> holder, MusicEntity model) {
        ItemAllMusicListBinding binding = holder.getDataBinding();
        // Decides which key is compared with playingUrl below.
        final boolean downloaded = UrlUtils.isHttpUrl(model.getDownLoadFile());

        binding.setFavorite(!TextUtils.isEmpty(selectedUrl) && selectedUrl.equals(model.getAudiourl()));

        // The playing flag is always cleared here; a match with playingUrl is shown through the
        // selected flag instead.
        binding.setPlaying(false);
        if (downloaded) {
            // Checked reflects whether the template store holds this track locally.
            binding.setChecked(TemplateStore.isDownloaded(getContext(), model));
            binding.setSelected(!TextUtils.isEmpty(playingUrl) && playingUrl.equals(TemplateStore.resolvePath(getContext(), model)));
        } else {
            /// 网络音乐
            binding.setSelected(!TextUtils.isEmpty(playingUrl) && playingUrl.equals(model.getAudiourl()));
        }

        // Falls back to the bundled cover resource when the album cover URL is empty.
        RequestBuilder imageRequestBuilder = Glide
                .with(holder.itemView)
                .load(TextUtils.isEmpty(model.getAlbumcoverurl()) ? model.getResCover() : model.getAlbumcoverurl())
                .thumbnail(0.33f);
        imageRequestBuilder.into(binding.cover);

        binding.title.setText(model.getName());
        binding.artist.setText(model.getSinger());
        // Applies the binding values at once so a recycled row does not show the previous entry
        // for a frame.
        binding.executePendingBindings();
    }

    private static final String TAG="y3yCCppC";

}
