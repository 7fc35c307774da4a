package com.pridelor.libbase.count.sdk;

/**
 * Handler a ReportProvider hands out.
 */
public interface ReportCallback {
}
