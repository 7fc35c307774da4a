/*
 * Routes camera open and close requests across six agents made by CameraFactory: main, sub and
 * pip, each in an API_1 and an AUTO variant. Only the main pair keeps state here. openCamera
 * records the pending id and the client callback, then requestOpen hands this controller to the
 * agent as its callback. onCameraOpened keeps only a result that matches the pending id, stores it
 * as openedCamera and forwards it. usingPip records which main agent was used, so closes go to
 * that agent. Sub and pip opens report straight to the caller's callback.
 */
package app.camera.controller;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import camera.capture.CameraCallbacks;
import camera.capture.CameraEventListener;
import camera.capture.CameraFactory;
import camera.capture.CameraList;

public class CameraController implements CameraCallbacks.CameraStateCallback {

    public static final String TAG = "CAM2_CameraController";

    /**
     * Sentinel meaning no request is pending; the id getters also return it when no camera list is
     * known.
     */
    private static final int NO_CAMERA_ID = -1;

    private final CameraCallbacks subCamera;
    private final CameraCallbacks pipCamera;
    private final CameraCallbacks subCameraAuto;
    private final CameraCallbacks pipCameraAuto;
    private final CameraCallbacks mainCamera;
    private final CameraCallbacks mainCameraAuto;

    /**
     * Source for every query below; a null list makes each query return its empty answer (null, 0,
     * NO_CAMERA_ID or false).
     */
    private CameraList cameraList;
    private CameraCallbacks.CameraStateCallback callback;
    /**
     * Camera delivered for the main agent; it is released and nulled on closeMainCamera or when
     * openCamera switches cameras.
     */
    private CameraCallbacks.OpenedCamera openedCamera;
    /**
     * Id of the pending main open. It is reset when that open lands, when an open camera is
     * reused, on releaseCamera and on closeMainCamera.
     */
    private int requestingCameraId = NO_CAMERA_ID;
    /**
     * True when the main camera was opened through the AUTO agent rather than the API_1 one.
     */
    private boolean usingPip = false;


    public CameraController(Context context) {
        mainCamera = CameraFactory.create(context, CameraFactory.CameraApi.API_1);
        subCamera = CameraFactory.create(context, CameraFactory.CameraApi.API_1);
        pipCamera = CameraFactory.create(context, CameraFactory.CameraApi.API_1);

        mainCameraAuto = CameraFactory.create(context, CameraFactory.CameraApi.AUTO);
        subCameraAuto = CameraFactory.create(context, CameraFactory.CameraApi.AUTO);
        pipCameraAuto = CameraFactory.create(context, CameraFactory.CameraApi.AUTO);
        // The API_1 main agent's list serves queries until the first openCamera replaces it with
        // the list of the agent it used.
        cameraList = mainCamera.getCameraList();
    }

    /**
     * Clear the client callback.
     */
    public void clearCallback() {
        callback = null;
    }

    /**
     * Close the main camera.
     */
    public void closeMainCamera() {
        Log.i(TAG, "closeMainCamera start");
        // Only the main agent recorded by usingPip is closed.
        if (usingPip) {
            mainCameraAuto.close();
        } else {
            mainCamera.close();
        }
        if (openedCamera != null) {
            openedCamera.release();
            openedCamera = null;
        }
        // Clearing the pending id keeps a later openCamera from being skipped as a duplicate; the
        // mode returns to API_1.
        requestingCameraId = NO_CAMERA_ID;
        usingPip = false;
        Log.i(TAG, "closeMainCamera end");
    }

    /**
     * Close the camera used for pipCamera.
     */
    public void closePipCamera() {
        Log.i(TAG, "closePipCamera start");
        // Both pip agents are closed because which one requestPipCamera used is not recorded.
        pipCamera.close();
        pipCameraAuto.close();
        Log.i(TAG, "closeSubCamera end");
    }

    /**
     * Close the camera used for subCamera.
     */
    public void closeSubCamera() {
        Log.i(TAG, "closeSubCamera start");
        subCamera.close();
        subCameraAuto.close();
        Log.i(TAG, "closeSubCamera end");
    }

    /**
     * Get camera info by specified id.
     */
    public CameraList.CameraInfoEntry getCameraInfo(int cameraId) {
        if (cameraList == null) {
            return null;
        }
        return cameraList.getCameraInfo(cameraId);
    }

    /**
     * Get count of total camera.
     */
    public int getCameraCount() {
        if (cameraList == null) {
            return 0;
        }
        return cameraList.getCameraCount();
    }

    /**
     * Get the id of the back-facing camera.
     */
    public int getBackCameraId() {
        if (cameraList == null) {
            return NO_CAMERA_ID;
        }
        return cameraList.getBackCameraId();
    }

