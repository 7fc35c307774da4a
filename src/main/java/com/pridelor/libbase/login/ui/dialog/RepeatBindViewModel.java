/*
 * Application-scoped AndroidViewModel with no state or behaviour; RepeatBindDialog obtains it as
 * its binding view model.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class RepeatBindViewModel extends AndroidViewModel {
    public RepeatBindViewModel(@NonNull Application application) {
        super(application);
    }
}
