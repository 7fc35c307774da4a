/*
 * Runs VNN face processing on a Bitmap and hands progress and results back through an
 * ImageCallback on the main thread. process is the entry point: it posts onStart, copies the input
 * to ARGB_8888 and turns it into an RGBA VNN_Image. In effect mode 4 it then runs the
 * frame-by-frame reenactment pipeline on its own worker thread; in every other mode it passes the
 * image and listener to FaceSession. detectFaces runs detection alone. Every listener call is
 * queued on the main executor and reads the listener field only when it runs, so setListener
 * should come before process.
 */
package face.reenact;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import app.callback.ImageCallback;
import app.exception.ImageException;

import com.duowan.vnnlib.VNN;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;

/**
 * 人脸复现 / 检测 核心调度器
 * 封装 VNN 图像推理、模型会话管理与结果回传
 */
public class FaceReenactor {
    /** 日志 TAG */
    private static final String TAG = "RpyCyp";
    /** 人脸处理会话 */
    private final FaceSession session;
    /** 业务效果模式 */
    private final int effectMode;
    /** 上下文，UI 线程执行使用 */
    private final Context context;
    /** 结果回调 */
    private ImageCallback listener;

    /** 构造：绑定 Context + 效果模式，立即初始化 VNN 会话 */
    @SuppressLint("HandlerLeak")
    public FaceReenactor(Context context, int effectMode) {
        this.context = context;
        this.effectMode = effectMode;
        // The session is created and initialized for the effect mode before the constructor
        // returns, so init runs on the caller's thread.
        session = new FaceSession(context);
        session.init(effectMode);
    }

