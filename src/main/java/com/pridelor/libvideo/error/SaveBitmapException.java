/*
 * Checked exception signalling that saving a bitmap to a file failed.
 */
package com.pridelor.libvideo.error;

/**
 * 保存文件失败
 */
public class SaveBitmapException extends Exception {
    public SaveBitmapException() {
    }
}
