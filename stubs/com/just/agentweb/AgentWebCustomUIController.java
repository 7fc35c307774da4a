// Stand-in for AgentWeb (not on Maven Central): the UI controller the app installs; the stand-in shows nothing
// of its own.
package com.just.agentweb;

public class AgentWebCustomUIController {
}
