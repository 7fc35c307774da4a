// Replacement for AgentWeb's UI controller (AgentWeb is not on Maven Central): the default look, nothing custom.
package com.just.agentweb;

public class AgentWebCustomUIController {
}
