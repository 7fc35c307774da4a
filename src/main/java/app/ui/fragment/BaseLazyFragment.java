/*
 * Fragment base that builds its view and runs initViews only once per instance, reusing the cached
 * view whenever onCreateView is called again. lazyInit4 runs on the first onResume only. When
 * isBackKeyEnabled returns true, each resume gives the view focus and a key listener. That
 * listener turns a back-key release into onBackPressed, which navigates up.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.qlog.QLog;

import app.base.activity.BaseFragment;

public abstract class BaseLazyFragment extends BaseFragment {
    private boolean initialized;
    private View cachedView;
    private boolean firstResume = true;
    private boolean backKeyEnabled = false;

    private boolean handleKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_UP is consumed, so one press triggers a single navigation; the matching
        // ACTION_DOWN returns false.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        QLog.logDebug(this.getClass().getSimpleName(), "onBackPressed()");
        nav().navigateUp();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing cachedView keeps the state built in initViews; onViewCreated skips setup on
        // later calls because initialized is already true.
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return cachedView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            lazyInit4();
            firstResume = false;
        }
        if (isBackKeyEnabled()) {
            requireView().setFocusableInTouchMode(true);
            requireView().requestFocus();
            requireView().setOnKeyListener((view, keyCode, event) -> handleKey(view, keyCode, event));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        QLog.logDebug(this.getClass().getSimpleName(), "onViewCreated");
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            initViews();
            initialized = true;
        }
    }

    public void lazyInit4() {
        QLog.logDebug(this.getClass().getSimpleName(), "lazyInit()");
    }

    public abstract void initViews();

    /**
     * Always false here; a subclass overrides it to turn on back-key handling.
     */
    public boolean isBackKeyEnabled() {
        return backKeyEnabled;
    }
}
