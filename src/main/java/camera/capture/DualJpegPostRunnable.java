/*
 * Does the same hand-off for DualJpegPictureCallback. On the handler's thread it passes the buffer
 * and session to the callback's listener, with the other two arguments null.
 */
package camera.capture;

public class DualJpegPostRunnable implements Runnable
{

    public final DualJpegPictureCallback callback;
    public final byte[] data;

    public DualJpegPostRunnable(DualJpegPictureCallback callback, byte[] data)
    {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run()
    {
        callback.listener.onPictureTaken(
                data,
                null,
                callback.session,
                null);
    }
}
