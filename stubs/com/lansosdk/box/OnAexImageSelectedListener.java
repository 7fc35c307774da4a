/* Stand-in for the LanSong SDK's listener of a tapped AE image slot. */
package com.lansosdk.box;

import com.lansosdk.aex.LSOAexImage;

public interface OnAexImageSelectedListener {
    void onCancel();

    void onSelected(LSOAexImage image);
}