    /**
     * Get the id of the front-facing camera.
     */
    public int getFrontCameraId() {
        if (cameraList == null) {
            return NO_CAMERA_ID;
        }
        return cameraList.getFrontCameraId();
    }

    /**
     * Whether the camera is back-facing by specified id.
     */
    public boolean isCameraBackFacing(int cameraId) {
        if (cameraList == null) {
            return false;
        }
        // An id at or above the count, or one with no entry, is logged and reported as not
        // back-facing.
        if (cameraId >= cameraList.getCameraCount()
                || cameraList.getCameraInfo(cameraId) == null) {
            Log.e(TAG, "Camera info not available:" + cameraId);
            return false;
        }
        return cameraList.getCameraInfo(cameraId).isBackFacing();
    }

    /**
     * Check whether the camera is supported by specified id.
     */
    public boolean isCameraSupported(int cameraId) {
        if (cameraList == null) {
            return false;
        }
        // Same guard as isCameraBackFacing; an unknown id counts as unsupported.
        if (cameraId >= cameraList.getCameraCount()
                || cameraList.getCameraInfo(cameraId) == null) {
            Log.e(TAG, "Camera info not available:" + cameraId);
            return false;
        }
        return cameraList.getCameraInfo(cameraId).isSupported();
    }

    /**
     * Whether the camera is requesting.
     */
    public boolean isRequestingCamera() {
        return requestingCameraId != NO_CAMERA_ID;
    }

    /**
     * Get whether the camera is using pip mode.
     */
    public boolean isUsingPip() {
        return usingPip;
    }