    /** 启动属性动画上报进度（0→99） */
    private void startAnimation() {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                // Animates integers up to 99 over 1000 ms. Each update goes through
                // reportProgress, which posts again to the main executor.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(99);
                valueAnimator.setDuration(1000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int progress = (int) valueAnimator.getAnimatedValue();
                        reportProgress(FaceReenactor.this,progress);
                    }
                });
                valueAnimator.start();
            }
        });
    }

    /** 获取会话 */
    public static FaceSession sessionOf(FaceReenactor faceReenactor) {
        return faceReenactor.session;
    }

    /** 回调 onStart */
    private void notifyStart() {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
    }

    /** 获取监听器 */
    public static ImageCallback listenerOf(FaceReenactor faceReenactor) {
        return faceReenactor.listener;
    }

    /** Java 层位图转 RGBA 字节流 */
    public static byte[] bitmapToRgba(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 每个像素 4 字节 RGBA
        byte[] rgbaData = new byte[width * height * 4];
        int[] pixels = new int[width * height];

        bitmap.getPixels(pixels,0, width, 0, 0, width, height);

        // 遍历所有像素，拆分 ARGB
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            int a = Color.alpha(pixel);

            // RGBA 写入数组
            rgbaData[i * 4]     = (byte)r;
            rgbaData[i * 4 + 1] = (byte)g;
            rgbaData[i * 4 + 2] = (byte)b;
            rgbaData[i * 4 + 3] = (byte)a;
        }
        return rgbaData;
    }

    /** 返回日志 TAG */
    public static String getTag(){
        return TAG;
    }

    /** Bitmap 封装为 VNN 推理标准图像结构体 */
    private VNN.VNN_Image toVnnImage(Bitmap bitmap){
        // Width and height must stay in step with the data length, which bitmapToRgba fills with
        // four bytes per pixel; the format fields are fixed constants passed through unchanged.
        int mImageWidth = bitmap.getWidth();
        int mImageHeight = bitmap.getHeight();
        byte[] mImageData = bitmapToRgba(bitmap);

        VNN.VNN_Image inputImage = new VNN.VNN_Image();
        inputImage.width = mImageWidth;
        inputImage.height = mImageHeight;
        inputImage.data = mImageData; // 核心数据
        inputImage.ori_fmt = 0L;
        inputImage.pix_fmt = 6;
        inputImage.mode_fmt = 1;

        // 日志
        QLog.debug(TAG,"mEffectMode:" + effectMode);
        QLog.debug(TAG,"mImageWidth:" + mImageWidth);
        QLog.debug(TAG,"mImageHeight:" + mImageHeight);
        QLog.debug(TAG,"mImageData:" + mImageData);
        QLog.debug(TAG,"inputImage:" + inputImage);

        return inputImage;
    }

    /**
     * These static forwarders let the anonymous worker thread in runReenactment post progress and
     * results; they only queue work on the main executor.
     */
    public static  void reportProgress(FaceReenactor faceReenactor, int progress){
        faceReenactor.dispatchProgress(progress);
    }

    public static  void reportResult(FaceReenactor faceReenactor, Bitmap[] bitmapArray){
        faceReenactor.dispatchResult(bitmapArray);
    }

    /** 回调 onFinished 错误流程结束 */
    private void notifyError() {
        // The error path reuses onFinished and is posted to the main thread like every other
        // notification.
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
    }

    /** 异常上报 */
    private void logError(String message) {
        // Only reports to crash tracking and does not notify the listener, which is why process
        // pairs it with notifyError.
        CrashReportUtil.reportException(new ImageException(message));
    }

    /**
     * 回调主线程：进度回调
     * @param progress 任务进度
     */
    private void dispatchProgress(int progress) {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                // The null check runs on the main thread when the task executes, so a listener set
                // or cleared after posting decides who is called.
                if (listener != null) {
                    // 设置进度值
                    listener.onProgress(progress);
                }
            }
        });
    }

    /**
     * 回调主线程：结果回调
     * @param bitmapArray 处理完成的位图数组
     */
    private void dispatchResult(Bitmap[] bitmapArray) {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // 回传结果
                    listener.onImagesReady(bitmapArray);
                }
            }
        });
    }

    /**
     * 仅人脸检测
     * @param bitmap 输入图像
     * @return 人脸数组结果
     */
    public VNN.VNN_FaceFrameDataArr detectFaces(Bitmap bitmap) {

        // A null bitmap returns null without touching the session, and FaceCounter maps that to
        // zero faces.
        if (bitmap != null) {
            // 1.获取位图配置
            // 2.获取位图数据
            Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888,true);
            // The ARGB_8888 copy gives getPixels a known format. Recycling it right after
            // conversion does not affect the VNN image, because toVnnImage has already copied the
            // pixels into its own byte array.
            VNN.VNN_Image vnn_image = toVnnImage(copyBitmap);
            copyBitmap.recycle();

            // 3.使用VNN原生方法检测人脸
            VNN.VNN_FaceFrameDataArr data = session.detectFaces(vnn_image);
            return data;
        }
        return null;
    }

    /** 核心：跳舞换脸 数字人生成 */
    public void runReenactment(VNN.VNN_Image inputImage){
        QLog.debug(TAG,"faceReenactmentProcess inputImage:" + inputImage);
        // facesNum is cleared before applyFaceCpu refills session.faceData, so the previous call's
        // count does not carry over.
        session.faceData.facesNum = 0;
        // 2.设置人脸关键点
        int FACE_KEY_POINT_COUNT = 278;
        VNN.setFacePoints(session.faceHandle,FACE_KEY_POINT_COUNT);
        // 3.设置人脸数据
        VNN.applyFaceCpu(session.faceHandle, inputImage,session.faceData);

        // 人脸检测结果容器
        VNN.VNN_FaceFrameDataArr mFaceRect = new VNN.VNN_FaceFrameDataArr();
        // This is a fresh container with facesNum set to zero. If detection writes no face, the
        // check below skips the whole reenactment and onFinished is posted.
        mFaceRect.facesNum = 0;
        // 获取人脸检测框
        VNN.getFaceDetectionRect(session.faceHandle,mFaceRect);

        String modelRoot = context.getExternalFilesDir(null).getAbsolutePath()
                + "/vnn_models";
        String kpJsonsPath = modelRoot + "/vnn_face_reenactment_data/driving.kps.json";
        // Only the first detected face's rectangle drives the reenactment. The keypoint file comes
        // from the model folder that AssetCopier writes.
        if (mFaceRect.facesNum != 0) {
            // 跳舞人脸帧配置
            VNN.setStringFaceReenactment(session.reenactmentHandle,"_kpJsonsPath",kpJsonsPath);
            float[] faceRect = mFaceRect.facesArr[0].faceRect;
            VNN.setRectFaceReenactment(session.reenactmentHandle,"_faceRect",faceRect);
            VNN.setImageFaceReenactment(session.reenactmentHandle,"_targetImage",inputImage);

            // frameCount is queried after the three settings above, and it sizes both the frame
            // loop and the result array.
            int frameCount = VNN.getIntFaceReenactment(session.reenactmentHandle,"_frameCount");
            QLog.debug(TAG,"frameCount:" + frameCount);
            // 配置要输出的图片信息
            VNN.VNN_Image outputImage = new VNN.VNN_Image();
            // 设置 宽/高/通道/数据
            outputImage.width = session.outputWidth;
            outputImage.height = session.outputHeight;
            outputImage.channels = 3;
            // One output buffer of width*height*3 bytes is reused for every frame, and each frame
            // is turned into a Bitmap before the next native call overwrites it. For a 512x512
            // output, the buffer is 786432 bytes.
            outputImage.data = new byte[session.outputWidth * session.outputHeight * 3];
            // With zero or fewer frames nothing is rendered, and onFinished is posted.
            if (frameCount <= 0){
                logError("bitmapArray size is 0");
                notifyError();
                return;
            }
            // 数字人图片缓存数组
            Bitmap[] bitmapArray = new Bitmap[frameCount];
            // 子线程执行推理、后处理、进度上报
            new Thread(){
                @Override
                public void run() {
                    // Frames are 1-based for the native call and stored at frameIdx - 1. Progress
                    // uses integer division: with 40 frames, frame 10 reports 25 and the last
                    // frame reports 100. After the loop, the whole array is posted to the main
                    // thread.
                    for (int frameIdx = 1; frameIdx <= frameCount; frameIdx++) {
                        long preTime = System.currentTimeMillis();

                        // 核心一：生成数字人画面
                        VNN.applyFaceReenactmentCpu(sessionOf(FaceReenactor.this).reenactmentHandle,frameIdx,outputImage);

                        long endTime = System.currentTimeMillis();

                        // 生成Bitmap图片
                        byte[] segMask = outputImage.data;
                        // 核心二：RGB数据转3通道位图
                        if (segMask != null) {
                            Bitmap segBitmap = sessionOf(FaceReenactor.this)
                                    .rgbToBitmap(
                                            segMask,
                                            sessionOf(FaceReenactor.this).outputWidth,
                                            sessionOf(FaceReenactor.this).outputHeight);
                            bitmapArray[frameIdx - 1] = segBitmap;

                            // 上报进度
                            int progress = frameIdx * 100 / frameCount;
                            reportProgress(FaceReenactor.this,progress);
                        } else {
                            // A frame with no output data leaves a null slot in the array and
                            // reports no progress for that step.
                            QLog.logError(getTag(),"faceReenactmentProcess: void ptr of segMask");
                        }
                    }

                    // 核心三：所有帧渲染完成，切主线程上报结果
                    reportResult(FaceReenactor.this,bitmapArray);
                }
            }.start();

        } else {
            notifyError();
        }
    }

    /** 设置结果监听 */
    public FaceReenactor setListener(ImageCallback listener) {
        this.listener = listener;
        return this;
    }

    /** 重置 VNN 会话 */
    public void initSession(){
        // Resets the existing session with the mode fixed at construction instead of building a
        // new one.
        session.reset(effectMode);
    }

    /** 获取当前监听器 */
    public ImageCallback getListener() {
        return listener;
    }

    /** 人脸处理入口 */
    public void process(Bitmap canvasBitmap) {
        // onStart is queued before the null check, so a null input still gets onStart followed by
        // onFinished.
        notifyStart();
        QLog.debug(TAG,"canvasBitmap:"+canvasBitmap);

        if (canvasBitmap != null) {
            // 1.进度动画：人脸复现不启动 UI 进度，自行内部计算
            if (effectMode != 4){
                // 实现进度动画效果
                startAnimation();
            }

            // 2.转换为 VNN 输入图像
            Bitmap copy = canvasBitmap.copy(Bitmap.Config.ARGB_8888,true);
            // Mode 4 skips the timed animation because runReenactment reports real per-frame
            // progress. The copy is not recycled here, since the other modes hand it to the
            // session as the source bitmap.
            VNN.VNN_Image vnn_image = toVnnImage(copy);

            // 3.人脸复现：走独立流程
            if(effectMode == 4){
                runReenactment(vnn_image);

            }else{
                // 4.其他人脸功能：交由会话处理
                session.setSourceBitmap(copy);
                // The listener is passed on directly, so in these modes the session decides which
                // callbacks fire.
                session.process(effectMode,vnn_image,listener);
            }
        } else {
            logError("input bitmap is null");
            notifyError();
        }
    }
}
