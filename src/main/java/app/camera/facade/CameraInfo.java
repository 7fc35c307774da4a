/*
 * Camera record holding an id, a package name and an open time; copyOf rebuilds one from any
 * CameraInfoBase and passes null through.
 */
package app.camera.facade;

import app.camera.internal.core.CameraInfoBase;

public class CameraInfo extends CameraInfoBase {

    public CameraInfo(String cameraId, String packageName, long openTime) {
        super(cameraId, packageName, openTime);
    }

    public static CameraInfo copyOf(CameraInfoBase cameraInfo) {
        if (cameraInfo == null) {
            return null;
        }
        return new CameraInfo(cameraInfo.getCameraId(), cameraInfo.getPackageName(), cameraInfo.getOpenTime());
    }

}
