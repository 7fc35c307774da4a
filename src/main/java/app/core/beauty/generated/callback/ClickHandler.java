/*
 * Click listener for the face camera binding: it forwards each click, with the source id fixed at
 * construction, to the binding's Listener.
 */
package app.core.beauty.generated.callback;

public final class ClickHandler implements android.view.View.OnClickListener {
    public interface Listener {
        void onClick(int sourceId, android.view.View callbackArg_0);
    }

    final Listener mListener;
    final int mSourceId;

    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }
}
