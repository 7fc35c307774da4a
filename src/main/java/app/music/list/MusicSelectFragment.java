/*
 * Shows a horizontal strip of selectable music: a fixed local-music entry, the previously chosen
 * track if one was passed in, the tracks fetched by NetMusicViewModel, and a fixed more-music
 * entry. Tapping a fixed entry posts to stateCode on the activity-scoped MusicPageViewModel.
 * Tapping a track selects its path, downloading a remote file first when TemplateStore has no
 * local copy. The chosen path is published on the shared useUrl LiveData, which this fragment also
 * observes, so selections made elsewhere move its highlight.
 */
package app.music.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.MusicEntity;

import java.util.ArrayList;
import java.util.List;

import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.ui.LazyFragment;
import app.ui.adapter.MusicAdapter;
import app.storage.templates.TemplateStore;
import app.image.util.UrlUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;

public class MusicSelectFragment extends LazyFragment {

    /**
     * The path travels in the arguments under "selectedMusicFilePath" and is copied into the view
     * model in initViewModel.
     */
    public static MusicSelectFragment newInstance(String selectedPath) {
        Bundle args = new Bundle();
        MusicSelectFragment fragment = new MusicSelectFragment();
        args.putString("selectedMusicFilePath", selectedPath);
        fragment.setArguments(args);
        return fragment;
    }

    private NetMusicViewModel musicViewModel;

    private static final String TAG = MusicSelectFragment.class.getSimpleName();

    private com.pridelor.libvideo.binding.FilterFragmentBinding binding;
    private MusicAdapter adapter;
    private MusicPageViewModel sharedViewModel;
    private Observer<String> currentPathObserver;

    /**
     * Set on every item tap and given the local file path once a download finishes; the download
     * callbacks and getSelectedMusic read it.
     */
    private MusicEntity selectedMusic; // 选择的音乐

    public static String getLogTag()
    {
        return TAG;
    }

    @Override
    public void initView() {
        // Kept in a field so onDestroy can remove exactly this observer from useUrl.
        currentPathObserver = this::onCurrentPathChanged;
        sharedViewModel.useUrl.observe(getViewLifecycleOwner(), currentPathObserver);
        initListeners();
        // Runs after initListeners so the adapter already exists; showMusicList ignores any result
        // that arrives while the adapter is null.
        requestMusicList();
    }

