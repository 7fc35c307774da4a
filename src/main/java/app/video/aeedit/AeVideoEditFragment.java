/*
 * Turns a cached video template and a list of user photos into a looping preview and an exported
 * video. The photos are cut out of their backgrounds and placed into the template's image slots.
 * initView shows the loading view and parses the template on a worker thread, then posts the music
 * preview and the module preparation to the main thread. When the module is ready, a worker mattes
 * the photos and fills every slot, and the main thread then creates and starts the player.
 * LiveData from shared view models re-runs the slot filling when the user picks new photos, swaps
 * the music, and moves on to the save-complete screen after export.
 */
package app.video.aeedit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.example.imagematting.ImageMatting;
import com.lansosdk.aex.LSOAexImage;
import com.lansosdk.box.LSOAexModule;
import com.lansosdk.box.LSOScaleType;
import com.lansosdk.box.OnAddPathListener;
import com.lansosdk.box.OnAexImageSelectedListener;
import com.lansosdk.box.OnLSOAexImageChangedListener;
import com.lansosdk.box.OnPrepareListener;
import com.lansosdk.videoeditor.LSOAexPlayer;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.bean.LanSongZipTemplateEntity;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.BitmapSaver;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.view.UpLoadingView;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.error.VideoTemplateTypeException;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import peltero.crop.ImageCropper;
import app.album.AlbumViewModel;
import app.base.activity.ViewModelItem;
import com.brivirix.photo.pro.BR;
import app.ui.LazyFragment;
import com.pridelor.libvideo.binding.AeGpuPreviewBinding;
import app.storage.dirs.AppDirs;
import app.main.video.ui.dialog.MusicSelectDialog;
import app.main.video.ui.dialog.SaveProgressDialog;
import app.music.list.MusicPageViewModel;
import video.template.category.ui.SearchViewModel;
import app.media.video.ui.template.preview.MusicPreviewFragment;
import app.media.video.util.AssetCopier;
import app.image.util.BitmapLoader;

public class AeVideoEditFragment extends LazyFragment implements View.OnClickListener {
    private static final String logTag = AeVideoEditFragment.class.getSimpleName();
    /**
     * Scoped to this fragment and holds templateEntity and photoPaths; the other three view models
     * are activity-scoped, so the album picker, music dialog and other screens share them.
     */
    private TemplateSelectViewModel viewModel;
    private MusicPageViewModel previewViewModel;
    private SearchViewModel exportViewModel;
    private AlbumViewModel photoSelectViewModel;
    private UpLoadingView loadingDialog;
    private LSOAexPlayer aePlayer;
    private LSOAexModule aexModule;
    /**
     * Parsed at most once; loadTemplate reuses a non-null value.
     */
    private LanSongZipTemplateEntity template;
    /**
     * Last audio path given to setBackgroundMusic; the music dialog receives it as its default
     * selection.
     */
    private String musicPath;
    public boolean musicLoaded = false;
    /**
     * Created lazily by showSaveDialog and reused; export callbacks act on the dialog only when
     * this is non-null.
     */
    private SaveProgressDialog saveDialog;
    private AeGpuPreviewBinding binding;
    /**
     * Slot index last reported by the player's selection or change listeners; onClick uses it to
     * choose which slot to replace, and it starts at 0.
     */
    private int aexImageIndex = 0;
    /**
     * Kept in a field so onDestroyView can remove this exact observer from useUrl.
     */
    private Observer<String> pathObserver;

    @Override
    public String getChinesePageName() {
        return "做视频AE模板编辑页面";
    }

