// Stand-in for AgentWeb (not on Maven Central): its page client is the platform WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
