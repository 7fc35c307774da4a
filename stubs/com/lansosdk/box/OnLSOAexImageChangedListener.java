/* Stand-in for the LanSong SDK's listener of the AE image slot shown during playback. */
package com.lansosdk.box;

import com.lansosdk.aex.LSOAexImage;

public interface OnLSOAexImageChangedListener {
    void onAexPlayerAexImageChanged(int index, LSOAexImage image);
}