    /**
     * Registers the module and all listeners, then prepares asynchronously and, on success, starts
     * looping playback and applies the template's music. If the player is already running, it only
     * hides the loading view and registers nothing again.
     */
    private void startAePreview() throws Exception {
        String tag = logTag;
        QLog.logInfo(tag, "startAEPreview");
        if (aePlayer.isRunning()) {
            hideUpLoading();
            return;
        }

        QLog.logInfo(tag, "startAEPreview");

        // The module has to be attached before prepareAsync so that preparation sees the
        // template's layers and the filled image slots.
        aePlayer.addAeModule(aexModule);
        aePlayer.setOnAexImageSelectedListener(new OnAexImageSelectedListener() {
            @Override
            public void onCancel() {
                Log.e("LSDelete", "--setOnAexImageSelectedListener cancel...: ");
            }

            @Override
            public void onSelected(LSOAexImage lsoAexImage) {
                // Both this callback and the change listener below update the same index, so a
                // later onClick replacement targets whichever slot was touched last.
                aexImageIndex = lsoAexImage.index;
            }
        });

        aePlayer.setOnAexImageChangedListener(new OnLSOAexImageChangedListener() {
            @Override
            public void onAexPlayerAexImageChanged(int i, LSOAexImage lsoAexImage) {
                aexImageIndex = lsoAexImage.index;
            }
        });


        // Errors, export progress and export completion from the player are routed to the
        // fragment's handlers; these are the events that drive the save dialog.
        aePlayer.setOnLanSongSDKErrorListener((code) -> onAeSdkError(code));
        aePlayer.setOnLanSongSDKExportProgressListener((curPts, totalPts) -> onExportProgress(curPts, totalPts));
        aePlayer.setOnLanSongSDKExportCompletedListener((dstPath) -> onExportCompleted(dstPath));
        aePlayer.prepareAsync(new OnPrepareListener() {
            @Override
            public void onPercent(int percent) {
                QLog.logInfo(logTag, "progress : " + percent);
            }

            @Override
            public void onSuccess(boolean success) {
                if (success) {
                    QLog.logInfo(logTag, "onSuccess");
                    // Playback starts before the music is set; setBackgroundMusic shows the
                    // loading view again and restarts playback if loading the audio stopped it.
                    aePlayer.start();
                    aePlayer.setLooping(true);
                    if (template != null) {
                        setBackgroundMusic(template.getMusicFilePath());
                    }
                    hideUpLoading();
                } else {
                    QLog.logInfo(logTag, "ae preview failed layoutValid:" + aePlayer.isLayoutValid());
                }
            }
        });
    }

    /**
     * Any exception from building the preview is only logged, and the loading view is hidden so
     * the page does not stay blocked.
     */
    private void startAePreviewSafely() {
        try {
            startAePreview();
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = e.getMessage();
            QLog.logInfo(logTag, "开启预览失败 : " + errorMsg);
            hideUpLoading();
        }
    }

