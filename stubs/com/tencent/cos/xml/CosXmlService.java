// Stand-in for the Tencent COS SDK service (not on Maven Central): holds the region and credentials the app
// passes; uploads go to the app's server on this machine (see TransferManager).
package com.tencent.cos.xml;

import android.content.Context;

public class CosXmlService {
    public final Context context;
    public final String region;
    public final String secretId;
    public final String secretKey;

    public CosXmlService(Context context, String region, String secretId, String secretKey) {
        this.context = context;
        this.region = region;
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    /** Nothing is held open between uploads. */
    public void release() {
    }
}
