// Replacement for AgentWeb's WebChromeClient (AgentWeb is not on Maven Central): the platform client.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
