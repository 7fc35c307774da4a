/*
 * Runs one face-fusion job end to end and publishes its state through LiveData. startSwapFace, or
 * restartQuery from the constructor, chooses a stage: fetch upload credentials and upload the
 * image to COS, send the image URL to get a request id, poll for a job id, then poll the job until
 * it reaches a terminal status or its final check. Each stage owns an animator whose values drive
 * the shared progress, which only rises, and whose start and update callbacks fire the queries.
 * Entities are cached as they arrive, so a new instance resumes from the furthest stage reached.
 */
package app.galriza.config.store;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.pridelor.galriza.exception.GalriZaException;
import com.pridelor.galriza.exception.FaceQueryException;
import com.pridelor.galriza.exception.QueryJobTimeOutException;
import com.pridelor.galriza.http.entity.GalriZaEntity;
import com.pridelor.galriza.http.entity.GalriZaTemplateEntity;
import com.pridelor.galriza.http.entity.FaceQueryEntity;
import com.pridelor.galriza.http.entity.FaceSystem;
import com.pridelor.galriza.http.entity.MqSendEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.costransferpractice.CosServiceFactory;

import java.io.File;
import java.io.Serializable;

import app.galriza.config.api.GalriZaApi;
import app.tracking.FaceMaterialTracker;
import app.result.TaskResult;
import app.helper.fusion.GalriZaHelper;

import qcom.common.QApiResult;

