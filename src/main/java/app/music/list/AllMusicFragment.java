/*
 * Shows a paged, pull-to-refresh list of music entries and turns taps into preview or selection
 * events on the activity-scoped MusicPageViewModel. onViewCreated builds the adapter, attaches
 * observers and loads the first page. Later pages are fetched by using the last loaded entry's id
 * as a cursor in viewModel.path. Tapping a row previews it: a downloadable track that is not yet
 * on disk is first downloaded with a progress bar, then media-scanned and posted to playUrl. The
 * playUrl observer marks the selected row. onCreate writes into viewModel, so initViewModel must
 * already have assigned it.
 */
package app.music.list;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.MusicEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.ui.LazyFragment;
import com.pridelor.libvideo.binding.FragmentAllMusicBinding;
import app.ui.adapter.MusicListAdapter;
import app.storage.templates.TemplateStore;
import app.image.util.UrlUtils;

import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;

public class AllMusicFragment extends LazyFragment {
    /**
     * Argument key under which newInstance stores the music type and from which onCreate copies it
     * into viewModel.sourceType.
     */
    public static String musicTypeArgKey = "musicTypeKey";

    public static String netTypeValue = "net";
    /**
     * The "local" type makes onCreate set pageSize to Integer.MAX_VALUE, so the first result is
     * always shorter than a page and paging ends after one load.
     */
    public static String localTypeValue = "local";
    private MusicViewModel viewModel;
    private MusicPageViewModel activityViewModel;
    private FragmentAllMusicBinding dataBinding;
    private static final String logTag = AllMusicFragment.class.getSimpleName();
    private MusicListAdapter musicListAdapter;

