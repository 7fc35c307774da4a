/*
 * Composites sticker overlays onto an editable copy of an image and saves the result as a
 * timestamped file. setBitmap stores a mutable ARGB_8888 copy. setItemList and setStickerMap
 * supply the stickers, and setCropRect and setFileFormat supply the crop and output format.
 * startComposeThread then runs composeStickers on a new thread. That method draws the list
 * stickers straight onto the bitmap, overlays each map sticker at a scaled, rotated rect, and
 * calls saveBitmapLocal2, which hands the write to the background executor; the outcome arrives
 * through savedPath or error. The list, the map and clearEditState share one lock on this.
 */
package app.ui.stickers.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.editor.sticker.StickerView;
import app.imaging.core.bitmap.BitmapIO;
import app.imageutil.BitmapTransforms;
import app.imageutil.ImageMatrixUtils;
import app.editor.template.model.TextStyle;
import app.util.limit.ImageFileUtils;
import app.photo.navigation.PhotoApplication;
import app.storage.StoragePaths;
import app.photo.studio.core.error.EditorException;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 将贴图合成到位图并保存的 ViewModel
 */
public class PuzzleEditViewModel extends AndroidViewModel {

    /**
     * Prefixes every EditorException message and the debug log below.
     */
    private static final String TAG = "RypC3yp";

    /**
     * 裁剪区域
     */
    private RectF cropRect;

    /**
     * Replaced by a new bitmap for each overlaid map sticker, and recycled and nulled after a
     * successful save or by clearEditState.
     */
    private Bitmap bitmap;

    /**
     * 贴图及其对应的 TextStyle
     */
    private LinkedHashMap<StickerView, TextStyle> stickerMap = new LinkedHashMap<>();

    /**
     * 直接绘制到位图上的贴图
     */
    private ArrayList<StickerView> itemList = new ArrayList<>();

    /**
     * 保存的文件路径
     */
    public final MutableLiveData<String> savedPath = new MutableLiveData<>();

    /**
     * 错误信息
     */
    public final MutableLiveData<Exception> error = new MutableLiveData<>();

    /**
     * 文件格式，保存时归为 "png" 或 "jpg"
     */
    public String fileFormat;

    public PuzzleEditViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * 更新到系统图片库
     */
    private void scanMediaFile(final String filePath) {
        // The scan callback is empty, so completion of the media scan is not observed.
        MediaScannerConnection.scanFile(getApplication(),
                new String[]{filePath},
                new String[]{filePath.endsWith(".png") ? "image/png" : "image/jpeg"},
                (s, uri) -> {
                });
    }

    /**
     * Runs on the background executor, so results are published with postValue rather than
     * setValue, which LiveData only allows on the main thread.
     */
    private void saveBitmapToFile(Bitmap bitmap, String fileFullName) {

        synchronized (this) {
            // A recycled bitmap cannot be compressed, so this case is reported as an error without
            // attempting a write.
            if ((bitmap != null) && (!bitmap.isRecycled())) {
                boolean hasSave = BitmapIO.saveBitmap(bitmap, fileFullName,
                        ImageFileUtils.getCompressFormat(fileFormat));
                if (hasSave) {
                    // The written bitmap is released only after the write succeeds; the field is
                    // cleared only while it still holds that bitmap.
                    bitmap.recycle();
                    if (this.bitmap == bitmap) {
                        this.bitmap = null;
                    }
                    savedPath.postValue(fileFullName);
                    scanMediaFile(fileFullName);
                } else {
                    Exception error = new EditorException(TAG + "保存失败");
                    this.error.postValue(error);
                    CrashReportUtil.reportException(error);
                }
            } else {
                Exception exception = new EditorException(TAG + " bitmap == null or isRecycler");
                CrashReportUtil.reportException(exception);
                this.error.postValue(exception);
            }
        }
    }

