/*
 * Hosts a template-based video editor that parses a template from a local cache path, previews the
 * user's photos through a looping GL player, and exports the result to an MP4 file. Template
 * loading runs from initView, which creates the player and then feeds it the photo list. Later
 * photo, music and filter changes arrive through activity-scoped LiveData and are pushed into the
 * same player and video source. Export releases the preview, records through a separate recorder,
 * scans the file into the media store, and posts the saved path back so an observer navigates to
 * the completion screen. The fields templateEntity, player, templateVideoSource and photoList are
 * shared by all these paths and stay null until loading succeeds.
 */
package app.video.aeedit;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.hw.photomovie.bean.PhotoToVideoZipTemplateEntity;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.error.VideoTemplateTypeException;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;
import com.pridelor.libvideo.http.entity.filter.FilterItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.hw.photomovie.PhotoMoviePlayer;
import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.PhotoSource;
import app.ui.photo.PhotoLoader;
import com.hw.photomovie.player.StateCallback;
import com.hw.photomovie.record.GLMovieRecorder;
import com.hw.photomovie.MovieSource;
import com.hw.photomovie.TemplateVideoSource;
import app.album.AlbumViewModel;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.ui.LazyFragment;
import com.pridelor.libvideo.binding.VideoEditBindingBase;
import app.main.video.ui.dialog.MusicSelectDialog;
import app.main.video.ui.dialog.SaveProgressDialog;
import app.ui.filter.FilterSharedViewModel;
import app.media.video.feature.makevideo.category.MakeVideoCategoryFragment;
import app.music.list.MusicPageViewModel;
import video.template.category.ui.SearchViewModel;
import app.storage.dirs.AppDirs;

public class VideoTemplateEditFragment extends LazyFragment {
    private PhotoToVideoZipTemplateEntity templateEntity;
    private SaveProgressDialog savingDialog;
    private PhotoMoviePlayer player;
    private VideoTemplateViewModel viewModel;
    private FilterSharedViewModel filterViewModel;
    private MusicPageViewModel activityViewModel;
    private AlbumViewModel albumViewModel;
    private SearchViewModel actionViewModel;
    private VideoEditBindingBase binding;
    private Observer<String> pathObserver;
    private static final String TAG = "DefaultVideoTemplateEditFragment";
    private String musicPath;
    private TemplateVideoSource templateVideoSource;
    private PhotoSource photoList;
    private PhotoMovie movieSequence;

    /**
     * Builds the bundle that initViewModel reads back. The keys "photoPaths" and "templateEntity"
     * must match there, the list must be an ArrayList for that cast to succeed, and the entity
     * must be a VideoTemplateEntity.
     */
    public static Bundle createArguments(List<String> templateFilePaths, BaseCommonTemplateEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("photoPaths", (Serializable) templateFilePaths);
        bundle.putSerializable("templateEntity", entity);
        return bundle;
    }

