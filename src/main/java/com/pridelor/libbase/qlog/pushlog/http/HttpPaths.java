/*
 * Holds the relative request paths for the log-config and storage-token endpoints.
 */
package com.pridelor.libbase.qlog.pushlog.http;

public class HttpPaths {

    // 获取日志配置的接口路径
    public static final String CONFIG_PATH = "/client/logs/config";
    // 获取minio token
    public static final String GET_OSS_TOKEN_PATH = "/client/logs/getOssToken";
}
