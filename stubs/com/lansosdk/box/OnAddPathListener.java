/* Stand-in for the LanSong SDK's listener of a path (music, video) being added. */
package com.lansosdk.box;

public interface OnAddPathListener {
    void onPercent(int percent);

    void onSuccess(Object object, boolean result);
}
