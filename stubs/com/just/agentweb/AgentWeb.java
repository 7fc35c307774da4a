// Replacement for AgentWeb (not on Maven Central): the builder chain the app uses, over a platform WebView. go(url)
// puts the web layout into the parent, hands the clients to the WebView, shows the error layout when the main page
// fails, and loads the URL; the back key goes back in the page history first.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK,
        STRICT_CHECK
    }

    private final Activity activity;
    private final WebView webView;
    private final WebLifeCycle lifeCycle;

    private AgentWeb(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.lifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return lifeCycle;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean back() {
        return handleKeyEvent(KeyEvent.KEYCODE_BACK, null);
    }

    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private android.webkit.WebChromeClient chromeClient;
        private android.webkit.WebViewClient webViewClient;
        private IWebLayout webLayout;
        private int errorLayout = -1;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * Both indicator calls do nothing, so no loading progress bar appears over the page,
         * unlike the library's default indicator.
         */
        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebCustomUIController controller) {
            return this;
        }

        /**
         * clickViewId is ignored, so tapping the error layout does not reload the page as it does
         * in the library.
         */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout layout) {
            this.webLayout = layout;
            return this;
        }

        /**
         * The open-other-page setting and interceptUnkownUrl are ignored, so links to other
         * schemes reach only the given WebViewClient, without the library's own handling of them.
         */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(this);
        }
    }

    public static class PreAgentWeb {
        private final AgentBuilder b;

        PreAgentWeb(AgentBuilder builder) {
            this.b = builder;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            final WebView webView;
            View content;
            if (b.webLayout != null && b.webLayout.getWebView() != null) {
                webView = b.webLayout.getWebView();
                content = b.webLayout.getLayout();
            } else {
                webView = new WebView(b.activity);
                content = webView;
            }
            final FrameLayout frame = new FrameLayout(b.activity);
            frame.addView(content, new FrameLayout.LayoutParams(-1, -1));
            if (b.parent != null) {
                b.parent.addView(frame, b.layoutParams != null ? b.layoutParams : new ViewGroup.LayoutParams(-1, -1));
            }
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            if (b.chromeClient != null) {
                webView.setWebChromeClient(b.chromeClient);
            }
            final android.webkit.WebViewClient client = b.webViewClient != null ? b.webViewClient : new android.webkit.WebViewClient();
            final int errorLayout = b.errorLayout;
            final Activity activity = b.activity;
            // Only these four callbacks are passed on to the given client. Its other overrides
            // never run, because the WebView sees only this wrapper.
            webView.setWebViewClient(new android.webkit.WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return client.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                    client.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    client.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    client.onReceivedError(view, request, error);
                    if (request.isForMainFrame() && errorLayout != -1 && frame.getChildCount() == 1) {
                        frame.addView(LayoutInflater.from(activity).inflate(errorLayout, frame, false));
                    }
                }
            });
            if (url != null) {
                webView.loadUrl(url);
            }
            return new AgentWeb(b.activity, webView);
        }
    }
}
