/*
 * Wraps a Camera2 capture callback so that each of the six overridden events is re-delivered on
 * the thread of a chosen Handler instead of the thread the camera framework calls on. Every
 * override captures its arguments in a Runnable, posts it and returns at once. The delegate then
 * runs later in the handler's queue order, so events reach it in the order they were posted.
 * Callbacks not overridden here keep the base class's empty behaviour and never reach the
 * delegate.
 */
package app.camera.core.device.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;

/**
 * Re-posts every capture callback to the given handler before passing it on.
 */
public class CaptureCallbackForwarder extends CameraCaptureSession.CaptureCallback {
    private CameraCaptureSession.CaptureCallback delegate;
    private Handler handler;

    /**
     * Both arguments are stored as given. The handler's looper must keep running for the whole
     * session: Handler.post returns false once it has quit, the return value is ignored here, and
     * the event is then dropped.
     */
    public CaptureCallbackForwarder(CameraCaptureSession.CaptureCallback callback, Handler handler) {
        delegate = callback;
        this.handler = handler;
    }

    @Override
    public void onCaptureCompleted(final CameraCaptureSession session, final CaptureRequest request, final TotalCaptureResult result) {
        // The parameters are final so the anonymous Runnable can capture them. The request and
        // result objects are passed to the delegate by reference, exactly as received.
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.onCaptureCompleted(session, request, result);
            }
        });
    }

    @Override
    public void onCaptureFailed(final CameraCaptureSession session, final CaptureRequest request, final CaptureFailure failure) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.onCaptureFailed(session, request, failure);
            }
        });
    }

    @Override
    public void onCaptureProgressed(final CameraCaptureSession session, final CaptureRequest request, final CaptureResult partialResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.onCaptureProgressed(session, request, partialResult);
            }
        });
    }

    @Override
    public void onCaptureSequenceAborted(final CameraCaptureSession session, final int sequenceId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.onCaptureSequenceAborted(session, sequenceId);
            }
        });
    }

    @Override
    public void onCaptureSequenceCompleted(final CameraCaptureSession session, final int sequenceId, final long frameNumber) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
            }
        });
    }

    @Override
    public void onCaptureStarted(final CameraCaptureSession session, final CaptureRequest request, final long timestamp, final long frameNumber) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.onCaptureStarted(session, request, timestamp, frameNumber);
            }
        });
    }
}
