/*
 * Shows and edits one stored album, the row whose id is folderId, on top of the inherited selector
 * screen. All database reads and writes run on new worker threads, which hand results back through
 * the view model's LiveData with postValue. Renaming, adding photos and deleting each change the
 * stored AlbumEntity through AlbumDao and then post AlbumEvents.albumChanged. Photos come back
 * from the selector screen through AlbumEvents.imagesSelected, are appended to the album, and the
 * list is reloaded with loadData.
 */
package app.album.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pridelor.libalbum.R;
import com.pridelor.libalbum.bean.AlbumBean;
import com.pridelor.libalbum.database.ImageDatabase;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.album.dao.AlbumDao;
import app.album.entity.AlbumEntity;
import app.util.media.DateRangeChecker;
import app.util.media.ImageFileUtils;

/**
 * 图集管理界面
 * <p>
 * 提供图集重命名、解散图集、在图集中选择设置照片
 * 展示图集中照片
 */
public class AlbumManageFragment extends AlbumSelectorFragment {

    /**
     * Called from the rename dialog's positive button on the main thread. Non-empty text is
     * written on a worker thread; empty text only shows a hint toast and leaves the stored name
     * unchanged.
     */
    private void onRenameConfirmed(TextView editText, DialogInterface dialog, int which) {
        if (editText == null) return;
        CharSequence newName = editText.getText();
        if (!TextUtils.isEmpty(newName)) {
            renameAlbumAsync(newName.toString());
        } else {
            ToastUtils.showShortResource(mActivity, R.string.text_add_new_album_hint);
        }
    }

    /**
     * Runs on the worker thread started by renameAlbumAsync, so results go out with postValue. If
     * the album row no longer exists, nothing is written and no change event is posted.
     */
    private void renameAlbum(String newName) {
        AlbumDao albumDao = getAlbumDao();
        AlbumEntity album = albumDao.getAlbumById(folderId);
        if (null != album) {
            album.setName(newName);
            albumDao.updateAlbum(album);
            viewModel.titleLiveData.postValue(newName);
            AlbumEvents.albumChanged.postValue(true);
        }
    }

    /**
     * The same absolute path is stored as both real path and path. Images get a duration of 0; any
     * other file is treated as a video and measured with DateRangeChecker.getVideoDuration.
     */
    private AlbumBean createAlbumBean(File imageFile) {
        AlbumBean albumBean = new AlbumBean();
        String path = imageFile.getAbsolutePath();
        albumBean.setRealPath(path);
        albumBean.setPath(path);
        if (ImageFileUtils.isImage(path)) {
            albumBean.setDuration(0L);
        } else {
            long duration = DateRangeChecker.getVideoDuration(path);
            albumBean.setDuration(duration);
        }
        return albumBean;
    }

    /**
     * Runs on the worker thread started by refreshAlbumNameAsync and reads the name straight from
     * the stored row.
     */
    private void refreshAlbumName() {
        AlbumEntity album = loadCurrentAlbum();
        if (null == album) return;
        String name = album.getName();
        viewModel.titleLiveData.postValue(name);
    }

    private void onDeleteConfirmed2(DialogInterface dialog, int which) {
        // The delete runs on a new thread so the dialog callback on the main thread does not wait
        // for the database.
        new Thread(this::deleteCurrentAlbum).start();
    }

    private void onImagesSelected(List<String> paths) {
        //销毁 选择完成事件
        if (null != paths && paths.size() > 0) {
            // Posting null clears the event so a later observer does not receive the same
            // selection again. The null this delivers to the observer is skipped by the check
            // above.
            AlbumEvents.imagesSelected.postValue(null);
            new Thread(() -> addImagesToAlbum(paths)).start();
        }
    }

    /**
     * Appends one bean per path, so a path already in the album is added a second time. The whole
     * entity is written back with updateAlbum before the list is reloaded.
     */
    private void addImagesToAlbum(List<String> paths) {
        List<AlbumBean> newItems = new ArrayList<>();
        AlbumDao albumDao = ImageDatabase.getInstance(mActivity).albumDao();
        AlbumEntity album = albumDao.getAlbumById(folderId);
        if (album != null) {
            for (String image : paths) {
                File imageFile = new File(image);
                AlbumBean albumBean = createAlbumBean(imageFile);
                newItems.add(albumBean);
            }
            List<AlbumBean> albumBeans = album.getAlbumBeans();
            // A non-empty list from the entity is extended in place. A null or empty list is
            // replaced by the new items, so the row always ends up holding them.
            if (albumBeans != null && !albumBeans.isEmpty()) {
                albumBeans.addAll(newItems);
            } else {
                album.setAlbumBeans(newItems);
            }
            albumDao.updateAlbum(album);
            // Reloads from the database so the view model shows the appended beans. loadData
            // starts its own worker thread for the read.
            loadData();
            AlbumEvents.albumChanged.postValue(true);
        }


    }

