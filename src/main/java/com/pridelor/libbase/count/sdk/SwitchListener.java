/*
 * Callback interface taking one boolean that reports an on or off state.
 */
package com.pridelor.libbase.count.sdk;

public interface SwitchListener {
    void onToggle(boolean enabled);
}
