/*
 * Outcome of an upload: success, a network problem, or another error.
 */
package com.pridelor.libbase.count.sdk;

public enum UploadStatus {
    Success,
    NetworkIssue,
    Error,
}
