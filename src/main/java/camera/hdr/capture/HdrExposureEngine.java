/*
 * Holds one process-wide exposure state for HDR bracketing. analyzeFrame measures luma statistics
 * from a preview frame into pending fields, startCapture copies them into the current fields and
 * configures the ExposureController, and applyExposureCompensation turns the sign of each
 * requested EV into a clamped compensation value from HdrConfig and the AE range. initController
 * and setAeCompensationRange must run first, because the controller is null and the range is zero
 * until then. When a dump marker exists, each bracket step writes a text report and the preview
 * can be saved as JPEG, all named by the capture timestamp.
 */
package camera.hdr.capture;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;
import android.util.Log;
import android.util.Range;

import camera.exposure.ExposureController;
import camera.exposure.ExposureFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * HDR曝光引擎 - 负责管理HDR拍摄过程中的曝光值计算和控制
 * 单例模式实现
 */
public class HdrExposureEngine {

    private static final String TAG = "HDRExpEngine";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built engine
     * to another thread.
     */
    private static volatile HdrExposureEngine instance;

    private int defaultSceneDetectMode;
    /**
     * -1 until clampNegativeEv or clampPositiveEv stores a computed bound; only dumpDebugInfo
     * reads these two fields back.
     */
    private int evFloor = -1;
    private int evCeiling = -1;
    /**
     * The pending* fields hold the latest analyzeFrame results; startCapture copies them into the
     * matching current fields, so a capture uses the statistics of the frame analysed just before
     * it.
     */
    private int pendingWidth;
    private int pendingHeight;
    private int aeCompensationMax;
    private int aeCompensationMin;
    private int postRawSensitivityBoost;
    private boolean faceDetected;
    private boolean dumpEnabled;
    private int currentEv = 0;
    private String timestamp;
    /**
     * Default dump folder. Paths are built by plain concatenation, so this must end with a
     * separator.
     */
    private String dumpDirectory = Environment.getExternalStorageDirectory().getPath() + "/hdr/";
    private float pendingHighlightPercent;
    private float pendingLowlightPercent;
    private long exposureTime;
    private int sensitivity;
    private int pendingMeanLuma;
    private int frameWidth;
    private int frameHeight;
    private int meanLuma;
    private int sceneDetectMode;
    private float highlightPercent;
    private float lowlightPercent;
    private byte[] previewData;
    private byte[] frameData;
    /**
     * Null until initController runs; startCapture, the getResult* methods and
     * applyExposureCompensation with autoCompute all dereference it.
     */
    private ExposureController exposureController;

    private HdrExposureEngine() {
    }

    public static HdrExposureEngine getInstance() {
        if (HdrExposureEngine.instance == null) {
            synchronized (HdrExposureEngine.class) {
                if (HdrExposureEngine.instance == null) {
                    HdrExposureEngine.instance = new HdrExposureEngine();
                }
            }
        }

        return HdrExposureEngine.instance;
    }

    /**
     * 初始化曝光控制器
     */
    public void initController(boolean isFront) {
        // The front camera gets its own controller from the factory; every other camera uses the
        // default one.
        this.exposureController = isFront ? ExposureFactory.createFrontExposure() :
                ExposureFactory.createDefaultExposure();
    }

    /**
     * 设置调试文件输出路径
     *
     * @param path 文件路径
     */
    public void setDumpFilePath(String path) {
        this.dumpDirectory = path;
        // Dumping is on only when an entry named "dump" exists directly inside the folder, e.g.
        // path "/sdcard/hdr/" checks "/sdcard/hdr/dump". Without a trailing separator the name
        // would be glued onto the folder name instead.
        this.dumpEnabled = new File(this.dumpDirectory + "dump").exists();
        Log.w(TAG, "setDumpFilePath" + path + ", mIsDumpFile = " + dumpEnabled);
    }

