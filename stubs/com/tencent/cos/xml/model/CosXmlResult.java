// Stand-in for the Tencent COS SDK result (not on Maven Central): where the stored object can be read.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
