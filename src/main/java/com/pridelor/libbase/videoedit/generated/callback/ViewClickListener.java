/*
 * Adapts View.OnClickListener to a ClickCallback that also receives a fixed integer source id, so
 * one callback can serve several views and tell them apart by that id.
 */
package com.pridelor.libbase.videoedit.generated.callback;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final ClickCallback mListener;
    public final int mSourceId;

    public ViewClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onViewClick(mSourceId, view);
    }

    public interface ClickCallback {
        void onViewClick(int sourceId, View view);
    }
}
