package com.garritro.lib.util.ali;

import android.webkit.WebViewClient;

/**
 * The web view client the app's web views extend. Resolving host names through an HTTP DNS
 * service is left to the system resolver here: no such service is wired in, so every request
 * keeps WebViewClient's own handling.
 */
public class HttpDnsWebViewClient extends WebViewClient {
}
