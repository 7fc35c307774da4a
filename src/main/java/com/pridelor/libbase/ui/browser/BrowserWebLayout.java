/*
 * Gives AgentWeb its container: the constructor inflates fragment_twk_web with no parent and finds
 * its webView child once. Both getters return those same objects, and getWebView gives null if the
 * layout has no such id.
 */
package com.pridelor.libbase.ui.browser;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.IWebLayout;
import com.pridelor.libbase.R;

public class BrowserWebLayout implements IWebLayout {
    private WebView webView = null;
    private Activity activity;


    public BrowserWebLayout(Activity activity) {
        this.activity = activity;

        layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);

        webView = layout.findViewById(R.id.webView);
    }

    private final RelativeLayout layout;

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return layout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return webView;
    }

}
