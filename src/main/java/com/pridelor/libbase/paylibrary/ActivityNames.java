/*
 * String names for the pay execute, pay success and pay browse screens.
 */
package com.pridelor.libbase.paylibrary;

public interface ActivityNames {
    String PAY_EXECUTE_ACTIVITY = "qnet_activity_pay_execute";
    String PAY_SUCCESS_ACTIVITY = "qnet_activity_pay_success";
    String PAY_BROWSE_ACTIVITY = "qnet_pay_activity_browse";
}
