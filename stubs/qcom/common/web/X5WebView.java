/* Stand-in for the Tencent X5 WebView wrapper (the X5 engine is a native SDK that can't be had here): the platform WebView. */
package qcom.common.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class X5WebView extends WebView {
    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
