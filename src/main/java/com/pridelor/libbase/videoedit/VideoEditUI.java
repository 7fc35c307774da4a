/*
 * Holds the Context and output folders that the video-edit code reads. init must run first: it
 * stores the context in a static field and hands the three output paths to MediaPathManager. After
 * that, getContext returns the context from anywhere, and it throws instead of returning null when
 * init has not run.
 */
package com.pridelor.libbase.videoedit;

import android.content.Context;
import android.util.Log;

import com.pridelor.libbase.videoedit.error.VideoRuntimeException;
import com.pridelor.libbase.videoedit.media.MediaPathManager;

public class VideoEditUI {
    private static Context appContext;
    private static final String TAG = "pCCypp3";

    /**
     * @param context   if it is null, throw exception
     * @param videoOutPut   video output path
     * @param audioOutPut   audio output path
     * @param imageOutPut    image output path
     */
    public static void init(Context context,String videoOutPut,String audioOutPut,String imageOutPut) {
        // A null context throws here, before appContext or any MediaPathManager path is touched,
        // so values from an earlier successful init stay in place.
        if(context == null)throw new VideoRuntimeException("Context 不能为null");
        appContext = context;
        Log.d(TAG,"videoOutPath : " + videoOutPut);
        Log.d(TAG,"audioOutPath : " + audioOutPut);
        MediaPathManager.setCustomRoot(videoOutPut);
        MediaPathManager.setCustomAudioDir(audioOutPut);
        MediaPathManager.setCustomImageDir(imageOutPut);
    }

    public static Context getContext() {
        if(appContext == null){
            throw new VideoRuntimeException("VideoEditUI 未初始化");
        }
        return appContext;
    }
}
