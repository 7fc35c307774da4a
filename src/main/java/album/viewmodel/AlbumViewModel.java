/*
 * Holds the state of a media album screen: it turns LocalMedia folders from LocalMediaFolderLoader
 * into AlbumBean rows, arranges them in displayList, pages that list to the UI, and tracks
 * selection, sharing and deletion. Data runs from loadFolderData through loadMediaList or
 * loadSelectedMedia into sourceList, then through groupByDate or a filter method into displayList,
 * checkedItems, groupHeaders and albumByPath, which clearAlbumData always clears together.
 * AlbumPagingSource serves slices of displayList by start index. Every selection change goes
 * through toggleItemSelection, which keeps selectedList, the date headers' counters and the labels
 * in step. Background work posts to the LiveData fields, while a few methods use setValue and must
 * run on the main thread.
 */
package album.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.ListenableFuturePagingSource;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.pridelor.libalbum.R;
import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libalbum.bean.VideoData;
import com.pridelor.libalbum.database.ImageDatabase;
import com.pridelor.libbase.file.FileHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.ui.LocalMediaFolderLoader;
import com.pridelor.libbase.ui.PictureSelectionConfig;
import com.pridelor.libbase.ui.PictureSelectorManager;
import com.pridelor.libbase.utils.FileUtils;
import com.pridelor.libbase.utils.LogUtils;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import kotlinx.coroutines.CoroutineScope;

import app.album.ImageRemover;
import app.album.dao.BaseFaceDao;
import app.album.entity.AlbumEntity;
import app.album.entity.PhotoEntity;
import app.util.media.DateRangeChecker;

/**
 * An AndroidViewModel, so it reaches the Application for strings, the ContentResolver and the
 * databases without holding an Activity.
 */
public class AlbumViewModel extends AndroidViewModel {

    private static final String TAG = "RC";

    /**
     * Used as the title outside select mode; taken from the chosen folder in loadFolderData.
     */
    private String currentFolderName;
    /**
     * Set from outside; removeFromCurrentFolder strips deleted paths from this folder's media list
     * and does nothing while it is null.
     */
    public LocalMediaFolder currentFolder;

    /**
     * Set by setFilterKey when a filter key is present; while true, setGroupSelectable posts false
     * whatever it is given.
     */
    private boolean singleFolder;
    public boolean allowMultiSelect;
    private boolean faceMode;
    /**
     * Gate for setCanSelect: once setFilterKey makes this false, canSelectLiveData only ever
     * receives false from this class.
     */
    private boolean canSelect;
    /**
     * True between enterSelectMode and exitMultiChoice; while set, notifyQueryResult re-enters
     * multi-choice on every refresh.
     */
    private boolean selectMode;

    /**
     * timeFilter and pageSize are only read to format the tip in setFilterKey; this pageSize has
     * nothing to do with the paging page size of 20.
     */
    private int timeFilter;
    /**
     * Chooses the media kind in loadFolderData: 2 is video, 1 is audio, any other value is all.
     */
    private int folderType;
    private int pageSize;

    /**
     * Empty means no filter; otherwise it is compared with multiMode and onlyMode.
     */
    private String filterKey;

    public VideoData videoData;

    /**
     * The loader's folder list; loadFaceFolder and loadFolders add entries to this same list while
     * holding the view model's monitor.
     */
    private List<LocalMediaFolder> folders;


    //回退箭头icon
    public MutableLiveData<Integer> iconLiveData;


    /**
     * This class only posts true here, after each rebuild or selection toggle, so observers treat
     * every emission as a redraw signal.
     */
    public final MutableLiveData<Boolean> updateLiveData;
    /**
     * Receives the system delete-confirmation sender that performDelete builds on Android 11 and
     * later.
     */
    public MutableLiveData<IntentSender> deleteIntentLiveData;


    public MutableLiveData<Boolean> canSelectLiveData;
    public MutableLiveData<Boolean> startSelectLiveData;

    public MutableLiveData<String> tipLiveData;
    public MutableLiveData<Boolean> selectionVisibleLiveData;

    public MutableLiveData<Boolean> refreshLiveData;


    public final MutableLiveData<String> allTextLiveData;
    //点击全选，显示是否全选，或多选，或取消全选
    public MutableLiveData<String> selectAllTextLiveData;
    public MutableLiveData<Boolean> groupSelectableLiveData;
    public MutableLiveData<Boolean> displayEmptyLiveData;

    public MutableLiveData<Boolean> confirmEnabledLiveData;
    public MutableLiveData<Boolean> shareEnabledLiveData;
    public MutableLiveData<List<AlbumBean>> albumsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<LocalMediaFolder>> foldersLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> queryDoneLiveData;

    /**
     * Signals that selection or per-row flags changed; some paths post it from worker threads,
     * others set it on the main thread.
     */
    public final MutableLiveData<Boolean> selectionChangedLiveData;

    public MutableLiveData<Boolean> chooseModeLiveData;

    //已选中提示
    public MutableLiveData<String> titleLiveData;

    /**
     * Posted true when any delete path finishes; this class never sets it back to false.
     */
    public final MutableLiveData<Boolean> deleteDoneLiveData;

    public final MutableLiveData<Boolean> backLiveData;


    public final MutableLiveData<Boolean> progressLiveData;

    /**
     * The original bean for each media, in loader order. Groupings and filters work on clones of
     * these, so a rebuild never loses items or carries over selection. The copy-on-write lists let
     * background rebuilds and UI reads iterate at the same time without
     * ConcurrentModificationException.
     */
    public final List<AlbumBean> sourceList;

    /**
     * What the UI and AlbumPagingSource read: after groupByDate, date headers (type 900)
     * interleaved with clones of source items (type 901); after a filter, clones only.
     */
    public final List<AlbumBean> displayList;

    /**
     * Headers from the last groupByDate, searched by findGroupHeader; a flat filter leaves it
     * empty, so toggles made then update no header.
     */
    public final List<AlbumBean> groupHeaders;
    /**
     * Every non-header clone in displayList, in the same order; used for select-all, face counts
     * and as the total in updateTitleText.
     */
    public final List<AlbumBean> checkedItems;
    /**
     * Maps a real path to the first clone added for that path.
     */
    public final ConcurrentHashMap<String, AlbumBean> albumByPath;

