/*
 * Holds the cartoon style screen's list state and saves its output. The constructor fills
 * cartoonItemList from the scale icon array and publishes the selectable list in cartoonItems with
 * the first item flagged; selectItem and getSelectedStyleId then move and consume that flag.
 * saveBitmapToFile writes one image on the disk executor and reports either the scanned path or an
 * error through LiveData. mergeBitmapsToVideo writes frames as numbered PNGs, builds ffmpeg
 * arguments that also record outputPath, and runs FFmpegTask; the finish callback in generateVideo
 * then scans the mp4.
 */
package app.cartoon.viewmodel;

import android.app.Application;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.utils.BitmapSaver;
import com.pridelor.libbase.videoedit.ffmpeg.CommandList;
import com.pridelor.libbase.videoedit.ffmpeg.FFmpegCallback;
import com.pridelor.libbase.videoedit.ffmpeg.FFmpegTask;
import com.pridelor.vnnhelper.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.activity.BaseApplication;
import app.cartoon.ui.StorageDirs;
import app.cartoon.ui.click.ClickEventReporter;
import app.cartoon.error.CartoonException;
import app.cartoon.model.CartoonItem;
import app.cartoon.util.ImageUtils;

public class CartoonViewModel extends AndroidViewModel {

    private static final String TAG = "ppy3C";

    /**
     * Set only by loadCartoonList through setValue; selectItem and getSelectedStyleId change the
     * flags of the held items in place without posting a new list.
     */
    public final MutableLiveData<List<CartoonItem>> cartoonItems = new MutableLiveData<>();
    /**
     * Filled by loadScaleItems with addAll, so each extra call appends another full set of items.
     */
    public final List<CartoonItem> cartoonItemList = new ArrayList<>();
    /**
     * selectedIndex and pendingIndex are read by hasPendingChange; mergeBitmapsToVideo resets
     * both, and pendingIndex also becomes the FFmpeg segment count.
     */
    private int selectedIndex;
    private int pendingIndex;
    /**
     * These LiveData fields are filled with postValue because they are written from the scanner
     * callback and disk executor threads.
     */
    public final MutableLiveData<String> scannedPathLiveData = new MutableLiveData<>();
    public final MutableLiveData<Exception> errorLiveData = new MutableLiveData<>();

    /**
     * Set by buildOutputArgs before FFmpeg runs and read in generateVideo's onFinish; while it is
     * null or empty, no scan happens.
     */
    private String outputPath;
    /**
     * Set by callers before saveBitmapToFile, which rewrites it to "png" or "jpg" and then passes
     * it to ImageUtils.getCompressFormat.
     */
    public String fileFormat;

    public CartoonViewModel(@NonNull Application application) {
        super(application);
        // loadScaleItems runs first, then loadCartoonList(0) publishes the list with the first
        // entry selected; its setValue needs the main thread.
        loadScaleItems();
        loadCartoonList(0);
    }

    /**
     * The value mergeBitmapsToVideo stores in pendingIndex, and therefore the segment count given
     * to FFmpegTask.
     */
    private int defaultIndex() {
        return 1;
    }

    /**
     * Runs on the disk executor. A null or recycled bitmap and a failed write both go to crash
     * reporting and errorLiveData; a successful write leads to a media scan.
     */
    private void saveBitmap(Bitmap bitmap, String filePath) {
        if (null == bitmap || bitmap.isRecycled()) {
            CartoonException exception = new CartoonException(TAG + " bitmap == null or isRecycler");
            CrashReportUtil.reportException(exception);
            errorLiveData.postValue(exception);
            return;
        }
        boolean saved = BitmapSaver.saveWithFormat(bitmap, filePath, ImageUtils.getCompressFormat(fileFormat));
        if (saved) {
            scanFile(filePath);
        } else {
            CartoonException exception = new CartoonException(TAG + "保存失败");
            errorLiveData.postValue(exception);
            CrashReportUtil.reportException(exception);
        }
    }

