// Stand-in for the Tencent COS SDK transfer settings (not on Maven Central).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
