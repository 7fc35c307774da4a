/*
 * Checked exception signalling a video template whose type is wrong.
 */
package com.pridelor.libvideo.error;

/**
 * 视频模板类型错误
 */
public class VideoTemplateTypeException extends Exception {
    public VideoTemplateTypeException() {
    }
}
