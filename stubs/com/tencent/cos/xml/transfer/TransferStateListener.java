// Stand-in for the Tencent COS SDK transfer state listener (not on Maven Central).
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