    /**
     * 开始捕获图像
     *
     * @param exposureTimeNs 曝光时间
     * @param isoSensitivity ISO感光度
     * @param gainBoost      增益提升
     * @param hasFace        是否检测到人脸
     */
    public synchronized void startCapture(long exposureTimeNs, int isoSensitivity, int gainBoost, boolean hasFace) {
        // Synchronized with analyzeFrame, so the pending statistics, size and frame buffer are
        // copied as one consistent set even while new preview frames arrive.
        exposureTime = exposureTimeNs;
        sensitivity = isoSensitivity;
        postRawSensitivityBoost = gainBoost;
        highlightPercent = pendingHighlightPercent;
        lowlightPercent = pendingLowlightPercent;
        meanLuma = pendingMeanLuma;
        sceneDetectMode = defaultSceneDetectMode;
        faceDetected = hasFace;

        // The controller receives the pending values directly; they are equal to the current
        // fields just assigned.
        this.exposureController.configure(exposureTimeNs, isoSensitivity, gainBoost, pendingLowlightPercent, pendingHighlightPercent, pendingMeanLuma, hasFace);

        Date date = new Date(System.currentTimeMillis());
        // Locale.US keeps the digits ASCII, so dump file names do not depend on the device locale.
        this.timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date);
        Log.d(TAG, "startCapture mCurHighlightPercent = " + highlightPercent + "     mCurMeanLuma = " + meanLuma);
        // Keeps a reference to the last analysed buffer rather than a copy, for savePreviewJpeg.
        previewData = frameData;
        frameWidth = pendingWidth;
        frameHeight = pendingHeight;
    }

    /**
     * 分析帧数据
     *
     * @param data   YUV数据
     * @param width  帧宽度
     * @param height 帧高度
     */
    public synchronized void analyzeFrame(byte[] data, int width, int height) {
        frameData = data;
        pendingWidth = width;
        pendingHeight = height;
        // For NV21/YUV420 data the Y plane is two thirds of the buffer, so only luma bytes are
        // counted; e.g. 640x480 gives 460800 bytes and 307200 luma samples. An empty array makes
        // this 0, so the percentages become NaN and the integer mean throws ArithmeticException.
        int dataLength = frameData.length * 2 / 3;
        int highlightCount = 0;
        int lowlightCount = 0;
        int totalLuma = 0;
        for (int i = 0; i < dataLength; i++) {
            // Bytes are masked to 0..255; values of 254 or more count as highlights and values
            // below 48 as shadows.
            if ((frameData[i] & 0xff) >= 254) {
                highlightCount++;
            }

            if ((frameData[i] & 0xff) < 48) {
                lowlightCount++;
            }

            totalLuma += (frameData[i] & 0xff);
        }

        // Fractions in 0..1, not percent: 3072 highlight samples out of 307200 give 0.01.
        pendingHighlightPercent = (highlightCount * 1.0f / dataLength);
        pendingLowlightPercent = (lowlightCount * 1.0f / dataLength);
        pendingMeanLuma = totalLuma / dataLength;
    }

    /**
     * 获取当前曝光补偿值
     *
     * @return 当前EV值
     */
    public int getCurrentEv() {
        return this.currentEv;
    }

    /**
     * 应用曝光补偿
     *
     * @param ev          曝光等级
     * @param autoCompute 是否自动补偿
     */
    public void applyExposureCompensation(int ev, boolean autoCompute) {
        // Only the sign of ev picks the branch; its magnitude does not change currentEv, though
        // computeExposure below still receives the raw value.
        if (ev == 0) {
            this.currentEv = getMidExposure();
        } else if (ev > 0) {
            this.currentEv = clampPositiveEv();
        } else {
            this.currentEv = clampNegativeEv();
        }

        // When autoCompute is false the controller is not touched, so the getResult* values stay
        // from an earlier computation.
        if (autoCompute) {
            this.exposureController.computeExposure(ev);
        }

        // One report per bracket direction, suffixed "_EV+", "_EV-" or "_EV" after the capture
        // timestamp, so a later call for the same sign overwrites the earlier file.
        if (this.dumpEnabled) {
            if (ev > 0) {
                this.writeExposureInfo("_EV+.txt", autoCompute);
            } else if (ev < 0) {
                this.writeExposureInfo("_EV-.txt", autoCompute);
            } else {
                this.writeExposureInfo("_EV.txt", autoCompute);
            }
        }
    }

    /**
     * 处理正向曝光补偿
     *
     * @return 计算后的曝光补偿值
     */
    private int clampPositiveEv() {
        // A positive HdrConfig.maxExposure is used as the base; otherwise the base is half the AE
        // upper limit, e.g. limit 12 gives 6.
        int result = HdrConfig.maxExposure;
        if (result <= 0) {
            result = aeCompensationMax / 2;
        }

        // Darker scenes get more positive compensation and bright ones less: with base 6 and
        // meanLuma 70 the result is 6 + 4 = 10, with meanLuma 170 it is 6 - 5 = 1.
        if (meanLuma > 160) {
            result -= 5;
        } else if (meanLuma > 140) {
            result -= 3;
        } else if (meanLuma > 128) {
            result--;
        } else if (meanLuma > 100) {
            result += 0;
        } else if (meanLuma > 80) {
            result += 2;
        } else if (meanLuma > 60) {
            result += 4;
        } else {
            result += 6;
        }
        // In MODE_SINGLE the configured maxExposure is used unchanged and the luma bands are
        // ignored; in both cases a negative value is raised to 0.
        this.evCeiling = Math.max(HdrConfig.overrideMode == HdrConfig.MODE_SINGLE ? HdrConfig.maxExposure : result, 0);

        // Caps the value at the device limit, e.g. 10 stays 10 with a limit of 12 but 14 becomes
        // 12.
        this.evCeiling = Math.min(this.evCeiling, aeCompensationMax);
        return this.evCeiling;
    }

    /**
     * 获取HDR中间曝光等级
     *
     * @return 中间曝光等级
     */
    private int getMidExposure() {
        return HdrConfig.midExposure;
    }

    /**
     * 处理负向曝光补偿
     *
     * @return 计算后的曝光补偿值
     */
    private int clampNegativeEv() {

        // A negative HdrConfig.minExposure is used as the base; otherwise it is half the AE lower
        // limit, truncated toward zero, e.g. -12 gives -6 and -1 gives 0.
        int result = HdrConfig.minExposure;
        if (result >= 0) {
            result = aeCompensationMin / 2;
        }

        // More clipped highlights push the short exposure further down: base -1 with
        // highlightPercent 0.03 becomes -3.
        if (highlightPercent > 0.06f) {
            result -= 4;
        } else if (highlightPercent > 0.04f) {
            result -= 3;
        } else if (highlightPercent > 0.02f) {
            result -= 2;
        } else if (highlightPercent > 0.01f) {
            result -= 1;
        }

        // A result of exactly 0 means no darker frame, so the full AE lower limit is returned
        // instead, and evFloor is left unchanged.
        if (result == 0) {
            return aeCompensationMin;
        } else {
            // The device limit is the floor: -3 with a limit of -12 stays -3, while -8 with a
            // limit of -6 becomes -6.
            this.evFloor = Math.max(result, aeCompensationMin);
            return this.evFloor;
        }
    }

    /**
     * 设置AE补偿范围
     *
     * @param range AE补偿范围
     */
    public void setAeCompensationRange(Range<Integer> range) {
        Log.i(TAG, "setAECompensationRange = " + range);
        // Must run before the clamp methods; until then both bounds are 0, and any computed EV is
        // capped at 0.
        this.aeCompensationMax = range.getUpper();
        this.aeCompensationMin = range.getLower();
    }

    /**
     * 获取结果曝光时间
     *
     * @return 曝光时间
     */
    public long getResultExposureTime() {
        return this.exposureController.getExposureTime();
    }

    /**
     * 获取结果ISO感光度
     *
     * @return ISO感光度
     */
    public int getResultSensitivity() {
        return this.exposureController.getSensitivity();
    }

    /**
     * 获取结果数字增益
     *
     * @return 数字增益
     */
    public int getResultDigitalGain() {
        // Reports the controller's fallback sensitivity as the digital gain.
        return this.exposureController.getFallbackSensitivity();
    }

    /**
     * 获取当前高光比例
     *
     * @return 高光比例
     */
    public float getHighlightPercent() {
        return this.highlightPercent;
    }

    /**
     * 获取是否检测到人脸
     *
     * @return 是否检测到人脸
     */
    public boolean isFaceDetected() {
        return this.faceDetected;
    }

    /**
     * 写文件
     *
     * @param filePath 文件路径
     * @param content  文件内容
     */
    private static void writeFile(String filePath, byte[] content) {
        FileOutputStream fileOut;
        try {
            // Open and write failures are rethrown unchecked, so a failed dump aborts the calling
            // applyExposureCompensation.
            fileOut = new FileOutputStream(filePath);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create output file " + filePath, e);
        }
        try {
            fileOut.write(content);
            fileOut.close();
        } catch (IOException e) {
            try {
                fileOut.close();
            } catch (IOException ignored) {
            }
            throw new RuntimeException("failed writing data to file " + filePath, e);
        }
    }

    /**
     * 获取输出基础路径
     *
     * @return 基础路径
     */
    public String getOutputBasePath() {
        // Meaningful only after startCapture has set the timestamp; every dump file name starts
        // with this prefix.
        return this.dumpDirectory + this.timestamp;
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public String getTimestamp() {
        return this.timestamp;
    }

    /**
     * 获取是否启用调试输出
     *
     * @return 是否启用调试输出
     */
    public boolean isDumpEnabled() {
        return this.dumpEnabled;
    }

    /**
     * 保存预览JPEG
     */
    public void savePreviewJpeg() {
        // Skips silently when startCapture has not yet snapshotted an analysed frame.
        if (previewData == null || frameWidth == 0 || frameHeight == 0) {
            return;
        }

        // The buffer is treated as NV21 and compressed whole at JPEG quality 100.
        YuvImage yuvImg = new YuvImage(previewData, ImageFormat.NV21, frameWidth, frameHeight, null);
        FileOutputStream fos = null;
        try {
            File file = new File(dumpDirectory + timestamp + "_preview.jpg");
            fos = new FileOutputStream(file);
            yuvImg.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写入曝光信息
     *
     * @param fileSuffix 文件后缀
     * @param separate   是否写入曝光参数及控制器结果
     */
    private void writeExposureInfo(String fileSuffix, boolean separate) {
        StringBuilder builder = new StringBuilder();
        builder.append("mCurEV: " + this.currentEv);
        builder.append("\r\n");
        // With autoCompute the report also holds the capture inputs and the controller's results;
        // without it only the EV and scene statistics are written.
        if (separate) {
            builder.append("exposureTime:" + this.exposureTime);
            builder.append("\r\n");
            builder.append("sensitivity:" + this.sensitivity);
            builder.append("\r\n");
            builder.append("postRawSensitivityBoost:" + this.postRawSensitivityBoost);
            builder.append("\r\n");
            builder.append("result_ExpTime:" + this.getResultExposureTime());
            builder.append("\r\n");
            builder.append("result_Sensitity:" + this.getResultSensitivity());
            builder.append("\r\n");
        }
        builder.append("meanLuma:" + meanLuma).append("\r\n");
        builder.append("hightlightPercent:" + this.highlightPercent).append("\r\n");
        builder.append("lowlightPercent:" + this.lowlightPercent).append("\r\n");
        builder.append("sceneDetectMode:" + this.sceneDetectMode).append("\r\n");
        builder.append("hasFace:" + this.faceDetected).append("\r\n");
        // Lines end in CRLF and the text uses the platform default charset.
        writeFile(getOutputBasePath() + fileSuffix, builder.toString().getBytes());
    }

    /**
     * 保存调试信息
     */
    private void dumpDebugInfo() {
        FileOutputStream os = null;
        try {
            File file = new File(getOutputBasePath());
            os = new FileOutputStream(file);
            StringBuilder builder = new StringBuilder();
            // evFloor and evCeiling still read -1 if the matching clamp method has not run for
            // this engine.
            String temp = "mMinExposure: " + evFloor;
            builder.append(temp);
            builder.append("\r\n");
            temp = "mMidExposure: " + HdrConfig.midExposure;
            builder.append(temp);
            builder.append("\r\n");
            temp = "mMaxExposure: " + evCeiling;
            builder.append(temp);
            builder.append("\r\n");
            temp = "mCurMeanLuma: " + meanLuma;
            builder.append(temp);
            builder.append("\r\n");
            temp = "mLowlightPercent: " + lowlightPercent;
            builder.append(temp);
            builder.append("\r\n");
            temp = "mHighlightPercent: " + highlightPercent;
            builder.append(temp);
            builder.append("\r\n");
            os.write(builder.toString().getBytes());
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
