/*
 * Uploads and deletes objects in one bucket of an S3-compatible server. Either constructor builds
 * the client from fixed keys or session credentials and pins the region to US_EAST_1. It then sets
 * the given endpoint, so requests go to that server instead of the default AWS host.
 */
package com.pridelor.libbase.qlog.pushlog.s3;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;

/**
 * 需手动配置 minio 信息
 */
public class S3Uploader {
    public final AmazonS3 s3Client;
    private final String bucketName;


    public S3Uploader(String endpoint, final String accessKey, final String secretKey, String bucketName) {
        this.bucketName = bucketName;

        // Returns the captured keys on every call, so rotating them requires building a new
        // uploader.
        AWSCredentials credentials = new AWSCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return accessKey;
            }

            @Override
            public String getAWSSecretKey() {
                return secretKey;
            }
        };

        this.s3Client = new AmazonS3Client(credentials, Region.getRegion(Regions.US_EAST_1));
        this.s3Client.setEndpoint(endpoint);
    }

    public S3Uploader(String endpoint, final String accessKey, final String secretKey, final String sessionToken, String bucketName) {
        this.bucketName = bucketName;

        // 使用 BasicSessionCredentials 适配动态 token
        BasicSessionCredentials credentials = new BasicSessionCredentials(accessKey, secretKey, sessionToken);

        this.s3Client = new AmazonS3Client(credentials, Region.getRegion(Regions.US_EAST_1));
        this.s3Client.setEndpoint(endpoint);
    }

    /**
     * 上传文件到 S3 或兼容 S3 的服务
     *
     * @param key  对象存储的 key（即文件路径）
     * @param file 本地文件
     */
    public void uploadFile(String key, File file) throws Exception {
        // Fails before any network call if the file is missing. Otherwise the whole file is sent
        // in one put under the given key, and client errors propagate to the caller.
        if (!file.exists()) {
            throw new IllegalArgumentException("文件不存在: " + file.getAbsolutePath());
        }

        PutObjectRequest putRequest = new PutObjectRequest(bucketName, key, file);
        s3Client.putObject(putRequest);
    }

    /**
     * 删除指定对象
     *
     * @param key 要删除的对象 key
     */
    public void deleteFile(String key) throws Exception {
        s3Client.deleteObject(bucketName, key);
    }
}
