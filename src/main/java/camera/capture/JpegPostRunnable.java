/*
 * Runs on the thread of the handler it is posted to and gives the JPEG buffer and the callback's
 * session to the callback's listener, with null for the other two arguments.
 */
package camera.capture;

public class JpegPostRunnable implements Runnable
{

    public final JpegPictureCallback callback;
    public final byte[] data;

    public JpegPostRunnable(JpegPictureCallback callback, byte[] data)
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
