/*
 * Base fragment that caches its root view, runs initView once per instance from onViewCreated, and
 * runs lazyInit on the first onResume. When isBackKeyEnabled returns true, every onResume makes
 * the root view focusable and sends the hardware back key to onBackPressed, which navigates up by
 * default.
 */
package app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.qlog.QLog;

import app.base.activity.BaseFragment;

/*
 * 首次回到前台（首次onResume）的时候，去执行lazyInit
 */
public abstract class LazyFragment extends BaseFragment {

    /**
     * Kept across view recreation, so onCreateView hands back the same view and initView never has
     * to rebuild it.
     */
    private View rootView;

    private boolean initialized;
    private boolean needsLazyInit = true; //是否需要触发lazyInit
    private boolean backKeyEnabled = false;  //是否需要启用按返回键回退

    /**
     * 初始化视图，仅在首次onViewCreated时调用一次
     */
    public abstract void initView();

    @Override
    public void onBackPressed() {
        QLog.logDebug(getClass().getSimpleName(),"onBackPressed()");
        //处理默认的返回回退逻辑
        nav().navigateUp();
    }

    /**
     * The default only logs. Subclasses override it for work that should wait until the fragment
     * is first resumed.
     */
    public void lazyInit() {
        QLog.logDebug(getClass().getSimpleName(),"lazyInit()");
    }

    /**
     * 处理按下物理返回键的回调
     */
    private boolean handleKeyBack(View v, int keyCode, KeyEvent event) {
        // Only the key release counts, so one press calls onBackPressed once instead of on both
        // the down and the up event.
        if (event.getAction() == KeyEvent.ACTION_UP &&
                keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        //不处理
        return false;
    }



    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsLazyInit) {
            lazyInit();
            // Cleared after the call, so later resumes skip lazyInit.
            needsLazyInit = false;
        }

        // Checked on every resume. Because isBackKeyEnabled is public, a subclass can override it
        // to turn the key handling on.
        if (isBackKeyEnabled()) {
            //必须获取焦点才能处理按键事件
            requireView().setFocusableInTouchMode(true);
            requireView().requestFocus();

            //监听按键事件，处理返回键
            requireView().setOnKeyListener(this::handleKeyBack);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        QLog.logDebug(getClass().getSimpleName(),"onViewCreated");
        //保证仅执行一次
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            initView();
            initialized = true;
        }

    }

    public boolean isBackKeyEnabled() {
        return backKeyEnabled;
    }
}
