// Stand-in for AgentWeb (not on Maven Central): its chrome client is the platform WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