    /**
     * Observer of the shared playUrl; null or empty values are ignored, so posting them never
     * clears the current selection.
     */
    private void applyPlayUrl(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (musicListAdapter != null) {
            musicListAdapter.setSelectedUrl(value);
        }
    }
    /**
     * An empty path means a fresh load, so the data is replaced; otherwise the page is appended.
     * With pageSize 20, a page of 12 calls loadEnd and stops paging, while a page of 20 calls
     * loadComplete and keeps paging. A null list calls loadFailed. The refresh spinner is stopped
     * in every case.
     */
    private void onMusicLoaded(List<MusicEntity> value) {
        dataBinding.swipeRefresh.setRefreshing(false);
        if (musicListAdapter != null) {
            if (value != null) {
                if (TextUtils.isEmpty(viewModel.path)) {
                    musicListAdapter.setList(value);
                } else {
                    musicListAdapter.addData(value);
                }
                List<MusicEntity> musicEntities = musicListAdapter.getData();
                // The cursor always comes from the adapter's whole list, not from the new page, so
                // an empty page leaves the previous cursor in place.
                if (musicEntities.size() > 0) {
                    viewModel.path = musicEntities.get(musicEntities.size() - 1).getId();
                }
                if (value.size() < viewModel.pageSize) {
                    Log.d(logTag, "没有更多了");
                    musicListAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    Log.d(logTag, "加载完成");
                    musicListAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                musicListAdapter.getLoadMoreModule().loadMoreFail();
            }

        }
    }
    private void onPullRefresh() {
        Log.d(logTag, "下拉刷新");
        // Goes through reloadFromStart so the cursor is reset and onMusicLoaded replaces the list
        // instead of appending to it.
        reloadFromStart();
    }
    private void loadNextPage() {
        Log.d(logTag, "上拉加载 :  pageSize : " + viewModel.pageSize + " path : " + viewModel.path);
        // Relies on the path that onMusicLoaded stored from the last loaded entry.
        viewModel.loadMusic();
    }
    /**
     * Highlights the default path through setPlayingUrl, separately from the selection that
     * applyPlayUrl sets; null or empty paths, such as the one onDestroy posts, are skipped.
     */
    private void applyDefaultPath(String value) {
        if (musicListAdapter != null) {
            QLog.logDebug(logTag, "defaultUseMusicPath : " + value);
            if (!TextUtils.isEmpty(value)) {
                musicListAdapter.setPlayingUrl(value);
            }
        }
    }

    /**
     * Acts only on the tv_use child view. It posts the row's current audio URL, which onItemClick
     * or a finished download may already have replaced with a local file path.
     */
    private void onUseClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_use) {
            if (musicListAdapter != null) {
                List<MusicEntity> data = musicListAdapter.getData();
                // Bounds check so that a stale position from a list that has since been replaced
                // does not throw.
                if (data.size() > position) {
                    MusicEntity musicEntity = data.get(position);
                    activityViewModel.useUrl.postValue(musicEntity.getAudiourl());
                }
            }
        }
    }
    /**
     * The last tapped entry; downloadMusic keeps the entry it was started for, and a finished
     * download writes its local path into that entry.
     */
    private MusicEntity selectedMusic;
    public static MusicEntity getSelectedMusic(AllMusicFragment musicFragment) {
        return musicFragment.selectedMusic;
    }

    /**
     * Static accessors used by the anonymous download callback to reach this fragment's state.
     */
    public static void scanMedia(AllMusicFragment musicFragment, String filePath) {
        musicFragment.scanMediaFile(filePath);
    }

    public static String getLogTag() {
        return logTag;
    }

    private void scanMediaFile(String filePath) {

        // Asks the system media scanner to index the downloaded file; passing null MIME types lets
        // the scanner infer the type from the file.
        MediaScannerConnection.scanFile(mActivity, new String[]{filePath},
                null, (path, uri) -> QLog.logDebug(logTag, "保存成功 scan : " + filePath));
    }
    /**
     * Chooses one of three paths. A downloadable entry that is already stored gets its local path
     * and is previewed at once. A downloadable entry not yet stored is downloaded and previewed
     * when the download completes. Any other entry is previewed from its own audio URL.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QLog.logDebug(logTag, "position : " + position);
        if (musicListAdapter != null) {
            List<MusicEntity> data = musicListAdapter.getData();
            if (data.size() > position) {
                this.selectedMusic = data.get(position);
                if (UrlUtils.isHttpUrl(selectedMusic.getDownLoadFile())) {
                    if (TemplateStore.isDownloaded(getContext(), selectedMusic)) {
                        selectedMusic.setAudiourl(TemplateStore.resolvePath(mActivity, selectedMusic));
                        activityViewModel.playUrl.postValue(selectedMusic.getAudiourl());
                    } else {
                        String outputPath = TemplateStore.resolvePath(getContext(), selectedMusic);
                        // The progress view may be null, for example when the row is not bound;
                        // downloadMusic null-checks it before showing progress.
                        View downloadView = musicListAdapter.getViewByPosition(position, R.id.pb_loading);
                        //开始下载
                        downloadMusic(selectedMusic.getDownLoadFile(), outputPath, (ProgressBar)downloadView);
                    }
                } else {
                    String audiourl = selectedMusic.getAudiourl();
                    activityViewModel.playUrl.postValue(audiourl);
                }
            }
        }
    }

    /**
     * Splits outFilePath into a directory and a file name for the download request and sends
     * isEncrypt=0 with it. Once the file arrives, onComplete scans it, stores the path on the
     * selectedMusic of the time of the call and posts it to playUrl.
     */
    public void downloadMusic(String downloadFilePath, String outFilePath, ProgressBar progressBar) {
        // 下载网络音乐文件
        QLog.logDebug(logTag, "downloadFilePath:" + downloadFilePath);
        QLog.logDebug(logTag, "outFilePath:" + outFilePath);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        final MusicEntity musicEntity = selectedMusic;
        ApiClient.download(downloadFilePath)
                .savePath(FileUtils.getParentPath(outFilePath))// 文件夹
                .saveName(FileUtils.getFileNameFromUrl(outFilePath))// 文件名
                .params("isEncrypt", "0")// 添加参数
                .execute(new DownloadCallback<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(long progress, long total, boolean done) {
                        // Progress updates are dropped once the fragment is detached, so they
                        // never touch its views.
                        if (isDetached()) {
                            return;
                        }
                        // Multiplies before dividing so the integer percentage keeps its
                        // precision, and uses long arithmetic so large byte counts do not
                        // overflow: 512 of 2048 bytes gives 51200 / 2048 = 25.
                        int resultProgress = (int) ((progress * 100) / total);
                        if (progressBar != null) {
                            progressBar.setProgress(resultProgress);
                            QLog.logDebug(getLogTag(), "onRunning progress : " + resultProgress);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (isDetached()) {
                            return;
                        }
                        QLog.logError(getLogTag(), "onError : " + e.getMessage());
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        QLog.logDebug(getLogTag(), "onComplete:" + path);
                        if (isDetached()) {
                            return;
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Indexes the file, then makes later taps and the use button point at the
                        // local path, and finally triggers preview and selection through the
                        // playUrl observer.
                        scanMedia(AllMusicFragment.this, path);
                        if (musicEntity != null) {
                            musicEntity.setAudiourl(path);
                        }
                        getActivityVm(AllMusicFragment.this).playUrl.postValue(path);
                    }
                });
    }

    /**
     * Shows the spinner also on the first load, and clears the cursor so the result replaces the
     * list.
     */
    private void reloadFromStart() {
        dataBinding.swipeRefresh.setRefreshing(true);
        viewModel.path = "";
        viewModel.loadMusic();
    }
    private void initRefresh() {
        // The adapter has to exist before data arrives, because the observers and onMusicLoaded
        // only act when it is non-null.
        initRecyclerView();
        dataBinding.swipeRefresh.setOnRefreshListener(this::onPullRefresh);
    }
    private void initObserver() {
        // Observes with the view lifecycle, so the observers are removed when the view is
        // destroyed and attached again when it is recreated.
        viewModel.musicList.observe(getViewLifecycleOwner(), this::onMusicLoaded);
        activityViewModel.playUrl.observe(getViewLifecycleOwner(), this::applyPlayUrl);
        activityViewModel.defaultPath.observe(getViewLifecycleOwner(), this::applyDefaultPath);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        musicListAdapter = new MusicListAdapter(R.layout.item_all_music_list);
        // Load-more fetches the next page from the stored cursor; the module is then told whether
        // more is available through loadEnd or loadComplete.
        musicListAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        // The use button has to be registered as a child click id, or onUseClick is never called
        // for it.
        musicListAdapter.addChildClickViewIds(R.id.tv_use);
        musicListAdapter.setOnItemChildClickListener(this::onUseClick);
        musicListAdapter.setOnItemClickListener(this::onItemClick);
        dataBinding.recyclerView.setAdapter(musicListAdapter);
    }
    public static AllMusicFragment newInstance(String musicType) {
        Bundle args = new Bundle();
        AllMusicFragment fragment = new AllMusicFragment();
        args.putString(musicTypeArgKey, musicType);
        fragment.setArguments(args);
        return fragment;
    }
    public static MusicPageViewModel getActivityVm(AllMusicFragment fragment) {
        return fragment.activityViewModel;
    }

    @Override
    public void initView() {

    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // Binds the fragment's viewModel into the layout, so initViewModel has to run before this
        // config is read.
        return new ViewModelItem(R.layout.fragment_all_music, BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(MusicViewModel.class);
        activityViewModel = getActivityViewModel(MusicPageViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewModel.sourceType = bundle.getString(musicTypeArgKey);
            if (localTypeValue.equals(viewModel.sourceType)) {
                viewModel.pageSize = Integer.MAX_VALUE;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts null to the shared defaultPath. A LiveData observer attached later receives the
        // latest value, so a new list gets null, which applyDefaultPath ignores, instead of the
        // previous default.
        activityViewModel.defaultPath.postValue(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding, adapter, observers and the first load are set up in this order, because
        // reloadFromStart uses the binding and onMusicLoaded needs the adapter.
        dataBinding = (FragmentAllMusicBinding) getBinding();
        initRefresh();
        initObserver();
        reloadFromStart();
    }

    @Override
    public String getChinesePageName() {
        return "做视频音乐列表页面";
    }
}
