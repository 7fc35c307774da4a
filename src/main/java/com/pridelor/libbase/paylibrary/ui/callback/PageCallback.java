package com.pridelor.libbase.paylibrary.ui.callback;

/**
 * Hooks of the host into the pay page: the page data is in place, or the web pay page asks to
 * start the payment again.
 */
public interface PageCallback {
    void onResetPay();

    default void onDataInit() {
    }
}
