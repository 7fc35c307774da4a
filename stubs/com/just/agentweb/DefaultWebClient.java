// Replacement for AgentWeb's DefaultWebClient constants (AgentWeb is not on Maven Central).
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT,
        ASK,
        DISALLOW
    }
}