    private void scanFile(String filePath) {
        // A null MIME type lets the scanner infer it from the file extension; onScanCompleted is
        // called on the scanner's thread.
        MediaScannerConnection.scanFile(getApplication(),
                new String[]{filePath},
                new String[]{null},
                this::onScanCompleted);
    }

    private void onScanCompleted(String path, Uri uri) {
        scannedPathLiveData.postValue(path);
    }

    /**
     * False when pendingIndex is 0; otherwise true if it differs from selectedIndex, as after
     * mergeBitmapsToVideo leaves pendingIndex 1 and selectedIndex 0.
     */
    private boolean hasPendingChange() {
        if (pendingIndex == 0) {
            return false;
        }
        return pendingIndex != selectedIndex;
    }

    /**
     * Compares the title with the current localized strings; a title outside the five gives -1,
     * while one equal to cartoon_comic gives 16.
     */
    private int getStyleId(String style) {
        return getApplication().getString(R.string.cartoon_three_d).equals(style) ? 3
                : getApplication().getString(R.string.cartoon_disney_face).equals(style) ? 2
                : getApplication().getString(R.string.cartoon_cartoon).equals(style) ? 17
                : getApplication().getString(R.string.cartoon_comic).equals(style) ? 16
                : getApplication().getString(R.string.cartoon_face_reenact).equals(style) ? 4
                : -1;
    }

    public void onStyleSelected(String style) {
        if (getApplication().getString(R.string.cartoon_three_d).equals(style)) {
            ClickEventReporter.reportThreeDGameClick(getApplication());
        } else if (getApplication().getString(R.string.cartoon_disney_face).equals(style)) {
            ClickEventReporter.reportDisneyFaceClick(getApplication());
        } else if (getApplication().getString(R.string.cartoon_cartoon).equals(style)) {
            ClickEventReporter.reportCartoonClick(getApplication());
        } else if (getApplication().getString(R.string.cartoon_comic).equals(style)) {
            ClickEventReporter.reportComicClick(getApplication());
        } else if (getApplication().getString(R.string.cartoon_face_reenact).equals(style)) {
            ClickEventReporter.reportFaceReenactmentClick(getApplication());
        }
    }

