/*
 * View model with no state of its own, bound to the safe center layout as vm.
 */
package com.pridelor.libbase.login.ui.safe;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class SafeCenterViewModel extends AndroidViewModel {

    public SafeCenterViewModel(@NonNull Application application) {
        super(application);
    }
}
