// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the base of a WebChromeClient
// that a subclass extends; what it does not override keeps the platform's default handling.
package com.just.agentweb;

import android.webkit.WebChromeClient;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