    /**
     * 处理回调，合并图片成为视频
     *
     * @param bitmaps bitmap[]
     */
    public void mergeBitmapsToVideo(android.graphics.Bitmap[] bitmaps, FFmpegCallback ffmpegCallback) {
        // Work runs on a new thread. Any exception before FFmpeg starts is printed, and
        // ffmpegCallback then receives onFailure on the main thread, as FFmpegTask delivers it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pendingIndex = 0;
                    pendingIndex = defaultIndex();
                    selectedIndex = 0;

                    // The merge folder is wiped and recreated so frames from a longer earlier run
                    // cannot join the sequence: after 30 old frames and 20 new ones, 21.png to
                    // 30.png would otherwise remain.
                    String savePath = getApplication().getCacheDir() + File.separator + "merge";
                    if (FileUtils.fileExists(savePath)) {
                        FileUtils.deleteDirectory(savePath);
                    }
                    savePath = FileUtils.createDirectory(savePath).getAbsolutePath();

                    // Numbering starts at 1 to match the %1d.png input pattern in buildFfmpegArgs;
                    // three bitmaps give 1.png, 2.png and 3.png.
                    for (int i = 1; i <= bitmaps.length; i++) {
                        android.graphics.Bitmap bitmap = bitmaps[i - 1];
                        String name = i + ".png";
                        File file = new File(savePath, name);
                        String path = file.getPath();
                        BitmapSaver.save(bitmap, path);
                        QLog.d(getTag(), "saveBitmap path:" + path);
                    }
                    // buildVideoArgs is evaluated before execute and stores outputPath, so
                    // generateVideo's onFinish can find the mp4.
                    FFmpegTask.create()
                            .setSegmentCount(getPendingIndex(CartoonViewModel.this))
                            .setListener(ffmpegCallback)
                            .execute(buildVideoArgs(CartoonViewModel.this, savePath));
                    QLog.d(getTag(), "cmdLength : " + getPendingIndex(CartoonViewModel.this));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (ffmpegCallback != null) {
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(ffmpegCallback::onFailure);
                    }
                }
            }
        }).start();
    }

    public void saveBitmapToFile(Bitmap bitmap) {
        File root = StorageDirs.rootDir(getApplication());
        if (root == null) {
            CartoonException exception = new CartoonException(TAG + " saveBitmapLocal() file = null");
            CrashReportUtil.reportException(exception);
            errorLiveData.postValue(exception);
            return;
        }
        if (!root.exists()) {
            boolean made = root.mkdirs();
            if (!made) {
                CartoonException exception = new CartoonException(TAG + " 文件不存在");
                CrashReportUtil.reportException(exception);
                errorLiveData.postValue(exception);
                return;
            }
        }
        // Locale.US keeps the timestamp digits ASCII under any device locale; two saves in the
        // same second get the same file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        // An empty or null value becomes png; any value containing "png" stays png, and everything
        // else, such as "jpeg" or "webp", becomes jpg.
        if (TextUtils.isEmpty(fileFormat)) {
            fileFormat = "png";
        } else {
            fileFormat = fileFormat.contains("png") ? "png" : "jpg";
        }
        QLog.d(TAG, "imageFileFormat : " + fileFormat);
        File outputFile = new File(root, formatter.format(new Date()) + "_edited." + fileFormat);
        // The path is fixed on the calling thread; the write itself then runs through saveBitmap
        // on the app's disk IO executor.
        String savedPath = outputFile.getPath();
        ((BaseApplication) getApplication()).getAppExecutors().getDiskExecutor().execute(() -> saveBitmap(bitmap, savedPath));
    }

    public String[] buildFfmpegArgs(String saveImagePath, String saveVideoPath) {
        String mp3Path = getApplication().getExternalFilesDir(null).getAbsolutePath() + "/music_face_reenactment.mp3";
        final CommandList args = new CommandList();
        // Reads the numbered PNGs with the image2 demuxer at 20 frames per second, with a fixed
        // mp3 as the second input; aac_adtstoasc is a bitstream filter for the AAC audio, and
        // yuv420p keeps the video playable in common players.
        args.append("-f");
        args.append("image2");
        args.append("-r");
        args.append("20");
        args.append("-i");
        args.append(saveImagePath + "/" + "%1d.png");
        args.append("-i");
        args.append(mp3Path);
        args.append("-absf");
        args.append("aac_adtstoasc");
        args.append("-max_muxing_queue_size");
        args.append("1024");
        args.append("-preset");
        args.append("ultrafast");
        args.append("-threads");
        args.append("5");
        args.append("-b:v");
        args.append("3000k");
        args.append("-pix_fmt").append("yuv420p");
        args.append("\"" + saveVideoPath + "\"");
        return args.build(true);
    }

    public void loadCartoonList(int selectedIndex) {
        // The int array is read only for its length. Icon ids come from the TypedArray and fall
        // back to the default mipmap; title must have at least as many entries, or title[i]
        // throws.
        TypedArray ta = getApplication().getResources().obtainTypedArray(R.array.cartoon_list_icon);
        int[] list = getApplication().getResources().getIntArray(R.array.cartoon_list_icon);
        String[] title = getApplication().getResources().getStringArray(R.array.cartoon_list_title);

        List<CartoonItem> samples = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            CartoonItem info = new CartoonItem();
            if (i == selectedIndex) {
                info.setSelected(true);
            }
            info.setPosition(ta.getResourceId(i, R.mipmap.cartoon_ic_cartoon_list));
            info.setImagePath(title[i]);
            info.setLevel(getStyleId(info.getImagePath()));
            samples.add(info);
        }
        // Replaces the whole list with setValue, so this must run on the main thread; the
        // TypedArray is recycled only after the loop has read it.
        cartoonItems.setValue(samples);
        ta.recycle();
    }

    /**
     * Only onFinish acts, media-scanning the mp4 whose path buildOutputArgs stored; cancel,
     * failure and progress are ignored.
     */
    public void generateVideo(Bitmap[] bitmaps) {
        //合成视频
        mergeBitmapsToVideo(bitmaps, new FFmpegCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onFinish() {
                if (!TextUtils.isEmpty(getOutputPath(CartoonViewModel.this))) {
                    scanSavedFile(CartoonViewModel.this, getOutputPath(CartoonViewModel.this));
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Same pattern with the scale icon array and a different fallback mipmap, but no item is
     * flagged and the items are appended rather than published.
     */
    public void loadScaleItems() {
        TypedArray ta = getApplication().getResources().obtainTypedArray(R.array.cartoon_list_icon_scale);
        int[] list = getApplication().getResources().getIntArray(R.array.cartoon_list_icon_scale);
        String[] title = getApplication().getResources().getStringArray(R.array.cartoon_list_title);
        List<CartoonItem> samples = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            CartoonItem info = new CartoonItem();
            info.setPosition(ta.getResourceId(i, R.mipmap.cartoon_ic_cartoon));
            info.setImagePath(title[i]);
            info.setLevel(getStyleId(info.getImagePath()));
            samples.add(info);
        }
        cartoonItemList.addAll(samples);
        ta.recycle();
    }

    /**
     * Consumes the selection: the first selected item is unflagged and its style id returned, so a
     * second call returns -1 until selectItem runs again. A null or empty list also gives -1.
     */
    public int getSelectedStyleId() {
        List<CartoonItem> values = cartoonItems.getValue();
        if (null == values || values.isEmpty()) {
            return -1;
        }
        for (CartoonItem value : values) {
            if (value.isSelected()) {
                value.setSelected(false);
                return getStyleId(value.getImagePath());
            }
        }
        return -1;
    }

    /**
     * A negative position is ignored, and one at or beyond the list size throws from List.get. All
     * flags are cleared first so only the given item ends selected, but observers are not
     * notified.
     */
    public void selectItem(int position) {
        if (position < 0) {
            return;
        }
        List<CartoonItem> values = cartoonItems.getValue();
        if (null == values || values.isEmpty()) {
            return;
        }
        for (CartoonItem value : values) {
            if (value.isSelected()) {
                value.setSelected(false);
            }
        }
        values.get(position).setSelected(true);
    }

    public static int setPendingIndex(app.cartoon.viewmodel.CartoonViewModel instance, int pendingIndex) {
        return instance.pendingIndex = pendingIndex;
    }

    public static int getPendingIndex(app.cartoon.viewmodel.CartoonViewModel instance) {
        return instance.pendingIndex;
    }

    public static int setSelectedIndex(app.cartoon.viewmodel.CartoonViewModel instance, int selectedIndex) {
        return instance.selectedIndex = selectedIndex;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getOutputPath(app.cartoon.viewmodel.CartoonViewModel instance) {
        return instance.outputPath;
    }

    public static void scanSavedFile(app.cartoon.viewmodel.CartoonViewModel instance, String filePath) {
        instance.scanFile(filePath);
    }

    public static String[] buildVideoArgs(app.cartoon.viewmodel.CartoonViewModel instance, String savePath) {
        return instance.buildOutputArgs(savePath);
    }

    public static int defaultPendingIndex(app.cartoon.viewmodel.CartoonViewModel instance) {
        return instance.defaultIndex();
    }

    private String[] buildOutputArgs(String savePath) {
        // The mp4 goes into StorageDirs.rootDir under a yyyyMMdd_HHmmss name. outputPath is
        // stored before the arguments are built so the finish callback scans the same file.
        File root = StorageDirs.rootDir(getApplication());
        if (root != null && !root.exists()) {
            root.mkdirs();
        }
        String videoPath = root.getAbsolutePath();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String output = new File(videoPath, formatter.format(new Date()) + ".mp4").getAbsolutePath();
        outputPath = output;
        return buildFfmpegArgs(savePath, outputPath);
    }
}