    /**
     * Attempt to open a camera.
     *
     * @param cameraId       the requesting camera id.
     * @param isPip          whether need open pip Camera.
     * @param cb             the client callback.
     * @param callbackHandler The handler to use for callbacks. If this is null, the callback may
     *                       be delivered directly.
     */
    public void openCamera(int cameraId, boolean isPip, CameraCallbacks.CameraStateCallback cb,
                             Handler callbackHandler) {
        Log.i(TAG, "requestCamera:id = " + cameraId + "    mRequestingCameraId = " + requestingCameraId);
        // While any request is pending, further calls return without touching the callback. For
        // example, with id 0 pending, openCamera(1, ...) does nothing until the open lands or
        // releaseCamera(0) clears it.
        if (requestingCameraId != NO_CAMERA_ID || requestingCameraId == cameraId) {
            // skip re-requesting if camera is being requested.
            return;
        }
        if (cameraList == null) {
            return;
        }
        callback = cb;
        requestingCameraId = cameraId;
        // PIP mode needs the AUTO main agent; without it the API_1 agent is used and usingPip
        // stays false.
        boolean needUsePip = isPip && mainCameraAuto != null;
        final CameraCallbacks useCamera = needUsePip
                ? mainCameraAuto : mainCamera;
        // There are three cases: nothing is open, so an open starts; the same id is open in the
        // same mode, so it is reused; otherwise the old camera is closed and the new one opened.
        if (openedCamera == null) {
            requestOpen(useCamera, cameraId, callbackHandler, this);
        } else if (openedCamera.getCameraId() == cameraId && usingPip == needUsePip) {
            Log.v(TAG, "reconnecting to use the existing camera");
            if (callback != null) {
                // Since we are reconnecting to the existing one, the camera is actually
                // already open.
                requestingCameraId = NO_CAMERA_ID;
                if (callbackHandler == null) {
                    callback.onCameraOpened(openedCamera);
                } else {
                    // With a handler, the notification runs later on that handler's thread instead
                    // of inside this call.
                    final CameraCallbacks.OpenedCamera reusedCamera = openedCamera;
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            CameraCallbacks.CameraStateCallback client = callback;
                            if (client != null && openedCamera == reusedCamera) {
                                client.onCameraOpened(reusedCamera);
                            }
                        }
                    });
                }
            }
        } else {
            // Need to close the currently open camera and then open the specified one.
            Log.v(TAG, "different camera already opened, closing then reopening");
            // This still reads the previous mode, because usingPip is only updated after these
            // branches.
            if (usingPip) {
                mainCameraAuto.close();
            } else {
                mainCamera.close();
            }
            openedCamera.release();
            openedCamera = null;
            requestOpen(useCamera, cameraId, callbackHandler, this);
        }
        // Mode and list are updated after every branch, so the closes above saw the old mode and
        // later queries use the new agent's list.
        usingPip = needUsePip;
        cameraList = useCamera.getCameraList();
    }

    /**
     * Attempt to open a pip Camera.
     *
     * @param cameraId          the requesting camera id.
     * @param isAutoCamera      whether need open auto Camera.
     * @param cb                the client callback.
     * @param callbackHandler    The handler to use for callbacks.
     */
    public void requestPipCamera(int cameraId, boolean isAutoCamera, CameraCallbacks.CameraStateCallback cb,
                              Handler callbackHandler) {
        Log.i(TAG, "requestPipCamera:id = " + cameraId);
        // The caller's callback goes straight to the agent, so these opens never touch
        // openedCamera or requestingCameraId.
        if (isAutoCamera) {
            requestOpen(pipCameraAuto, cameraId, callbackHandler, cb);
        } else {
            requestOpen(pipCamera, cameraId, callbackHandler, cb);
        }
    }

    /**
     * Attempt to open a subCamera.
     *
     * @param cameraId          the requesting camera id.
     * @param isAutoCamera      whether need open auto Camera.
     * @param cb                the client callback.
     * @param callbackHandler    The handler to use for callbacks.
     */
    public void requestSubCamera(int cameraId, boolean isAutoCamera, CameraCallbacks.CameraStateCallback cb,
                              Handler callbackHandler) {
        Log.i(TAG, "requestSubCamera:id = " + cameraId);
        if (isAutoCamera) {
            requestOpen(subCameraAuto, cameraId, callbackHandler, cb);
        } else {
            requestOpen(subCamera, cameraId, callbackHandler, cb);
        }
    }

    /**
     * Release the current camera. This can happen if the camera is not opened yet or it is closed
     * the client.
     * @param cameraId The id of the camera to be released.
     */
    public void releaseCamera(int cameraId) {
        // With nothing open, a pending request is dropped silently; the call only warns when
        // nothing was requested either.
        if (openedCamera == null) {
            if (requestingCameraId == NO_CAMERA_ID) {
                Log.w(TAG, "Trying to release the camera before requesting");
            }
        } else {
            int currentCameraId = openedCamera.getCameraId();
            // For example, with camera 0 open and 1 requested, releasing 1 only warns, while
            // releasing 2 throws.
            if (currentCameraId != cameraId) {
                if (requestingCameraId != cameraId) {
                    throw new IllegalStateException("Trying to release a camera neither opened"
                            + "nor requested (current:requested:for-release): " + currentCameraId
                            + ":" + requestingCameraId + ":" + cameraId);
                } else {
                    Log.w(TAG, "Releasing camera which was requested but not yet opened" +
                            " (current:requested): " + currentCameraId + ":" + cameraId);
                }
            }
        }
        // This always clears the pending id, so a late onCameraOpened for the released request
        // fails the id check and is ignored.
        requestingCameraId = NO_CAMERA_ID;
    }

    /**
     * Attempt to open a camera with the given agent.
     *
     * @param c               the camera which wants to open.
     * @param cameraId       the requesting camera id.
     * @param callbackHandler The handler to use for callbacks.
     * @param msgCallback    the client callback.
     */
    private static void requestOpen(CameraCallbacks c, int cameraId, Handler callbackHandler,
                                    CameraCallbacks.CameraStateCallback msgCallback) {
        // The open's outcome reaches msgCallback, which is this controller for main opens and the
        // caller's callback for sub and pip opens.
        c.openCamera(callbackHandler, cameraId, msgCallback);
    }

    @Override
    public void onCameraOpened(CameraCallbacks.OpenedCamera camera) {
        Log.i(TAG, "onCameraOpened,CameraProxy = " + camera);
        // A result for any id other than the pending one is neither stored nor released. For
        // example, after open(0), release(0) and open(1), a late result for 0 is dropped.
        if (requestingCameraId != camera.getCameraId()) {
            // This is due to a previous request, or a later request overriding this one.
            return;
        }
        openedCamera = camera;
        requestingCameraId = NO_CAMERA_ID;

        // The camera is kept even when clearCallback has removed the client, so a later openCamera
        // with the same id and mode can reuse it.
        if (callback != null) {
            callback.onCameraOpened(camera);
        }
    }

    @Override
    public void onCameraFailed(CameraCallbacks camera, String reason) {
        // Failures, errors, events and status changes are only forwarded to a client callback if
        // one is set; none of them change the controller's state.
        if (callback != null) {
            callback.onCameraFailed(camera, reason);
        }
    }

    @Override
    public void onCameraError(int errorStatus) {
        if (callback != null) {
            callback.onCameraError(errorStatus);
        }
    }

    /**
     * Only the main agents get the listener; the sub and pip agents are left unchanged.
     */
    public void setEventListener(CameraEventListener listener) {
        mainCamera.setEventListener(listener);
        if (mainCameraAuto != null) {
            mainCameraAuto.setEventListener(listener);
        }
    }

    @Override
    public void onCameraEvent(int eventId, String cameraId) {
        if (callback != null) {
            callback.onCameraEvent(eventId, cameraId);
        }
    }

    @Override
    public void onCameraStatusChanged(int status, String cameraId) {
        if (callback != null) {
            callback.onCameraStatusChanged(status, cameraId);
        }
    }

}