    /**
     * Builds the module from the template's data file plus its optional foreground RGB and alpha
     * videos and its background video. Parsing finishes asynchronously in onTemplateParsed, and
     * exceptions here are only printed.
     */
    private void prepareModule() {
        try {
            String dataFilePath = template.getDataFilePath();

            //AE前景MV文件路径（mv_rgb：RGB通道 mv_alpha：Alpha通道（灰度图）
            String foregroundRGBVideoFilePath = template.getForegroundRGBVideoFilePath();
            String foregroundAVideoFilePath = template.getForegroundAVideoFilePath();
            //AE背景视频文件路径
            String backgroundVideoFilePath = template.getBackgroundVideoFilePath();

            aexModule = new LSOAexModule(dataFilePath);
            //如果模板AE中有MV视频层，在这里传递mv视频文件的路径：分RGB通道和Alpha通道
            aexModule.setMvVideo(foregroundRGBVideoFilePath, foregroundAVideoFilePath);

            //如果模板AE中有背景视频层，在这里传递背景视频文件的路径：
            aexModule.setBackGroundVideo(backgroundVideoFilePath);
            aexModule.prepareAsync(mActivity, (success, errorMsg) -> {
                onTemplateParsed(success, errorMsg);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the exported file with the media scanner so gallery apps list it; the callback
     * arrives on a scanner thread.
     */
    private void scanMediaFile(final String dstPath) {
        MediaScannerConnection.scanFile(mActivity, new String[]{dstPath},
                null, (path, uri) -> onMediaScanned(dstPath, path, uri));
    }


    /**
     * Runs on a worker thread. Photos that cannot be decoded are removed from viewModel.photoPaths
     * itself, so the shared list shrinks. If none remain, a toast is posted and the loading view
     * is hidden. Otherwise each image slot gets one matted photo, cycling through the list: with 5
     * slots and 2 photos the indices are 0,1,0,1,0. Each distinct path is matted only once thanks
     * to handledPath. The player is then created on the main thread.
     */
    private synchronized void buildPhotoPaths() {
        QLog.logInfo(logTag, "startPlayAE");
        List<String> photoDataList = new ArrayList<>();
        HashMap<String, String> handledPath = new HashMap<>();
        List<String> photoPaths = viewModel.photoPaths;
        Iterator<String> iterator = photoPaths.iterator();
        //筛选出目前确定不能显示的图片资源
        while (iterator.hasNext()) {
            String imagePath = iterator.next();
            // A decode with the small size argument 10 serves only as a readability check; the
            // bitmap is recycled at once.
            Bitmap cur = BitmapLoader.loadBitmapSync(mActivity, 10, imagePath);
            if (cur == null) {
                iterator.remove();
            } else {
                cur.recycle();
            }
        }
        if (photoPaths.size() == 0) {
            //所有图片资源都无效，不处理了
            QLog.logInfo(logTag, "mViewModel.photoPaths.size = 0");
            ToastUtils.postShort(mActivity, mActivity.getString(R.string.error_invalid_image));
            // The toast and hideUpLoading touch the UI, so they are posted to the main looper from
            // this worker thread.
            new Handler(Looper.getMainLooper()).post(() -> onPreviewTimeout());
            return;
        }
        QLog.logInfo(logTag, "筛选为空的bitmap完毕");
        for (int i = 0; i < aexModule.getAexImageList().size(); ) {
            int index = i % photoPaths.size();
            if (photoPaths.size() > index && photoPaths.get(index) != null) {
                String inputImagePath = photoPaths.get(index);
                if (handledPath.containsKey(inputImagePath)) {
                    photoDataList.add(handledPath.get(inputImagePath));
                } else {
                    // When matteImage returns an empty or null path, the original photo fills
                    // the slot instead.
                    String handledImagePath = matteImage(photoPaths.get(index));
                    if (!TextUtils.isEmpty(handledImagePath)) {
                        photoDataList.add(handledImagePath);
                        handledPath.put(inputImagePath, handledImagePath);

                    } else { //如果处理失败, 使用原图
                        photoDataList.add(inputImagePath);
                        handledPath.put(inputImagePath, inputImagePath);
                    }
                }
                i++;
            }
        }
        String tag = logTag;
        QLog.logInfo(tag, "module.getAexImageList().size : " + aexModule.getAexImageList().size());
        QLog.logInfo(tag, "photoDataList size : " + photoDataList.size());
        // photoDataList has exactly one entry per slot, because the loop above adds an entry only
        // when it advances i.
        for (int j = 0; j < aexModule.getAexImageList().size(); j++) {
            LSOAexImage data = aexModule.getAexImageList().get(j);
            data.updatePathWithStartTime(photoDataList.get(j), 0L);
            // Each slot starts at time 0 with a transparent background, so the template shows
            // through wherever the matted photo is transparent.
            data.setBodyScaleType(LSOScaleType.VIDEO_SCALE_TYPE);
            data.setBackGroundColor(Color.TRANSPARENT);
        }

        new Handler(Looper.getMainLooper()).post(() -> createAexPlayer());

    }


    /**
     * 图片蒙版处理
     */
    private Bitmap maskBitmap(Bitmap dst, Bitmap mask) {
        // Keeps the pixels of dst wherever mask is opaque. DST_IN multiplies dst's alpha by mask's
        // alpha, and both are drawn at 0,0, so the mask must match dst in size. Returns null for a
        // null input or an empty size; inputs are not modified, and the caller owns the new
        // bitmap.
        if (dst == null || mask == null) {
            return null;
        }

        int width = dst.getWidth();
        int height = dst.getHeight();

        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(output);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        mCanvas.drawBitmap(dst, 0, 0, null);
        mCanvas.drawBitmap(mask, 0, 0, mPaint);

        mPaint.setXfermode(null);

        return output;
    }

    /**
     * The file is scanned only when a save dialog exists; notifySaveComplete later dismisses the
     * dialog again and publishes the path.
     */
    private void onExportCompleted(String dstPath) {
        QLog.logInfo(logTag, "onLanSongSDKExportCompleted : " + dstPath);
        if (saveDialog != null) {
            saveDialog.dismissAllowingStateLoss();
            scanMediaFile(dstPath);
        }
    }

    /**
     * Shows the template's music in a MusicPreviewFragment child; it runs on the main thread
     * because loadTemplate posts it.
     */
    private void applyMusic() {
        String music = template.getMusicFilePath();
        addMusicFragment(music);
    }

    /**
     * The keys must match initViewModel. There, the photo list is cast to ArrayList and the
     * template to VideoTemplateEntity, so other types make that cast throw.
     */
    public static Bundle createArguments(List<String> path, BaseCommonTemplateEntity templateEntity) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("photoPaths", (Serializable) path);
        arguments.putSerializable("templateEntity", templateEntity);
        return arguments;
    }

    /**
     * Runs on a worker thread. When parsing returns null, the template entity is logged and a
     * VideoTemplateTypeException is reported. Otherwise the music preview is posted before the
     * module preparation, and both run on the main thread in that order.
     */
    private void loadTemplate() {
        try {
            if (template == null) {
                template = LanSongZipTemplateEntity.create(viewModel.videoTemplate.getLocalCacheTemplatePath(), mActivity);
            }
            if (template == null) {
                QLog.logInfo(logTag, "info : " + viewModel.videoTemplate.toString());
                QLog.logInfo(logTag, "模版解析异常");
                CrashReportUtil.reportException(new VideoTemplateTypeException());
                new Handler(Looper.getMainLooper()).post(() -> hideUpLoading());
                return;
            }

            new Handler(Looper.getMainLooper()).post(() -> applyMusic());
            new Handler(Looper.getMainLooper()).post(() -> prepareModule());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * null is ignored because the request is reset to null below and the observer sees that value
     * too. The player pauses while the dialog is open and starts again in onDismiss. A picked
     * track goes through setBackgroundMusic.
     */
    private void showMusicSelectDialog(Integer musicModel) {
        if (musicModel != null) {
            QLog.logInfo(logTag, "showMusicSelectDialog : " + musicModel);
            MusicSelectDialog selectDialog = MusicSelectDialog.newInstance();
            previewViewModel.loadState.postValue(musicModel);
            selectDialog.setSelectionListener(new MusicSelectDialog.MusicSelectListener() {
                @Override
                public void onDismiss() {
                    if (aePlayer != null) {
                        aePlayer.start();
                    }
                }

                @Override
                public void onMusicSelected(String path) {
                    setBackgroundMusic(path);
                }
            });
            if (aePlayer != null) {
                aePlayer.pause();
            }
            previewViewModel.defaultPath.postValue(musicPath);
            selectDialog.show(getChildFragmentManager(), "MusicSelectDialog");
            // Clearing the request stops LiveData from delivering it again to a new observer and
            // reopening the dialog.
            previewViewModel.stateCode.postValue(null);
        }
    }

    /**
     * Forwards the player's progress value to the save dialog text, but only when a dialog exists.
     */
    private void onExportProgress(long curPts, int totalPts) {
        QLog.logInfo(logTag, "onLanSongSDKExportProgress : " + totalPts);
        if (saveDialog != null) {
            saveDialog.updateProgressText(totalPts);
        }
    }

    private String makeCanvasBitmap(String inputImagePath, int width, int height) {
        final Bitmap originBitmap = BitmapFactory.decodeFile(inputImagePath);

        //绘制画布
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvasBitmap.eraseColor(Color.TRANSPARENT);

        final float whRatio = 1f * originBitmap.getWidth() / originBitmap.getHeight();
        final float whRatioBlur = (1f * width) / height;

        final float whScale = (1f * width) / originBitmap.getWidth();
        final float hwScale = (1f * height) / originBitmap.getHeight();
        Matrix matrix = new Matrix();

        if (whRatio < whRatioBlur) {
            matrix.postScale(hwScale, hwScale);
        } else {
            matrix.postScale(whScale, whScale);
        }

        //缩放后的图片
        Bitmap cutterBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(),
                originBitmap.getHeight(), matrix, true);

        Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);

        final float offsetX = (width - cutterBitmap.getWidth()) / 2f;
        final float offsetY = (height - cutterBitmap.getHeight()) / 2f;

        canvas.drawBitmap(canvasBitmap, 0f, 0f, null);
        canvas.drawBitmap(cutterBitmap, offsetX, offsetY, null);
        canvas.save();
        canvas.restore();
        //做完了,释放掉所有无用的bitmap
        originBitmap.recycle();
        canvasBitmap.recycle();
        cutterBitmap.recycle();

        int resultW = finalBitmap.getWidth();
        int resultH = finalBitmap.getHeight();
        String tag = logTag;
        QLog.logInfo(tag, "width1 : " + resultW);
        QLog.logInfo(tag, "height1 : " + resultH);
        return "";
    }


    /**
     * All observers are bound to the view lifecycle, so they are registered once per view and
     * dropped with it.
     */
    private void initObserver() {
        viewModel.savedPath.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String path) {
                if (!TextUtils.isEmpty(path)) {
                    // The path is cleared synchronously before navigating, so coming back to this
                    // page does not redeliver it and navigate again.
                    viewModel.savedPath.setValue(null);
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", path);
                    nav().navigate(R.id.showSaveCompleteFragment, bundle);
                }
            }
        });
        QLog.logInfo(logTag, "initObserver");
        previewViewModel.stateCode.observe(getViewLifecycleOwner(), (musicModel) -> {
            showMusicSelectDialog(musicModel);
        });

        pathObserver = (path) -> onMusicChanged(path);

        previewViewModel.useUrl.observe(getViewLifecycleOwner(), pathObserver);
        // searchKeyword is used as an action channel: only the select-image string reacts. Exactly
        // one allowed photo opens single-choice mode; any other limits open multi-choice mode with
        // the current photos preselected. The value is then reset to null.
        exportViewModel.searchKeyword.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String action) {
                if (mActivity.getString(R.string.make_video_select_image).equals(action)) {
                    QLog.logInfo(logTag, "action : " + action);
                    int maxLimit = viewModel.videoTemplate.getMaxPhotoLimit();
                    int minLimit = viewModel.videoTemplate.getMinPhotoLimit();
                    //单选
                    if (maxLimit == 1 && minLimit == 1) {
                        nav().navigate(R.id.showAlbumSelectorFragment, AlbumSelectorFragment.buildChooseArgs(true));
                    } else {//多选
                        Bundle bundle = AlbumSelectorFragment.buildMultiArgs(true, minLimit, maxLimit);
                        ArrayList<String> photoPaths = new ArrayList<>();
                        photoPaths.addAll(viewModel.photoPaths);
                        bundle.putStringArrayList("extra_restore_select_list", photoPaths);
                        nav().navigate(R.id.showAlbumSelectorFragment, bundle);
                    }
                    exportViewModel.searchKeyword.postValue(null);
                }
            }
        });
        photoSelectViewModel.imagesLiveData.observe(getViewLifecycleOwner(), (list) -> {
            onMultiSelected(list);
        });
        photoSelectViewModel.pathLiveData.observe(getViewLifecycleOwner(), (path) -> {
            onSingleSelected(path);
        });
    }

    private void onExportClick(View v) {
        startExport();
    }

    /**
     * Loads the photo with size argument 540 and has ImageMatting fill an ALPHA_8 mask of the same
     * size. The mask is copied to ARGB_8888 for maskBitmap, and the cut-out is trimmed of
     * transparent borders and saved as a PNG under the cache directory. Returns null when the
     * photo cannot be decoded.
     */
    private String matteImage(String originImagePath) {
        Bitmap originBitmap = BitmapLoader.loadBitmapSync(mActivity, 540, originImagePath);

        if (originBitmap != null) {
            Bitmap src = originBitmap;
            Bitmap mask = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ALPHA_8);
            ImageMatting.extractMask(mActivity, src, mask);
            Bitmap target = mask.copy(Bitmap.Config.ARGB_8888, false);
            Bitmap result = maskBitmap(originBitmap, target);
            Bitmap croppedBitmap = ImageCropper.trimTransparentEdges(result);
            mask.recycle();
            target.recycle();
            // The cropper may return its input unchanged; recycling result in that case would
            // destroy the bitmap that is about to be saved.
            if (croppedBitmap != result) {
                result.recycle();
            }

            String outputFolder = mActivity.getCacheDir() + File.separator + "AeVideoTemp";
            File dir = new File(outputFolder);
            dir.mkdirs();
            String outputImagePath = outputFolder + AppDirs.timestampedName("png");
            BitmapSaver.saveBitmap(croppedBitmap, outputImagePath);
            return outputImagePath;
        } else {
            QLog.logInfo(logTag, "图片异常");
            return null;
        }
    }

    /**
     * A null or empty list is ignored. The shared photo list is replaced by a new list. Slots are
     * rebuilt only once prepareModule has created the module; before that, onTemplateParsed picks
     * up the new list. The LiveData is then reset so the same selection is not applied twice.
     */
    private void onMultiSelected(List<String> paths) {
        //多选照片
        if (paths != null && paths.size() > 0) {
            QLog.logInfo(logTag, "multiSelectPath : " + paths.toString());
            viewModel.photoPaths = new ArrayList<>();
            viewModel.photoPaths.addAll(paths);
            if (aexModule != null) {
                showUpLoading();
                buildPhotoPathsAsync();
            }
            photoSelectViewModel.imagesLiveData.postValue(null);
        }
    }

    private void onMusicChanged(String path) {
        setBackgroundMusic(path);
    }

    /**
     * commitAllowingStateLoss lets the posted transaction go through even if the fragment state
     * was already saved.
     */
    private void addMusicFragment(String path) {
        MusicPreviewFragment videoPreviewFragment = MusicPreviewFragment.newInstance(path, MusicPreviewFragment.DEFAULT_TEMPLATE_TYPE);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container, videoPreviewFragment)
                .commitAllowingStateLoss();
    }

    private void bindClickListeners() {
        binding.backButton.setOnClickListener((v) -> onBackButtonClick(v));
        // Export goes through startExport, which opens the save dialog and starts the player
        // export.
        binding.exportButton.setOnClickListener((v) -> onExportClick(v));
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButtonClick(v);
            }
        });
    }

    /**
     * Posts to the main thread because the scanner callback runs elsewhere; the exported path
     * captured earlier is used, not the scanned path.
     */
    private void onMediaScanned(final String outputPath, String path, Uri uri) {
        QLog.logInfo(logTag, "保存成功 scan : " + outputPath);
        new Handler(Looper.getMainLooper()).post(() -> notifySaveComplete(outputPath));

    }

    /**
     * Only reached through onExportCompleted's non-null saveDialog branch. Posting savedPath
     * triggers the observer in initObserver, which opens the save-complete screen.
     */
    private void notifySaveComplete(String path) {
        //保存成功,取消进度框显示.
        saveDialog.dismissAllowingStateLoss();
        viewModel.savedPath.postValue(path);
    }

    /**
     * Does nothing until the player exists. The path is recorded before loading, so the music
     * dialog's default reflects the request even while loading. The result flag is only logged,
     * and the loading view is hidden in either case.
     */
    private void setBackgroundMusic(String musicPath) {
        if (aePlayer != null) {
            showUpLoading();
            this.musicPath = musicPath;
            aePlayer.setAudioPath(musicPath, new OnAddPathListener() {
                @Override
                public void onPercent(int i) {
                    QLog.logInfo(logTag, "onMusicUpdate onPercent progress : " + i);
                }

                @Override
                public void onSuccess(Object o, boolean result) {
                    hideUpLoading();
                    if (!aePlayer.isPlaying()) {
                        aePlayer.start();
                    }
                    QLog.logInfo(logTag, "onMusicUpdate onSuccess : " + result);
                }
            });
        }
    }

    @Override
    public ViewModelItem getDataBindingConfig() {
        return new ViewModelItem(R.layout.fragment_ae_video_edit, BR.viewModelId, viewModel);
    }

    @Override
    public void hideUpLoading() {
        // Can be called when the view was never created or was already dismissed; both cases do
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(TemplateSelectViewModel.class);
        previewViewModel = getActivityViewModel(MusicPageViewModel.class);
        exportViewModel = getActivityViewModel(SearchViewModel.class);
        photoSelectViewModel = getActivityViewModel(AlbumViewModel.class);
        Bundle args = getArguments();
        if (args != null) {
            // These casts depend on the argument types that createArguments puts in.
            viewModel.videoTemplate = (VideoTemplateEntity) args.getSerializable("templateEntity");
            viewModel.photoPaths = (ArrayList<String>) args.getSerializable("photoPaths");
        }
    }

    @Override
    public void onClick(View v) {
        // Demo controls: pause or resume, replace the current slot with a bundled video or image,
        // and export without a save dialog. The size check keeps aexImageIndex within the slot
        // list. The player and module must already exist.
        int id = v.getId();

        if (id == R.id.id_test_ae_gpu_pause) {// 开始/停止演示
            if (aePlayer.isPlaying()) {
                aePlayer.pause();
            } else {
                aePlayer.resume();
            }
        } else if (id == R.id.id_test_ae_gpu_replace_video) {// 截取视频代替图片
            try {
                if (aexImageIndex < aexModule.getAexImageList().size()) {
                    String videoPath = AssetCopier.copyAsset(mActivity, "dy_xialu2.mp4");
                    LSOAexImage data = aexModule.getAexImageList().get(aexImageIndex);
                    data.updatePathWithStartTime(videoPath, 0L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.id_test_ae_gpu_replace_image) {// 替换图片
            if (aexImageIndex < aexModule.getAexImageList().size()) {
                String videoPath = AssetCopier.copyAsset(mActivity, "pic720x720.jpg");
                LSOAexImage data = aexModule.getAexImageList().get(aexImageIndex);
                data.updatePathWithStartTime(videoPath, 0L);
            }
        } else if (id == R.id.id_test_ae_gpu_export) {//导出
            aePlayer.startExport();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the temporary file directory in onCreate, before initView hands any work to the
        // player.
        LanSoEditor.setTempFileDir(AppDirs.videoDir(mActivity).getAbsolutePath());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aePlayer != null) {
            // The player is released when the fragment itself is destroyed, not with its view.
            aePlayer.onDestroy();
            //Activity退出的时候，可以选择销毁播放器，页面onPause()时可以选择暂停播放器。
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideUpLoading();
        if (pathObserver != null) {
            // Removes the music observer explicitly, in addition to its view-lifecycle binding.
            previewViewModel.useUrl.removeObserver(pathObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (aePlayer != null) {
            aePlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDarkFalse();
        if (aePlayer != null) {
            // Resuming is asynchronous; onPlayerResumed restarts playback afterwards if it is not
            // already playing.
            aePlayer.onResumeAsync(() -> onPlayerResumed());
            //Activity 重新回到页面时，可以选择回复播放器
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding = (AeGpuPreviewBinding) getBinding();
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        initObserver();
    }

    @Override
    public void initView() {
        // The player is the view from the layout; the template is then loaded on a worker thread
        // with the loading view shown.
        aePlayer = binding.playerView;
        loadTemplateAsync();
    }

    @Override
    public void showUpLoading() {
        // One loading view is created lazily and reused for every show and hide.
        if (loadingDialog == null) {
            loadingDialog = new UpLoadingView(getContext());
        }
        loadingDialog.show();
    }


    private void onPreviewTimeout() {
        hideUpLoading();
    }

    private void buildPhotoPathsAsync() {
        // Every call starts a new thread running buildPhotoPaths.
        new Thread(() -> {
            buildPhotoPaths();
        }).start();
    }

    private void createAexPlayer() {
        // The player is set up with the filled module asynchronously; the preview starts only in
        // the completion callback.
        aePlayer.onCreateAsync(this.aexModule, () -> startAePreviewSafely());
    }

    private void onPlayerResumed() {
        QLog.logInfo(logTag, "mAexPlayer onResume");
        if (aePlayer != null) {
            if (!aePlayer.isPlaying()) {
                aePlayer.start();
            }
        }
    }

    private void onBackButtonClick(View v) {
        // While the loading view is showing, a back press only dismisses it and stays on the page.
        if (loadingDialog != null && loadingDialog.isShowing()) {//加载页面正在显示的时候 不退出页面
            hideUpLoading();
        } else {
            nav().navigateUp();
        }
    }

    private void loadTemplateAsync() {
        showUpLoading();
        new Thread(() -> loadTemplate()).start();
    }

    /**
     * The dialog is created once with autoStart off and reused. Export starts right after it is
     * shown; progress, completion and errors arrive through the listeners set in startAePreview.
     */
    public void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = SaveProgressDialog.newInstance();
            saveDialog.setAutoStart(false);
        }
        saveDialog.show(getChildFragmentManager(), "mSaveingDialog");
        aePlayer.startExport();
    }

    public void startExport() {
        showSaveDialog();
    }

    private void onAeSdkError(int code) {
        QLog.logInfo(logTag, "AE SDK error : " + code);
        if (saveDialog != null) {
            // Dismisses only a dialog that is actually showing; the loading view is hidden either
            // way.
            if (saveDialog.getDialog() != null && saveDialog.getDialog().isShowing()) {
                saveDialog.dismissAllowingStateLoss();
            }
        }
        hideUpLoading();
    }

    private void onTemplateParsed(boolean isSuccess, String errorString) {
        // Slot filling runs on a worker thread because matting and decoding are heavy; a parse
        // failure (or the engine's licence refused) is logged and the user told why.
        if (isSuccess) {
            buildPhotoPathsAsync();
        } else {
            QLog.logInfo(logTag, "json parse error");
            ToastUtils.postShort(mActivity, mActivity.getString(R.string.error_ae_sdk, errorString));
            new Handler(Looper.getMainLooper()).post(() -> hideUpLoading());
        }

    }

    private void onSingleSelected(String path) {
        // An empty path is ignored. The photo list is reduced to this one path, and the slots are
        // rebuilt if the module exists. The LiveData is reset so the same selection is not applied
        // again.
        if (!TextUtils.isEmpty(path)) {
            //单选照片
            QLog.logInfo(logTag, "singleSelectPath : " + path);
            viewModel.photoPaths = new ArrayList<>();
            viewModel.photoPaths.add(path);
            if (aexModule != null) {
                showUpLoading();
                buildPhotoPathsAsync();
            }
            photoSelectViewModel.pathLiveData.postValue(null);
        }
    }
}
