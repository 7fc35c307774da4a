/*
 * Supplies the ReportCallback handler that callers obtain through its single getter.
 */
package com.pridelor.libbase.count.sdk;

public interface ReportProvider {
    ReportCallback getHandler();
}