    /**
     * 生成保存路径并在后台保存位图
     */
    private void saveBitmapLocal2(Bitmap bitmap) {

        // A null directory ends the save here, and only the error LiveData is notified.
        File dir = StoragePaths.getPuzzleDir(getApplication());
        if (dir == null) {
            Exception exception = new EditorException(TAG + " saveBitmapLocal() file = null");
            CrashReportUtil.reportException(exception);
            error.postValue(exception);
            return;
        }
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Exception exception = new EditorException(TAG + " 文件不存在");
                CrashReportUtil.reportException(exception);
                error.postValue(exception);
                return;
            }
        }

        // Locale.US keeps ASCII digits in the file name whatever the device locale is.
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

        // Normalises the field in place: null or empty becomes "jpg", any value containing "png"
        // (for example "image/png") becomes "png", and anything else (for example "jpeg") becomes
        // "jpg".
        if (TextUtils.isEmpty(fileFormat)) {
            fileFormat = "jpg";
        } else if (fileFormat.contains("png")) {
            fileFormat = "png";
        } else {
            fileFormat = "jpg";
        }
        QLog.logDebug(TAG, "imageFileFormat : " + fileFormat);

        // Names have one-second resolution, so two saves within the same second produce the same
        // path.
        String fileFullName = new File(dir,
                simpleDateFormat.format(new Date())
                        + "_edited."
                        + fileFormat
        ).getPath();
        // Assumes the Application is a PhotoApplication; any other type throws ClassCastException.
        PhotoApplication application = (PhotoApplication) getApplication();
        application.getAppExecutors().getDiskExecutor()
                .execute(() -> saveBitmapToFile(bitmap, fileFullName));

    }


    /**
     * 合成
     */
    private void composeStickers() {
        // Returns without posting to savedPath or error, so observers get no result when there is
        // no usable bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        // Holding the same lock as the setters and clearEditState stops the list and map from
        // changing during iteration.
        synchronized (this) {
            // 直接绘制的贴图
            if (!itemList.isEmpty()) {
                // Drawing needs a mutable bitmap, which setBitmap guarantees by copying with the
                // mutable flag.
                Canvas canvas = new Canvas(bitmap);
                for (StickerView stickerView : itemList) {
                    stickerView.drawToCanvas(canvas);
                }
            }

            // 逐个生成贴图位图并叠加
            if (!stickerMap.isEmpty()) {
                // LinkedHashMap iterates in insertion order, so later entries are overlaid on top
                // of earlier ones.
                for (Map.Entry<StickerView, TextStyle> stickerViewTextStyleEntry :
                        stickerMap.entrySet()) {
                    StickerView stickerView = stickerViewTextStyleEntry.getKey();
                    if (stickerView != null) {
                        // 位图宽度与裁剪区域宽度之比
                        float scale = ((float)bitmap.getWidth()) / cropRect.width();
                        // With bitmap width 1080 and crop width 360, scale is 3.0; the content
                        // rect is rotated to its bounding rect and then scaled 3x, so a 100x50
                        // bounding rect becomes 300x150 in bitmap pixels.
                        RectF rectF = stickerView.getContentRect();
                        RectF rotationRectF = ImageMatrixUtils.rotateRectAboutCenter(rectF,
                                stickerView.getRotateAngle());

                        // 挂件按缩放后的旋转矩形大小生成
                        rotationRectF = ImageMatrixUtils.scaleRect(rotationRectF, scale);

                        // Rendering at the same scale makes the sticker bitmap match the size of
                        // the target rect.
                        Bitmap cartoonBitmap = stickerView.createTextBitmap(scale);
                        // Each overlay creates a new bitmap; the previous one is recycled, so each
                        // entry is composited onto the result of the one before.
                        Bitmap newBitmap = BitmapTransforms.overlayBitmap(bitmap, cartoonBitmap, ImageMatrixUtils.toRect(rotationRectF));
                        bitmap.recycle();
                        bitmap = null;
                        bitmap = newBitmap;
                    }
                }
            }

        }
        // Called outside the lock, with the final composited bitmap.
        saveBitmapLocal2(bitmap);
    }


    public RectF getCropRect() {
        return cropRect;
    }

    /**
     * Copies the entries into the existing map rather than replacing it; a null argument leaves
     * the previous entries untouched.
     */
    public void setStickerMap(LinkedHashMap<StickerView, TextStyle> stickerMap) {
        synchronized (this) {
            if (stickerMap != null) {
                this.stickerMap.clear();
                this.stickerMap.putAll(stickerMap);
            }
        }
    }

    /**
     * Returns the live map, so changes made through it bypass the lock.
     */
    public LinkedHashMap<StickerView, TextStyle> getStickerMap() {
        return stickerMap;
    }

    /**
     * Must be set before composing whenever the sticker map is non-empty, because the scale
     * divides by its width.
     */
    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }

    public ArrayList<StickerView> getItemList() {
        return itemList;
    }

    /**
     * Resetting fileFormat means the next save falls back to "jpg" unless setFileFormat is called
     * again.
     */
    public void clearEditState() {
        synchronized (this) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }

            itemList.clear();
            stickerMap.clear();
            fileFormat = "";
        }
    }

    /**
     * Each call starts a new thread that composes and then saves.
     */
    public void startComposeThread() {
        new Thread(this::composeStickers).start();
    }

    /**
     * Null after a successful save or after clearEditState.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Copies the elements into the existing list; a null argument is ignored.
     */
    public void setItemList(ArrayList<StickerView> itemList) {
        synchronized (this) {
            if (itemList != null) {
                this.itemList.clear();
                this.itemList.addAll(itemList);
            }
        }
    }

    /**
     * The argument must be non-null; copy is called on it directly.
     */
    public void setBitmap(Bitmap bitmap) {
        // ARGB_8888：8位红/绿/蓝 + 8位透明度。复制为可变位图，可在其上绘制，支持透明度。
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Stored as given; the value is reduced to "png" or "jpg" only when a save starts.
     */
    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }
}
