/* Stand-in for the LanSong SDK's listener of an AE module's preparation: success or an error text. */
package com.lansosdk.box;

public interface OnAexModulePrepareListener {
    void onPrepared(boolean success, String errorMsg);
}
