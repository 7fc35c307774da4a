/*
 * Shows the device's MP3 tracks in a RecyclerView, lets the user preview one track at a time with
 * ExoPlayer, and hands a chosen path to the subclass through onAudioPicked. The view model
 * supplies the list. The playing LiveData is the one switch that highlights the selected row: it
 * is set true when playback starts and false on pause, stop or a switch to another track.
 * selectedItem ties the player to one row. The player is built in onActivityCreated and released
 * in onDestroy.
 */
package com.pridelor.libbase.videoedit.selector.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pridelor.libbase.qlog.QLog;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.databinding.AudioListFragmentBinding;

import java.util.List;

import app.base.activity.BaseFragment;
import app.base.activity.ViewModelItem;

public abstract class AudioListFragment extends BaseFragment{
    private static final String TAG = AudioListFragment.class.getSimpleName();

    private SimpleExoPlayer player;
    private AudioListViewModel viewModel;
    /**
     * The row whose track is loaded in the player; null until the first play click. onPlayClick
     * compares it by mediaId, not by reference.
     */
    private AudioItem selectedItem;

    public abstract void onAudioPicked(String audioPath);

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.audio_list_fragment, BR.viewModel, viewModel).putExtra(BR.backHandler, new NavigateUpHandler());
    }

    @Override
    public void initViewModel() {
        viewModel=getFragmentViewModel(AudioListViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AudioListFragmentBinding binding= (AudioListFragmentBinding) getBinding();
        AudioAdapter adapter=new AudioAdapter(new AudioItem.DiffCallback());
        binding.recyclerView.setAdapter(adapter);

        // Starting the query before observing is fine, because LiveData delivers the latest posted
        // list once the observer is attached.
        viewModel.refreshAudioList();

        viewModel.audioList.observe(getViewLifecycleOwner(),(list -> updateAudioList(adapter,list)));

        viewModel.playing.observe(getViewLifecycleOwner(), (playing -> updatePlayingState(adapter,playing)));

        initPlayer();
    }

    /**
     * Copies the playing flag onto the selected item and redraws every row, because the item is
     * changed in place rather than through a new list.
     */
    private void updatePlayingState(AudioAdapter adapter, Boolean playing) {
        if(selectedItem != null){
            if(playing){
                selectedItem.selected=true;
            }else{
                selectedItem.selected=false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void updateAudioList(AudioAdapter adapter, List<AudioItem> list) {
        // An empty or null list only raises emptyState; the adapter keeps whatever it showed
        // before.
        if(list != null && !list.isEmpty()){
            adapter.submitList(list);
        }else{
            viewModel.emptyState.setValue(true);
        }
    }

    private void initPlayer(){
        if(player != null){
            player.release();
        }
        player= new SimpleExoPlayer.Builder(mActivity).build();
    }

    private void startPlayback(String audioPath) {
        player.prepare(createMediaSource(audioPath));
        player.setPlayWhenReady(true);
        viewModel.playing.setValue(true);
    }

    private MediaSource createMediaSource(String audioPath) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mActivity, Util.getUserAgent(mActivity,getString(R.string.app_name)));
        MediaItem mediaItem = MediaItem.fromUri(audioPath);
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
    }

    /**
     * Only reached for the track that is already selected: it pauses if that track is playing and
     * resumes otherwise, preparing the track again if the player was stopped. The playing flag is
     * set in every branch so the row highlight follows.
     */
    public void togglePlayback() {
        if(player.isPlaying()){
            player.setPlayWhenReady(false);
            viewModel.playing.setValue(false);
        }else if(player.getPlaybackState() == Player.STATE_IDLE && selectedItem != null){
            startPlayback(selectedItem.path);
        }else{
            viewModel.playing.setValue(true);
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(player != null){
            player.release();
        }
    }

    public class NavigateUpHandler{
        public void navigateUp() {
            nav().navigateUp();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(player != null){
            viewModel.playing.setValue(false);
            player.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(player != null){
            viewModel.playing.setValue(false);
            player.stop();
        }
    }

    public class AudioAdapter extends ListAdapter<AudioItem, AudioViewHolder>{
        public AudioAdapter(@NonNull DiffUtil.ItemCallback<AudioItem> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AudioViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_audio_list,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
            AudioItem audioItem=getItem(position);

            holder.rootView.setTag(audioItem);
            holder.nameText.setText(audioItem.title);
            holder.nameText.setSelected(audioItem.selected);
            holder.playButton.setSelected(audioItem.selected);

            // Listeners are set on every bind, so a recycled holder always acts on the item it
            // currently shows.
            holder.playButton.setOnClickListener((v)->{
                onPlayClick(audioItem,v);
            });

            holder.addButton.setOnClickListener((v)->{
                onAddClick(audioItem,v);
            });
        }

        private void onPlayClick(AudioItem audioItem,View view) {
            // A second click on the same track toggles it; a click on another track switches to
            // that track.
            if(selectedItem != null && selectedItem.mediaId == audioItem.mediaId){
                togglePlayback();
            }else{
                // Order matters: the false value deselects the old item while selectedItem still
                // points to it, and startPlayback then sets true for the new one. For example,
                // with track 3 playing, clicking track 7 first clears the highlight on 3 and then
                // highlights 7.
                viewModel.playing.setValue(false);
                selectedItem = audioItem;
                startPlayback(audioItem.path);
            }
        }

        /**
         * Passes the file path, not the content URI, to the subclass, and logs that same path.
         */
        private void onAddClick(AudioItem audioItem,View view) {
            QLog.logInfo(TAG,"添加的音乐path:"+audioItem.path);
            onAudioPicked(audioItem.path);
        }
    }

    /**
     * Looks up the row's views once per inflated layout; rootView carries the bound item as its
     * tag.
     */
    public static class AudioViewHolder extends RecyclerView.ViewHolder{
        private final View rootView;
        private final TextView nameText;
        private final ImageButton playButton;
        private final ImageButton addButton;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView=itemView;
            addButton=itemView.findViewById(R.id.ib_audio_add);
            playButton=itemView.findViewById(R.id.ib_audio_play);
            nameText=itemView.findViewById(R.id.tv_audio_name);
        }
    }
}
