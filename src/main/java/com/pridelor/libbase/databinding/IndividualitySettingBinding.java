/*
 * The personalised-ads page with its switch.
 */
package com.pridelor.libbase.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the switch view that the mapping subclass finds in the inflated layout. It is passed in
 * once through the constructor and never reassigned.
 */
public abstract class IndividualitySettingBinding extends ViewDataBinding {
    @NonNull
    public final SwitchCompat adSwitch;

    protected IndividualitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat adSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adSwitch = adSwitch;
    }
}
