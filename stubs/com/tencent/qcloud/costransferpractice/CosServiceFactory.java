// Stand-in for the COS sample's service factory (not on Maven Central): builds the stand-in CosXmlService.
package com.tencent.qcloud.costransferpractice;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;

public class CosServiceFactory {
    public static CosXmlService getCosXmlService(Context context, String region, String secretId, String secretKey,
                                                 boolean isHttps) {
        return new CosXmlService(context, region, secretId, secretKey);
    }
}