    /**
     * The clones whose isSelect flag toggleItemSelection has turned on.
     */
    public final List<AlbumBean> selectedList;
    /**
     * performDelete fills deleteUris and deletePaths on Android 11 and later, and
     * deleteFilesFromProvider uses and clears them; both are plain ArrayLists touched from worker
     * threads.
     */
    public List<Uri> deleteUris;
    public List<String> deletePaths;
    private final PagingConfig pagingConfig;

    /**
     * The filter key values that isMultiMode and isOnlyMode look for.
     */
    public static String multiMode = "multi";
    public static String onlyMode = "only";

    /**
     * Starts with the empty view showing, the back icon, no selection and multi-select allowed.
     * The select-all label ends up as the multiple-choice text, so the first toggleSelectAll
     * enters select mode instead of selecting everything.
     */
    public AlbumViewModel(@NonNull Application application) {
        super(application);
        displayEmptyLiveData = new MutableLiveData<>(true);
        selectionVisibleLiveData = new MutableLiveData<>(false);
        chooseModeLiveData = new MutableLiveData<>(true);
        groupSelectableLiveData = new MutableLiveData<>(false);
        canSelectLiveData = new MutableLiveData<>(false);
        selectionChangedLiveData = new MutableLiveData<>();
        deleteDoneLiveData = new MutableLiveData<>(false);
        backLiveData = new MutableLiveData<>(false);
        updateLiveData = new MutableLiveData<>(false);
        iconLiveData = new MutableLiveData<>();
        startSelectLiveData = new MutableLiveData<>();
        progressLiveData = new MutableLiveData<>(false);
        confirmEnabledLiveData = new MutableLiveData<>(true);
        shareEnabledLiveData = new MutableLiveData<>(false);
        sourceList = new CopyOnWriteArrayList<>();
        displayList = new CopyOnWriteArrayList<>();
        groupHeaders = new CopyOnWriteArrayList<>();
        checkedItems = new CopyOnWriteArrayList<>();
        albumByPath = new ConcurrentHashMap<>();
        selectedList = new CopyOnWriteArrayList<>();
        currentFolderName = "";
        selectMode = false;
        filterKey = "";
        allTextLiveData = new MutableLiveData<>(getApplication().getString(R.string.text_all));
        tipLiveData = new MutableLiveData<>(getApplication().getString(R.string.image_selected_single_face));
        titleLiveData = new MutableLiveData<>();
        refreshLiveData = new MutableLiveData<>(false);
        deleteIntentLiveData = new MutableLiveData<>();
        deleteUris = new ArrayList<>();
        deletePaths = new ArrayList<>();
        selectAllTextLiveData = new MutableLiveData<>(getApplication().getString(R.string.text_all_choice));
        allowMultiSelect = true;
        canSelect = true;
        singleFolder = false;
        queryDoneLiveData = new MutableLiveData<>(false);
        faceMode = false;
        // These defaults only feed the tip text built in setFilterKey.
        timeFilter = 1;
        pageSize = 10;
        folderType = 0;
        // Page size 20, prefetch distance 20, no placeholders, initial load 20, so every load asks
        // for 20 rows; getRefreshKey's fixed offset of 20 relies on that.
        pagingConfig = new PagingConfig(20, 20, false, 20);

        // postValue works from any thread; the icon reaches observers on the next main-loop pass.
        showBackIcon();

        displayEmptyLiveData.setValue(true);

        // Replaces the text_all_choice label set earlier; this final label is the one
        // toggleSelectAll reads first.
        selectAllTextLiveData.setValue(application.getString(R.string.text_multiple_choice));
    }

    /**
     * Pages displayList by row index: a key is the index of a page's first row. As an inner class
     * it reads the view model's displayList at the moment each load runs, and the Pager creates a
     * new instance for each generation.
     */
    public class AlbumPagingSource extends ListenableFuturePagingSource<Integer, AlbumBean> {
        private final String tag = AlbumPagingSource.class.getSimpleName();


        /**
         * Each source has its own cached thread pool; the slicing and the mapping to a LoadResult
         * both run on it.
         */
        private final ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());

        /**
         * 根据锚点位置所在的页计算刷新时使用的key
         *
         * @param state 所有相关paging信息
         * @return 刷新key，无法确定时为null
         */
        @Nullable
        @Override
        public Integer getRefreshKey(@NonNull PagingState<Integer, AlbumBean> state) {
            LogUtils.debug(tag, "getRefreshKey");
            Integer anchorPosition = state.getAnchorPosition();
            if (anchorPosition == null) {
                return null;
            }

            LoadResult.Page<Integer, AlbumBean> anchorPage = state.closestPageToPosition(anchorPosition);
            if (anchorPage == null) {
                return null;
            }

            // Keys are start indexes and every load is 20 rows, so prevKey + 20 or nextKey - 20
            // gives the anchor page's own start. Example: a page loaded at 40 has prevKey 20 and
            // nextKey 60, and both routes give 40.
            Integer prevKey = anchorPage.getPrevKey();
            if (prevKey != null) {
                return prevKey + 20;
            }

            Integer nextKey = anchorPage.getNextKey();
            if (nextKey != null) {
                return nextKey - 20;
            }

            return null;
        }

