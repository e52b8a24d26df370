/*
 * Sets up the WebView settings for AgentWeb. It runs the base setup first, then replaces some
 * values: file access is turned off, network images are allowed, text and font defaults are set,
 * geolocation is on, and a suffix is added to the user agent.
 */
package com.jaltanex.commonsdk.agentweb.common;

import android.os.Build;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

public class CustomSettings extends AbsAgentWebSettings {

    /**
     * Left empty, so this subclass adds no binding of its own to the AgentWeb instance.
     */
    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {

    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // The base setup must run first; every setter below then replaces whatever value the base
        // chose for the same setting.
        super.toSetting(webView);
        getWebSettings().setBlockNetworkImage(false);
        getWebSettings().setAllowFileAccess(false);
        // Both cross-file-URL flags were only added in API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 16) {
            getWebSettings().setAllowFileAccessFromFileURLs(false);
            getWebSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        getWebSettings().setNeedInitialFocus(true);
        getWebSettings().setDefaultTextEncodingName("utf-8");
        getWebSettings().setDefaultFontSize(16);
        getWebSettings().setMinimumFontSize(12);
        getWebSettings().setGeolocationEnabled(true);
        // The suffix is joined straight onto the existing user agent with no separator, so any
        // check on the header must match the exact joined text.
        getWebSettings().setUserAgentString(getWebSettings().getUserAgentString().concat("agentweb/3.1.0"));
        return this;
    }
}
