/*
 * Frame layout whose touch handling can be switched off: while scrollable is false it neither
 * passes events to its children nor intercepts them. It never consumes touches itself.
 * ScaleBehavior sets the flag while the panel is dragged.
 */
package com.pririren.photo.pro.ui.trim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.qlog.QLog;

public class CustomFrameLayout extends FrameLayout {


    private boolean scrollable = true;
    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        QLog.logError("dispatchTouchEvent"," 分发 action :" + ev.getAction());
        // When disabled, the && stops before super, so children receive nothing and the gesture is
        // reported as unhandled.
        return  scrollable && super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        QLog.logError("onInterceptTouchEvent","拦截 action :" + ev.getAction());
        return  scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        QLog.logError("onTouchEvent","处理 action :" + event.getAction());
        // Both branches yield false: with scrollable true it returns !true, and with false the &&
        // stops before super, so this view never consumes a touch.
        return  scrollable ? !scrollable : (scrollable && super.onTouchEvent(event));
    }

    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }

}
