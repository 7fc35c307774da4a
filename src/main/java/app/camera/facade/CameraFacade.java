/*
 * Static camera queries that forward to the CameraFacadeBase statics. The three CameraInfo getters
 * wrap whatever the base loads in a new CameraInfo through copyOf, so callers always get the
 * facade type, or null when the base loads nothing.
 */
package app.camera.facade;

import android.content.Context;

import app.camera.internal.core.CameraFacadeBase;

public class CameraFacade extends CameraFacadeBase {

    /*** PUBLIC METHOD
     */
    public static boolean isSupported(Context context) throws Exception {
        return CameraFacadeBase.isSupported(context);
    }

    public static String getDefaultCameraId(Context context) {
        return CameraFacadeBase.getDefaultCameraId(context);
    }

    public static String getCameraName(Context context) {
        return CameraFacadeBase.getCameraName(context);
    }

    public static String getCameraStatus(Context context) {
        return CameraFacadeBase.getCameraStatus(context);
    }

    public static CameraInfo getMainCameraInfo(Context context) {
        return CameraInfo.copyOf(loadMainCameraInfo(context));
    }

    /**
     * Static synchronized methods lock on CameraFacade.class, so this call and getCameraInfo
     * exclude each other but not the other getters.
     */
    public static synchronized String getCurrentCameraId(Context context) {
        return CameraFacadeBase.getCurrentCameraId(context);
    }

    public static void initCamera(Context context) {
        CameraFacadeBase.initCamera(context);
    }

    public static CameraInfo getSubCameraInfo(Context context) {
        return CameraInfo.copyOf(loadSubCameraInfo(context));
    }

    public static String getSubCameraId(Context context) {
        return CameraFacadeBase.getSubCameraId(context);
    }

    public synchronized static CameraInfo getCameraInfo(Context context) {
        return CameraInfo.copyOf(loadCameraInfo(context));
    }

}
