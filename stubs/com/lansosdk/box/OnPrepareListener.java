/* Stand-in for the LanSong SDK's prepare listener. */
package com.lansosdk.box;

public interface OnPrepareListener {
    void onPercent(int percent);

    void onSuccess(boolean success);
}
