/*
 * Keeps a reusable set of X5WebView instances in the static entries list, and each PoolEntry pairs
 * a view with an inUse flag. obtainView creates a view while the list is below poolSize, otherwise
 * claims an idle one, and otherwise waits. releaseView resets a view, clears its flag and then
 * wakes waiting callers. preload fills the list with idle views ahead of time, and releaseAll
 * destroys them all.
 */
package qcom.common.webcache;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import qcom.common.web.X5WebView;

public class WebViewPool {

    /**
     * Static, so calling setPoolSize on the instance changes the limit for every caller.
     */
    private static int poolSize = 2;

    /**
     * Searches from the newest entry back and marks the found view taken before returning it; null
     * means every entry is busy.
     */
    private X5WebView takeIdleView() {
        for (int index = entries.size() - 1; index >= 0; index--) {
            PoolEntry entry = entries.get(index);
            if (!entry.inUse) {
                X5WebView x5WebView = entry.x5WebView;
                x5WebView.onResume();
                entry.inUse = true;
                return x5WebView;
            }
        }
        return null;
    }

    private X5WebView createView(Context context) {
        // Built on the application context, so the pooled view refers to that context rather than
        // to the caller's.
        X5WebView x5WebView = new X5WebView(context.getApplicationContext());
        PoolEntry entry = new PoolEntry();
        entry.x5WebView = x5WebView;
        // The new view is handed out right away, so it is taken
        entry.inUse = true;
        entries.add(entry);
        return x5WebView;
    }


    public static class PoolEntry {
        public X5WebView x5WebView;
        public boolean inUse;
    }


    private WebViewPool() {
    }

    private static volatile WebViewPool instance = null;

    /**
     * Double-checked locking; volatile makes the fully built instance visible to other threads.
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    private static List<PoolEntry> entries = new ArrayList<>();


    public static void preload(Context context) {
        for (int index = 0; index < poolSize; index++) {
            X5WebView webView = new X5WebView(context.getApplicationContext());
            PoolEntry entry = new PoolEntry();
            entry.x5WebView = webView;
            entries.add(entry);
        }
    }

    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
    }

    /**
     * Matches by identity, resets the view and frees its entry; notifyAll wakes callers blocked in
     * obtainView even when no entry matched.
     */
    public synchronized void releaseView(X5WebView webView) {
        for (int index = 0; index < entries.size(); index++) {
            PoolEntry entry = entries.get(index);
            WebView pooledWebView = entry.x5WebView;
            if (webView == pooledWebView) {
                pooledWebView.stopLoading();
                pooledWebView.setWebChromeClient(null);
                pooledWebView.setWebViewClient(null);
                pooledWebView.clearHistory();
                pooledWebView.loadUrl("about:blank");
                pooledWebView.onPause();
                entry.inUse = false;
                break;
            }
        }
        notifyAll();
    }

    /**
     * Example with poolSize 2 and both entries in use: nothing is created and no view is idle, so
     * it waits up to 2000 ms with the lock released and then retries from the top; an interrupt is
     * rethrown as a RuntimeException.
     */
    public synchronized X5WebView obtainView(Context context) {
        if (entries.size() < poolSize) {
            return createView(context);
        }
        X5WebView idleWebView = takeIdleView();
        if (idleWebView != null) {
            return idleWebView;
        }
        if (entries.size() < poolSize) {
            return createView(context);
        }
        try {
            wait(2000);
            return obtainView(context);
        } catch (Exception e) {
            throw new RuntimeException("webView池已满");
        }
    }

    /**
     * Destroys views whether or not they are in use; if destroy throws, the error is printed and
     * the list is not cleared.
     */
    public static void releaseAll() {
        try {
            if (entries.size() == 0) return;
            for (PoolEntry entry : entries) {
                entry.x5WebView.destroy();
            }
            entries.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores null arguments; frees the pool entry before detaching the view from parent.
     */
    public void removeAndRelease(ViewGroup parent, X5WebView webView) {
        if (parent == null || webView == null) return;
        releaseView(webView);
        parent.removeView(webView);
    }

}