    @Override
    public String getChinesePageName() {
        return "做视频音乐页面";
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_common_height_wrap, BR.viewModel, musicViewModel);
    }

    @Override
    public void initViewModel() {
        musicViewModel = getFragmentViewModel(NetMusicViewModel.class);
        sharedViewModel = getActivityViewModel(MusicPageViewModel.class);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, selectedPath stays null and no current-music entry is added to
            // the list.
            musicViewModel.selectedPath = args.getString("selectedMusicFilePath");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentPathObserver != null) {
            // The shared view model outlives this fragment, so its observer is detached explicitly
            // here.
            sharedViewModel.useUrl.removeObserver(currentPathObserver);
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any download indicator still showing when the view goes away.
        hideUpLoading();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The binding is taken from the base class before calling super, so it is already set for
        // anything that runs during super.onViewCreated.
        binding = (com.pridelor.libvideo.binding.FilterFragmentBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        initObserver();
    }

    private void onRefreshClick(View view) {
        requestMusicList();
    }

    /**
     * Does nothing until initRecyclerView has created the adapter. Once it exists, this updates
     * the highlight immediately and publishes the path to every useUrl observer, including this
     * fragment's own onCurrentPathChanged.
     */
    private void selectPath(String path) {
        if (adapter != null) {
            adapter.setSelectedPath(path);
            sharedViewModel.useUrl.postValue(path);
        }
    }

    private void initObserver() {
        musicViewModel.musicList.observe(getViewLifecycleOwner(), this::showMusicList);

        musicViewModel.getExceptionLiveData().observe(getViewLifecycleOwner(), this::handleError);
    }

    private void handleError(Exception e) {
        if (e != null) {
            QLog.logDebug(TAG, "e : " + e.getMessage());
            // Only API failures switch to the empty layout; other exceptions are just logged.
            if (e instanceof ApiException) {
                // 请求接口异常，加载失败，显示加载失败布局
                binding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
            }
        }
    }

    private void onCurrentPathChanged(String path) {
        // Empty or null paths are ignored, so clearing useUrl does not drop the current highlight.
        if (!TextUtils.isEmpty(path) && adapter != null) {
            QLog.logDebug(TAG, "currentUseMusicPathUpdate : " + path);
            adapter.setSelectedPath(path);
        }
    }

    private void requestMusicList() {
        // Always requests category "0", using the view model's page size.
        musicViewModel.category = "0";
        musicViewModel.loadMusic();
    }

    private void showMusicList(List<MusicEntity> musicEntities) {
        if (adapter != null && musicEntities != null) {
            binding.emptyLayout.getRoot().setVisibility(View.GONE);
            // For example, with a selected path and three fetched tracks the adapter receives six
            // items: local music, current music, the three tracks, then more music.
            ArrayList<MusicEntity> musicList = new ArrayList<>();
            // 添加本地音乐
            MusicEntity localMusic = new MusicEntity();
            localMusic.setName(getString(R.string.make_video_local_music));
            localMusic.setResCover(R.mipmap.ic_local_music);
            musicList.add(localMusic);

            if (!TextUtils.isEmpty(musicViewModel.selectedPath)) {
                // 添加当前已选中的音乐
                MusicEntity music = new MusicEntity();
                music.setName(getString(R.string.music_default_name));
                music.setResCover(R.mipmap.ic_default_music_cover);
                music.setAudiourl(musicViewModel.selectedPath);
                // The current track is highlighted as soon as the list is shown, without waiting
                // for useUrl.
                adapter.setSelectedPath(music.getAudiourl());
                musicList.add(music);
            }
            musicList.addAll(musicEntities);
            // 添加更多音乐
            MusicEntity moreMusic = new MusicEntity();
            moreMusic.setName(getString(R.string.make_video_more_music));
            moreMusic.setResCover(R.mipmap.ic_net_music);
            musicList.add(moreMusic);

            adapter.setNewData(musicList);
            // Posting null consumes the delivered list so it is not applied again when observers
            // re-attach; the null that arrives here is skipped by the check above.
            musicViewModel.musicList.postValue(null);
        }
    }

    private void initListeners() {
        initRecyclerView();
        // A no-op listener makes the empty layout consume taps so they do not reach the list
        // underneath.
        binding.emptyLayout.getRoot().setOnClickListener(view -> {});
        binding.emptyLayout.secondaryText.setOnClickListener(this::onRefreshClick); // 重试
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new MusicAdapter(R.layout.item_music_list);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.recyclerView.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != this.adapter) {
            List datas = this.adapter.getData();
            if (datas.size() > position) {
                selectedMusic = (MusicEntity) datas.get(position);
                // The two fixed entries are recognised by a nonzero cover resource plus a name
                // equal to the localized string they were created with. The current-music entry
                // also has a cover but a different name, so it falls through to the track branch.
                if (selectedMusic.getResCover() != 0 && mActivity.getString(R.string.make_video_local_music).equals(selectedMusic.getName())) {
                    // 选择本地音乐
                    sharedViewModel.stateCode.postValue(0);
                } else if (selectedMusic.getResCover() != 0 && mActivity.getString(R.string.make_video_more_music).equals(selectedMusic.getName())) {
                    // stateCode gets 0 for the local-music entry and 1 for the more-music entry;
                    // what each value opens is up to stateCode's observer.
                    sharedViewModel.stateCode.postValue(1);
                } else {
                    String audiourl = selectedMusic.getAudiourl();
                    // An entry with no audio url is ignored.
                    if (!TextUtils.isEmpty(audiourl)) {
                        if (UrlUtils.isHttpUrl(audiourl)) {
                            // A remote url is replaced by its TemplateStore path when that file is
                            // already downloaded; otherwise selection waits for the download to
                            // complete.
                            if (TemplateStore.isDownloaded(mActivity, selectedMusic)) {
                                selectedMusic.setAudiourl(TemplateStore.resolvePath(mActivity, selectedMusic));
                                selectPath(selectedMusic.getAudiourl());
                            } else {
                                downloadMusic(selectedMusic.getDownLoadFile(), TemplateStore.resolvePath(mActivity, selectedMusic));
                            }
                        } else {
                            selectPath(audiourl);
                        }
                    }
                }
            }
        }
    }

    public static MusicEntity getSelectedMusic(MusicSelectFragment fragment) {
        return fragment.selectedMusic;
    }

    // 下载音乐
    public void downloadMusic(String fileUrl, String localPath) {
        QLog.logDebug(TAG, "startDownLoad");
        // The indicator shown here is hidden by onComplete, onError or onDestroyView.
        showUpLoading();
        ApiClient.download(fileUrl)
                .savePath(FileUtils.getParentPath(localPath))
                .saveName(FileUtils.getFileName(localPath))
                .params("isEncrypt", "0")
                .execute(new DownloadCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(long loaded, long total, boolean done) {
                        if (!isDetached()) {
                            // Multiplies as long before dividing; for example, 512 of 2048 bytes
                            // gives 25.
                            int progress = (int)(loaded * 100L / total);
                            QLog.logDebug(getLogTag(), "onRunning progress : " + progress);
                        }
                    }

                    @Override
                    public void onComplete(String filePath) {
                        QLog.logDebug(getLogTag(), "onComplete");
                        // Callbacks that arrive after the fragment is detached change nothing, not
                        // even the loading indicator.
                        if (!isDetached()) {
                            // The entry's audio url becomes the saved file's path before it is
                            // selected and published.
                            selectedMusic.setAudiourl(filePath);
                            applyPath(MusicSelectFragment.this, filePath);
                            hideUpLoading();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (!isDetached()) {
                            QLog.logError(getLogTag(), "onError : " + e.getMessage());
                            hideUpLoading();
                        }
                    }
                });
    }

    public static void applyPath(MusicSelectFragment fragment, String path) {
        fragment.selectPath(path);
    }
}
