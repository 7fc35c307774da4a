package com.pridelor.libbase.paylibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pridelor.libbase.paylibrary.ui.callback.PageCallback;

import org.json.JSONObject;

/**
 * Web pay: shows the pay page html of the pay config in a WebView. The page calls
 * payBridge.resetPay() to start the payment again; the app can reset the page, clear it, or pass
 * it the login text.
 */
public class WebViewContainer extends FrameLayout {
    private final WebView webView;
    private PageCallback onResetPayListener;
    private String html;

    public WebViewContainer(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PayBridge(), "payBridge");
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnResetPayListener(PageCallback listener) {
        this.onResetPayListener = listener;
    }

    public void loadHtml(String html, boolean keep) {
        if (keep) {
            this.html = html;
        }
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    /** Shows the pay page again from its start. */
    public void resetPay() {
        loadHtml(html, false);
    }

    public void clearPayPage() {
        webView.loadUrl("about:blank");
    }

    public void setLoginText(String text) {
        webView.evaluateJavascript("window.setLoginText && setLoginText(" + JSONObject.quote(text) + ")", null);
    }

    private class PayBridge {
        @JavascriptInterface
        public void resetPay() {
            post(() -> {
                if (onResetPayListener != null) {
                    onResetPayListener.onResetPay();
                }
            });
        }
    }
}