    /**
     * 加载模板实体
     */
    private void loadTemplateEntity() {
        try {
            String tempateFilePath = viewModel.videoTemplate.getLocalCacheTemplatePath();
            QLog.logDebug(TAG, "localCacheTemplatePath:" + tempateFilePath);
            templateEntity = PhotoToVideoZipTemplateEntity.create(tempateFilePath, mActivity);
            // When parsing yields no entity or no template data, the failure is reported, a toast
            // is shown and the entity dropped, so the player is never created. Later calls guarded
            // by player != null or templateEntity == null then do nothing.
            if (templateEntity == null || templateEntity.getTemplateData() == null) {
                QLog.logDebug(TAG, "mTemplateEntity:" + templateEntity);
                QLog.logDebug(TAG, "info : " + viewModel.videoTemplate.toString());
                CrashReportUtil.reportException(new VideoTemplateTypeException());
                ToastUtils.postShort(mActivity, getString(R.string.error_template_parse));
                templateEntity = null;
            } else {
                QLog.logDebug(TAG, "mTemplateEntity getCount : " + templateEntity.getTemplateData().getCount());
                // musicPath is stored before setPhotoList runs so that it can hand the track to
                // the player. initPlayer must also come first, because setPhotoList calls player
                // methods without a null check.
                musicPath = templateEntity.getMusicFilePath();
                addFilterFragment(templateEntity.getMusicFilePath());
                initPlayer(mActivity, binding.previewView);
                setPhotoList(viewModel.photoPaths);
            }
        } catch (Exception e) {
            // Any exception, including a null videoTemplate when no arguments were given, leaves
            // the fragment without a player and is only printed.
            e.printStackTrace();
        }
    }
    private void addFilterFragment(String musicPath) {
        // Adds the category fragment into fl_container with the template's music path.
        // commitAllowingStateLoss lets the add go through even after instance state has been
        // saved.
        MakeVideoCategoryFragment fragment = MakeVideoCategoryFragment.newInstance(
                musicPath,
                MakeVideoCategoryFragment.FILTER_TEMPLATE_TYPE);
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragment)
                .commitAllowingStateLoss();
    }

    private void setupListeners() {
        // 导出按钮点击事件
        binding.exportButton.setOnClickListener(this::onExportClicked);
        // Does nothing unless a player already exists and reports ready.
        if(player!=null&&player.isReady()){
            player.prepare();
        }
        // 返回按钮点击事件
        binding.backButton.setOnClickListener(this::onBackClicked);
    }

    private void applyFilter(FilterItem filterItem) {
        if (filterItem != null) {
            applyFilterItem(filterItem);
            QLog.logDebug(TAG, "filterItem : " + filterItem.toString());
        }
    }

    /**
     * Opens the music picker in response to a request posted on stateCode. A null value
     * is the cleared state and is ignored.
     */
    private void showMusicSelectDialog(Integer loadState) {
        if (loadState != null) {
            QLog.logDebug(TAG, "showMusicSelectDialog : " + loadState);
            MusicSelectDialog dialog = MusicSelectDialog.newInstance();
            activityViewModel.loadState.postValue(loadState);
            dialog.setSelectionListener(new MusicSelectDialog.MusicSelectListener() {
                @Override
                public void onDismiss() {
                    if (player != null) {
                        player.prepare();
                    }
                }

                @Override
                public void onMusicSelected(String url) {
                    setMusicPath(url);
                }
            });
            // The preview is paused while the dialog is up and prepared again from onDismiss.
            if (player != null) {
                player.pause();
            }
            activityViewModel.defaultPath.postValue(musicPath);
            dialog.show(getChildFragmentManager(), "MusicSelectDialog");
            // Clearing the request after showing the dialog keeps the LiveData from replaying it
            // to a re-attached observer and opening a second dialog.
            activityViewModel.stateCode.postValue(null);
        }
    }

    /**
     * When no player exists, the call is ignored entirely and musicPath is left unchanged.
     * Otherwise the player is released before its audio path changes and is prepared again
     * afterward.
     */
    private void setMusicPath(String path) {
        if (player != null) {
            musicPath = path;
            player.release();
            player.setAudioPath(musicPath);
            player.prepare();
        }
    }

    private void initObserver() {
        viewModel.savedPath.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A non-empty path is posted by onMediaScanned after export. It is reset to null
                // before navigating, so a returning view does not replay it and navigate again.
                if (!TextUtils.isEmpty(s)) {
                    viewModel.savedPath.setValue(null);
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", s);
                    nav().navigate(R.id.showSaveCompleteFragment, bundle);
                }
            }
        });
        filterViewModel.selectedFilter.observe(getViewLifecycleOwner(), filterItem -> applyFilter(filterItem));

        activityViewModel.stateCode.observe(getViewLifecycleOwner(), loadState -> {
            showMusicSelectDialog(loadState);
        });

        // Kept in a field so onDestroyView can remove this exact observer.
        pathObserver = path->onMusicPathChanged(path);
        activityViewModel.useUrl.observe(getViewLifecycleOwner(), pathObserver);

        // These view models are activity-scoped, so selections made on the album or other screens
        // land here when the user returns.
        actionViewModel.searchKeyword.observe(getViewLifecycleOwner(), action -> handleAction(action));
        albumViewModel.imagesLiveData.observe(getViewLifecycleOwner(), multiSelectPath -> handleMultiSelect(multiSelectPath));
        albumViewModel.pathLiveData.observe(getViewLifecycleOwner(), singleSelectPath -> handleSingleSelect(singleSelectPath));
    }

    private void onMusicPathChanged(String path) {
        QLog.logDebug(TAG, "path : " + path);
        setMusicPath(path);
    }

    private void handleMultiSelect(List multiSelectItems) {
        // Replaces the whole photo list with the album selection and rebuilds the preview; null or
        // empty lists are ignored. Posting null afterwards consumes the value so it is not applied
        // again when the observer re-attaches.
        if (multiSelectItems != null && multiSelectItems.size() > 0) {
            QLog.logDebug(TAG, "multiSelectPath : " + multiSelectItems.toString());
            viewModel.photoPaths.clear();
            viewModel.photoPaths.addAll(multiSelectItems);
            setPhotoList(viewModel.photoPaths);
            albumViewModel.imagesLiveData.postValue(null);
        }
    }

    private void handleSingleSelect(String singleSelectPath) {

        // Same flow as multi-select, but the list becomes exactly one path; null or empty strings
        // are ignored.
        if (!TextUtils.isEmpty(singleSelectPath)) {
            QLog.logDebug(TAG, "singleSelectPath : " + singleSelectPath);
            viewModel.photoPaths.clear();
            viewModel.photoPaths.add(singleSelectPath);
            setPhotoList(viewModel.photoPaths);
            albumViewModel.pathLiveData.postValue(null);
        }
    }

    private void handleAction(String action) {
        QLog.logDebug(TAG, "action : " + action);
        // Reacts only when the action equals the localized "select image" string; any other value
        // is just logged.
        if (mActivity.getString(R.string.make_video_select_image).equals(action)) {
            int mMaxSelectNum = viewModel.videoTemplate.getMaxPhotoLimit();
            int mMinSelectNum = viewModel.videoTemplate.getMinPhotoLimit();
            // A template that takes exactly one photo opens the single chooser. Any other limits,
            // for example min 3 and max 9, open multi-select with those bounds and the current
            // photos preselected.
            if (mMaxSelectNum == 1 && mMinSelectNum == 1) {
                nav().navigate(R.id.showAlbumSelectorFragment, AlbumSelectorFragment.buildChooseArgs(true));
            } else {
                Bundle arg = AlbumSelectorFragment.buildMultiArgs(true, mMinSelectNum, mMaxSelectNum);
                ArrayList selectList = new ArrayList<String>();
                selectList.addAll(viewModel.photoPaths);
                arg.putStringArrayList("extra_restore_select_list", selectList);
                nav().navigate(R.id.showAlbumSelectorFragment, arg);
            }
            // Consumes the action so it is not handled again on re-observation.
            actionViewModel.searchKeyword.postValue(null);
        }
    }

    private void initPlayer(Context ctx, GLSurfaceView videoView) {
        // Requires templateEntity to be non-null. The video source draws the template's video file
        // into the given GL surface, and the player is built on the application context rather
        // than the activity.
        templateVideoSource = new TemplateVideoSource(videoView, templateEntity.getTemplateVideoFilePath());
        player = new PhotoMoviePlayer(ctx.getApplicationContext());
        player.setVideoSource(templateVideoSource);
        player.setLooping(true);

        player.setStateListener(new StateCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onProgress(int position) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onRelease() {
            }
        });

        player.setPrepareListener(new PhotoMoviePlayer.PrepareListener() {
            @Override
            public void onPrepareError(PhotoMoviePlayer ins) {
                QLog.logInfo("onPrepare", "onPrepare error");
            }

            @Override
            public void onCompletion(PhotoMoviePlayer ins, int width, int height) {
                // Each completion report starts playback, posted onto the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        player.play();
                    }
                });
            }

            @Override
            public void onProgress(PhotoMoviePlayer ins, float progress) {
            }

            private void restartPrepare() {
                player.prepare();
            }
        });

    }


    /**
     * 执行导出操作
     */
    public void exportVideo() {
        startExport();
    }

    /**
     * 执行视频导出逻辑
     */
    public void startExport() {
        // Returns silently if the template never loaded. photoList must already have been built by
        // setPhotoList, because it is read below.
        if (templateEntity == null) return;
        // The dialog is shown before recording, with auto start off, so that progress can be
        // written into it.
        savingDialog = SaveProgressDialog.newInstance();
        savingDialog.setAutoStart(false);
        savingDialog.show(getChildFragmentManager(), "mSaveingDialog");
        // The preview player is released here and is not prepared again by this method.
        player.release();
        GLMovieRecorder recorder = new GLMovieRecorder(mActivity);
        // The same File is later scanned and reported as the saved path.
        File wmvideo = new File(AppDirs.videoDir(mActivity) + File.separator + AppDirs.timestampedName("mp4"));
        // Encodes at the preview view's pixel size. The bitrate argument is 8,000,000 when the
        // area exceeds 1,500,000 pixels and 4,000,000 otherwise: a 1080 by 1920 view (2,073,600)
        // gets 8,000,000, and a 720 by 1280 view (921,600) gets 4,000,000.
        recorder.configure(
                binding.previewView.getWidth(),
                binding.previewView.getHeight(),
                binding.previewView.getWidth() * binding.previewView.getHeight() > 1500 * 1000 ? 8 * 1000 * 1000 : 4 * 1000 * 1000,
                30,
                1,
                wmvideo.getAbsolutePath());

        // A fresh sequence is built from the current photoList; this local shadows the
        // movieSequence field used by the preview.
        PhotoMovie movieSequence = new PhotoMovie(photoList, templateEntity.getTemplateData().createMovieSegments(photoList.getItems()));
        MovieSource videoSources = new MovieSource(templateEntity.getTemplateVideoFilePath());
        // Copies the filter chosen for the preview, if any, so the exported file matches what was
        // shown.
        if (templateVideoSource != null && templateVideoSource.getFilter() != null) {
            videoSources.setFilter(templateVideoSource.getFilter());
        }
        videoSources.setSequence(movieSequence);
        recorder.setMusic(musicPath);
        recorder.setSource(videoSources);
        recorder.startRecord(new GLMovieRecorder.RecordListener() {
            @Override
            public void onRecordFinish(boolean success) {
                QLog.logDebug(TAG, "onRecordFinish");
                // On success the file is scanned via the main looper. On failure a log line is
                // written, the saving dialog is dismissed and the preview is prepared again.
                if (success) {
                    new Handler(Looper.getMainLooper()).post(() -> onExported(wmvideo));
                } else {
                    QLog.logDebug(TAG, "com.hw.photomovie.record error!");
                    new Handler(Looper.getMainLooper()).post(() -> {
                        dismissSavingDialog();
                        player.prepare();
                    });
                }
                // Checked regardless of success, so an error is logged even on a successful
                // recording.
                if (recorder.getError() != null) {
                    QLog.logDebug(TAG, "record audio failed:" + recorder.getError().toString());
                }
            }

            @Override
            public void onProgress(int mProgress, int totalColumn) {
                // Float division gives an integer percentage: 45 of 180 is 0.25, times 100 gives
                // 25.
                int progress = (int) (((float) mProgress / (float) totalColumn) * 100.0f);
                QLog.logDebug(TAG, "progress : " + progress);
                if (savingDialog != null) {
                    // Dialog updates are posted to the main looper so the UI is touched only from
                    // the UI thread.
                    new Handler(Looper.getMainLooper()).post(() -> updateExportProgress(progress));
                }
            }

            private void updateExportProgress(int progress) {
                savingDialog.updateProgressText(progress);
            }

            private void onExported(File wmvideo) {
                scanSavedFile(wmvideo.getAbsolutePath());
            }
        });
    }

    /**
     * dismissAllowingStateLoss lets the dismiss proceed even after instance state was saved.
     */
    private void dismissSavingDialog() {
        savingDialog.dismissAllowingStateLoss();
    }

    private void scanSavedFile(String filePath) {
        // The scan-completed callback continues the export flow in onMediaScanned.
        MediaScannerConnection.scanFile(mActivity, new String[]{filePath}, null,
                (path, uri) -> onMediaScanned(filePath, path, uri)
        );
    }

    private void onMediaScanned(String fullPath, String path, Uri uri) {
        QLog.logDebug(TAG, "保存成功 scan : " + fullPath);
        // postValue is used because this runs from the scanner callback. The observer in
        // initObserver then navigates to the completion screen, and the dismiss is posted to the
        // main looper for the same reason.
        viewModel.savedPath.postValue(fullPath);
        new Handler(Looper.getMainLooper()).post(() -> dismissSavingDialog());
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        // viewModel must already be set here, so initViewModel has to run before this binding
        // config is built.
        return new ViewModelItem(R.layout.fragment_default_video_edit, BR.viewModel, viewModel);
    }

    @Override
    public void initViewModel() {
        // Only viewModel is fragment-scoped. The other four are shared across the activity, which
        // is how album, music, filter and action events reach this fragment.
        viewModel = getFragmentViewModel(VideoTemplateViewModel.class);
        filterViewModel = getActivityViewModel(FilterSharedViewModel.class);
        activityViewModel = getActivityViewModel(MusicPageViewModel.class);
        albumViewModel = getActivityViewModel(AlbumViewModel.class);
        actionViewModel = getActivityViewModel(SearchViewModel.class);
        Bundle arguments = getArguments();
        // Without arguments, videoTemplate and photoPaths stay null, and loadTemplateEntity fails
        // inside its catch.
        if (arguments != null) {
            viewModel.videoTemplate = (VideoTemplateEntity) arguments.getSerializable("templateEntity");
            viewModel.photoPaths = (ArrayList<String>) arguments.getSerializable("photoPaths");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.logDebug(TAG, "onDestroyView");
        // Only pauses; the player is not released here.
        if (player != null) {
            player.pause();
        }

        // Explicitly detaches the music-path observer in addition to its view-lifecycle binding.
        if (pathObserver != null) {
            activityViewModel.useUrl.removeObserver(pathObserver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        QLog.logDebug(TAG, "onHiddenChanged : " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkFalse();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // binding must be set before initView runs, since loadTemplateEntity reads
        // binding.previewView. It is taken here, ahead of the superclass call.
        binding = (VideoEditBindingBase) getBinding();
        super.onViewCreated(view, savedInstanceState);
        QLog.logDebug(TAG, "onViewCreated");
        // Observers are bound to the view lifecycle, so they are added again each time the view is
        // recreated.
        setupListeners();
        initObserver();
    }

    public void applyFilterItem(FilterItem mCurFilterItem) {
        // No-op before the player is created. The item must be non-null; applyFilter checks this
        // before calling.
        if (templateVideoSource != null) {
            templateVideoSource.setFilter(mCurFilterItem.initFilter());
        }
    }

    @Override
    public void initView() {
        loadTemplateEntity();
    }

    @Override
    public String getChinesePageName() {
        return "做视频普通模板编辑页面";
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onExportClicked(View v) {
        exportVideo();
    }

    public void setPhotoList(ArrayList<String> photoPaths) {
        // Builds the photo list and restarts playback. It is ignored when paths or the template
        // are missing, and player must be non-null past this check.
        if (photoPaths == null || templateEntity == null) return;
        QLog.logInfo(TAG, "photos size : " + photoPaths.size());
        int count = templateEntity.getTemplateData().getCount();
        List<PhotoLoader> datas = new ArrayList();
        // With fewer photos than the template needs, paths are reused cyclically: a count of 5
        // with two photos gives indices 0,1,0,1,0. With enough photos all of them are used, so the
        // list can be longer than count.
        if (photoPaths.size() < count) {
            // 照片不足时循环复用，直到填满模板所需数量
            for (int i = 0; i < count; ) {
                // i only advances when a non-null entry is added, so the loop ends after exactly
                // count additions.
                int index = i % photoPaths.size();
                if(photoPaths.size()>index&&photoPaths.get(index)!=null){
                    datas.add(new PhotoLoader(mActivity,photoPaths.get(index), 2));
                    i++;
                }
            }
        } else {
            for (String photoPath : photoPaths) {
                datas.add(new PhotoLoader(mActivity, photoPath, 2));
            }
        }
        QLog.logInfo(TAG, "PhotoData size : " + datas.size());
        photoList = new PhotoSource(datas);
        // Playback is paused before the sequence is swapped, then restarted below.
        if (player.isPlaying()) {
            player.pause();
        }
        // Stored in the field for the preview; startExport builds its own sequence from photoList.
        movieSequence = new PhotoMovie(photoList, templateEntity.getTemplateData().createMovieSegments(photoList.getItems()));
        // Audio is reapplied only when a music path is known.
        if (!TextUtils.isEmpty(musicPath)) {
            player.setAudioPath(musicPath);
        }
        player.setMovieSequence(movieSequence);
        player.play();
    }
}
