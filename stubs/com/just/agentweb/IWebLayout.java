// Replacement for AgentWeb's web layout interface (AgentWeb is not on Maven Central): the layout holding the WebView.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