    private AlbumDao getAlbumDao() {
        return ImageDatabase.getInstance(mActivity).albumDao();
    }

    private void refreshAlbumNameAsync() {
        new Thread(this::refreshAlbumName).start();
    }

    /**
     * Runs on a worker thread. Each stored bean gets its file's modified time in seconds and is
     * added to the view model as a clone, and notifyChanged is called once after the loop. An
     * album that is missing or has no beans posts emptyState true instead.
     */
    private void saveAlbumBeans() {
        AlbumEntity entity = loadCurrentAlbum();
        if (null != entity) {
            String albumName = entity.getName();
            List<AlbumBean> albumBeans = entity.getAlbumBeans();
            if (null != albumBeans && !albumBeans.isEmpty()) {
                try {
                    for (AlbumBean albumBean : albumBeans) {
                        // File.lastModified gives milliseconds, or 0 for a missing file; for
                        // example 1700000000123 becomes 1700000000.
                        albumBean.setDateModified(new File(albumBean.getRealPath()).lastModified() / 1000L);
                        viewModel.getSourceList().add(albumBean.clone());
                    }
                    viewModel.regroupAndNotify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                viewModel.displayEmptyLiveData.postValue(true);
            }
            // The name is posted even when the album has no beans.
            viewModel.titleLiveData.postValue(albumName);
        } else {
            viewModel.displayEmptyLiveData.postValue(true);
        }
    }

    private void renameAlbumAsync(String newName) {
        new Thread(() -> renameAlbum(newName)).start();
    }

    public static NavController getNavController(AlbumManageFragment fragment) {
        return fragment.nav();
    }

    private AlbumEntity loadCurrentAlbum() {
        return getAlbumDao().getAlbumById(folderId);
    }

    private void deleteCurrentAlbum() {
        getAlbumDao().deleteAlbumById(folderId);
        AlbumEvents.albumChanged.postValue(true);
        // The delete runs on a worker thread, so navigating back to the previous screen is handed
        // to the main executor.
        ContextCompat.getMainExecutor(mActivity).execute(new Runnable() {
            @Override
            public void run() {
                getNavController(AlbumManageFragment.this).navigateUp();
            }
        });
    }

    /**
     * The two mode flags are always set opposite to each other. setValue is used because this
     * callback arrives on the main thread. Leaving selection mode also re-reads the album name
     * from the database.
     */
    @Override
    public void onChoiceModeChanged(boolean mode) {
        //文件选择
        if (mode) {
            viewModel.setSelectMode(true);
            viewModel.chooseModeLiveData.setValue(false);
        } else {
            refreshAlbumNameAsync();
            viewModel.setSelectMode(false);
            viewModel.chooseModeLiveData.setValue(true);
        }
    }

    @Override
    public void initArguments() {
        // Every visit starts in normal mode rather than selection mode.
        viewModel.setSelectMode(false);
        viewModel.chooseModeLiveData.setValue(true);
    }

    @Override
    public void loadData() {
        viewModel.clearSourceList();
        new Thread(this::saveAlbumBeans).start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is tied to the view lifecycle, so photos picked on the selector screen are
        // handled only while this view exists.
        AlbumEvents.imagesSelected.observe(getViewLifecycleOwner(), this::onImagesSelected);
    }

    @Override
    public void onAddPhoto() {
        // Paths picked on the selector screen are appended by the imagesSelected observer
        // registered in onViewCreated.
        Bundle bundle = AlbumSelectorFragment.buildSelectArgs(true, false, 1, Integer.MAX_VALUE);
        nav().navigate(R.id.showAlbumSelectorFragment, bundle);
    }

    @Override
    public void onAddPhotos() {
        onAddPhoto();
    }

    @Override
    public void onUpdateAlbum() {
        // The dialog is filled with the current name from the view model; an emptied field is
        // rejected later in onRenameConfirmed.
        View contentView = View.inflate(mActivity, R.layout.dialog_edit_text, null);
        TextView editText = contentView.findViewById(android.R.id.text1);
        String albumName = viewModel.titleLiveData.getValue();
        if (!TextUtils.isEmpty(albumName)) {
            editText.setText(albumName);
        }
        new MaterialAlertDialogBuilder(mActivity)
                .setTitle(R.string.text_update_album_name_title)
                .setView(contentView)
                .setPositiveButton(R.string.dialog_sure, (dialog, which) -> onRenameConfirmed(editText, dialog, which))
                .setNegativeButton(R.string.dialog_text_cancel, null)
                .show();
    }

    @Override
    public void onDeleteAlbum() {
        // Confirming removes only the album row; this code does not touch the image files at the
        // stored paths.
        new MaterialAlertDialogBuilder(mActivity)
                .setTitle(R.string.dialog_alert_delete_album_ask)
                .setMessage(R.string.dialog_not_delete_image)
                .setNegativeButton(R.string.dialog_text_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.dialog_sure, (dialog, which) -> onDeleteConfirmed2(dialog, which))
                .show();
    }

}
