/*
 * The statistics server's switches (/v1/getConfig): whether to send events at all, and page views.
 */
package com.pridelor.libbase.data.http.entity;

public class CountlyConfigEntity {

    private boolean report = true;
    private boolean reportPage = true;

    public boolean isReport() {
        return report;
    }

    public boolean isReportPage() {
        return reportPage;
    }

    @Override
    public String toString() {
        return "CountlyConfigEntity{report=" + report + ", reportPage=" + reportPage + "}";
    }
}
