/*
 * Keeps one view and runs its setup once across view recreations. onCreateView returns the first
 * inflated view again, onViewCreated calls super and onLazyInit only on the first pass, and
 * lazyInit2 runs once on the first resume. Subclasses put component setup in onLazyInit and
 * deferred work in an override of lazyInit2.
 */
package app.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.qlog.QLog;

public abstract class BaseLazyFragment extends BaseFragment {

    private boolean initDone;
    private View cachedView;
    private boolean firstResume = true;

    @Override
    public void onBackPressed() {
        QLog.logDebug(getClass().getSimpleName(), "onBackPressed()");
        nav().navigateUp();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached view means a return from the back stack shows the same view hierarchy
        // instead of a freshly inflated one.
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return cachedView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            lazyInit2();
            firstResume = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!initDone) {
            super.onViewCreated(view, savedInstanceState);
            // 初始化各个组件
            onLazyInit();
            initDone = true;
        }
    }

    public void lazyInit2() {
        // 延迟和不必要的初始化
        QLog.logDebug(getClass().getSimpleName(), "lazyInit()");
    }

    public abstract void onLazyInit();

    /**
     * 获取页面中文名称
     * @return - 各个页面的中文名称
     */
    @Override
    public String getChinesePageName() {
        return "";
    }
}
