/*
 * Callback interface that delivers a single string value to its implementer.
 */
package com.pridelor.libbase.count.sdk;

public interface StringListener {
    void onValue(String value);
}
