// Stand-in for the AgentWeb library: holds the way a link to another app is opened.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { ASK }
}
