/*
 * Gives every activity built on this class one SharedStateViewModel, fetched in onCreate from the
 * activity's view model provider, and a fixed log tag.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.framework.ui.BaseFrameworkActivity;
import app.photo.navigation.SharedStateViewModel;

public class BaseActivity extends BaseFrameworkActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    private SharedStateViewModel sharedViewModel;

    /**
     * Returns null until onCreate has run, since the field is assigned only there.
     */
    public SharedStateViewModel getSharedViewModel() {
        return sharedViewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedViewModel = getViewModelProvider().get(SharedStateViewModel.class);
    }

    @Override
    public String getLogTag() {
        return "BaseActivity";
    }
}
