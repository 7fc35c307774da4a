/*
 * Holds the WelcomeData of a single welcome page, which WelcomeChildFragment assigns from its
 * fragment arguments.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeData;

public class ChildViewModel extends AndroidViewModel {
    public WelcomeData pageData;

    public ChildViewModel(@NonNull Application application) {
        super(application);
    }
}