import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class GalriZaViewModel extends AndroidViewModel {

    private static final String LOG_TAG = "pCCypp3";

    public MutableLiveData<Boolean> uploadingState = new MutableLiveData<>();
    /**
     * True while a run is active, false once a result is published, and null after a failure or
     * cancel; always set with postValue, so any thread may change it.
     */
    public MutableLiveData<Boolean> faceMakingState = new MutableLiveData<>();

    /**
     * Local path of the chosen image; restored from the cache and saved next to each cached
     * entity, so a resumed run knows which face it was using.
     */
    private String uploadPath;
    /**
     * The transfer manager and cosService are built together on the first upload and reused
     * afterwards; uploadTask is non-null while an upload is in flight and blocks a second one.
     */
    private TransferManager transferManager;
    private CosXmlService cosService;
    private COSXMLUploadTask uploadTask;
    private String uploadDir;
    // 当前选择的模板
    private GalriZaTemplateEntity templateEntity;
    /**
     * mqSendEntity carries the request id and galriZaEntity the job id and estimated time;
     * which of them is non-null decides where startSwapFace and restartQuery resume.
     */
    private MqSendEntity mqSendEntity;
    private GalriZaEntity galriZaEntity;
    public FaceQueryEntity queryEntity;
    private GalriZaHelper fusionHelper;

    /**
     * fusionFailure covers failures up to and including job-id polling, queryFailure covers
     * failures while the job itself is queried; galriZaReady turns true once a job-id entity
     * arrives.
     */
    public MutableLiveData<TaskResult> fusionFailure = new MutableLiveData<>();
    public MutableLiveData<TaskResult> queryFailure = new MutableLiveData<>();
    public MutableLiveData<Integer> progress = new MutableLiveData<>();
    public MutableLiveData<Boolean> galriZaReady = new MutableLiveData<>();
    public MutableLiveData<FaceQueryEntity> queryResult = new MutableLiveData<>();

    // 进度动画相关
    private ValueAnimator preAnimator;
    /**
     * Progress stages: the first animator climbs to 50 over 5 s, queryAnimator continues to 80
     * over 35 s, and faceAnimator continues to 99 over twice the estimated processing time.
     */
    private ValueAnimator queryAnimator;
    private ValueAnimator faceAnimator;

    /**
     * Guards against starting a second run; cleared by cancelAllWithError on every reset, and by
     * restartQuery when the cache holds no entity.
     */
    private boolean processing;
    public Serializable payload;
    /**
     * True while a poll is in flight; non-final polls return early when it is set, final polls
     * ignore it.
     */
    private boolean queryingJob = false;
    private boolean queryingFace = false;


    private static final String COS_REGION = "ap-nanjing";
    private static final String BUCKET_NAME = "ai-galriza-images-YOUR_APP_ID";

    /**
     * The helper is created eagerly, then restartQuery resumes any cached run, so fields and
     * timers can already be active before the UI calls anything.
     */
    public GalriZaViewModel(@NonNull Application application) {
        super(application);
        getFusionHelper();
        restartQuery();
    }

    /**
     * Records the failure for the current template, wraps the message in a FaceQueryException and
     * posts it to queryFailure. Unlike reportFusionError it neither clears the cache nor resets
     * state, so callers that need that do it themselves.
     */
    private void reportQueryError(int code, Exception e) {
        if (templateEntity != null) {
            FaceMaterialTracker.reportMakeFailed(getApplication(), templateEntity.getId(), e.getMessage());
        }
        TaskResult result = new TaskResult(code, new FaceQueryException(e.getMessage()));
        CrashReportUtil.reportException(result.getException());
        setIsFaceMaking(null);
        queryFailure.postValue(result);
    }

    /**
     * Full teardown before posting: the cache is cleared, both entities are nulled, animators are
     * cancelled and processing is cleared, so the next startSwapFace starts again from the upload.
     */
    private void reportFusionError(int code, Exception e) {
        if (templateEntity != null) {
            FaceMaterialTracker.reportMakeFailed(getApplication(), templateEntity.getId(), e.getMessage());
        }
        TaskResult result = new TaskResult(code, new GalriZaException(e.getMessage()));
        CrashReportUtil.reportException(result.getException());
        setIsFaceMaking(null);
        deleteLocalFusion();
        resetState();
        fusionFailure.postValue(result);
    }

    /**
     * Passing null to the setters only clears the fields and skips the cache writes; the cache is
     * cleared separately by deleteLocalFusion.
     */
    private void resetState() {
        setMqSendEntity(null);
        setGalriZaEntity(null);
        cancelAllWithError();
    }

    /**
     * Does nothing while a preAnimator exists. The animator's start callback launches
     * fetchFaceSystem, so the credential fetch and the upload run while progress eases up to 50
     * over 5 s; the next stage cancels and nulls the animator.
     */
    private void startPreAnimation() {
        if (preAnimator == null) {
            preAnimator = ValueAnimator.ofInt(50);
            preAnimator.setInterpolator(new DecelerateInterpolator());
            preAnimator.setDuration(5000);
            preAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    setProgress(animatedValue);
                }
            });
            preAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    fetchFaceSystem();
                }
            });
            preAnimator.start();
        }
    }



    /**
     * 获取AI 人脸融合用户上传资源的需要的秘钥，然后上传。
     */
    private void fetchFaceSystem() {
        // The returned credentials go straight to uploadToTencent; a null body fails with code
        // 1003, and API errors keep the server's code.
        GalriZaApi.getSystemInfo(new ApiCallback<QApiResult<FaceSystem>, FaceSystem>(new SimpleCallBack<FaceSystem>() {
            @Override
            public void onSuccess(FaceSystem entity) {
                if (entity == null) {
                    reportFusionError(1003, new Exception("FaceSystem is null"));
                    return;
                }
                String secretId = entity.getSecretId();
                String secretKey = entity.getSecretKey();
                uploadToTencent(secretId, secretKey);
            }

            @Override
            public void onError(ApiException apiException) {
                reportFusionError(apiException.getCode(), apiException);
            }
        }) {});
    }

    /**
     * 获取到用户上传资源的地址，然后封装参数给服务器。
     */
    private void sendMqMessage(String sourceUrl) {
        QLog.d(LOG_TAG, "rabbitMqSend:" + sourceUrl);
        // If a reset cleared processing while the upload ran, the uploaded URL is dropped and no
        // job request is sent.
        if (!isProcessing()) { // 如果没有处于生效状态了，任务就不会执行
            return;
        }
        // getModelId returns an empty string when no template is selected; that value is still
        // sent.
        GalriZaApi.sendRabbitMq(getModelId(), sourceUrl, new ApiCallback<QApiResult<MqSendEntity>, MqSendEntity>(new SimpleCallBack<MqSendEntity>() {
            @Override
            public void onSuccess(MqSendEntity entity) {
                if (entity == null) {
                    reportFusionError(1000, new Exception("mqSendEntity is null"));
                    return;
                }
                // Cached before polling starts, so a restart with this entity resumes job-id
                // polling with the same request id.
                setMqSendEntity(entity);
                String requestId = entity.getRequestId();
                startQueryJobTimer(requestId);
            }

            @Override
            public void onError(ApiException apiException) {
                reportFusionError(apiException.getCode(), apiException);
            }
        }) {});
    }

    /**
     * Continues from the pre-animator's current value rather than 0. For example, if the upload
     * finishes with progress at 42, this stage runs 42 to 80 over 35 s with no backward jump. The
     * value is read before cancelPreAnimator, whose cancel only runs later on the main thread.
     */
    private void startQueryJobTimer(String requestId) {
        int animatedValue = 0;
        if (preAnimator != null) {
            animatedValue = (int) preAnimator.getAnimatedValue();
        }
        QLog.d(LOG_TAG, "facQueryJobTimer:" + animatedValue);
        cancelPreAnimator();
        // Only one queryAnimator is built; a repeat call while it exists just cancels the
        // pre-animator.
        if (queryAnimator == null) {
            QLog.d(LOG_TAG, "faceQueryJobTimer == null");
            queryAnimator = ValueAnimator.ofInt(animatedValue, 80);
            queryAnimator.setInterpolator(new DecelerateInterpolator());
            queryAnimator.setDuration(35000);
            queryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Per-animator record, so each fifth second triggers one poll even though many
                // frames fall within it.
                private long lastReportedSecond = -1;
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    setProgress(animatedValue);

                    // Trace: the first frame with a positive time gives second 0 > -1 and polls
                    // (the start poll's in-flight flag usually absorbs it); a frame at 5.02 s
                    // gives second 5 and polls; a frame at 5.50 s gives 5 again and is skipped.
                    // Polls therefore fall at 0, 5, 10 … 35 s.
                    long currentTime = animation.getCurrentPlayTime();
                    if (currentTime > 0) {
                        // 每5秒查询一次任务信息
                        long currentSecond = currentTime / 1000;
                        if (currentSecond % 5 == 0 && currentSecond > lastReportedSecond) {
                            lastReportedSecond = currentSecond;
                            queryJobInfo(false, requestId);
                        }
                    }
                    // The final poll bypasses the in-flight flag, so a slow earlier poll cannot
                    // swallow the last chance to find the job id.
                    if (animatedValue == 80) { // 到达80时做最后一次查询
                        QLog.d(LOG_TAG, "queryJobInfo,animatedValue == 80");
                        queryJobInfo(true, requestId);
                    }
                }
            });
            queryAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Polls immediately instead of waiting for the first five-second mark.
                    super.onAnimationStart(animation);
                    // 动画开始时先查询一次任务信息。
                    queryJobInfo(false, requestId);
                }
            });
            queryAnimator.start();
        }
    }

    /**
     * A non-null entity marks the job ready, caches it and moves to the face stage through
     * startFaceQueryTimer; a null body fails with code 1002. The in-flight flag is cleared on
     * every path.
     */
    private void queryJobInfo(boolean isEnd, String requestId) {
        QLog.d(LOG_TAG, "queryJobInfo:");
        if (queryingJob && !isEnd) {
            return;
        }
        queryingJob = true;
        QLog.d(LOG_TAG, "queryJobInfo:isEnd:" + isEnd);
        GalriZaApi.queryJobInfo(requestId, new ApiCallback<QApiResult<GalriZaEntity>, GalriZaEntity>(new SimpleCallBack<GalriZaEntity>() {
                    @Override
                    public void onSuccess(GalriZaEntity entity) {
                        if (entity == null) {
                            reportFusionError(1002, new Exception("galriZaEntity is null"));
                        } else {
                            // setValue requires the main thread, so this callback is expected to
                            // arrive there.
                            galriZaReady.setValue(true);
                            setGalriZaEntity(entity);
                            startFaceQueryTimer();
                        }
                        queryingJob = false;
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        // On the final poll any error becomes a timeout failure with code 1001. On
                        // earlier polls code 507 is ignored so polling continues, while any other
                        // code ends the run.
                        if (isEnd) {
                            // 最后一次查询仍未查到jobId，按失败处理。
                            reportFusionError(1001, new QueryJobTimeOutException("\u8d85\u8fc735\u79d2\u672a\u67e5\u8be2\u5230jobId"));
                        } else {
                            int code = apiException.getCode();
                            if (code != 507) {
                                reportFusionError(code, apiException);
                            }
                        }
                        queryingJob = false;
                    }
                }) {});
    }

    /**
     * Cancelling runs on the main executor, so the animator is stopped and nulled on the main
     * thread; the field stays set until that runnable runs.
     */
    private void cancelPreAnimator() {
        ContextCompat.getMainExecutor(getApplication()).execute(new Runnable() {
            @Override
            public void run() {
                if (preAnimator != null) {
                    preAnimator.cancel();
                    preAnimator = null;
                }
            }
        });
    }

    private void cancelQueryAnimator() {
        ContextCompat.getMainExecutor(getApplication()).execute(new Runnable() {
            @Override
            public void run() {
                if (queryAnimator != null) {
                    queryAnimator.cancel();
                    queryAnimator = null;
                }
            }
        });
    }

    private void cancelFaceAnimatorTask() {
        ContextCompat.getMainExecutor(getApplication()).execute(new Runnable() {
            @Override
            public void run() {
                if (faceAnimator != null) {
                    faceAnimator.cancel();
                    faceAnimator = null;
                }
            }
        });
    }

    /**
     * Setting progress to null lets setProgress accept any value on the next run;
     * progress.setValue also requires the main thread.
     */
    private void cancelAllWithError() {
        QLog.d(LOG_TAG, "cancelAllWithQueryError");
        progress.setValue(null);
        setProcessing(false);
        // 清理所有定时器
        cancelPreAnimator();
        cancelQueryAnimator();
        cancelFaceAnimatorTask();
    }

    /**
     * 查询人脸任务状态。
     */
    private void queryFace(boolean isEnd) {
        // Nothing is sent, and the in-flight flag stays unset, when there is no entity or its job
        // id is empty.
        QLog.d(LOG_TAG, "animatedValue == 99:" + isEnd);
        if (queryingFace && !isEnd) { // 最后一次查询不受进行中标记限制
            return;
        }
        QLog.d(LOG_TAG, "faceQuery");
        if (galriZaEntity != null) {
            String jobId = galriZaEntity.getJobId();
            if (!TextUtils.isEmpty(jobId)) {
                queryingFace = true;
                GalriZaApi.queryFace(jobId, new ApiCallback<QApiResult<FaceQueryEntity>, FaceQueryEntity>(new SimpleCallBack<FaceQueryEntity>() {
                    @Override
                    public void onSuccess(FaceQueryEntity faceQueryEntity) {
                        Gson gson = new Gson();
                        QLog.d(LOG_TAG, "faceQueryEntity:" + gson.toJson(faceQueryEntity));
                        if (faceQueryEntity != null) {
                            // Status 7 or 5 ends the run whatever isEnd says: progress goes to
                            // 100, the entity is published, state is reset and the cache cleared.
                            // Status 7 also reports success to the tracker; status 5 additionally
                            // posts a query failure with code 2 and the job's error message.
                            int jobStatusCode = faceQueryEntity.getJobStatusCode();
                            // 任务已结束（状态 5 或 7）
                            if (jobStatusCode == 7 || jobStatusCode == 5) {
                                if (jobStatusCode == 7 && getTemplateEntity() != null) {
                                    FaceMaterialTracker.reportMakeSuccess(getApplication(), getTemplateEntity().getId());
                                }
                                setProgress(100);
                                setIsFaceMaking(false);
                                queryEntity = faceQueryEntity;
                                queryResult.setValue(faceQueryEntity);
                                resetState();
                                deleteLocalFusion(); // 结束后删除本地缓存
                                if (jobStatusCode == 5) {
                                    reportQueryError(2, new Exception(faceQueryEntity.getJobErrorMsg()));
                                }
                            } else if (isEnd) {
                                // Final check with a non-terminal status: the current entity is
                                // still published, the run is reset and a code-1 failure is
                                // reported. Unlike the terminal branch, the cache is kept here.
                                // Non-terminal results on non-final polls are ignored, and polling
                                // continues.
                                QLog.d(LOG_TAG, "animatedValue == 99 isEnd");
                                setProgress(100);
                                setIsFaceMaking(false);
                                queryEntity = faceQueryEntity;
                                queryResult.setValue(faceQueryEntity);
                                resetState();
                                reportQueryError(1, new Exception("\u65f6\u95f4\u5df2\u5230\u5c3d\u5934\uff0c\u67e5\u8be2\u8d85\u65f6"));
                            }
                        }
                        queryingFace = false;
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        // Any error tears the run down and reports code 1. Only when the message
                        // equals the fixed text are the entities and the cache cleared; otherwise
                        // they survive, and a later startSwapFace or restart queries the same job
                        // again.
                        apiException.printStackTrace();
                        cancelAllWithError();
                        reportQueryError(1, apiException);
                        if ("\u4efb\u52a1\u4e0d\u5b58\u5728\u3002".equals(apiException.getMessage())) {
                            resetState();
                            deleteLocalFusion();
                        }
                        queryingFace = false;
                    }
                }) {});
            }
        }
    }

    /**
     * 上传资源到腾讯云
     */
    private void uploadToTencent(String secretId, String secretKey) {
        QLog.d(LOG_TAG, "upload to tencent");
        // Without a local image path there is nothing to upload, so the run fails with code 1004.
        if (TextUtils.isEmpty(getUploadPath())) {
            QLog.e(LOG_TAG, "currentUploadPath == null");
            reportFusionError(1004, new Exception("\u9700\u8981\u4e0a\u4f20\u7684\u56fe\u7247\u4e3a\u7a7a"));
            return;
        }
        // The service and manager are built only on first use, with the credentials from that
        // first fetch.
        if (cosService == null) {
            cosService = CosServiceFactory.getCosXmlService(getApplication(), COS_REGION,
                                secretId, secretKey, true);
            TransferConfig transferConfig = new TransferConfig.Builder()
                            .build();
            transferManager = new TransferManager(cosService, transferConfig);
        }
        // Object key example: with uploadDir "faces" and path "/x/a.jpg" the key is "faces/a.jpg";
        // with an empty uploadDir it is "a.jpg".
        if (uploadTask == null) {
            File file = new File(getUploadPath());
            String fileName;
            if (TextUtils.isEmpty(uploadDir)) {
                fileName = file.getName();
            } else {
                fileName = uploadDir + File.separator + file.getName();
            }
            // 上传
            uploadTask = transferManager.upload(BUCKET_NAME, fileName,
                            getUploadPath(), null);
            uploadTask.setTransferStateListener(new TransferStateListener() {
                @Override
                public void onStateChanged(TransferState state) {
                }
            });
            uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long complete, long target) {
                }
            });
            uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException exception,
                                CosXmlServiceException serviceException) {
                    // Results are handled on the main thread because reportFusionError and
                    // onUploadSuccess update LiveData with setValue and touch animators.
                    ContextCompat.getMainExecutor(getApplication()).execute(new Runnable() {
                        @Override
                        public void run() {
                            // A paused task is kept so it can be resumed; any other failure drops
                            // it so a later attempt can create a new upload.
                            if (uploadTask.getTaskState() != TransferState.PAUSED) {
                                uploadTask = null;
                            }
                            if (exception != null) {

                                // The COS client error code is passed through as the failure code;
                                // a missing client exception gives 1005, and a service exception
                                // is only printed.
                                reportFusionError(exception.errorCode, exception);
                                // 打印异常
                                exception.printStackTrace();
                            } else {
                                reportFusionError(1005, new Exception("Exception is null"));
                            }
                            if (serviceException != null) {
                                // 打印异常
                                serviceException.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    ContextCompat.getMainExecutor(getApplication()).execute(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before continuing so a later run can upload again; the cast
                            // exposes accessUrl, which becomes the source URL for the job request.
                            uploadTask = null;
                            COSXMLUploadTask.COSXMLUploadTaskResult cosxmlUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                            QLog.d(LOG_TAG, "\u4e0a\u4f20\u6210\u529f\uff1a" + cosxmlUploadTaskResult.accessUrl);
                            // 发送任务消息
                            onUploadSuccess(cosxmlUploadTaskResult.accessUrl);
                        }
                    });
                }
            });
        }
    }

    /**
     * Fire-and-forget: reports a submit event and calls submitSource, ignoring both outcomes.
     */
    public void recordTemplateView(String modelId) {
        FaceMaterialTracker.reportSubmit(getApplication(), modelId);
        GalriZaApi.submitSource(modelId, new ApiCallback<QApiResult<Object>, Object>(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                // 无业务动作，忽略。
            }

            @Override
            public void onError(ApiException apiException) {
                // 无业务动作，忽略。
            }
        }) {});
    }

    /**
     * Clears every result LiveData so observers do not see the last run's outcome; setValue means
     * this must run on the main thread. A null entity clears the selection without tracking or
     * caching.
     */
    public void setTemplateEntity(GalriZaTemplateEntity entity) {
        QLog.d(LOG_TAG, "setSelectVideoTemplateEntity");
        // 设置实体类时，清空上一次的状态和结果。
        queryResult.setValue(null);
        progress.setValue(null);
        queryFailure.setValue(null);
        fusionFailure.setValue(null);
        galriZaReady.setValue(null);
        this.templateEntity = entity;
        if (entity != null) {
            recordTemplateView(entity.getId());
            // 缓存模板
            GalriZaCache.getInstance().setVideoTemplate(entity);
        }
    }

    public GalriZaTemplateEntity getTemplateEntity() {
        return templateEntity;
    }

    /**
     * Keeps progress monotonic within a run. For example, with 60 showing, a new animator starting
     * at 50 is ignored until it passes 60; after a reset to null any value is accepted.
     */
    private void setProgress(int value) {
        Integer oldValue = progress.getValue();
        if (oldValue != null && value < oldValue) {
            return;
        }
        progress.setValue(value);
    }

    /**
     * postValue lets failure and API callbacks call this from any thread; the observer sees the
     * latest posted value.
     */
    public void setIsFaceMaking(Boolean isFaceMaking) {
        QLog.d(LOG_TAG, "setIsFaceMakingValue");
        faceMakingState.postValue(isFaceMaking);
    }

    /**
     * Fire-and-forget: reports a save event and calls saveSource, ignoring both outcomes.
     */
    public void removeTemplate(String modelId) {
        FaceMaterialTracker.reportSaveLocal(getApplication(), modelId);
        GalriZaApi.saveSource(modelId, new ApiCallback<QApiResult<Object>, Object>(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                // 无业务动作，忽略。
            }

            @Override
            public void onError(ApiException apiException) {
                // 无业务动作，忽略。
            }
        }) {});
    }

    /**
     * Fire-and-forget: reports a show event and calls hitSource, ignoring both outcomes.
     */
    public void addTemplate(String modelId) {
        FaceMaterialTracker.reportShow(getApplication(), modelId);
        GalriZaApi.hitSource(modelId, new ApiCallback<QApiResult<Object>, Object>(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                // 无业务动作，忽略。
            }

            @Override
            public void onError(ApiException apiException) {
                // 无业务动作，忽略。
            }
        }) {});
    }

    public String getModelId() {
        if (templateEntity != null) {
            return templateEntity.getModelId();
        }
        return "";
    }

    /**
     * Cancels the progress animators and releases the COS service if an upload was ever started.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        cancelPreAnimator();
        cancelQueryAnimator();
        cancelFaceAnimatorTask();
        if (cosService != null) {
            cosService.release();
        }
    }

    public MqSendEntity getMqSendEntity() {
        return mqSendEntity;
    }

    /**
     * 启动计时器
     */
    public void startFaceQueryTimer() {
        // Starts from queryAnimator's current value, so a job id found at 63 makes this stage run
        // 63 to 99. The earlier animators are cancelled before the guard, so a missing entity or
        // an existing faceAnimator still stops the previous stages.
        QLog.d(LOG_TAG, "faceQueryTimer");
        int animatedValue = 0;
        if (queryAnimator != null) {
            animatedValue = (int) queryAnimator.getAnimatedValue();
        }
        QLog.d(LOG_TAG, "faceQueryTimer:" + animatedValue);
        cancelQueryAnimator();
        cancelPreAnimator();
        if (null == galriZaEntity || faceAnimator != null) {
            return;
        }
        final int startProgress = animatedValue;
        setIsFaceMaking(true);
        ContextCompat.getMainExecutor(getApplication()).execute(new Runnable() {
            @Override
            public void run() {
                // The estimate is in seconds. Example: 20 gives a duration of 40000 ms and checks
                // at 20, 30 and 40 s; 15 gives 22 for the 1.5× point, because 22.5 is truncated.
                int estimatedProcessTime = (int) getGalriZaEntity().getEstimatedProcessTime();
                QLog.d(LOG_TAG, "faceTimer estimatedProcessTime:" + estimatedProcessTime);
                // 时长取预估时间的两倍，并从秒换算为毫秒
                int doubleEstimatedProcessTime = estimatedProcessTime * 2;
                int duration = doubleEstimatedProcessTime * 1000;
                // 预估处理时长的1.5倍
                int halfEstimatedProcessTimeEstimatedProcessTime = (int) (estimatedProcessTime + estimatedProcessTime * 0.5);
                QLog.d(LOG_TAG, "faceTimer duration:" + duration);
                faceAnimator = ValueAnimator.ofInt(startProgress, 99);
                faceAnimator.setInterpolator(new DecelerateInterpolator());
                faceAnimator.setDuration(duration);
                faceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        // Rounded values repeat over many frames, so checkpoints 20, 50 and 90 may
                        // fire several times; the in-flight flag in queryFace absorbs the repeats.
                        // Reaching 99 makes the final, unguarded check.
                        setProgress(animatedValue);

                        // 到达特定进度时查询一次。
                        if (animatedValue == 20 || animatedValue == 50
                                        || animatedValue == 90 || animatedValue == 99) {
                            if (animatedValue == 99) { // 到达99时做最后一次查询。
                                QLog.d(LOG_TAG, "animatedValue == 99");
                                queryFace(true);
                            } else {
                                checkFaceQuery();
                            }
                        } else {
                            long currentTime = animation.getCurrentPlayTime();
                            if (currentTime > 0) {
                                long secondsPassed = currentTime / 1000;
                                // Time-based checks cover jobs that end while progress sits
                                // between checkpoints; they also fire on every frame within the
                                // matching second.
                                if (secondsPassed == estimatedProcessTime
                                                || secondsPassed == halfEstimatedProcessTimeEstimatedProcessTime
                                                || secondsPassed == doubleEstimatedProcessTime) {
                                    // 在预估时长的1倍、1.5倍、2倍时各查询一次
                                    checkFaceQuery();
                                }
                            }
                        }
                    }
                });
                faceAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Polls at once so a job that has already finished is noticed without
                        // waiting.
                        checkFaceQuery();
                    }
                });
                faceAnimator.start();
            }
        });
    }

    /**
     * 查询人脸任务结果
     */
    private void checkFaceQuery() {
        queryFace(false);
    }

    /**
     * Created lazily; the constructor calls this so the helper exists from the start.
     */
    public GalriZaHelper getFusionHelper() {
        if (fusionHelper == null) {
            fusionHelper = createFusionHelper();
        }
        return fusionHelper;
    }

    private GalriZaHelper createFusionHelper() {
        return new GalriZaHelper(getApplication());
    }

    /**
     * Clears all four cached items (fusion entity, template, request entity and face path), so
     * restartQuery finds nothing to resume.
     */
    public void deleteLocalFusion() {
        QLog.d(LOG_TAG, "deleteLocalFusion");
        GalriZaCache.getInstance().clearGalriZa();
        GalriZaCache.getInstance().clearVideoTemplate();
        GalriZaCache.getInstance().clearMqSendEntity();
        GalriZaCache.getInstance().clearFaceSelect();
    }

    /**
     * A null value leaves the cache untouched; when set, the current upload path is cached with it
     * so both can be restored together.
     */
    public void setMqSendEntity(MqSendEntity mqSendEntity) {
        this.mqSendEntity = mqSendEntity;
        if (mqSendEntity != null) {// 客户端缓存这个实体类，缓存前提是mqEntity不为null
            GalriZaCache.getInstance().setMqSendEntity(mqSendEntity);
            GalriZaCache.getInstance().setFaceSelect(getCurrentUploadPath());
        }
    }

    /**
     * Resumes from the furthest stage held in memory: a job-id entity goes straight to face
     * polling, a request entity to job-id polling, and neither to the full upload. Ignored while a
     * run is processing.
     */
    public void startSwapFace() {
        Log.d(LOG_TAG, "startSwapFace:" + isProcessing());
        if (isProcessing()) {
            return;
        }
        setProcessing(true);
        setIsFaceMaking(true);
        if (galriZaEntity != null) {
            startFaceQueryTimer();
        } else if (mqSendEntity != null) {
            startQueryJobTimer(getMqSendEntity().getRequestId());
        } else {
            startPreAnimation();
        }
    }

    public GalriZaEntity getGalriZaEntity() {
        return galriZaEntity;
    }

    /**
     * Like setMqSendEntity, null only clears the field, and a non-null entity is cached together
     * with the current upload path.
     */
    public void setGalriZaEntity(GalriZaEntity entity) {
        QLog.d(LOG_TAG, "setGalriZaEntity:" + entity);
        this.galriZaEntity = entity;
        if (entity != null) {
            GalriZaCache.getInstance().setGalriZa(entity);
            GalriZaCache.getInstance().setFaceSelect(getCurrentUploadPath());
        }
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getUploadPath() {
        return getCurrentUploadPath();
    }

    public String getCurrentUploadPath() {
        return uploadPath;
    }

    public void restartQuery() {
        // 从缓存中获取实体类
        GalriZaEntity cacheGalriZa = GalriZaCache.getInstance().getGalriZa();
        // All four cached items overwrite the fields even when nothing resumes. A run resumes only
        // when both a template and a face path were cached; with neither entity cached, the flags
        // are turned back off.
        GalriZaTemplateEntity cacheVideoTemplate = GalriZaCache.getInstance().getVideoTemplate();
        MqSendEntity cacheMqSend = GalriZaCache.getInstance().getMqSendEntity();
        String cacheFacePath = GalriZaCache.getInstance().getFaceSelect();
        QLog.d(LOG_TAG, "restartQuery:" + cacheGalriZa);
        QLog.d(LOG_TAG, "restartQuery:" + cacheVideoTemplate);
        QLog.d(LOG_TAG, "restartQuery:" + cacheFacePath);
        QLog.d(LOG_TAG, "restartQuery:" + cacheMqSend);
        templateEntity = cacheVideoTemplate;
        setUploadPath(cacheFacePath);
        galriZaEntity = cacheGalriZa;
        mqSendEntity = cacheMqSend;
        if(cacheVideoTemplate != null && !TextUtils.isEmpty(cacheFacePath)) {
            if (isProcessing()) {
                return;
            }
            setProcessing(true);
            setIsFaceMaking(true);
            if (getGalriZaEntity() != null) { // galriZaEntity不为null，继续查询人脸任务
                startFaceQueryTimer();
            } else if (getMqSendEntity() != null) { // galriZaEntity还是为null，但是mqSendEntity不为null
                startQueryJobTimer(getMqSendEntity().getRequestId());
            } else { // 表示存在缓存但是缓存内容为空
                setProcessing(false);
                setIsFaceMaking(false);
            }
        }
    }

    /**
     * Public entry into the request stage; sendMqMessage still drops the URL unless a run is
     * processing.
     */
    public void onUploadSuccess(String accessUrl) {
        sendMqMessage(accessUrl);
    }

    /**
     * The cache is cleared first. A server cancel is sent only once a job id exists, and its
     * result is ignored; during upload or job-id polling only local state is torn down.
     */
    public void cancelGalriZa() {
        deleteLocalFusion();
        QLog.d(LOG_TAG, "faceCancel:" + galriZaEntity);
        if (galriZaEntity != null) {
            QLog.d(LOG_TAG, "faceCancel galriZaEntity != null");
            String jobId = galriZaEntity.getJobId();
            if (!TextUtils.isEmpty(jobId)) {
                QLog.d(LOG_TAG, "faceCancel !TextUtils.isEmpty(jobId)");
                GalriZaApi.cancelJob(jobId, new ApiCallback<QApiResult<GalriZaEntity>, GalriZaEntity>(new SimpleCallBack<GalriZaEntity>() {
                            @Override
                            public void onSuccess(GalriZaEntity galriZaEntity) {

                            }

                            @Override
                            public void onError(ApiException apiException) {

                            }
                        }) {});
            }
        }
        setIsFaceMaking(null);
        resetState();
    }
}