        @NonNull
        @Override
        public ListenableFuture<LoadResult<Integer, AlbumBean>> loadFuture(
                @NonNull LoadParams<Integer> params) {
            LogUtils.debug(tag, "loadFuture");
            // A null key means the first load, which starts at row 0.
            Integer page = params.getKey() != null ? params.getKey() : 0;
            int loadSize = params.getLoadSize();

            ListenableFuture<List<AlbumBean>> listenableFuture = executor.submit(
                    new Callable<List<AlbumBean>>() {
                        @Override
                        public List<AlbumBean> call() throws Exception {
                            // Example with 45 rows and loadSize 20: key 0 gives rows 0 to 19, key
                            // 40 gives rows 40 to 44 once endIndex is clamped from 60 to 45, and
                            // key 60 returns an empty list.
                            int startIndex = page;
                            if (startIndex >= displayList.size()) {
                                return new ArrayList<>();
                            }
                            int endIndex = page + loadSize;
                            if (endIndex >= displayList.size()) {
                                endIndex = displayList.size();
                            }
                            LogUtils.debug(tag, "call:" + startIndex + ":endIndex:" + endIndex);
                            List<AlbumBean> sub = displayList.subList(startIndex, endIndex);
                            // Copied so the page keeps its rows even if displayList is rebuilt
                            // later.
                            return new ArrayList<>(sub);
                        }
                    }
            );

            ListenableFuture<LoadResult<Integer, AlbumBean>> pageLoadResultFuture = Futures.transform(
                    listenableFuture,
                    new Function<List<AlbumBean>, LoadResult<Integer, AlbumBean>>() {
                        @NonNull
                        @Override
                        public LoadResult<Integer, AlbumBean> apply(@Nullable List<AlbumBean> albumBeans) {
                            LogUtils.debug(tag, "apply");
                            // prevKey is null only at key 0; nextKey is null only after an empty
                            // load, so the end is found by one extra empty load. In the 45-row
                            // example the page at 40 still reports nextKey 60, and the load at 60
                            // ends paging.
                            return new LoadResult.Page<>(albumBeans,
                                    page == 0 ? null : page - loadSize,
                                    albumBeans.size() == 0 ? null : page + loadSize);
                        }
                    },
                    executor
            );

            // Any exception from slicing or mapping turns into a LoadResult.Error, so Paging
            // reports a load error instead of receiving a failed future.
            ListenableFuture<LoadResult<Integer, AlbumBean>> partialLoadResultFuture = Futures.catching(
                    pageLoadResultFuture,
                    Exception.class,
                    LoadResult.Error::new,
                    executor);

            return Futures.catching(partialLoadResultFuture, Exception.class, LoadResult.Error::new, executor);
        }
    }

    /**
     * Each call builds a new Pager whose factory creates a fresh AlbumPagingSource for each
     * generation. cachedIn ties the loaded pages to viewModelScope, so observers that subscribe
     * again after a configuration change get the cached pages. Keep the returned LiveData: every
     * call starts a separate Pager.
     */
    public LiveData<PagingData<AlbumBean>> getPagingData() {
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);

        Pager<Integer, AlbumBean> pager = new Pager<>(pagingConfig, this::createPagingSource);

        LiveData<PagingData<AlbumBean>> data = PagingLiveData.getLiveData(pager);
        return PagingLiveData.cachedIn(data, scope);
    }

    private PagingSource createPagingSource() {
        return new AlbumPagingSource();
    }

    /**
     * Returns checkedItems, the displayed media clones, not sourceList; updateTitleText uses its
     * size as the total for the select-all check.
     */
    public List<AlbumBean> getSourceList() {
        return checkedItems;
    }

    public int getSelectedCount() {
        return selectedList.size();
    }


    /**
     * Face counts are read from the database on a new plain thread, so notifyQueryResult, which
     * calls this, does not wait for them.
     */
    public void startFaceLoad() {
        new Thread(() -> {
            loadFaceCounts();
        }).start();
    }

    public void removeFromSelected(AlbumBean albumBean) {
        selectedList.remove(albumBean);
    }

    public void removeFromSource(AlbumBean albumBean) {
        sourceList.remove(albumBean);
    }


    public String getFilterKey() {
        return filterKey;
    }


    /**
     * Collects the real paths of selected media rows (type 901) in displayList and skips headers.
     * With nothing selected it only shows a toast.
     */
    public void performShare() {
        List<String> sharePaths = new ArrayList<>();
        if (!displayList.isEmpty()) {
            for (AlbumBean albumBean : displayList) {
                if (albumBean.getItemType() != 901) {
                    continue;
                }
                if (albumBean.isSelect()) {
                    sharePaths.add(albumBean.getRealPath());
                }
            }
        }

        if (!sharePaths.isEmpty()) {
            FileHelper.getInstance().shareFiles(getApplication(), sharePaths);
            return;
        }

        ToastUtils.showShort(getApplication(), getApplication().getString(R.string.text_no_select_image));
    }

    public void setAllowMultiSelect(boolean allowMultiSelect) {
        this.allowMultiSelect = allowMultiSelect;
    }

    /**
     * toggleSelectAll picks its action from the label text, so these checks compare the current
     * label with the resource strings. getValue sees a label sent with postValue only after the
     * main thread has applied it.
     */
    private boolean isSelectAllText() {
        String value = selectAllTextLiveData.getValue();
        String selectAll = getApplication().getString(R.string.text_all_choice);
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.equals(selectAll);
    }

    private boolean isMultiChoiceText() {
        String value = selectAllTextLiveData.getValue();
        String selectAll = getApplication().getString(R.string.text_multiple_choice);
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.equals(selectAll);
    }


    public void showCancelIcon() {
        iconLiveData.postValue(R.mipmap.ic_selector_cancel);
    }

    public void showBackIcon() {
        iconLiveData.postValue(R.mipmap.ic_back_white);
    }

    public void clearSourceList() {
        sourceList.clear();
    }

    /**
     * Finishes the Android 11 and later delete path on a worker thread, using the URIs and paths
     * that performDelete left in deleteUris and deletePaths.
     */
    public void deleteFiles() {
        QLog.logInfo(TAG, "deleteFileFromQ");
        new Thread(this::deleteFilesFromProvider).start();
    }

    public void postSelectionChanged() {
        selectionChangedLiveData.postValue(true);
    }

    /**
     * Rebuilds the grouped display and publishes it; refreshGroups only rebuilds and leaves
     * publishing to a later notifyQueryResult.
     */
    public void regroupAndNotify() {
        groupByDate();
        notifyQueryResult();
    }

    public void refreshGroups() {
        groupByDate();
    }

    public LiveData<List<PhotoEntity>> getFaceLiveData() {
        return ImageDatabase.getInstance(getApplication()).faceDao().observeDetectedFaces();
    }


    /**
     * Adds or refreshes a face folder at index 1 of folders, built from every face row in the
     * database. It does nothing until folders has at least one entry and the table has rows. It
     * holds the same monitor as loadFolders and the two synchronized load methods, so their
     * changes to folders never interleave.
     */
    public void loadFaceFolder() {
        synchronized (this) {
            if (this.folders == null || this.folders.isEmpty()) {
                return;
            }

            ImageDatabase imageDatabase = ImageDatabase.getInstance(getApplication());
            BaseFaceDao dao = imageDatabase.faceDao();

            List<PhotoEntity> videoList = dao.getAllFaces();
            if (videoList == null || videoList.isEmpty()) {
                return;
            }

            try {
                // An existing face folder is recognised only at index 1, by comparing getName()
                // with the text_face string; in that case its media is rebuilt and no new folder
                // is inserted.
                if (this.folders.size() > 1) {
                    LocalMediaFolder localMediaFolder = this.folders.get(1);
                    if (localMediaFolder != null && localMediaFolder.getName().equals(getApplication().getString(R.string.text_face))) {
                        List<LocalMedia> dataList = new ArrayList<>();
                        for (PhotoEntity video : videoList) {
                            String url = video.getUrl();
                            boolean exists = FileUtils.isFileExists(url);
                            if (!exists) {
                                //不存在了，删掉
                                dao.deleteFace(url);
                                continue;
                            }
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(url);
                            localMedia.setRealPath(url);
                            localMedia.setDuration(0);
                            dataList.add(localMedia);
                        }
                        localMediaFolder.setMediaList(dataList);
                        return;
                    }
                }

                // Otherwise a new folder is inserted at index 1, right after the first folder; the
                // non-empty check above makes index 1 a valid insert position. Its count and cover
                // come straight from the rows, and this path does not check that the files exist.
                LocalMediaFolder localMediaFolder = new LocalMediaFolder();
                localMediaFolder.setName(getApplication().getString(R.string.text_face));
                localMediaFolder.setBucketId(System.currentTimeMillis());
                localMediaFolder.setImageNum(videoList.size());
                localMediaFolder.setFirstImagePath(videoList.get(0).getUrl());
                this.folders.add(1, localMediaFolder);

                List<LocalMedia> dataList = new ArrayList<>();
                for (PhotoEntity video : videoList) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(video.getUrl());
                    localMedia.setRealPath(video.getUrl());
                    localMedia.setDuration(0);
                    dataList.add(localMedia);
                }
                localMediaFolder.setMediaList(dataList);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }


    }

    /**
     * Loads folders through LocalMediaFolderLoader and picks the one whose getBucketId() equals
     * folderId, or the first folder when folderId is -1 or nothing matches. The loader reports
     * twice: onFoldersLoaded may publish an early partial result, and onComplete appends the face
     * folder and the database albums and then publishes the final one.
     */
    public void loadFolderData(final long folderId) {
        LogUtils.debug(TAG, "queryData,folderId:" + folderId);

        PictureSelectionConfig instance = PictureSelectionConfig.getCleanInstance();
        // folderType decides which PictureSelectorManager kind is written into the fresh config
        // instance before loading starts.
        if (folderType == 2) {
            instance.chooseMode = PictureSelectorManager.ofVideo();
        } else if (folderType == 1) {
            instance.chooseMode = PictureSelectorManager.ofImage();
        } else {
            instance.chooseMode = PictureSelectorManager.ofAll();
        }


        LogUtils.debug(TAG, "queryData,startTime:" + System.currentTimeMillis());
        LocalMediaFolderLoader foldersLoader = new LocalMediaFolderLoader(getApplication(), instance);
        foldersLoader.loadAllFolders(new LocalMediaFolderLoader.Callback() {
            @Override
            public void onFoldersLoaded(List<LocalMediaFolder> folderList) {
                // The loader's list becomes the shared folders field that loadFaceFolder and
                // loadFolders later add to.
                folders = folderList;
                if (folders == null || folders.isEmpty()) {
                    return;
                }
                LocalMediaFolder folder = folders.get(0);
                if (folderId != -1) {
                    for (LocalMediaFolder item : folders) {
                        if (folderId == item.getBucketId()) {
                            folder = item;
                            break;
                        }
                    }
                }

                currentFolderName = folder.getName();
                titleLiveData.postValue(currentFolderName);
                List<LocalMedia> data = folder.getMediaList();
                int pageSize = 20;
                // The early result is used only when the chosen folder holds exactly 20 items:
                // loadSelectedMedia fills and groups sourceList without publishing the display,
                // and the folder list is posted.
                if (data.size() == pageSize) {
                    LogUtils.debug(TAG, "queryData,size == 20:" + data.size());
                    loadSelectedMedia(data);
                    foldersLiveData.postValue(folders);
                }
            }

            @Override
            public void onComplete() {
                if (folders != null && !folders.isEmpty()) {
                    LocalMediaFolder folder = folders.get(0);
                    if (folderId != -1) {
                        for (LocalMediaFolder item : folders) {
                            if (folderId == item.getBucketId()) {
                                folder = item;
                                break;
                            }
                        }
                    }
                    currentFolderName = folder.getName();
                    List<LocalMedia> data = folder.getMediaList();
                    // loadMediaList rebuilds sourceList from scratch, so it replaces any early
                    // data, then groups and publishes.
                    loadMediaList(data);
                }
                // Posted after loadFaceFolder and loadFolders add to this same list object.
                loadFaceFolder();
                loadFolders();
                foldersLiveData.postValue(folders);

            }
        });
    }

    /**
     * Puts the toolbar back in browse state; the multiple-choice label makes the next
     * toggleSelectAll enter select mode again. Group selection goes back to allowMultiSelect
     * unless singleFolder forces it off.
     */
    private void resetChoiceMode() {
        startSelectLiveData.postValue(false);
        setGroupSelectable(allowMultiSelect);
        showBackIcon();
        selectAllTextLiveData.postValue(getApplication().getString(R.string.text_multiple_choice));
        setCanSelect(false);
    }

    public boolean isDisplayEmpty() {
        return displayList.isEmpty();
    }

    /**
     * Deletes each MediaStore URI; a SecurityException is printed and stops the loop. The finally
     * block runs either way: the paths are still dropped from currentFolder and passed to
     * scanMediaFiles, the selection and both pending lists are cleared, and deleteDone is posted.
     */
    private void deleteFilesFromProvider() {

        try {
            ContentResolver contentResolver = getApplication().getContentResolver();
            for (Uri deleteUri : deleteUris) {
                contentResolver.delete(deleteUri, null, null);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            removeFromCurrentFolder(deletePaths);
            scanMediaFiles(deletePaths);
            clearSelectedList();

            deleteUris.clear();
            deletePaths.clear();

            deleteDoneLiveData.postValue(true);
        }

    }

    /**
     * Selects each unselected media clone through toggleItemSelection, so header counts,
     * selectedList and the title stay consistent. It uses setValue, so it must run on the main
     * thread.
     */
    private void selectAllItems() {

        if (!checkedItems.isEmpty()) {
            long start = System.currentTimeMillis();
            LogUtils.debug(TAG, "selectAll:" + start);
            for (AlbumBean item : checkedItems) {
                if (item != null && item.getItemType() == 901) {
                    if (!item.isSelect()) {
                        toggleItemSelection(item);
                    }
                }
            }
            long end = System.currentTimeMillis();
            LogUtils.debug(TAG, "selectAll:" + (end - start));
            selectionChangedLiveData.setValue(true);
        }

    }

    /**
     * Counterpart of selectAllItems: deselects through the same path so the counters drop back,
     * and must also run on the main thread.
     */
    private void unselectAllItems() {
        if (!checkedItems.isEmpty()) {
            for (AlbumBean checkedItem : checkedItems) {
                if (checkedItem != null && checkedItem.getItemType() == 901) {
                    if (checkedItem.isSelect()) {
                        toggleItemSelection(checkedItem);
                    }
                }
            }
            selectionChangedLiveData.setValue(true);
        }
    }

    /**
     * Only ever hides the empty view; it never shows it.
     */
    public void clearEmptyFlag() {
        if (!displayList.isEmpty()) {
            displayEmptyLiveData.postValue(false);
        }
    }

    /**
     * Replaces sourceList and groups it but does not publish displayList; loadFolderData uses it
     * for the early 20-item result. A null or empty list clears everything and publishes the empty
     * state. Synchronized on the view model, so it cannot overlap loadMediaList.
     */
    public synchronized void loadSelectedMedia(List<LocalMedia> list) {
        try {
            clearSourceList();
            long time = System.currentTimeMillis();
            LogUtils.debug(TAG, "queryData,selectionMedia,startTime:" + time);
            if (list != null && !list.isEmpty()) {
                addSelectedMedia(list, time);
                refreshGroups();
            } else {
                clearAlbumData();
                notifyQueryResult();
            }
            queryDoneLiveData.postValue(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as loadSelectedMedia, except that a non-empty list is also published through
     * notifyQueryResult.
     */
    public synchronized void loadMediaList(List<LocalMedia> list) {
        try {
            clearSourceList();
            long time = System.currentTimeMillis();
            LogUtils.debug(TAG, "queryData,selectionMedia,startTime:" + time);
            if (list != null && !list.isEmpty()) {
                addSelectedMedia(list, time);
                regroupAndNotify();
            } else {
                clearAlbumData();
                notifyQueryResult();
            }
            queryDoneLiveData.postValue(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends one media bean (type 901) per LocalMedia, copying id, date, paths and duration. It
     * does not clear sourceList, so callers clear it first; time only serves the elapsed-time log.
     */
    private void addSelectedMedia(List<LocalMedia> list, long time) {
        for (LocalMedia localMedia : list) {
            AlbumBean item = new AlbumBean();
            item.setId(localMedia.getId());
            item.setItemType(901);
            item.setDateModified(localMedia.getDateModified());
            item.setPath(localMedia.getPath());
            item.setRealPath(localMedia.getRealPath());
            item.setDuration(localMedia.getDuration());
            sourceList.add(item);
        }
        long end = System.currentTimeMillis();
        LogUtils.debug(TAG, "queryData,selectionMedia,endTime:" + (end - time));

    }

    /**
     * A null or empty key counts as no mode.
     */
    public boolean isMultiMode() {
        if (TextUtils.isEmpty(getFilterKey())) {
            return false;
        }
        return getFilterKey().equals(multiMode);
    }

    public boolean isOnlyMode() {
        if (TextUtils.isEmpty(getFilterKey())) {
            return false;
        }
        return getFilterKey().equals(onlyMode);
    }

    /**
     * Builds a flat view of the source items DateRangeChecker places within a week. It adds no
     * date headers, so later toggles update no header counter; clearAlbumData drops the previous
     * selection.
     */
    public void filterWithinWeek() {
        clearAlbumData();
        if (!sourceList.isEmpty()) {
            for (AlbumBean item : sourceList) {
                boolean inRange = DateRangeChecker.isWithinWeek(item.getModifiedTime());
                if (inRange) {
                    addItemToIndex(item);
                }
            }
        }
        LogUtils.debug(TAG, "queryData,filterWithinWeekData:");
        notifyQueryResult();
    }

    /**
     * Same flat rebuild as filterWithinWeek, using the within-month test.
     */
    public void filterWithinMonth() {

        clearAlbumData();

        if (!sourceList.isEmpty()) {
            for (AlbumBean item : sourceList) {
                boolean inRange = DateRangeChecker.isWithinMonth(item.getModifiedTime());
                if (inRange) {
                    addItemToIndex(item);
                }
            }
        }

        LogUtils.debug(TAG, "queryData,filterWithinMonthData:");
        notifyQueryResult();
    }

    /**
     * Same flat rebuild, keeping the items DateRangeChecker reports as over a month old.
     */
    public void filterOverMonth() {

        clearAlbumData();

        if (!sourceList.isEmpty()) {
            for (AlbumBean item : sourceList) {
                boolean inRange = DateRangeChecker.isOverMonth(item.getModifiedTime());
                if (inRange) {
                    addItemToIndex(item);
                }
            }
        }

        LogUtils.debug(TAG, "queryData,filterOverMonthData:");
        notifyQueryResult();

    }


    /**
     * Clears everything derived from sourceList, selection included, but not sourceList itself, so
     * any grouping or filter can run again from the same originals.
     */
    private void clearAlbumData() {
        displayList.clear();
        groupHeaders.clear();
        checkedItems.clear();
        albumByPath.clear();
        clearSelectedList();
    }

    /**
     * With rows, it posts displayList itself and restores select mode when the filter key is multi
     * or select mode is already on; otherwise the folder name becomes the title. With no rows it
     * hides the selection bar and shows the empty view. Either way it signals an update and starts
     * a face-count thread.
     */
    private void notifyQueryResult() {
        if (!displayList.isEmpty()) {

            queryDoneLiveData.postValue(true);
            albumsLiveData.postValue(displayList);
            LogUtils.debug(TAG, "queryData,notifyData:" + displayList.size());
            if (isMultiMode()) {
                enterMultiChoice();
            }

            if (isSelectMode()) {
                enterMultiChoice();
            } else {
                titleLiveData.postValue(currentFolderName);
            }

        } else {
            selectionVisibleLiveData.postValue(false);
            displayEmptyLiveData.postValue(true);
        }

        updateLiveData.postValue(true);
        startFaceLoad();

    }

    /**
     * Returns the real path of every media clone in checkedItems, selected or not; headers are
     * skipped.
     */
    public List<String> getSelectedPaths() {
        List<String> selectedPaths = new ArrayList<>();
        for (AlbumBean item : checkedItems) {
            if (item != null && item.getItemType() == 901) {
                selectedPaths.add(item.getRealPath());
            }
        }
        return selectedPaths;
    }

    /**
     * Posts the given value only while canSelect is true, and false otherwise.
     */
    public void setCanSelect(boolean selectable) {
        if (!canSelect) {
            canSelectLiveData.postValue(false);
        } else {
            canSelectLiveData.postValue(selectable);
        }
    }

    /**
     * For paths already deleted elsewhere: on a new thread it drops them from currentFolder,
     * passes them to scanMediaFiles, clears the selection and posts deleteDone. No file or
     * provider deletion happens here.
     */
    public void deleteAndNotify(List<String> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                removeFromCurrentFolder(list);
                scanMediaFiles(list);
                clearSelectedList();
                deleteDoneLiveData.postValue(true);
            }
        }).start();
    }

    @SuppressLint("NewApi")
    public void deleteSelected() {
        // performDelete runs on its own thread; on Android 11 and later it only prepares the
        // system request.
        new Thread(this::performDelete).start();
    }

    /**
     * Takes one of two paths. When both the target SDK and the device are at Android 11 (R) or
     * later, it builds a content URI per selected item and posts the IntentSender from
     * MediaStore.createDeleteRequest; nothing is deleted yet, and deleteUris and deletePaths stay
     * filled for deleteFiles. Otherwise it deletes the files directly and finishes at once.
     */
    private void performDelete() {
        if (selectedList.isEmpty()) {
            return;
        }

        int targetSdkVersion = getApplication().getApplicationInfo().targetSdkVersion;
        int sdkInt = Build.VERSION.SDK_INT;
        // Android 11 及以上需通过系统删除请求让用户确认
        boolean isRFCVersion = targetSdkVersion >= Build.VERSION_CODES.R && sdkInt >= Build.VERSION_CODES.R;
        deleteUris.clear();
        deletePaths.clear();
        if (isRFCVersion) {
            try {
                for (AlbumBean localMedia : selectedList) {
                    if (localMedia == null) {
                        continue;
                    }
                    deletePaths.add(localMedia.getRealPath());
                    Uri uri;
                    // A MIME type containing "audio" uses the audio table, a path that
                    // FileHelper.isImage accepts uses images, and anything else is treated as
                    // video; the bean id becomes the row id.
                    if (localMedia.getMimeType().contains("audio")) {
                        uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, localMedia.getId());
                    } else if (FileHelper.isImage(localMedia.getRealPath())) {
                        uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localMedia.getId());
                    } else {
                        uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localMedia.getId());
                    }
                    deleteUris.add(uri);
                }
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(getApplication().getContentResolver(), deleteUris);
                IntentSender intentSender = pendingIntent.getIntentSender();
                deleteIntentLiveData.postValue(intentSender);
            } catch (Exception e) {
                QLog.logError(TAG, "startIntentSender error:" + e.toString());
            }
        } else {
            for (AlbumBean localMedia : selectedList) {
                if (localMedia == null) {
                    continue;
                }
                deletePaths.add(localMedia.getRealPath());
            }
            // Direct path order: update the in-memory folder and pass the paths to the scanner,
            // clear the selection, delete the files, then reset the pending lists and signal
            // completion.
            removeFromCurrentFolder(deletePaths);
            scanMediaFiles(deletePaths);
            clearSelectedList();
            FileHelper.getInstance().deleteFiles(getApplication(), deletePaths);

            deleteUris.clear();
            deletePaths.clear();

            deleteDoneLiveData.postValue(true);
        }
    }

    private void clearSelectedList() {
        selectedList.clear();
    }

    /**
     * Hands the paths to ImageRemover.removeImages with the application context.
     */
    private void scanMediaFiles(List<String> paths) {
        ImageRemover pictureMediaScannerConnection = new ImageRemover();
        pictureMediaScannerConnection.removeImages(getApplication(), paths);
    }

    /**
     * Removes, through the iterator, each media in currentFolder's getMediaList() list whose real
     * path is in paths; contains is a linear search, so the cost grows with items times paths.
     */
    private void removeFromCurrentFolder(List<String> paths) {
        if (currentFolder != null) {
            Iterator<LocalMedia> iterator = currentFolder.getMediaList().iterator();
            while (iterator.hasNext()) {
                LocalMedia next = iterator.next();
                if (next == null) {
                    continue;
                }
                if (paths.contains(next.getRealPath())) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * Sets the select-all label and the title from selectedList against checkedItems. Example with
     * 10 media: 3 selected gives the select-all label and a count title of 3; 10 selected gives
     * the cancel-all label; 0 gives the select-all label and the please-choose title. This label
     * decides what toggleSelectAll does next.
     */
    private void updateTitleText() {
        int selectedCount = getSelectedCount();

        int totalCount = getSourceList().size();

        if (selectedCount > 0) {
            if (selectedCount >= totalCount) {
                selectAllTextLiveData.postValue(getApplication().getString(R.string.text_cancel_chooice_all));
            } else {
                selectAllTextLiveData.postValue(getApplication().getString(R.string.text_all_choice));
            }
            //有选中
            titleLiveData.postValue(getApplication().getString(R.string.text_chooice_count, selectedCount));

        } else {
            selectAllTextLiveData.postValue(getApplication().getString(R.string.text_all_choice));
            titleLiveData.postValue(getApplication().getString(R.string.text_please_choice));
        }


    }

    public void enterMultiChoice() {
        enterSelectMode();
    }

    /**
     * Turns on select mode: cancel icon, group and item selection enabled (still subject to
     * singleFolder and canSelect), every display row in choose mode, and a label that makes the
     * next toggleSelectAll select everything.
     */
    private void enterSelectMode() {
        setSelectMode(true);

        startSelectLiveData.postValue(true);

        showCancelIcon();
        setGroupSelectable(true);
        setCanSelect(true);

        if (!displayList.isEmpty()) {
            for (AlbumBean item : displayList) {
                if (item == null) {
                    continue;
                }
                item.setChooseMode(true);
            }
        }

        titleLiveData.postValue(getApplication().getString(R.string.text_please_choice));

        selectAllTextLiveData.postValue(getApplication().getString(R.string.text_all_choice));

        postSelectionChanged();
    }

    /**
     * Leaves select mode and resets every display row, headers included, to unselected with a zero
     * child count and the choose label, and empties selectedList.
     */
    public void exitMultiChoice() {
        setSelectMode(false);
        clearSelectedList();
        resetChoiceMode();
        if (!displayList.isEmpty()) {
            for (AlbumBean item : displayList) {
                if (item == null) {
                    continue;
                }
                item.setChooseMode(false);
                item.setSelect(false);
                item.setSelectAll(false);
                item.setGroupChildSelectCount(0);
                item.setGroupSelectText(getApplication().getString(R.string.text_chooice));
            }
            postSelectionChanged();
        }
    }


    /**
     * One button with three actions chosen by its current label: multiple-choice enters select
     * mode, select-all selects every media item, and any other label (cancel-all after
     * updateTitleText) deselects all. It does nothing when the display is empty. Call it on the
     * main thread, since the select paths use setValue.
     */
    public void toggleSelectAll() {

        if (isDisplayEmpty()) {
            return;
        }


        boolean multiChoiceText = isMultiChoiceText();
        if (multiChoiceText) {
            enterMultiChoice();
        } else {
            boolean selectAllText = isSelectAllText();
            if (selectAllText) {
                selectAllItems();
            } else {
                unselectAllItems();
            }
        }

        postSelectionChanged();
    }

    public boolean hasFilterKey() {
        return !TextUtils.isEmpty(getFilterKey());
    }

    /**
     * Linear search of groupHeaders for a type-900 header with the same formatted date; returns
     * null when there is none, as after a flat filter.
     */
    private AlbumBean findGroupHeader(String date) {
        if (!groupHeaders.isEmpty()) {
            for (AlbumBean header : groupHeaders) {
                if (header == null || header.getItemType() != 900) {
                    continue;
                }
                if (header.getFormatDate().equals(date)) {
                    return header;
                }
            }
        }
        return null;
    }


    /**
     * Returns the first clone indexed for that path, or null.
     */
    public AlbumBean getAlbumByPath(String realPath) {
        return albumByPath.get(realPath);
    }

    public AlbumBean getItem(int position) {
        return displayList.get(position);
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    /**
     * Appends one folder per album row in the database to folders; cover and count are set only
     * when the album has beans. It does nothing until loadFolderData has produced a list.
     */
    public void loadFolders() {
        synchronized (this) {
            if (folders != null) {
                List<AlbumEntity> all = ImageDatabase.getInstance(getApplication()).albumDao().getAllAlbums();
                if (all != null && !all.isEmpty()) {
                    for (AlbumEntity entity : all) {
                        LocalMediaFolder folder = new LocalMediaFolder();
                        folder.setBucketId(entity.getId());
                        folder.setName(entity.getName());
                        List<AlbumBean> list = entity.getAlbumBeans();
                        if (list != null && !list.isEmpty()) {
                            folder.setFirstImagePath(list.get(0).getPath());
                            folder.setImageNum(list.size());
                        }
                        folders.add(folder);
                    }
                }
            }
        }
    }


    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setFaceMode(boolean faceMode) {
        this.faceMode = faceMode;
    }


    public boolean isFaceMode() {
        return faceMode;
    }


    /**
     * Any non-empty key turns off item and group selection for the rest of this view model's life,
     * since nothing sets canSelect back to true. The tip depends on faceMode, pageSize and
     * timeFilter, so call setFaceMode, setPageSize and setTimeFilter before this.
     */
    public void setFilterKey(String key) {
        filterKey = key;

        if (hasFilterKey()) {
            canSelect = false;
            singleFolder = true;
            setCanSelect(canSelect);
        }

        if (isFaceMode()) {
            selectionVisibleLiveData.postValue(true);
            if (isOnlyMode()) {
                tipLiveData.postValue(getApplication().getString(R.string.image_selected_single_face));
            } else if (isMultiMode()) {
                // Integer.MAX_VALUE selects the new-album tip; any other value is formatted with
                // timeFilter into the multi-face tip, for example timeFilter 1 and pageSize 10
                // with the defaults.
                if (getPageSize() == Integer.MAX_VALUE) {
                    tipLiveData.postValue(getApplication().getString(R.string.image_selected_new_album));
                } else {
                    tipLiveData.postValue(getApplication().getString(R.string.image_selected_multi_face, getTimeFilter(), getPageSize()));
                }
            }
        } else {
            selectionVisibleLiveData.postValue(false);
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }


    /**
     * Single-item toggle that also sends the change signal, which the bulk methods send once at
     * the end.
     */
    public void toggleItem(AlbumBean item) {
        toggleItemSelection(item);
        postSelectionChanged();
    }


    /**
     * Flips one media clone and keeps selectedList and its date header in step: the header's
     * selected-child count moves by one, and its select-all flag turns on once that count reaches
     * the child count. Example: a header with 3 children and 2 selected reaches 3 when the third
     * is selected and shows the cancel label. Non-media items change nothing, but the update
     * signal and title refresh still run.
     */
    private void toggleItemSelection(AlbumBean item) {
        // 901 为媒体项，900 为日期分组头
        if (item != null && item.getItemType() == 901) {
            AlbumBean header = findGroupHeader(item.getFormatDate());

            if (item.isSelect()) {
                // 取消选中
                item.setSelect(false);
                removeFromSelected(item);
                if (header != null) {
                    header.setGroupChildSelectCount(header.getGroupChildSelectCount() - 1);
                }
            } else {
                // 选中
                item.setSelect(true);
                selectedList.add(item);
                if (header != null) {
                    header.setGroupChildSelectCount(header.getGroupChildSelectCount() + 1);
                }
            }

            // 更新全选状态
            if (header != null) {
                if (header.getGroupChildSelectCount() >= header.getGroupChildCount()) {
                    header.setSelectAll(true);
                    header.setGroupSelectText(getApplication().getString(R.string.text_cancel_chooice));
                } else {
                    header.setSelectAll(false);
                    header.setGroupSelectText(getApplication().getString(R.string.text_chooice));
                }
            }
        }
        updateLiveData.postValue(true);
        updateTitleText();
    }

    /**
     * Acts on every media clone that shares the group's date. If the header is already select-all,
     * each selected item is toggled off; otherwise each unselected one is toggled on, so the group
     * ends fully selected. Uses setValue, so main thread only.
     */
    public void selectGroup(AlbumBean group) {
        if (!displayList.isEmpty()) {
            String formatDate = group.getFormatDate();
            boolean selectAll = group.isSelectAll();
            for (AlbumBean sourceItem : displayList) {
                if (sourceItem == null) {
                    continue;
                }

                if (!sourceItem.getFormatDate().equals(formatDate)) {
                    continue;
                }

                if (sourceItem.getItemType() != 901) {
                    continue;
                }

                if (selectAll) {
                    //全选
                    if (sourceItem.isSelect()) {
                        toggleItemSelection(sourceItem);
                    }
                } else {
                    if (!sourceItem.isSelect()) {
                        toggleItemSelection(sourceItem);
                    }
                }
            }
            selectionChangedLiveData.setValue(true);
        }
    }

    /**
     * Rebuilds displayList from sourceList in order, inserting a header before the first item of
     * each new date. Child counts go to the most recently created header, so items with the same
     * date must be contiguous in sourceList. Example with dates A, A, B: the rows are header A,
     * a1, a2, header B, b1, with counts 2 and 1.
     */
    private void groupByDate() {
        clearAlbumData();
        long time = System.currentTimeMillis();
        LogUtils.debug(TAG, "queryData,grouping,startTime:" + time);
        List<String> checked = new ArrayList<>();
        if (!sourceList.isEmpty()) {
            AlbumBean lastHeader = null;
            for (AlbumBean item : sourceList) {
                String formatDate = item.getFormatDate();
                // 每个日期首次出现时插入一个分组头（900）
                if (!checked.contains(formatDate)) {
                    lastHeader = new AlbumBean();
                    lastHeader.setDateModified(item.getDateModified());
                    lastHeader.setFormatDate(formatDate);
                    lastHeader.setItemType(900);
                    lastHeader.setGroupSelectText(getApplication().getString(R.string.text_chooice));
                    displayList.add(lastHeader);
                    groupHeaders.add(lastHeader);
                    checked.add(formatDate);
                }
                addItemToIndex(item);
                // lastHeader is never null here, because the first item always creates a header.
                lastHeader.setGroupChildCount(lastHeader.getGroupChildCount() + 1);
            }
        }
        long end = System.currentTimeMillis();
        LogUtils.debug(TAG, "queryData,grouping,endTime:" + (end - time));

        LogUtils.debug(TAG, "queryData,grouping:");
        LogUtils.debug(TAG, "queryData,grouping,originalData:" + sourceList.size());
        LogUtils.debug(TAG, "queryData,grouping:" + displayList.size());
    }

    /**
     * Looks up each displayed media clone's face row by real path and copies its face count; items
     * without a row keep their current value. Runs on the thread started by startFaceLoad.
     */
    private void loadFaceCounts() {
        if (!checkedItems.isEmpty()) {
            BaseFaceDao baseFaceDao = ImageDatabase.getInstance(getApplication()).faceDao();
            for (AlbumBean item : checkedItems) {
                PhotoEntity photoEntity = baseFaceDao.getFaceByUrl(item.getRealPath());
                if (photoEntity == null) {
                    continue;
                }
                item.setFaceCount(photoEntity.getFaceCount());
            }
            postSelectionChanged();
        }
    }

    /**
     * 复制元素加入显示列表，并按路径建立索引
     *
     * @param item 添加的元素
     */
    private void addItemToIndex(AlbumBean item) {
        // The clone keeps choose and select flags away from the originals in sourceList, so every
        // rebuild starts unselected. In multi mode each clone starts in choose mode. A failed
        // clone is printed, and that item is left out of every list.
        try {
            AlbumBean clone = item.clone();
            if (isMultiMode()) {
                clone.setChooseMode(true);
            }
            displayList.add(clone);
            checkedItems.add(clone);
            String realPath = clone.getRealPath();
            // Only the first clone for a path is indexed; later duplicates are displayed but
            // getAlbumByPath cannot reach them.
            if (!albumByPath.containsKey(realPath)) {
                albumByPath.put(realPath, clone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTimeFilter(int timeFilter) {
        this.timeFilter = timeFilter;
    }

    public int getTimeFilter() {
        return timeFilter;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * singleFolder overrides the argument and forces false.
     */
    public void setGroupSelectable(boolean groupSelectable) {
        if (singleFolder) {
            groupSelectableLiveData.postValue(false);
        } else {
            groupSelectableLiveData.postValue(groupSelectable);
        }
    }

    /**
     * Flat view of every source item without date headers; like filterWithinWeek, later toggles
     * update no header counter.
     */
    public void filterAllData() {
        clearAlbumData();
        for (AlbumBean item : sourceList) {
            addItemToIndex(item);
        }
        LogUtils.debug(TAG, "queryData,filterData:");
        notifyQueryResult();
    }
}
