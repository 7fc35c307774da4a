// Replacement for AgentWeb's WebViewClient (AgentWeb is not on Maven Central): the platform client.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
