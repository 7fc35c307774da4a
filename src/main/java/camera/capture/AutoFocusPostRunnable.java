/*
 * On the thread it is posted to, reports an autofocus outcome to the handler's listener, pairing
 * the focused flag with the handler's session.
 */
package camera.capture;

public class AutoFocusPostRunnable implements Runnable
{

    public final AutoFocusCallbackHandler callback;
    public final boolean focused;

    public AutoFocusPostRunnable(AutoFocusCallbackHandler callback, boolean focused)
    {
        this.callback = callback;
        this.focused = focused;
    }

    @Override
    public void run()
    {
        callback.listener.onAutoFocusResult(focused, callback.session);
    }
}
