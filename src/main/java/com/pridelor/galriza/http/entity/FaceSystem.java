// Server JSON model of the face-fusion service (filled by Gson from the server's answers).
package com.pridelor.galriza.http.entity;

import java.io.Serializable;

public class FaceSystem implements Serializable {
    private String secretId;
    private String secretKey;

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
